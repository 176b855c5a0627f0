/*
 * Fills a Realm model object from JSON by finding its class and handing the work to the matching
 * proxy's static methods. DbCalendarItem is the only class handled, and both the org.json and the
 * streaming entry points resolve the class the same way.
 */
package io.realm;

import android.util.JsonReader;

import com.quarato.healthyapp.db.items.DbCalendarItem;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RealmJsonImpl implements RealmJson {
    @Override
    public <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json) throws JSONException {
        String classQualifiedName;
        // A managed object is an instance of the proxy subclass, so its superclass gives the model
        // class name. An unmanaged object is the model class itself. Either way, a calendar item
        // resolves to DbCalendarItem's name.
        if (obj.realm != null) {
            classQualifiedName = obj.getClass().getSuperclass().getName();
        } else {
            classQualifiedName = obj.getClass().getName();
        }
        if (classQualifiedName.equals(DbCalendarItem.class.getName())) {
            DbCalendarItemRealmProxy.populateUsingJsonObject((DbCalendarItem)obj, json);
            return;
        }
        // Any class other than DbCalendarItem ends here with a RealmException, and the object is
        // left untouched.
        throw new RealmException("Could not find the generated proxy class for " + classQualifiedName);
    }

    @Override
    public <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader) throws IOException {
        String classQualifiedName;
        if (obj.realm != null) {
            classQualifiedName = obj.getClass().getSuperclass().getName();
        } else {
            classQualifiedName = obj.getClass().getName();
        }
        if (classQualifiedName.equals(DbCalendarItem.class.getName())) {
            DbCalendarItemRealmProxy.populateUsingJsonStream((DbCalendarItem)obj, reader);
            return;
        }
        throw new RealmException("Could not find the generated proxy class for " + classQualifiedName);
    }

}
