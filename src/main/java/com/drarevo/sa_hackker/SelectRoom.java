/*
 * Fills room_list with twelve buttons for rooms 1 to 12. A click stores its number in the static
 * CollectRoomNumber.roomNum, starts the screen held in table, and finishes this list. Subclasses
 * assign table and back in their constructors. Those run when the activity is instantiated, before
 * onCreate, so both fields are final by the time any listener or Back reads them.
 */
package com.drarevo.sa_hackker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Room list for formula 1: picking room n stores n in CollectRoomNumber and opens its table.
 * The other room lists are this screen with another table and another screen for Back.
 */
public class SelectRoom extends AppCompatActivity {
    /**
     * The formula 1 defaults, which a subclass overwrites in its constructor.
     */
    protected Class<?> table = RoomTable.class;
    protected Class<?> back = MainActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_room);

        ViewGroup roomList = findViewById(R.id.room_list);
        for (int n = 1; n <= 12; n++) {
            // n changes on every pass and cannot be captured by the listener, so each button keeps
            // its own copy: the third button stores 3.
            final int room = n;
            Button button = new Button(this);
            // The R.string.room format turns 5 into "Room 05", as SelectRoomTest expects.
            button.setText(getString(R.string.room, room));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The number is set before the table starts, because the table reads it from
                    // the static field, not from the Intent.
                    CollectRoomNumber.roomNum = room;
                    startActivity(new Intent(SelectRoom.this, table));
                    finish();
                }
            });
            roomList.addView(button);
        }
    }

    /**
     * The screen that opened this list finished itself, so the default Back would leave the app;
     * instead it starts back and finishes this list.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, back));
        finish();
    }
}
