/*
 * Checks that the formula 2 table reads the keys ending in 2 from rooms/n and ignores the formula
 * 1 keys in the same node. It also checks that a repeated status replaces the open dialog, that
 * Back goes to SelectRoom2, and that a destroyed screen stops following the feed.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoomTable2Test {
    @Test
    public void showsTheFormula2KeysOfTheRoomAndBackGoesToItsList() throws Exception {
        // Marking both how-to dialogs as seen keeps them from opening over the table.
        CollectRoomNumber.checkHowtoTH = 1;
        CollectRoomNumber.checkHowtoEN = 1;
        CollectRoomNumber.roomNum = 5;
        // Both key sets hold different values, percent "10%" against percent2 "77%" and status
        // "Lose!" against status2 "Win!", so any read of the wrong key fails an assertion.
        Screens.write("rooms/5", "result", "g".repeat(72), "percent", "10%", "percent2", "77%",
                "status", "Lose!", "status2", "Win!", "formular", "0", "formular2", "1",
                "win", 1, "win2", 8, "lose", 1, "lose2", 2);
        ActivityController<RoomTable2> screen = Robolectric.buildActivity(RoomTable2.class).setup();
        RoomTable2 table = screen.get();
        Screens.settle();

        // All 72 cells are "g", so the last one, index 71, shows the draw image.
        assertEquals(R.drawable.draw, Screens.image(table.img_view[71]));
        assertEquals("77%", table.percent_win.getText().toString());
        assertEquals("Win!", table.timing.getText().toString());
        assertTrue(table.dialog_win.isShowing());
        // A formular2 of "1" shows the player image; formular "0" would have pointed to banker.
        assertEquals(R.drawable.player, Screens.image(table.answer_img));
        assertEquals("8", table.tx_winNum.getText().toString());
        assertEquals("2", table.tx_loseNum.getText().toString());

        Dialog first = table.dialog_win;
        // setValue replaces the whole node at rooms/5, so after this write only status2 and
        // percent2 remain.
        Screens.write("rooms/5", "status2", "Win!", "percent2", "78%");
        assertFalse("an update under the same status replaces the dialog", first.isShowing());
        assertTrue(table.dialog_win.isShowing());

        table.onBackPressed();
        assertEquals(SelectRoom2.class, Screens.startedScreen(table));
        // After destroy, a later write neither changes the text nor starts any screen.
        screen.pause().stop().destroy();
        Screens.write("rooms/5", "percent2", "1%", "status2", "Change room!");
        assertEquals("78%", table.percent_win.getText().toString());
        assertNull(Screens.started(table));
    }
}
