/*
 * Runs every room list against its expected table and Back target. It checks that there are twelve
 * buttons, the text of room 5, that a pick stores 5 in CollectRoomNumber.roomNum, that the list
 * finishes, and that Back leads to the right screen.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectRoomTest {
    @Test
    public void eachListOpensItsTableForThePickedRoomAndGoesBackWhereItBelongs() throws Exception {
        // Each row holds the list, the screen a room opens, and the screen Back opens.
        Class<?>[][] lists = {
                {SelectRoom.class, RoomTable.class, MainActivity.class},
                {SelectRoom2.class, RoomTable2.class, MainActivity.class},
                {SelectRoom_sexy.class, RoomTable_Sexy.class, SelectOther.class},
                {SelectRoom_gdx.class, RoomManual.class, SelectOther.class},
                {SelectRoom_wm777.class, RoomManual.class, SelectOther.class}};
        for (Class<?>[] list : lists) {
            // asSubclass lets one loop build every list as a SelectRoom.
            SelectRoom rooms = Robolectric.buildActivity(list[0].asSubclass(SelectRoom.class)).setup().get();
            ViewGroup roomList = rooms.findViewById(R.id.room_list);
            assertEquals(12, roomList.getChildCount());
            // Child index 4 is room 5.
            Button room5 = (Button) roomList.getChildAt(4);
            assertEquals("Room 05", room5.getText().toString());
            room5.performClick();
            assertEquals(5, CollectRoomNumber.roomNum);
            assertEquals(list[1], Screens.startedScreen(rooms));
            assertTrue(rooms.isFinishing());

            // A new list is built for Back, because the pick finished the first one.
            SelectRoom again = Robolectric.buildActivity(list[0].asSubclass(SelectRoom.class)).setup().get();
            again.onBackPressed();
            assertEquals(list[2], Screens.startedScreen(again));
        }
    }
}
