package com.drarevo.sa_hackker;

/**
 * Room list of the GDX tables: the app has no live feed for them, so a room opens the manual
 * board; Back leads to SelectOther.
 */
public class SelectRoom_gdx extends SelectRoom {
    public SelectRoom_gdx() {
        // Every room opens the same board. roomNum is still set.
        table = RoomManual.class;
        back = SelectOther.class;
    }
}
