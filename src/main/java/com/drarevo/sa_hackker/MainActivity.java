/*
 * Builds the fullscreen launcher menu and wires four buttons, each of which starts one screen and
 * finishes the menu. Because the menu is finished, screens that lead back to it start a new
 * MainActivity rather than returning to this one.
 */
package com.drarevo.sa_hackker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher menu: opens the two room lists, the manual board and the other tables.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Each call below attaches one listener, so the order of these calls does not matter.
        open(R.id.button_room, SelectRoom.class);
        open(R.id.button_room2, SelectRoom2.class);
        open(R.id.button_manual, RoomManual.class);
        open(R.id.button_other, SelectOther.class);
    }

    /**
     * The listener captures the target class, and finish() after startActivity takes the menu off
     * the back stack.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
                finish();
            }
        });
    }
}
