package com.drarevo.sa_hackker;

/**
 * Room list for formula 2: opens RoomTable2.
 */
public class SelectRoom2 extends SelectRoom {
    public SelectRoom2() {
        // Runs before onCreate, so every room opens RoomTable2.
        table = RoomTable2.class;
    }
}
