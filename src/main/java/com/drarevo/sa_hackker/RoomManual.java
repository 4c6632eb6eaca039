/*
 * Lets a user record a run of banker, player or tie results with buttons, draws each one into a
 * 72-cell grid, and from the third entry on shows a suggested next result and scores the previous
 * suggestion. The three result buttons write a letter into answer_arr at click_count, paint the
 * matching cell, advance the count and call formular. The delete and reset buttons step back or
 * clear that same shared state. formular first compares lastAnswer with the newest entry to update
 * the win and loss counters, then looks up the last three entries in a fixed table to set the next
 * lastAnswer and answer image. Ads are set up in onCreate, and closing the interstitial or
 * pressing back both return to MainActivity.
 */
package com.drarevo.sa_hackker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The activity is its own RewardedVideoAdListener, so the callbacks near the end of the class
 * receive the rewarded video events registered in onCreate.
 */
public class RoomManual extends AppCompatActivity implements RewardedVideoAdListener{

    /**
     * Resource names of the 72 grid cells, built in onCreate in the same order as img_view and
     * answer_arr, so one index addresses a cell's name, view and entry.
     */
    public String room_id[] = new String[72];
    public ImageView img_view[] = new ImageView[72];

    /**
     * One letter per cell: "r" banker, "b" player, "g" tie, and "w" after reset, or for the last
     * cell after delete; cells not yet touched since creation hold null.
     */
    public String answer_arr[] = new String[72];

    public ImageView answer_img;

    public TextView count_Win;
    public TextView count_Lose;

    public Button player_btn;
    public Button tie_btn;
    public Button banker_btn;
    public Button del_btn;
    public Button reset_btn;

    private AdView mAdView;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;


    public Dialog dialog_win;
    public Dialog dialog_lose;

    /**
     * Indexed by meaning: 0 banker, 1 player, 2 tie, 3 transparent, which blanks a cell or the
     * suggestion image.
     */
    public int groupImg[] = {R.drawable.banker, R.drawable.player, R.drawable.draw,
            android.R.color.transparent};
    /**
     * Index of the next cell to fill, kept within 0..71; it stops at 71 so further entries
     * overwrite the last cell instead of running past the arrays.
     */
    public int click_count = 0;
    public int win_count = 0;
    public int lose_count = 0;
    /**
     * Suggestion from the latest formular call: "r" or "b", "w" when no pattern matched or after a
     * delete, null until the first suggestion after creation or reset.
     */
    public String lastAnswer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the layout is set
        // after both window changes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_room_manual);

        int i,j,q = 0;
        // Outer i picks one of 12 columns and inner j one of 6 rows, so q = (i-1)*6 + j; for
        // example i = 2, j = 1 gives q = 7 and the name imageView_c2_1.
        for (i = 1 ; i <= 12;i++)
        {
            for(j = 0 ; j < 6;j++)
            {
                room_id[q] = "imageView_c"+Integer.toString(i)+"_"+Integer.toString(j);
                q++;
            }
        }

        for(i = 0 ; i < 72; i++)
        {
            // The cell IDs are resolved by name at runtime instead of being referenced one by one.
            int resId = getResources().getIdentifier(room_id[i],"id",getPackageName());
            img_view[i] = findViewById(resId);
        }

        count_Win = findViewById(R.id.percent_win_room1);
        count_Lose = findViewById(R.id.status_room1);
        answer_img = findViewById(R.id.imageView_answer_room1);
        player_btn = findViewById(R.id.player_btn);
        tie_btn = findViewById(R.id.draw_btn);
        banker_btn = findViewById(R.id.banker_btn);
        del_btn = findViewById(R.id.del_btn);
        reset_btn = findViewById(R.id.reset_btn);


        mAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");


        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // ------------ Load Ads banner ------------
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner for the AdView from the layout; the listener that follows does nothing
        // on any event.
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
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        // ------------- Load Ads Interstitial --------------
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Starts loading the interstitial at once; onAdClosed below requests the next one.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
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
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // After the interstitial is dismissed a new one is requested, then this screen is
                // replaced by MainActivity and finished, which drops all entered results.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent go = new Intent(RoomManual.this,MainActivity.class);
                startActivity(go);
                finish();
            }
        });


        player_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The cell is painted and recorded before the bounds check, so at count 71 a new
                // entry replaces the last cell rather than being dropped.
                img_view[click_count].setImageResource(groupImg[1]);
                answer_arr[click_count] = "b";
                // When the last cell is overwritten the count does not change and formular is not
                // called, so the suggestion and score stay as they were.
                if(click_count < 71)
                {
                    click_count++;
                    // formular reads answer_arr[click_count - 3], so it needs three entries; after
                    // the third entry click_count is 3 and it reads indices 0, 1 and 2.
                    if(click_count >= 3)
                    {
                        formular(answer_arr);
                    }
                }

                System.out.println("Count : " +click_count);
            }
        });

        tie_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Same flow as the player button with "g" and the tie image; since lastAnswer is
                // never "g", a tie entry scores neither a win nor a loss.
                img_view[click_count].setImageResource(groupImg[2]);
                answer_arr[click_count] = "g";
                if(click_count < 71)
                {
                    click_count++;
                    if(click_count >= 3)
                    {
                        formular(answer_arr);
                    }
                }
            }
        });

        banker_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Same flow again with "r" and the banker image.
                img_view[click_count].setImageResource(groupImg[0]);
                answer_arr[click_count] = "r";
                if(click_count < 71)
                {
                    click_count++;
                    if(click_count >= 3)
                    {
                        formular(answer_arr);
                    }
                }
            }
        });

        del_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // click_count is never negative, so this branch runs on every press; the clamp
                // below keeps a delete on an empty grid at zero.
                if(click_count >= 0)
                {
                    click_count--;
                    if(click_count < 0)
                    {
                        click_count = 0;
                    }
                    // A filled last cell kept the count at 71, so that cell is the one removed.
                    if(click_count == 70 && answer_arr[71] != null && !answer_arr[71].equals("w"))
                    {
                        answer_arr[71] = "w";
                        click_count = 71;
                    }

                    // Recomputes the suggestion from the three entries before the removed cell;
                    // a "w" suggestion is not scored, so the deletion is neither a win nor a loss.
                    if(click_count >= 3)
                    {
                        lastAnswer = "w";
                        formular(answer_arr);
                    }
                    // Blanks the cell the next entry will fill; for example at count 5 a delete
                    // gives count 4, formular reads entries 1 to 3 and cell 4 is cleared, while
                    // answer_arr[4] keeps its letter until overwritten.
                    img_view[click_count].setImageResource(groupImg[3]);
                    System.out.println("Count : " + click_count);
                }
            }
        });

        reset_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Clears every piece of shared state; lastAnswer returns to null and is assigned
                // again at the third entry, before scoring resumes at the fourth.
                click_count = 0;
                lose_count = 0;
                win_count = 0;
                count_Win.setText(Integer.toString(win_count));
                count_Lose.setText(Integer.toString(lose_count));
                answer_img.setImageResource(groupImg[3]);
                lastAnswer = null;
                for(int i = 0 ; i < 72; i++)
                {
                    // Repeats the view lookup from onCreate before blanking each cell; answer_arr
                    // gets "w", which matches no pattern in formular.
                    int resId = getResources().getIdentifier(room_id[i],"id",getPackageName());
                    img_view[i] = findViewById(resId);
                    img_view[i].setImageResource(groupImg[3]);
                    answer_arr[i] = "w";
                }
            }
        });
    }

    // r = banker , b = player , g = tie
    public void formular(String answer_arr[])
    {
        // Scoring needs a suggestion made on an earlier call, which first exists from the fourth
        // entry on; it must run before the table below overwrites lastAnswer.
        if(click_count >= 4)
        {
            // lastAnswer is non-null here, because reaching a count of 4 always passes through a
            // formular call at count 3 that assigns it.
            if(!lastAnswer.equals("w"))
            {
                // Win when the newest entry equals the earlier suggestion: after entries r, r, b
                // the table suggested "b", so a fourth entry of "b" adds one win and shows the win
                // dialog.
                if(lastAnswer.equals(answer_arr[click_count - 1]))    // Win
                {
                    win_count++;
                    count_Win.setText(Integer.toString(win_count));
                    // A new dialog is built on each win and stored in the field, replacing the
                    // reference to the previous one.
                    dialog_win = new Dialog(RoomManual.this);
                    dialog_win.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_win.setContentView(R.layout.win_dialog);
                    dialog_win.setCancelable(true);
                    dialog_win.show();


                    if((win_count%5) == 0)
                    {
                    }
                }
                // ไพ่ตอง
                else if(answer_arr[click_count - 1].equals("g"))
                {

                }
                // ไพ่ไม่ตอง
                else
                {
                    // Any other mismatch, such as suggestion "r" followed by entry "b", is a loss,
                    // since a tie entry was taken by the branch above.
                    lose_count++;
                    count_Lose.setText(Integer.toString(lose_count));
                    dialog_lose = new Dialog(RoomManual.this);
                    dialog_lose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_lose.setContentView(R.layout.lose_dialog);
                    dialog_lose.setCancelable(true);
                    dialog_lose.show();
                }

            }
        }


        // Fixed table over the last three entries, oldest first; 16 patterns are listed, and any
        // other combination, such as "ggg", "rrg" or one containing "w", falls to the final else.
        if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("r") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // rrr
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("r") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // rrb
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("b") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // rbr
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("b") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // rbb
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("r") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // brr
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("b") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // bbb
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("b") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // bbr
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("r") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // brb
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("g") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // ggr
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("g") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // ggb
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("g"))
        {
            // rgg
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("g"))
        {
            // bgg
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("r"))
        {
            // rgr
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("g") &&
                answer_arr[click_count - 1].equals("b"))
        {
            // bgb
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("r") && answer_arr[click_count - 2].equals("b") &&
                answer_arr[click_count - 1].equals("g"))
        {
            // rbg
            lastAnswer = "r";
            answer_img.setImageResource(groupImg[0]);
        }
        else if(answer_arr[click_count - 3].equals("b") && answer_arr[click_count - 2].equals("r") &&
                answer_arr[click_count - 1].equals("g"))
        {
            // brg
            lastAnswer = "b";
            answer_img.setImageResource(groupImg[1]);
        }
        else
        {
            // Blanks the suggestion image; the next formular call then skips scoring because
            // lastAnswer is "w".
            lastAnswer = "w";
            answer_img.setImageResource(groupImg[3]);
        }
    }

    private void loadRewardedVideoAd()
    {
        // When this request completes, onRewardedVideoAdLoaded shows the video straight away.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        // The video plays as soon as it has loaded, so a load request leads directly to playback.
        if(mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Shows a short toast when playback begins; the remaining rewarded video callbacks are
        // empty.
        Toast.makeText(this, "ขอบคุณที่สนับสนุน", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i)
    {

    }

    @Override
    public void onRewardedVideoCompleted()
    {

    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {

    }



    @Override
    public void onResume() {
        // Forwards lifecycle changes to the rewarded video instance created in onCreate, so it
        // pauses, resumes and is destroyed along with this activity.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back starts MainActivity and finishes this screen instead of the default behaviour, the
        // same exit as closing the interstitial.
        Intent go = new Intent(this,MainActivity.class);
        startActivity(go);
        finish();
    }
}
