/*
 * Shows one room's live board of 72 result cells, a win percentage, a status line, a predicted
 * outcome image and win and lose counts, redrawn from a Firebase Realtime Database node chosen by
 * the room number held in CollectRoomNumber. onCreate attaches three value listeners (free code,
 * reward code, room data), sets up the first-run help dialogs, and loads banner, interstitial and
 * rewarded ads. The listeners fill shared fields such as codeReward, which the rewarded-ad
 * callbacks read later. onDestroy detaches the three listeners again. Both the back key and the
 * interstitial's close handler lead to SelectRoom_sexy.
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

import androidx.annotation.NonNull;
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

/**
 * Implements RewardedVideoAdListener itself, so the onRewarded... callbacks below are the ones
 * mRewardedVideoAd reports to after onCreate registers this activity.
 */
public class RoomTable_Sexy extends AppCompatActivity implements RewardedVideoAdListener {
    public CollectRoomNumber collectRoomNumber;
    /**
     * Copied from the static CollectRoomNumber.roomNum in onCreate. It names the displayed room
     * and the child key read under rooms_sexy, and onDestroy rebuilds the same path from it to
     * detach roomListener.
     */
    public int getRoomNum = -1;
    private TextView txtRoom;
    /**
     * Parallel arrays: room_id[k] holds the view id name of cell k and img_view[k] the view found
     * for it, filled column by column with six cells in each of twelve columns.
     */
    public String[] room_id =new String[72];
    public ImageView[] img_view =new ImageView[72];
    Random rand = new Random();  //instance of random class
    /**
     * Upper bound for the reward draws, fixed once per activity instance somewhere in 1..1000.
     * Each draw below picks from 1..random_get.
     */
    public int random_get = rand.nextInt(1000)+1;
    /**
     * Countdown of completed rewarded videos starting at five; see onRewardedVideoCompleted.
     */
    public int click=5;
    public TextView percent_win,timing;
    public ImageView answer_img;
    public Button randomCredit;
    public ImageView logo;
    public String percent=null;
    public String result=null;
    public String time=null;
    public String formular=null;
    public String status_formular=null;
    public Context context;
    public TextView tx_winNum,tx_loseNum;
    /**
     * Indexed by the room's formular value: 0 banker, 1 player, 2 draw, 3 blank. formular must
     * therefore be 0 to 3.
     */
    public int[] groupImg= {R.drawable.banker,R.drawable.player,R.drawable.draw,android.R.color.transparent};
    /**
     * Copied, shown and sent as the reward code. The rewards/code listener replaces it whenever
     * that node exists, so this text stays only until the first snapshot arrives.
     */
    public String codeReward = "CODE NOT READY!";
    public String freeCode;
    public Dialog dialog_reward,dialog_win,dialog_lose;
    public int rewarded = 0;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private DatabaseReference freeReward,updateReward;
    /**
     * Kept in fields so onDestroy can remove exactly these listener objects.
     */
    private ValueEventListener freeListener,rewardListener,roomListener;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title and setting the fullscreen flags has to happen before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_roomtable__sexy);
        txtRoom = findViewById(R.id.tx_roomId);
        collectRoomNumber = new CollectRoomNumber();
        // Read once here, so a later change to CollectRoomNumber.roomNum does not move this screen
        // to another room.
        getRoomNum = CollectRoomNumber.roomNum;
        // Zero-padded to two digits, e.g. room 7 shows "07".
        txtRoom.setText(String.format("%02d",getRoomNum));
        percent_win = findViewById(R.id.percent_win_room1);
        timing = findViewById(R.id.status_room1);
        answer_img = findViewById(R.id.imageView_answer_room1);
        randomCredit = findViewById(R.id.btn_random);
        randomCredit.setVisibility(View.GONE);
        logo = findViewById(R.id.logoTop);
        tx_winNum = findViewById(R.id.tx_winNum);
        tx_loseNum = findViewById(R.id.tx_loseNum);

        context = getApplicationContext();



        // Builds the names imageView_c1_0 to imageView_c12_5. k runs 0..71, so cell k is column
        // k/6+1, row k%6; e.g. k=13 gives imageView_c3_1.
        int k = 0;
        for (int i = 1; i <= 12; i++) {
            for (int j = 0; j < 6; j++) {
                room_id[k] = "imageView_c"+Integer.toString(i)+"_"+Integer.toString(j);
                k++;
            }
        }


        for (int i = 0; i < 72; i++) {
            // getIdentifier returns 0 when no id of that name exists, so each of the 72 names must
            // be declared in the layout or the later setImageResource on that cell fails.
            int id = getResources().getIdentifier(room_id[i], "id", getPackageName());
            img_view[i] = findViewById(id);
        }

        //Dialog when getting code credit
        dialog_reward = new Dialog(RoomTable_Sexy.this);
        dialog_reward.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reward.setContentView(R.layout.customdialog_reward);
        dialog_reward.setCancelable(true);
        // OK reads codeReward when it is tapped, not when the dialog is built, so it copies the
        // newest value delivered by the rewards listener.
        Button btn_ok = dialog_reward.findViewById(R.id.button1);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_reward.cancel();
                //Copy
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("CODECREDIT", codeReward);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(v, "Code Credit : "+codeReward+" Copied!", Snackbar.LENGTH_LONG).show();
            }
        });

        //Dialog when first time user howto for TH
        final Dialog dialog_th = new Dialog(RoomTable_Sexy.this);
        dialog_th.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_th.setContentView(R.layout.customdialog_th_sexy);
        dialog_th.setCancelable(true);
        // The flag stays -1 until this dialog's own button sets it to 1. Dismissing the dialog by
        // back or an outside tap skips that button and leaves the flag at -1.
        if(collectRoomNumber.checkHowtoTH_sexy==-1){
            dialog_th.show();
        }
        Button bt_th = dialog_th.findViewById(R.id.button1);
        bt_th.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_th.cancel();
                collectRoomNumber.checkHowtoTH_sexy = 1;
            }
        });


        //Dialog when first time user howto for EN
        final Dialog dialog = new Dialog(RoomTable_Sexy.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_sexy);
        dialog.setCancelable(true);
        // Works the same way as the TH dialog with its own flag. When both flags are -1, both help
        // dialogs open at once.
        if(collectRoomNumber.checkHowtoEN_sexy==-1){
            dialog.show();
        }
        Button btn_en = dialog.findViewById(R.id.button1);
        btn_en.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                collectRoomNumber.checkHowtoEN_sexy = 1;
            }
        });


        //Free code credit
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        freeReward = database.getReference("freecodes");
        // Fires once with the current value and again on each change to freecodes/codes.
        freeListener = freeReward.child("codes").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Assumes codes is a map node. A leaf value here would fail this cast.
                    HashMap<String, Object> value = (HashMap<String, Object>) snapshot.getValue();
                    int status = 0;
                    // Keys other than code and status are ignored. A missing status keeps 0 so
                    // nothing is copied, and a missing code leaves freeCode as it was from an
                    // earlier snapshot.
                    for (String key : value.keySet()) {
                        if (key.equals("code")) {
                            freeCode = value.get(key).toString();
                        } else if (key.equals("status")) {
                            status = Integer.parseInt(value.get(key).toString());
                        }
                    }
                    // With status 1 the code goes to the clipboard without any tap, and again on
                    // every later snapshot that still has status 1.
                    if(status==1) {
                        //Copy Code to clipboard ( Auto )
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("CODECREDIT", freeCode);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Code Credit : "+freeCode+" Copied!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        //get code reward
        rewardListener = database.getReference("rewards").child("code").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // Updates only while the node exists; if the node is deleted, the last code is
                    // kept.
                    codeReward = snapshot.getValue().toString();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        });



        //Room results
        DatabaseReference myRef = database.getReference("rooms_sexy");
        updateReward = database.getReference("rewards");

        // Listens on rooms_sexy/<room number>. Each change re-applies every field present in the
        // snapshot.
        roomListener = myRef.child(Integer.toString(getRoomNum)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    HashMap<String, Object> value = (HashMap<String, Object>) snapshot.getValue();
                    // HashMap iteration order is unspecified, so no branch may depend on another
                    // key having been handled earlier in the same snapshot.
                    for(String key : value.keySet()) {
                        System.out.println("STRING : "+key);
                        if(key.equals("percent")){
                            percent=value.get(key).toString();
                            percent_win.setText(percent);
                        }else if(key.equals("result")){
                            result=value.get(key).toString();
                            System.out.println("RESULT : "+result);
                            // The lookahead "(?!^)" splits between every character, e.g. "rbgw"
                            // becomes r, b, g, w. The loop below reads 72 entries, so result needs
                            // at least 72 characters.
                            String[] result_cut = result.split("(?!^)");

                            // A leading w sets the text to Shuffling. A status key handled later
                            // in the same snapshot can still overwrite timing.
                            if(result_cut[0].equals("w")){
                                timing.setText("Shuffling");
                            }

                            // r, b and g map to the banker, player and draw images. Any other
                            // character clears the cell.
                            for(int x=0;x<72;x++){
                                if(result_cut[x].equals("r")){
                                    img_view[x].setImageResource(R.drawable.banker);
                                }else if(result_cut[x].equals("b")){
                                    img_view[x].setImageResource(R.drawable.player);
                                }else if(result_cut[x].equals("g")){
                                    img_view[x].setImageResource(R.drawable.draw);
                                }else{
                                    img_view[x].setImageResource(android.R.color.transparent);
                                }
                            }

                        }else if(key.equals("time")){
                            time=value.get(key).toString();

                        }else if(key.equals("status")){
                            status_formular=value.get(key).toString();

                            // Exact, case-sensitive matches on "Lose!", "Win!" and "wait". Any
                            // other status only sets the text and keeps the previous color.
                            if(status_formular.equals("Lose!")){
                                timing.setTextColor(Color.RED);
                                try {

                                    // Dismisses the previous lose dialog before replacing the
                                    // reference, so repeated Lose! snapshots do not stack windows.
                                    // The catch swallows failures such as showing a window while
                                    // the activity is finishing.
                                    if (dialog_lose != null) dialog_lose.dismiss();
                                    dialog_lose = new Dialog(RoomTable_Sexy.this);
                                    dialog_lose.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_lose.setContentView(R.layout.lose_dialog);
                                    dialog_lose.setCancelable(true);
                                    dialog_lose.show();

                                } catch (Exception e) {
                                }

                            }
                            else if(status_formular.equals("Win!")){
                                timing.setTextColor(Color.GREEN);
                                try {
                                    if (dialog_win != null) dialog_win.dismiss();
                                    dialog_win = new Dialog(RoomTable_Sexy.this);
                                    dialog_win.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog_win.setContentView(R.layout.win_dialog);
                                    dialog_win.setCancelable(true);
                                    dialog_win.show();
                                } catch (Exception e) {
                                }

                            }
                            else if(status_formular.equals("wait")){
                                // While a dialog reference is still null this call throws, and the
                                // empty catch absorbs it, so "wait" works before any win or lose
                                // dialog has existed.
                                try {
                                    dialog_lose.dismiss();
                                } catch (Exception e) {
                                }
                                try {
                                    dialog_win.dismiss();
                                } catch (Exception e) {
                                }
                            }

                            // Runs for every status value, after the color has been chosen.
                            timing.setText(status_formular);
                        }else if(key.equals("formular")){
                            formular=value.get(key).toString();
                            // formular arrives as text and is parsed to an int used as the
                            // groupImg index.
                            answer_img.setImageResource(groupImg[Integer.parseInt(formular)]);
                        }else if(key.equals("win")){
                            tx_winNum.setText(value.get(key).toString());
                        }else if(key.equals("lose")){
                            tx_loseNum.setText(value.get(key).toString());
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w("Err", "Failed to read value.", error.toException());
            }
        });



        //Ads (Banner)
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent before the listener below is attached, and every callback in
        // that listener is empty.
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
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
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

            // On close, loads a fresh ad, then opens SelectRoom_sexy and finishes this screen.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(RoomTable_Sexy.this, SelectRoom_sexy.class);
                startActivity(intent);
                finish();
            }
        });

        //Ads (Rewarded)
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");          //AdMob app ID
        // The rewarded ad instance is bound to this activity, which receives its callbacks through
        // the listener set on the next line.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Each tap requests a new rewarded ad. Playback starts later, in onRewardedVideoAdLoaded.
        randomCredit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadRewardedVideoAd();
            }
        });




    }


    //Ads (Rewarded Function)
    private void loadRewardedVideoAd() {
        // The outcome of this load arrives through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public void onRewardedVideoAdClosed() {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Shows a fixed Thai notice when the ad could not be loaded.
        Toast.makeText(this, "รางวัลยังไม่พร้อม", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video as soon as the load callback confirms it is ready.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // nextInt(random_get)+1 yields 1..random_get, e.g. 1 to 500 when random_get is 500.
            // Each message draws a fresh number that is not stored anywhere.
            int number = new Random().nextInt(random_get)+1;
            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + number + " คลิก", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRewarded(RewardItem reward) {
        // A reward is granted only when a fresh draw from 1..random_get equals 69. It cannot
        // happen when random_get is below 69, and otherwise the chance is 1/random_get, e.g. 1 in
        // 400 when random_get is 400.
        if (new Random().nextInt(random_get)+1 == 69) {
            //Go to Url
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://credit-site.example/login.php?code=CODE%2050%20CREDIT%20:%20"+Uri.encode(codeReward)));
            startActivity(intent);
            randomCredit.setText("CODE 50 CREDIT : " + codeReward);
            // Disables the button and sets rewarded to 1, so the granted code stays on screen and
            // cannot be requested again from this instance.
            randomCredit.setEnabled(false);
            randomCredit.setBackgroundColor(Color.BLACK);
            rewarded = 1;
            dialog_reward.show();
            // Writes a used marker under rewards/history. This does not touch rewards/code, so
            // rewardListener is not triggered.
            updateReward.child("history").setValue(codeReward + " is Used");
        }
    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {
        Toast.makeText(this, "ดูให้จบถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onRewardedVideoCompleted() {
        // click goes 4, 3, 2, 1, 0 over the first five completions and shows the remaining count.
        // From the sixth completion it is negative and a random count is shown instead.
        click--;
        if (click>=0) {
            Toast.makeText(this, "ต้องกดอีก "+ click + " ถึงจะได้รางวัล", Toast.LENGTH_SHORT).show();
        } else {
            int number = new Random().nextInt(random_get)+1;
            Toast.makeText(context, "คุณยังไม่ใช่ผู้โชคดี , รางวัลจะออกอีกใน " + number + " คลิก", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onResume() {
        // Forwards the activity's resume and pause to the rewarded ad so it follows the screen's
        // lifecycle.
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
        // updateReward.child("code") points at rewards/code, the path rewardListener was attached
        // to, so the matching listener is removed from it.
        freeReward.child("codes").removeEventListener(freeListener);
        updateReward.child("code").removeEventListener(rewardListener);
        // Rebuilds rooms_sexy/<room> from getRoomNum. A listener left attached would keep updating
        // the views of a destroyed activity.
        FirebaseDatabase.getInstance().getReference("rooms_sexy").child(Integer.toString(getRoomNum)).removeEventListener(roomListener);
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // Back opens SelectRoom_sexy explicitly and finishes this screen instead of popping the
        // back stack.
        Intent intent = new Intent(this,SelectRoom_sexy.class);
        startActivity(intent);
        finish();
    }
}
