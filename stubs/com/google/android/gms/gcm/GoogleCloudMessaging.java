package com.google.android.gms.gcm;

// Stand-in for Google Cloud Messaging: registration gives a locally made id, and every intent
// handed to the app is an ordinary push message.

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** Declared like the real call, whose network failure callers handle. */
    public String register(String... senderIds) throws IOException {
        return "local-" + UUID.randomUUID();
    }

    public String getMessageType(Intent intent) {
        return "gcm";
    }
}
