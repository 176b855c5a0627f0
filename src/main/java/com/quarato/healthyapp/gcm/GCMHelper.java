/*
 * Registers the device with Google Cloud Messaging on a background thread, stores the resulting
 * token in the app preferences and reports it through a static listener. It also checks whether
 * Google Play services is usable, showing a fix-up dialog or a toast when it is not. The activity,
 * sender id, listener and singleton are all static, so every caller shares them.
 * setOnRegisterIdListener must be called before checkGCMRegisterId, and the listener's callbacks
 * run on the worker thread, not the UI thread.
 */
package com.quarato.healthyapp.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quarato.healthyapp.shared_manager.AppPreferences;
import com.quarato.healthyapp.singletone.App;

import java.io.IOException;


public class GCMHelper {
	private static OnRegisterIdListener onRegisterIdListener;

	private String TAG = GCMHelper.class
			.getSimpleName();
	private static String SENDER_ID;
	private static GCMHelper gcmHelper;
	private static Activity activity;
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private GCMHelper(Activity activity_, String SENDER_ID_) {
		activity = activity_;
		SENDER_ID = SENDER_ID_;
	}

	/**
	 * Each call overwrites the stored activity and sender id even when the instance already
	 * exists, so later calls use whatever the most recent caller passed.
	 */
	public static GCMHelper getInstance(Activity activity_, String SENDER_ID_) {
		activity = activity_;
		SENDER_ID = SENDER_ID_;
		if (gcmHelper == null) gcmHelper = new GCMHelper(activity, SENDER_ID);
		return gcmHelper;
	}

	public static void setOnRegisterIdListener(
			OnRegisterIdListener onRegisterIdListener_) {
		onRegisterIdListener = onRegisterIdListener_;
	}

	/**
	 * gcm.register is a blocking network call, so registration runs on a new thread and the result
	 * comes back only through the listener.
	 */
	public void checkGCMRegisterId() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d("IN THIS PLACE",
						"onRegisterIdListener==null: "
								+ (onRegisterIdListener == null));
				if (onRegisterIdListener == null)
					throw new NullPointerException(
							"'onRegisterIdListener' can't be null. Must be initialized before call 'checkGCMRegisterId()'");
				// Reading the saved token first means that if register throws an IOException, the
				// previously stored token is reported as a success instead of an error.
				String registrationToken = App.getAppPreferences().getString(
						AppPreferences.GCM_REGISTER_ID, "");
				GoogleCloudMessaging gcm = GoogleCloudMessaging
						.getInstance(activity);

				try {
					registrationToken = gcm.register(SENDER_ID);
					// Only a non-empty token replaces the stored one.
					if (registrationToken != null
							&& !TextUtils.isEmpty(registrationToken)) {
						App.getAppPreferences().putString(
								AppPreferences.GCM_REGISTER_ID,
								registrationToken);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The error callback fires only when neither register nor the saved preferences
				// produced a non-empty token.
				if (registrationToken == null
						|| TextUtils.isEmpty(registrationToken)) {
					onRegisterIdListener.onSetRegisterIdError();
				} else {
					onRegisterIdListener
							.onSetRegisterIdSuccessful(registrationToken);
				}
			}
		}).start();

	}

	/**
	 * Returns true only when Play services reports SUCCESS. For a user-recoverable error with a
	 * buildable dialog, it shows the dialog and returns false at once, without waiting for the
	 * user.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
						resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST);
				if (dialog != null) {
					dialog.show();
					// However the dialog is closed, the activity that was passed in is finished.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							activity.finish();
						}
					});
					return false;
				}
			}
			// Shown for errors that can't be resolved, or when no dialog could be built. Posted,
			// as the caller may be a worker thread, where a toast can't be made.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity,
							"This device is not supported for required Goole Play Services",
							Toast.LENGTH_LONG).show();
				}
			});
			return false;
		}
		return true;
	}

	public interface OnRegisterIdListener {
		void onSetRegisterIdSuccessful(String registrationToken);

		void onSetRegisterIdError();
	}
}
