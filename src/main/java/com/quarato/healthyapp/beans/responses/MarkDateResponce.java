package com.quarato.healthyapp.beans.responses;

/**
 * message holds a numeric error code when error is true.
 */
public class MarkDateResponce {
    public boolean error;
    public String message;
}
