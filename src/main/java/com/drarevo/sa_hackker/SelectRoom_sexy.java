package com.drarevo.sa_hackker;

/**
 * Room list of the Sexy tables: opens RoomTable_Sexy; Back leads to SelectOther.
 */
public class SelectRoom_sexy extends SelectRoom {
    public SelectRoom_sexy() {
        // Runs before onCreate reads table and back.
        table = RoomTable_Sexy.class;
        back = SelectOther.class;
    }
}
