/*
 * Exercises the formula 1 table against a shared in-memory tree that Screens.write fills the way
 * the server would. It covers the room picked in SelectRoom and its cells, percentage, suggestion
 * and counts; the status dialogs and leaving on "Change room!"; the how-to dialogs; free and
 * reward codes; and Back.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomTableTest {
    /**
     * 72 characters, "wrbgx" followed by 67 r. The assertions expect w and x to show nothing, r
     * banker, b player and g draw.
     */
    static final String BOARD = "wrbgx" + "r".repeat(67);

    /**
     * Runs before each test so that the how-to dialogs stay shut and do not count among the shown
     * dialogs.
     */
    @Before
    public void howtoAlreadySeen() {
        CollectRoomNumber.checkHowtoTH = 1;
        CollectRoomNumber.checkHowtoEN = 1;
    }

    private RoomTable open(int room) {
        CollectRoomNumber.roomNum = room;
        RoomTable table = Robolectric.buildActivity(RoomTable.class).setup().get();
        // Listeners are posted to the main looper, so idling it delivers the room's current node
        // before the test reads the screen.
        Screens.settle();
        return table;
    }

    @Test
    public void roomPickedInTheListShowsItsFeedAndLaterWrites() {
        // The node is written before the table opens; a new listener hears the current value.
        Screens.write("rooms/3", "result", BOARD, "percent", "55%", "formular", "0", "win", 4, "lose", 2);
        SelectRoom rooms = Robolectric.buildActivity(SelectRoom.class).setup().get();
        ((ViewGroup) rooms.findViewById(R.id.room_list)).getChildAt(2).performClick();
        // The table is built with the Intent the list started, the way Android would launch it.
        RoomTable table = Robolectric.buildActivity(RoomTable.class, Screens.started(rooms)).setup().get();
        Screens.settle();

        // The room id is shown with two digits.
        assertEquals("03", ((TextView) table.findViewById(R.id.tx_roomId)).getText().toString());
        // The node has no status key, and the test expects "Shuffling" in that case.
        assertEquals("Shuffling", table.timing.getText().toString());
        assertEquals(android.R.color.transparent, Screens.image(table.img_view[0]));
        assertEquals(R.drawable.banker, Screens.image(table.img_view[1]));
        assertEquals(R.drawable.player, Screens.image(table.img_view[2]));
        assertEquals(R.drawable.draw, Screens.image(table.img_view[3]));
        assertEquals(android.R.color.transparent, Screens.image(table.img_view[4]));
        assertEquals(R.drawable.banker, Screens.image(table.img_view[71]));
        assertEquals("55%", table.percent_win.getText().toString());
        assertEquals(R.drawable.banker, Screens.image(table.answer_img));
        assertEquals("4", table.tx_winNum.getText().toString());
        assertEquals("2", table.tx_loseNum.getText().toString());

        // A formular of "3" is expected to clear the suggestion image.
        Screens.write("rooms/3", "result", "b".repeat(72), "formular", "3", "win", 5, "lose", 2);
        assertEquals(R.drawable.player, Screens.image(table.img_view[0]));
        assertEquals(android.R.color.transparent, Screens.image(table.answer_img));
        assertEquals("5", table.tx_winNum.getText().toString());
    }

    @Test
    public void statusShowsWinAndLoseDialogsWaitClosesThemAndChangeRoomLeaves() throws Exception {
        RoomTable table = open(4);
        Screens.write("rooms/4", "status", "Win!");
        assertEquals("Win!", table.timing.getText().toString());
        assertEquals(Color.GREEN, table.timing.getCurrentTextColor());
        assertTrue(table.dialog_win.isShowing());

        // "wait" closes an open win dialog.
        Screens.write("rooms/4", "status", "wait");
        assertFalse(table.dialog_win.isShowing());

        Screens.write("rooms/4", "status", "Lose!");
        assertEquals(Color.RED, table.timing.getCurrentTextColor());
        Dialog first = table.dialog_lose;
        // Writing "Lose!" again with another percent must close the first dialog and open a new
        // one.
        Screens.write("rooms/4", "status", "Lose!", "percent", "40%");
        assertFalse("an update under the same status replaces the dialog", first.isShowing());
        assertTrue(table.dialog_lose.isShowing());
        Screens.write("rooms/4", "status", "wait");
        assertFalse(table.dialog_lose.isShowing());
        assertEquals("wait", table.timing.getText().toString());
        // No status so far has started another screen.
        assertNull(Screens.started(table));

        // "Change room!" shows the toast, returns to SelectRoom and finishes the table.
        Screens.write("rooms/4", "status", "Change room!");
        assertEquals("DRAGON HEAD! ,Change room!", ShadowToast.getTextOfLatestToast());
        assertEquals(SelectRoom.class, Screens.startedScreen(table));
        assertTrue(table.isFinishing());
    }

    @Test
    public void aClosedRoomNoLongerFollowsItsFeed() {
        // Nothing is written at rooms/13, so percent_win stays empty both before and after the
        // destroy.
        CollectRoomNumber.roomNum = 13;
        ActivityController<RoomTable> screen = Robolectric.buildActivity(RoomTable.class).setup();
        Screens.settle();
        screen.pause().stop().destroy();
        Screens.write("rooms/13", "percent", "1%", "status", "Change room!");
        assertEquals("", screen.get().percent_win.getText().toString());
        assertNull(Screens.started(screen.get()));
    }

    @Test
    public void howtoDialogsShowUntilTheirButtonIsPressed() {
        // With both flags at -1, opening a table shows both how-to dialogs.
        CollectRoomNumber.checkHowtoTH = -1;
        CollectRoomNumber.checkHowtoEN = -1;
        open(9);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // button1 of the first dialog sets only checkHowtoTH to 1.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.button1).performClick();
        assertEquals(1, CollectRoomNumber.checkHowtoTH);
        assertEquals(-1, CollectRoomNumber.checkHowtoEN);
        ShadowDialog.getShownDialogs().get(1).findViewById(R.id.button1).performClick();
        assertEquals(1, CollectRoomNumber.checkHowtoEN);

        // The list of shown dialogs is cleared; with both flags now 1, reopening the table shows
        // none.
        ShadowDialog.reset();
        open(9);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void backGoesToTheRoomList() throws Exception {
        RoomTable table = open(10);
        table.onBackPressed();
        assertEquals(SelectRoom.class, Screens.startedScreen(table));
    }

    @Test
    public void freeCodeIsCopiedOnlyWhileItsStatusIsOne() {
        RoomTable table = open(11);
        // Free codes arrive at freecodes/codes; a status of 1 copies the code and shows a toast.
        Screens.write("freecodes/codes", "code", "FREE-1", "status", 1);
        assertEquals("FREE-1", Screens.clipboard(table));
        assertEquals("Code Credit : FREE-1 Copied!", ShadowToast.getTextOfLatestToast());

        // A status of 0 leaves the earlier code on the clipboard.
        Screens.write("freecodes/codes", "code", "FREE-2", "status", 0);
        assertEquals("FREE-1", Screens.clipboard(table));
    }

    @Test
    public void wonRewardOpensTheCodePageRecordsItAndItsButtonCopiesTheCode() {
        // The reward code is stored before the table opens, so it is already in the tree.
        FirebaseDatabase.getInstance().getReference("rewards/code").setValue("RW-9");
        RoomTable table = open(12);
        // Holds the latest value heard at rewards/history.
        final Object[] history = new Object[1];
        FirebaseDatabase.getInstance().getReference("rewards").child("history").addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                history[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The test fixes random_get at 69 and calls onRewarded until the reward dialog opens; the
        // 5000 cap keeps the loop from running forever.
        table.random_get = 69;
        for (int i = 0; i < 5000 && !table.dialog_reward.isShowing(); i++) {
            table.onRewarded(null);
        }
        Screens.settle();
        assertTrue(table.dialog_reward.isShowing());
        // The started Intent is a VIEW page whose data ends with the code.
        Intent page = Screens.started(table);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("RW-9"));
        assertEquals("CODE 50 CREDIT : RW-9", table.randomCredit.getText().toString());
        // Opening the reward also writes "RW-9 is Used" under rewards/history.
        assertEquals("RW-9 is Used", history[0]);

        // The dialog's button closes it and copies the code.
        table.dialog_reward.findViewById(R.id.button1).performClick();
        assertFalse(table.dialog_reward.isShowing());
        assertEquals("RW-9", Screens.clipboard(table));
    }
}
