package com.drarevo.sa_hackker;

/**
 * Room list of the WM777 tables: the app has no live feed for them, so a room opens the manual
 * board; Back leads to SelectOther.
 */
public class SelectRoom_wm777 extends SelectRoom {
    public SelectRoom_wm777() {
        // Every room opens the same board. roomNum is still set.
        table = RoomManual.class;
        back = SelectOther.class;
    }
}
