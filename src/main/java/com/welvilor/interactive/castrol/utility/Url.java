package com.welvilor.interactive.castrol.utility;

public class Url {
    /** The server's address, a setting: the system property base.url. */
    public static final String BASE_URL = System.getProperty("base.url", "http://localhost:8080/");

    public static final String GET_NOTIFICATION = BASE_URL + "getNotification";
    public static final String GET_RESERVATION = BASE_URL + "getReservation";
}
