/*
 * Menu screen that opens one of three room lists: SelectRoom_gdx, SelectRoom_wm777 or
 * SelectRoom_sexy. Each button starts its list and finishes this activity, and back returns to
 * MainActivity. It also loads a banner into the layout's adView and preloads one interstitial for
 * each destination. Each interstitial's close handler reloads that ad and then opens the matching
 * list.
 */
package com.drarevo.sa_hackker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class SelectOther extends AppCompatActivity {
    public Button bt_gdx,bt_wm777,bt_sexy;
    private AdView mAdView;
    /**
     * One interstitial per destination, so each close handler knows which room list to open.
     */
    private InterstitialAd mInterstitialAdgdx,mInterstitialAdwm777,mInterstitialAdSexy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other);

        //Ads (Banner)
        mAdView = findViewById(R.id.adView);
        // Initialization runs asynchronously. The empty callback means the ad loads below are
        // issued without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = new AdView(SelectOther.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is loaded into mAdView, the view found in the layout, and the listener
        // attached afterwards has only empty callbacks.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        //Ads (Interstitial)

        mInterstitialAdgdx = new InterstitialAd(this);
        // All three interstitials are created and start loading right away, each with its own
        // AdRequest.
        mInterstitialAdgdx.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdgdx.loadAd(new AdRequest.Builder().build());

        mInterstitialAdwm777 = new InterstitialAd(this);
        mInterstitialAdwm777.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdwm777.loadAd(new AdRequest.Builder().build());

        mInterstitialAdSexy = new InterstitialAd(this);
        mInterstitialAdSexy.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAdSexy.loadAd(new AdRequest.Builder().build());

        mInterstitialAdgdx.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Loads the next gdx ad before leaving, then opens the gdx room list and finishes
                // this menu.
                mInterstitialAdgdx.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(SelectOther.this, SelectRoom_gdx.class);
                startActivity(intent);
                finish();
            }
        });

        mInterstitialAdwm777.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Same order as the gdx handler: reload first, then open the wm777 list and
                // finish.
                mInterstitialAdwm777.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(SelectOther.this, SelectRoom_wm777.class);
                startActivity(intent);
                finish();
            }
        });

        mInterstitialAdSexy.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Same order again: reload first, then open the sexy list and finish.
                mInterstitialAdSexy.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(SelectOther.this, SelectRoom_sexy.class);
                startActivity(intent);
                finish();
            }
        });

        bt_gdx = findViewById(R.id.button_gdx);
        bt_wm777 = findViewById(R.id.button_wm777);
        bt_sexy = findViewById(R.id.button_sexy);
        // Each button opens its list straight away and calls finish(), which removes this menu
        // from the back stack, so leaving the list does not return here unless that screen starts
        // this menu again.
        bt_gdx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SelectOther.this, SelectRoom_gdx.class);
                startActivity(intent);
                finish();

            }
        });
        bt_wm777.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    Intent intent = new Intent(SelectOther.this, SelectRoom_wm777.class);
                    startActivity(intent);
                    finish();

            }
        });
        bt_sexy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    Intent intent = new Intent(SelectOther.this, SelectRoom_sexy.class);
                    startActivity(intent);
                    finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity explicitly and finishes this menu, so the default back behavior
        // is not used.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
