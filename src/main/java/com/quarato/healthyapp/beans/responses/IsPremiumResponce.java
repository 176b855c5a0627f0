/*
 * Response body whose nested data object carries a single premium flag.
 */
package com.quarato.healthyapp.beans.responses;

public class IsPremiumResponce {
    public Data data;

    public static class Data {
        public boolean isPremium;
    }
}
