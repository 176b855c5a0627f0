package com.quarato.healthyapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * On a crash the report is saved in the app's files. At the next start it is sent as an e-mail
 * through the device's mail app and then removed.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final String REPORT_FILE = "crash_report.txt";
    private static CrashReporter instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void Init(Context context) {
        this.context = context;
        // Kept once, so a second Init does not hand crashes on to this reporter itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        try {
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), REPORT_FILE));
            writer.write("App version: " + getAppVersion() + "\n"
                    + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                    + "Android: " + Build.VERSION.RELEASE + "\n\n"
                    + stackTrace);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The default handler ends the process as usual.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void CheckCrashErrorAndSendMail(Context context) {
        File report = new File(context.getFilesDir(), REPORT_FILE);
        if (!report.exists()) {
            return;
        }
        try {
            byte[] bytes = new byte[(int) report.length()];
            FileInputStream input = new FileInputStream(report);
            input.read(bytes);
            input.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Crash report");
            intent.putExtra(Intent.EXTRA_TEXT, new String(bytes, "UTF-8"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            report.delete();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // No mail app: the report is kept for the next start.
            e.printStackTrace();
        }
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
