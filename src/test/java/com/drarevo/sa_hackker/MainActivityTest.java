/*
 * Presses each menu button on a fresh menu and checks that it starts its screen and finishes the
 * menu.
 */
package com.drarevo.sa_hackker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void menuButtonsOpenTheirScreens() throws Exception {
        int[] buttons = {R.id.button_room, R.id.button_room2, R.id.button_manual, R.id.button_other};
        Class<?>[] screens = {SelectRoom.class, SelectRoom2.class, RoomManual.class, SelectOther.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new menu is built for each button, because a click finishes the menu it was made
            // on.
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            menu.findViewById(buttons[i]).performClick();
            // The buttons and screens arrays are paired by index, so they must stay in the same
            // order.
            assertEquals(screens[i], Screens.startedScreen(menu));
            assertTrue(menu.isFinishing());
        }
    }
}
