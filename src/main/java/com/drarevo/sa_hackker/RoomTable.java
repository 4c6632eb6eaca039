/*
 * Shows one room's live result board from Firebase Realtime Database, alongside banner,
 * interstitial and rewarded-video ads and a code-reward flow. onCreate maps 72 grid ImageViews,
 * builds the help and reward dialogs, and attaches three value listeners: "rooms/<room>" fills the
 * grid and status, "rewards/code" keeps codeReward current, and "freecodes/codes" copies a code to
 * the clipboard. The rewarded-ad callbacks share random_get, click and codeReward. onDestroy
 * detaches the same three listeners by rebuilding their paths.
 */
package com.drarevo.sa_hackker;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class RoomTable extends AppCompatActivity implements RewardedVideoAdListener {
    public int getRoomNum = -1;

    /**
     * Cell resource names and their views share one index, filled in column-major order by
     * onCreate.
     */
    public String[] room_id = new String[72];
    public ImageView[] img_view = new ImageView[72];
    public CollectRoomNumber collectRoomNumber;
    public Context context;

    public ImageView logo;

    public Dialog dialog_lose, dialog_win, dialog_reward;

    Random rand = new Random();

    /**
     * Picked once per activity instance, from 1 to 1000, and used as the upper bound of every
     * random draw in the rewarded-ad callbacks.
     */
    public int random_get = rand.nextInt(1000) + 1;

    /**
     * Counts down once per completed rewarded video; it only changes which toast is shown and
     * plays no part in whether onRewarded hands out the code.
     */
    public int click = 5;

    public ImageView answer_img;

    public TextView timing, percent_win, tx_winNum, tx_loseNum;

    public Button randomCredit;

    public String percent = null;
    public String result = null;
    public String time = null;
    public String formular = null;
    public String status_formular = null;
    /**
     * Indexed by the room's "formular" value: 0 banker, 1 player, 2 draw, 3 empty.
     */
    public int groupImg[] = {R.drawable.banker, R.drawable.player, R.drawable.draw, android.R.color.transparent};

    /**
     * Placeholder shown and copied until the "rewards/code" listener delivers a value.
     */
    public String codeReward = "CODE NOT READY!";
    public int rewarded = 0;

    private TextView txtRoom;

    private DatabaseReference updateReward, freeReward;
    private ValueEventListener freeListener, rewardListener, roomListener;

    public String freeCode;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_room_table);
        txtRoom = findViewById(R.id.tx_roomId);
        collectRoomNumber = new CollectRoomNumber();

        // The room number comes from a new CollectRoomNumber and also picks the "rooms" child this
        // activity listens to.
        getRoomNum = collectRoomNumber.roomNum;
        txtRoom.setText(String.format("%02d", getRoomNum));

        percent_win = findViewById(R.id.percent_win_room1);
        timing = findViewById(R.id.status_room1);

        answer_img = findViewById(R.id.imageView_answer_room1);
        randomCredit = findViewById(R.id.btn_random);
        randomCredit.setVisibility(View.GONE);
        logo = findViewById(R.id.logoTop);
        tx_winNum = findViewById(R.id.tx_winNum);
        tx_loseNum = findViewById(R.id.tx_loseNum);
        context = getApplicationContext();

        // 12 columns x 6 rows of result cells, looked up by resource name
        int i = 0;
        // Index is (col - 1) * 6 + row, so col 2, row 3 gives index 9 and the name
        // "imageView_c2_3".
        for (int col = 1; col <= 12; col++) {
            for (int row = 0; row < 6; row++) {
                room_id[i++] = "imageView_c" + Integer.toString(col) + "_" + Integer.toString(row);

            }
        }
        for (int j = 0; j < 72; j++) {
            int resID = getResources().getIdentifier(room_id[j], "id", getPackageName());
            img_view[j] = findViewById(resID);
        }
        dialog_reward = new Dialog(RoomTable.this);
        dialog_reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reward.setContentView(R.layout.customdialog_reward);
        dialog_reward.setCancelable(true);
        Button mButton = dialog_reward.findViewById(R.id.button1);
        // Reads codeReward at click time, so the copied text is whatever the "rewards/code"
        // listener last stored.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reward.cancel();
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("CODECREDIT", codeReward);
                myClipboard.setPrimaryClip(myClip);
                Snackbar.make(v, "Code Credit : " + codeReward + " Copied!", Snackbar.LENGTH_LONG).show();

            }
        });

        final Dialog dialog_th = new Dialog(RoomTable.this);
        dialog_th.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_th.setContentView(R.layout.customdialog_th);
        dialog_th.setCancelable(true);
        // The help dialog appears only while checkHowtoTH is -1; dismissing it sets the field to
        // 1, so a later check of that same field skips it.
        if (collectRoomNumber.checkHowtoTH == -1)
            dialog_th.show();
        Button mButton_th = dialog_th.findViewById(R.id.button1);
        mButton_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_th.cancel();
                collectRoomNumber.checkHowtoTH = 1;
            }
        });

        final Dialog dialog = new Dialog(RoomTable.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.setCancelable(true);
        if (collectRoomNumber.checkHowtoEN == -1)
            dialog.show();
        Button mButton_en = dialog.findViewById(R.id.button1);
        mButton_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                collectRoomNumber.checkHowtoEN = 1;
            }
        });


        FirebaseDatabase database = FirebaseDatabase.getInstance();

        freeReward = database.getReference("freecodes");

        // A value listener is called once with the current data and then again on each change, so
        // the copy below can run as soon as the activity opens.
        freeListener = freeReward.child("codes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();

                    Set s = hashMap.keySet();
                    Iterator iterator = s.iterator();
                    String key = "";

                    // Defaults to 0, so a snapshot without a "status" key never triggers the copy;
                    // freeCode keeps its previous value if "code" is absent.
                    int status = 0;

                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        if (key.equals("code")) {
                            freeCode = hashMap.get(key).toString();
                        } else if (key.equals("status")) {
                            status = Integer.parseInt(hashMap.get(key).toString());

                        }
                    }
                    // The copy and toast repeat on every change to "freecodes/codes" for as long
                    // as status stays 1.
                    if (status == 1) {
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("CODECREDIT", freeCode);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(context, "Code Credit : " + freeCode + " Copied!", Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        rewardListener = database.getReference("rewards").child("code").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    codeReward = dataSnapshot.getValue().toString();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        final DatabaseReference myRef = database.getReference("rooms");
        updateReward = database.getReference("rewards");
        // Each snapshot is a map of named fields; HashMap iteration order is unspecified, so when
        // two keys both write to timing, whichever is processed last decides the final text.
        roomListener = myRef.child(Integer.toString(getRoomNum)).addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();

                    Set s = hashMap.keySet();
                    Iterator iterator = s.iterator();
                    String key = "";

                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        if (key.equals("percent")) {
                            percent = hashMap.get(key).toString();
                            percent_win.setText(percent);

                        } else if (key.equals("result")) {
                            result = hashMap.get(key).toString();
                            // one character per cell
                            String[] images = result.split("(?!^)");

                            // A leading "w" sets "Shuffling", but a "status" key processed
                            // afterwards overwrites timing again.
                            if (images[0].equals("w")) {
                                timing.setText("Shuffling");
                            }

                            for (int i = 0; i < 72; i++) {

                                // "r" shows the banker image, "b" player, "g" draw, and any other
                                // character clears the cell.
                                if (images[i].equals("r")) {
                                    img_view[i].setImageResource(R.drawable.banker);
                                } else if (images[i].equals("b")) {
                                    img_view[i].setImageResource(R.drawable.player);
                                } else if (images[i].equals("g")) {
                                    img_view[i].setImageResource(R.drawable.draw);
                                } else {
                                    img_view[i].setImageResource(android.R.color.transparent);
                                }

                            }

                        } else if (key.equals("time")) {
                            time = hashMap.get(key).toString();

                        } else if (key.equals("status")) {
                            status_formular = hashMap.get(key).toString();

                            if (status_formular.equals("Lose!")) {
                                timing.setTextColor(Color.RED);
                                try {
                                    // Dismissing the earlier lose dialog first keeps at most one
                                    // open as repeated "Lose!" updates arrive.
                                    if (dialog_lose != null) dialog_lose.dismiss();
                                    dialog_lose = new Dialog(RoomTable.this);
                                    dialog_lose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_lose.setContentView(R.layout.lose_dialog);
                                    dialog_lose.setCancelable(true);
                                    dialog_lose.show();
                                } catch (Exception e) {

                                }

                            } else if (status_formular.equals("Win!")) {
                                timing.setTextColor(Color.GREEN);
                                try {
                                    if (dialog_win != null) dialog_win.dismiss();
                                    dialog_win = new Dialog(RoomTable.this);
                                    dialog_win.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_win.setContentView(R.layout.win_dialog);
                                    dialog_win.setCancelable(true);
                                    dialog_win.show();

                                } catch (Exception e) {

                                }

                            } else if (status_formular.equals("wait")) {
                                // On "wait" both result dialogs are closed; the catches absorb the
                                // case where either dialog was never created yet and is still
                                // null.
                                try {
                                    dialog_lose.dismiss();
                                } catch (Exception e) {

                                }
                                try {
                                    dialog_win.dismiss();
                                } catch (Exception e) {

                                }

                            } else if (status_formular.equals("Change room!")) {
                                // Leaves for SelectRoom and finishes this activity; onDestroy then
                                // detaches the room listener.
                                try {
                                    Toast.makeText(getApplicationContext(), "DRAGON HEAD! ,Change room!", Toast.LENGTH_LONG).show();
                                    Intent it = new Intent(RoomTable.this, SelectRoom.class);
                                    startActivity(it);
                                    finish();
                                } catch (Exception e) {

                                }

                            }
                            // Runs for every status, including the four handled above, so timing
                            // always shows the raw status text.
                            timing.setText(status_formular);

                        } else if (key.equals("formular")) {
                            formular = hashMap.get(key).toString();
                            // The value is parsed as an integer index into groupImg, so "1" shows
                            // the player image.
                            answer_img.setImageResource(groupImg[Integer.parseInt(formular)]);

                        } else if (key.equals("win")) {
                            tx_winNum.setText(hashMap.get(key).toString());
                        } else if (key.equals("lose")) {
                            tx_loseNum.setText(hashMap.get(key).toString());
                        }
                    }

                }

            }


            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("Err", "Failed to read value.", error.toException());
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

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


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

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
                // Loads the next interstitial before returning to SelectRoom and finishing this
                // activity.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent it = new Intent(RoomTable.this, SelectRoom.class);
                startActivity(it);
                finish();

            }
        });

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        // This activity registers itself as listener, so the RewardedVideoAdListener methods below
        // receive every callback for this ad.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading only requests the ad; showing it happens in onRewardedVideoAdLoaded once the
        // load succeeds.
        randomCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRewardedVideoAd();
            }
        });


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;


    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000001",
                new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as it reports loaded; otherwise it shows a toast with a random
        // number from 1 to random_get.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {


            int number = new Random().nextInt(random_get) + 1;
            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + number + " คลิก", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // The toast tells the user to watch to the end to earn the reward.
        Toast.makeText(this, "ดูให้จบถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // the code is only handed out on a single lucky draw value
        int luckDraw = new Random().nextInt(random_get) + 1;
        // luckDraw is uniform over 1 to random_get, so the code is handed out with chance 1 /
        // random_get, and never when random_get is below 69; with random_get = 100 it is 1 in 100
        // per reward.
        if (luckDraw == 69) {
            // Opens the browser with codeReward appended to the query string, then marks the
            // button as used and shows the reward dialog, whose button copies the same code.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://codes.example/login.php?code=CODE%2050%20CREDIT%20:%20"+codeReward)));
            randomCredit.setText("CODE 50 CREDIT : " + codeReward);
            randomCredit.setEnabled(false);
            randomCredit.setBackgroundColor(Color.BLACK);
            rewarded = 1;
            dialog_reward.show();
            // Writes "<code> is Used" to "rewards/history", a sibling of the "code" node that
            // feeds codeReward.
            updateReward.child("history").setValue( codeReward +" is Used");
        }

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Shows a toast that the reward is not ready yet.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Toast.makeText(this, "รางวัลยังไม่พร้อม", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

        // Starting from 5, the first five completions show 4, 3, 2, 1 and 0 remaining presses;
        // from the sixth on, click is negative and a random number from 1 to random_get is shown
        // instead.
        click--;
        if (click >= 0) {
            Toast.makeText(this, "ต้องกดอีก " + click + " ถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
        } else {
            int number = new Random().nextInt(random_get) + 1;
            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + number + " คลิก", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onResume() {
        // Forwards the activity lifecycle to the rewarded-video instance, which the legacy
        // RewardedVideoAd API expects.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Each listener is removed from the same path it was added to: updateReward is "rewards",
        // so child("code") matches rewardListener, and the room path is rebuilt from getRoomNum.
        freeReward.child("codes").removeEventListener(freeListener);
        updateReward.child("code").removeEventListener(rewardListener);
        FirebaseDatabase.getInstance().getReference("rooms").child(Integer.toString(getRoomNum)).removeEventListener(roomListener);
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {

        // Back does not simply pop this screen; it starts SelectRoom and finishes this activity.
        startActivity(new Intent(this,SelectRoom.class));
        finish();
    }
}
