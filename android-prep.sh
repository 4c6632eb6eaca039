#!/bin/bash
# Run by exec-maven-plugin in generate-sources (after dependency:copy put the AARs in target/aar*).
# 1. unpack AARs; classes.jar -> target/classes (main libs) / target/test-classes (Robolectric's AARs)
# 2. aapt v1: compile app + library res into target/resources.ap_, generate R.java for the app
#    and for every library package that has resources
# 3. write Robolectric's com/android/tools/test_config.properties onto the test classpath
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets
RES=(-S src/main/res)
PKGS=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
for aar in $T/aar-test/*.aar; do
  unzip -q -o -d $T/aar-test "$aar" classes.jar
  unzip -q -o $T/aar-test/classes.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.drarevo.sa_hackker
PROPS
