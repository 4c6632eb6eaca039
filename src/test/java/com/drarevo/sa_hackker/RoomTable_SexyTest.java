/*
 * Checks that the Sexy table follows rooms_sexy/n rather than rooms/n, and that it uses its own
 * how-to flags. It also checks the status dialog being replaced on a repeated status, Back to
 * SelectRoom_sexy, and that a destroyed screen no longer follows the feed.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomTable_SexyTest {
    @Test
    public void showsTheSexyRoomWithItsOwnHowtoAndBackGoesToItsList() throws Exception {
        CollectRoomNumber.checkHowtoTH = 1;
        CollectRoomNumber.checkHowtoEN = 1;
        // The shared how-to flags are already 1 while the Sexy ones are -1, so only the Sexy
        // how-to dialogs can open.
        CollectRoomNumber.checkHowtoTH_sexy = -1;
        CollectRoomNumber.checkHowtoEN_sexy = -1;
        CollectRoomNumber.roomNum = 7;
        // rooms/7 holds other values ("10%"), so any read from it would fail the assertions below.
        Screens.write("rooms/7", "percent", "10%", "win", 1);
        Screens.write("rooms_sexy/7", "result", "r".repeat(72), "percent", "64%", "status", "Lose!",
                "formular", "2", "win", 6, "lose", 3);
        ActivityController<RoomTable_Sexy> screen = Robolectric.buildActivity(RoomTable_Sexy.class).setup();
        RoomTable_Sexy table = screen.get();
        Screens.settle();

        assertEquals("07", ((android.widget.TextView) table.findViewById(R.id.tx_roomId)).getText().toString());
        // With 72 "r" cells, the first shows banker.
        assertEquals(R.drawable.banker, Screens.image(table.img_view[0]));
        assertEquals("64%", table.percent_win.getText().toString());
        assertTrue(table.dialog_lose.isShowing());
        // A formular of "2" shows the draw image.
        assertEquals(R.drawable.draw, Screens.image(table.answer_img));
        assertEquals("6", table.tx_winNum.getText().toString());
        assertEquals("3", table.tx_loseNum.getText().toString());

        // the two how-to dialogs, then the lose dialog
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // button1 of each how-to dialog sets its own Sexy flag to 1.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.button1).performClick();
        ShadowDialog.getShownDialogs().get(1).findViewById(R.id.button1).performClick();
        assertEquals(1, CollectRoomNumber.checkHowtoTH_sexy);
        assertEquals(1, CollectRoomNumber.checkHowtoEN_sexy);

        Dialog first = table.dialog_lose;
        // This write replaces the whole rooms_sexy/7 node with just status and percent.
        Screens.write("rooms_sexy/7", "status", "Lose!", "percent", "63%");
        assertFalse("an update under the same status replaces the dialog", first.isShowing());
        assertTrue(table.dialog_lose.isShowing());

        table.onBackPressed();
        assertEquals(SelectRoom_sexy.class, Screens.startedScreen(table));
        // Once destroyed, the screen keeps "63%" after a new write.
        screen.pause().stop().destroy();
        Screens.write("rooms_sexy/7", "percent", "1%");
        assertEquals("63%", table.percent_win.getText().toString());
    }
}
