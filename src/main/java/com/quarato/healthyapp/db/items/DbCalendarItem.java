package com.quarato.healthyapp.db.items;

import io.realm.RealmObject;

/**
 * A calendar event kept on the device: its date and its event type. Managed copies are
 * io.realm.DbCalendarItemRealmProxy objects backed by a table row.
 */
public class DbCalendarItem extends RealmObject {
    private String date;
    private String eventType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
