/*
 * Shows one room's live state from the Firebase Realtime Database: a 72-cell grid of past
 * outcomes, a suggested next outcome, win and lose counts, and a status line. onCreate gets the
 * room number from CollectRoomNumber and finds the 72 grid ImageViews by resource name. It may
 * show help dialogs, then attaches three value listeners (free code, reward code, room data),
 * which onDestroy detaches. It also sets up banner, interstitial and rewarded video ads. A button
 * press loads a rewarded video, onRewardedVideoAdLoaded shows it, and onRewarded runs a random
 * draw that can reveal codeReward.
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
import java.util.Random;

public class RoomTable2 extends AppCompatActivity implements RewardedVideoAdListener {


    public Context context;

    /**
     * Stays -1 until onCreate copies CollectRoomNumber.roomNum. The same number is shown on
     * screen, names the database child under "rooms", and is used again in onDestroy to rebuild
     * that path.
     */
    public int getRoomNum = -1;
    /**
     * Filled in onCreate with 72 view-id names, 12 column groups of 6 cells each, in the same
     * order as img_view.
     */
    public String[] room_id = new String[72];
    public ImageView[] img_view = new ImageView[72];
    private TextView txtRoom;

    public TextView timing,percent_win;
    public ImageView logo,answer_img;
    Random rand = new Random();
    /**
     * Set once per activity instance to a value from 1 to 1000. It is the upper bound for every
     * random draw below.
     */
    public int random_get = rand.nextInt(1000) + 1;
    /**
     * Counts down by one for each completed rewarded video, starting from 5.
     */
    public int click = 5;
    public String percent = null,result = null,time = null,formular = null, status_formular = null,freeCode;
    public CollectRoomNumber collectRoomNumber;
    /**
     * Indexed by the formular2 value from the database. Index 3 clears the image, and any value
     * outside 0..3 throws.
     */
    public int[] groupImg = {R.drawable.banker,R.drawable.player,R.drawable.draw,android.R.color.transparent};
    public Dialog dialog_win,dialog_lose,dialog_reward;
    private  DatabaseReference freeReward;


    public Button randomCredit;
    /**
     * Placeholder text until the rewards/code listener delivers a value.
     */
    public String codeReward = "CODE NOT READY!";
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private DatabaseReference updateReward;
    /**
     * Kept so that onDestroy can remove the same listener objects it added.
     */
    private ValueEventListener freeListener, rewardListener, roomListener;
    /**
     * Set to 1 by onRewarded after a winning draw.
     */
    public int rewarded = 0;
    public TextView tx_winNum,tx_loseNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_room_table);

        txtRoom = findViewById(R.id.tx_roomId);
        collectRoomNumber = new CollectRoomNumber();
        getRoomNum = collectRoomNumber.roomNum;
        // Zero-pads the room number to two digits, so 3 becomes "03".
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

        // count runs from 0 to 71. For example, i=1, j=0 gives "imageView_c1_0" at index 0, and
        // i=2, j=0 gives "imageView_c2_0" at index 6.
        int count = 0;
        //store all id of img
        for(int i = 1;i <= 12; i++){
            for(int j=0; j < 6; j++){
                room_id[count] = "imageView_c"+Integer.toString(i) + "_" + Integer.toString(j);
                count++;
            }
        }

        // find img by id in each room
        for(int i=0;i < 72;i++){
            // getIdentifier returns 0 when no id has that name, so the room listener needs every
            // one of the 72 names to exist in the layout.
            int resID = getResources().getIdentifier(room_id[i], "id", getPackageName());
            img_view[i] = findViewById(resID);
        }



        // Built here but shown only by onRewarded after a winning draw.
        dialog_reward = new Dialog(this);
        dialog_reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reward.setContentView(R.layout.customdialog_reward);
        dialog_reward.setCancelable(true);


        Button btn_ok = dialog_reward.findViewById(R.id.button1);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reward.cancel();
                // Reads codeReward when clicked, so it copies whatever the reward listener stored
                // most recently.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("CODECREDIT",codeReward);
                clipboardManager.setPrimaryClip(clipData);
                Snackbar.make(v, "Code Credit : "+codeReward+" Copied!", Snackbar.LENGTH_LONG).show();

            }
        });
        // create custom dialog
        final Dialog dialog_th = new Dialog(this);
        dialog_th.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_th.setContentView(R.layout.customdialog_th);
        dialog_th.setCancelable(true);

        // The help dialog shows only while checkHowtoTH is -1. Its button sets the field to 1, so
        // a later check of the same field skips the dialog.
        if(collectRoomNumber.checkHowtoTH == -1)
        {
            dialog_th.show();
        }


        Button btn_th = dialog_th.findViewById(R.id.button1);
        btn_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_th.cancel();
                collectRoomNumber.checkHowtoTH = 1;
            }
        });

        // create custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.setCancelable(true);

        // Same rule as above, driven by checkHowtoEN instead.
        if(collectRoomNumber.checkHowtoEN == -1)
        {
            dialog.show();
        }


        Button btn_en = dialog.findViewById(R.id.button1);
        btn_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                collectRoomNumber.checkHowtoEN = 1;
            }
        });



        final FirebaseDatabase database = FirebaseDatabase.getInstance();

        freeReward = database.getReference("freecodes");
        // Runs once with the current value and again on every change under freecodes/codes.
        freeListener = freeReward.child("codes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){

                    // Expects a map with "code" and "status"; status stays 0 when the key is absent, so
                    // nothing is copied then.
                    HashMap td = (HashMap) dataSnapshot.getValue();
                    int status = 0;
                    // If a snapshot has no "code" key, freeCode keeps its value from an earlier
                    // snapshot.
                    for (Object key : td.keySet()) {
                        if (key.equals("code")) {
                            freeCode = td.get(key).toString();
                        } else if (key.equals("status")) {
                            // The status value must be an integer string, or parseInt throws.
                            status = Integer.parseInt(td.get(key).toString());
                        }
                    }
                    if (status == 1) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("CODECREDIT", freeCode);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(context, "Code Credit : " + freeCode + " Copied!", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Keeps codeReward equal to rewards/code as text. The dialog button and onRewarded read it
        // later.
        rewardListener = database.getReference("rewards").child("code").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()){
                    codeReward = dataSnapshot.getValue().toString();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        DatabaseReference myRef = database.getReference("rooms");
        updateReward = database.getReference("rewards");

        // Listens under the decimal room number; for example, room 7 reads rooms/7. HashMap key
        // order is unspecified, so the fields below can be applied in any order within one
        // snapshot.
        roomListener = myRef.child(Integer.toString(getRoomNum)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    HashMap td = (HashMap) dataSnapshot.getValue();
                    for (Object key : td.keySet()) {
                        if(key.equals("percent2")) {
                            percent = td.get(key).toString();
                            percent_win.setText(percent);
                        }
                        else if(key.equals("result")) {
                            result = td.get(key).toString();

                            // The regex splits the string into single characters: "wrb" becomes
                            // ["w","r","b"]. The loop below reads indexes 0 to 71, so the result
                            // string needs at least 72 characters.
                            String[] array = result.split("(?!^)");
                            if(array[0].equals("w")){
                                // If status2 is handled later in the same snapshot, its text
                                // replaces "Shuffling".
                                timing.setText("Shuffling");
                            }

                            for(int k=0;k < 72;k++) {
                                // r = Banker , b = Player , g = Draw
                                if(array[k].equals("r"))
                                    img_view[k].setImageResource(R.drawable.banker);
                                else if(array[k].equals("b"))
                                    img_view[k].setImageResource(R.drawable.player);
                                else if(array[k].equals("g"))
                                    img_view[k].setImageResource(R.drawable.draw);
                                else
                                    img_view[k].setImageResource(android.R.color.transparent);
                            }

                        }
                        else if(key.equals("time")) {
                            // Stored only; nothing in this class displays it.
                            time = td.get(key).toString();
                        }
                        else if(key.equals("status2")) {
                            status_formular = td.get(key).toString();
                            // Lose! and Win! each close their previous dialog and build a new one,
                            // so wait dismisses the one that shows.
                            if(status_formular.equals("Lose!")){
                                timing.setTextColor(Color.RED);
                                try{
                                    if(dialog_lose != null) dialog_lose.dismiss();
                                    dialog_lose = new Dialog(RoomTable2.this);
                                    dialog_lose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_lose.setContentView(R.layout.lose_dialog);
                                    dialog_lose.setCancelable(true);
                                    dialog_lose.show();

                                }catch(Exception e){

                                }
                            }

                            else if(status_formular.equals("Win!")){
                                timing.setTextColor(Color.GREEN);
                                try{
                                    if(dialog_win != null) dialog_win.dismiss();
                                    dialog_win = new Dialog(RoomTable2.this);
                                    dialog_win.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_win.setContentView(R.layout.win_dialog);
                                    dialog_win.setCancelable(true);
                                    dialog_win.show();

                                }catch(Exception e){

                                }
                            }
                            else if(status_formular.equals("wait")){
                                // Each dismiss has its own try, so a null or already-closed dialog
                                // on one side does not stop dismissing the other.
                                try{
                                    dialog_lose.dismiss();
                                }catch(Exception e){

                                }
                                try{
                                    dialog_win.dismiss();
                                }catch(Exception e){

                                }
                            }
                            else if(status_formular.equals("Change room!")){
                                // Opens SelectRoom, not SelectRoom2, and closes this screen. The
                                // status text below is still set before the callback returns.
                                try{
                                    Toast.makeText(getApplicationContext(),"DRAGON HEAD! ,Change room!",Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(RoomTable2.this, SelectRoom.class);
                                    startActivity(intent);
                                    RoomTable2.this.finish();

                                }catch(Exception e){

                                }
                            }
                            // Runs for every status2 value, including values none of the branches
                            // above match.
                            timing.setText(status_formular);
                        }
                        else if(key.equals("formular2")) {
                            formular = td.get(key).toString();
                            //0 = banker ,1 = player , 2 = draw !
                            answer_img.setImageResource(groupImg[Integer.parseInt(formular)]);
                        }
                        else if(key.equals("win2")){
                            // Shows the counts exactly as received, without parsing them.
                            tx_winNum.setText(td.get(key).toString());
                        }
                        else if(key.equals("lose2")){
                            tx_loseNum.setText(td.get(key).toString());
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


        // The completion callback is empty, so the ad loads below run without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest  = new AdRequest.Builder().build();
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

        // Loaded here and reloaded on close. On close, its listener also navigates to SelectRoom2.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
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
                // Reload the ad and go back to room selection.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Closing the interstitial leads to SelectRoom2 and finishes this activity.
                Intent selectRoom2 = new Intent(RoomTable2.this, SelectRoom2.class);
                startActivity(selectRoom2);
                RoomTable2.this.finish();
            }
        });

        //Reward Ad

        MobileAds.initialize(this,"ADMOB_APP_ID");
        // This activity is the rewarded listener, so the on-Rewarded callbacks below receive its
        // events.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        randomCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click only starts a load. onRewardedVideoAdLoaded shows the video once
                // loading finishes.
                loadRewardedVideoAd();
            }
        });

    }


    /**
     * Requests a fresh rewarded video with a new AdRequest on every call.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        // luckDraw is uniform from 1 to random_get and wins only when it equals 69. With
        // random_get=1000 that is a 1-in-1000 chance per reward; with random_get below 69 a win
        // cannot happen. The click counter has no effect on this draw.
        int luckDraw = new Random().nextInt(random_get)+1;
        if(luckDraw == 69){
            // Opens a browser view with the current codeReward appended to the query string.
            Uri uri = Uri.parse("http://rewards-host.example/login.php?code=CODE%2050%20CREDIT%20:%20"+codeReward);
            startActivity(new Intent(Intent.ACTION_VIEW,uri));
            randomCredit.setText("CODE 50 CREDIT : "+codeReward);
            // Disables the button after a win, so later presses cannot start another rewarded
            // load.
            randomCredit.setEnabled(false);
            randomCredit.setBackgroundColor(Color.BLACK);
            rewarded = 1;
            dialog_reward.show();
            // Writes to rewards/history, replacing any earlier value there with the last code
            // revealed.
            updateReward.child("history").setValue(codeReward+" is Used");

        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Shows a fixed short toast when the video cannot load.
        Toast.makeText(this,"รางวัลยังไม่พร้อม",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // If the ad is not ready at this point, it shows a toast containing a random number from 1
        // to random_get instead.
        if(mRewardedVideoAd.isLoaded())
            mRewardedVideoAd.show();
        else{
            int number = new Random().nextInt(random_get)+1;
            Toast.makeText(context,"คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน "+number+" คลิก",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Shows a short toast each time a video starts playing.
        Toast.makeText(this,"ดูให้จบถึงจะได้รางวัล",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoCompleted() {


       // click goes 4, 3, 2, 1, 0 on the first five completions. Once it drops below 0, each
       // completion shows a toast with a new random number from 1 to random_get in place of the
       // remaining count.
       click--;
        if(click<0){
            int number = new Random().nextInt(random_get)+1;
            Toast.makeText(context,"คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน "+number+" คลิก",Toast.LENGTH_SHORT).show();
        }
            else
        {
            Toast.makeText(this,"ต้องกดอีก "+click+" ถึงจะได้รางวัล",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onResume() {
        // Passes the resume event to the rewarded video instance before the superclass handles it.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Passes the pause event to the rewarded video instance, the counterpart of onResume.
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Each removal must target the same path and listener object that onCreate used.
        freeReward.child("codes").removeEventListener(freeListener);
        // updateReward points at "rewards", so this is the same rewards/code path the reward
        // listener was attached to.
        updateReward.child("code").removeEventListener(rewardListener);
        // Rebuilds rooms/<getRoomNum>. This matches onCreate only because getRoomNum does not
        // change after onCreate.
        FirebaseDatabase.getInstance().getReference("rooms").child(Integer.toString(getRoomNum)).removeEventListener(roomListener);
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Back always opens SelectRoom2 and finishes this activity, rather than returning through
        // the back stack.
        startActivity(new Intent(RoomTable2.this, SelectRoom2.class));
        RoomTable2.this.finish();
    }
}
