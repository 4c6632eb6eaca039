/*
 * Presses each button on a fresh SelectOther and checks that it starts its room list and finishes.
 * It then checks that Back starts MainActivity.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectOtherTest {
    @Test
    public void buttonsOpenTheOtherRoomListsAndBackGoesToTheMenu() throws Exception {
        int[] buttons = {R.id.button_gdx, R.id.button_wm777, R.id.button_sexy};
        Class<?>[] lists = {SelectRoom_gdx.class, SelectRoom_wm777.class, SelectRoom_sexy.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new screen is built for each button, since a click finishes the one it was made
            // on.
            SelectOther other = Robolectric.buildActivity(SelectOther.class).setup().get();
            other.findViewById(buttons[i]).performClick();
            assertEquals(lists[i], Screens.startedScreen(other));
            assertTrue(other.isFinishing());
        }
        SelectOther other = Robolectric.buildActivity(SelectOther.class).setup().get();
        other.onBackPressed();
        assertEquals(MainActivity.class, Screens.startedScreen(other));
    }
}
