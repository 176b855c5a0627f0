/*
 * Receives GCM push intents on an IntentService worker thread, reads the title, message and
 * subtitle extras, and posts one notification that opens MainActivity. It maps the subtitle to a
 * numeric type that the activity receives as the "type" extra. The message fields are instance
 * state, overwritten for each intent and read by showNotifiaction and showToast. After posting, it
 * passes the intent to GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.quarato.healthyapp.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.activities.MainActivity;
import com.quarato.healthyapp.singletone.App;

public class GcmMessageHandler extends IntentService {

	/**
	 * These subtitle strings select a notification type, and every other subtitle maps to 202.
	 */
	public static final String TYPE_SELF_TEST = "201";
	public static final String TYPE_SELF_TEST_LAST_CHANCE = "203";
	public static final String TYPE_END_SUBSCRIPTION = "204";
	public static final String TYPE_KEY = "type";
	String mes;
	String title;
	String message;
	String subTitle;
	String fullMessage;
	private Handler handler;
	public static final int NOTIFY_ID = 101;

	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so this Handler posts to the main looper; showToast
		// depends on that because onHandleIntent runs on a worker thread.
		handler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Missing keys give null, which becomes the notification title and the text "null" inside
		// fullMessage.
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		title = extras.getString("title");
		message = extras.getString("message");
		subTitle = extras.getString("subtitle");

		fullMessage = "title :" + title + " message:" + message + "subTitle :"
				+ subTitle;
		showNotifiaction();
        Log.i("GCM", "Received : (" + messageType + ")  " + fullMessage);
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	public void showToast() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), fullMessage,
						Toast.LENGTH_LONG).show();
			}
		});

	}

	private void showNotifiaction() {
		Context context_ = App.getContext();
		// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought forward
		// and given the intent, instead of a new copy being stacked.
		Intent notificationIntent = new Intent(context_, MainActivity.class);
		int notificationType = setNotificationType(subTitle);
		notificationIntent.putExtra(TYPE_KEY, notificationType);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap always carries the newest type.
		PendingIntent pIntent = PendingIntent.getActivity(context_, 0,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The body is always the fixed notification_message string; the pushed message extra is
		// not shown.
		Notification notification = new Notification.Builder(
				App.getContext())
				.setContentTitle(title)
				.setContentText(getString(R.string.notification_message))
				.setSmallIcon(R.drawable.img_lp_logo)
				.setContentIntent(pIntent)
				.setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.img_lp_logo))
				.getNotification();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is fixed, each push replaces the previous notification instead of adding
		// another.
		manager.notify(NOTIFY_ID, notification);

	}

	/**
	 * For example, "203" gives 203, while null or "999" gives 202.
	 */
	private int setNotificationType(String subTitle) {
		if (subTitle != null && subTitle.equals(TYPE_SELF_TEST)) {
			return 201;
		} else if (subTitle != null && subTitle.equals(TYPE_SELF_TEST_LAST_CHANCE)) {
			return 203;
		} else if (subTitle != null && subTitle.equals(TYPE_END_SUBSCRIPTION)) {
			return 204;
		} else return 202;
	}

}
