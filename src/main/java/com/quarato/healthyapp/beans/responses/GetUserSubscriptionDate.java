package com.quarato.healthyapp.beans.responses;

public class GetUserSubscriptionDate {
    /** Last day of the subscription, "yyyy-MM-dd". */
    public String data;
}
