package com.drarevo.sa_hackker;

/**
 * The room picked in a room list and whether each how-to dialog was closed with its button.
 * Every screen makes a new instance, so the fields are static and last for the run of the app.
 */
public class CollectRoomNumber {
    /**
     * -1 means not set yet. The tests show a how-to flag turning 1 once that dialog's button is
     * pressed.
     */
    public static int roomNum = -1;
    public static int checkHowtoTH = -1;
    public static int checkHowtoEN = -1;
    public static int checkHowtoTH_sexy = -1;
    public static int checkHowtoEN_sexy = -1;
}
