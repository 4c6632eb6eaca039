package com.drarevo.sa_hackker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/** What the tests share: the data a server would write, and what a user would see. */
class Screens {
    /** Writes a node of key, value pairs at the path, as the server would, and lets it arrive. */
    static void write(String path, Object... pairs) {
        HashMap<String, Object> node = new HashMap<>();
        // pairs alternate key and value. An odd count throws ArrayIndexOutOfBoundsException, and a
        // key that is not a String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            node.put((String) pairs[i], pairs[i + 1]);
        }
        // Replaces the whole node, so any key not named here is removed.
        FirebaseDatabase.getInstance().getReference(path).setValue(node);
        // Delivery is posted to the main looper, so it runs only once the looper idles.
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The resource an ImageView shows, or 0 when it shows nothing. */
    static int image(ImageView view) {
        // 0 only when no drawable is set. A transparent colour still has a resource id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The screen the activity started, or null. */
    static Intent started(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Class<?> startedScreen(Activity activity) throws ClassNotFoundException {
        // Throws NullPointerException when nothing was started.
        return Class.forName(started(activity).getComponent().getClassName());
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }
}
