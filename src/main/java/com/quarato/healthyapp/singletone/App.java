/*
 * Application subclass whose onCreate keeps the application context in a static field, builds
 * AppPreferences and starts Flurry, the crash reporter and URClientService. The static getters
 * give other classes the context, the preferences and a Realm instance, and each of these depends
 * on onCreate having set the context.
 */
package com.quarato.healthyapp.singletone;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.norneno.urclient.URClientService;
import com.quarato.healthyapp.shared_manager.AppPreferences;
import com.quarato.healthyapp.utils.CrashReporter;

import io.realm.Realm;

public class App extends Application {
    public static AppPreferences appPreferences;
    private static Context context;
    private static Realm db;

    @Override
    public void onCreate() {
        // The crash reporter instance is obtained before super.onCreate; Init is called before
        // CheckCrashErrorAndSendMail, in that order.
        CrashReporter mCrashErrorReporter = CrashReporter.getInstance();
        super.onCreate();
        context = getApplicationContext();
        appPreferences = new AppPreferences(context);
        iniFlurry();
        mCrashErrorReporter.Init(getApplicationContext());
        mCrashErrorReporter.CheckCrashErrorAndSendMail(getApplicationContext());
        URClientService.init(context, true);
    }

    public static Realm getDb() {
        // Created from the stored context on the first call and cached; every later call, from any
        // thread, returns that same instance.
        if(db == null) db = Realm.getInstance(context);
        return db;
    }

    private void iniFlurry() {
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }
    public static Context getContext() {
        return context;
    }

    public static AppPreferences getAppPreferences() {
        // If the field is still null, it is created from the stored context.
        if (appPreferences == null) {
            appPreferences = new AppPreferences(context);
        }
        return appPreferences;
    }
}
