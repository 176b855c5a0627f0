package com.quarato.healthyapp.beans.responses;

/**
 * Answer to sign in: the user's account and cycle data, and the token later calls carry.
 */
public class SignInResponse {

    private boolean error;
    private Data data;

    public boolean getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public boolean isPremium;
        public String email;
        public String token;
        public String username;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String createdOn;
        public String lastlogin;
        public int id;
        public int cycleLength;
        /** Seconds; -1 with the lengths when the cycle was never set up. */
        public long latestPeriod;
        public int periodLength;
    }
}
