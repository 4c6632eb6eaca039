/*
 * Drives the manual board only through its buttons and checks four things: the cells it fills, the
 * suggestion taken from the newest three entries, the win and loss tally, and delete, reset and
 * Back. Each test gets a new board from open().
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomManualTest {
    private RoomManual board;

    @Before
    public void open() {
        board = Robolectric.buildActivity(RoomManual.class).setup().get();
    }

    /** Presses the buttons of the entries: r banker, b player, g tie. */
    private void enter(String entries) {
        for (char entry : entries.toCharArray()) {
            // Any letter other than r or b presses the tie button.
            Button button = entry == 'r' ? board.banker_btn : entry == 'b' ? board.player_btn : board.tie_btn;
            button.performClick();
        }
    }

    private String wins() {
        return board.count_Win.getText().toString();
    }

    private String losses() {
        return board.count_Lose.getText().toString();
    }

    @Test
    public void entriesFillTheCellsInOrder() {
        enter("brg");
        assertEquals(R.drawable.player, Screens.image(board.img_view[0]));
        assertEquals(R.drawable.banker, Screens.image(board.img_view[1]));
        assertEquals(R.drawable.draw, Screens.image(board.img_view[2]));
        // A cell never written shows no drawable (0), unlike a cleared cell, which shows
        // android.R.color.transparent.
        assertEquals(0, Screens.image(board.img_view[3]));
        assertEquals(3, board.click_count);
    }

    @Test
    public void suggestionFollowsTheLastThreeEntries() {
        // Each rule is three entries, a space, and the expected suggestion: r banker, b player, w
        // none, where none is shown as a transparent image.
        String[] rules = {"rrr b", "rrb b", "rbr b", "rbb r", "brr b", "bbb r", "bbr r", "brb r",
                "ggr r", "ggb b", "rgg r", "bgg b", "rgr b", "bgb r", "rbg r", "brg b", "ggg w", "grb w"};
        for (String rule : rules) {
            // The board is reset before each rule so that only the rule's three entries are on it.
            board.reset_btn.performClick();
            enter(rule.substring(0, 3));
            String expected = rule.substring(4);
            assertEquals(rule, expected, board.lastAnswer);
            int image = expected.equals("r") ? R.drawable.banker : expected.equals("b") ? R.drawable.player
                    : android.R.color.transparent;
            assertEquals(rule, image, Screens.image(board.answer_img));
        }
        // After "grb", adding "rr" gives "grbrr"; the newest three are "brr", which the rule list
        // maps to b.
        enter("rr");
        assertEquals("suggestion from the newest three of five", "b", board.lastAnswer);
    }

    @Test
    public void nextEntryScoresTheSuggestionAndATieIsNeither() {
        // The entries "bbr" suggest r. The next r matches and counts a win, and "brr" then
        // suggests b. The r after that misses, so it counts a loss.
        enter("bbr");
        assertEquals("r", board.lastAnswer);
        enter("r");
        assertEquals("1", wins());
        assertTrue(board.dialog_win.isShowing());
        assertEquals("b", board.lastAnswer);
        enter("r");
        assertEquals("1", losses());
        assertTrue(board.dialog_lose.isShowing());
        // The tie and the b that follows it leave both counts at 1.
        enter("g");
        enter("b");
        assertEquals("1", wins());
        assertEquals("1", losses());
    }

    @Test
    public void deleteStepsBackOneCellAndResetClearsTheBoard() throws Exception {
        // Deleting after "bbr" empties cell 2 and lowers click_count to 2; the r entered next
        // fills cell 2 again.
        enter("bbr");
        board.del_btn.performClick();
        assertEquals(2, board.click_count);
        assertEquals(android.R.color.transparent, Screens.image(board.img_view[2]));
        enter("r");
        assertEquals(R.drawable.banker, Screens.image(board.img_view[2]));
        enter("r");
        assertEquals("1", wins());
        enter("r");
        assertEquals("1", losses());
        // Deleting the losing r keeps the tally at one win and one loss, while the suggestion is
        // taken again from "bbrr", whose newest three, "brr", give b.
        board.del_btn.performClick();
        assertEquals("deleting scores nothing", "1", losses());
        assertEquals("1", wins());
        assertEquals("b", board.lastAnswer);

        board.reset_btn.performClick();
        assertEquals(0, board.click_count);
        assertEquals("0", wins());
        assertEquals(android.R.color.transparent, Screens.image(board.img_view[0]));
        assertEquals(android.R.color.transparent, Screens.image(board.answer_img));
        // Delete on an empty board leaves click_count at 0.
        board.del_btn.performClick();
        assertEquals(0, board.click_count);

        board.onBackPressed();
        assertEquals(MainActivity.class, Screens.startedScreen(board));
    }
}
