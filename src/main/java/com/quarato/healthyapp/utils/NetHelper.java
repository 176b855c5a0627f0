/*
 * Wraps each server call the app makes as a static method that fills a map of string parameters
 * and hands it to send. send builds the address from the server_url resource and the call's path,
 * then passes the method, address, parameters, response class and both listeners to
 * URClientService.request. Every call except signIn starts its map from tokenParams, so it carries
 * whatever access_token is stored at the time of the call, even an empty one. Answers come back
 * only through the listeners, and the class keeps no state of its own.
 */
package com.quarato.healthyapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request.Method;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.norneno.urclient.OnStartListener;
import com.norneno.urclient.URClientService;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.ClearDateResponce;
import com.quarato.healthyapp.beans.responses.GetCalendarResponce;
import com.quarato.healthyapp.beans.responses.GetUserSubscriptionDate;
import com.quarato.healthyapp.beans.responses.IsPremiumResponce;
import com.quarato.healthyapp.beans.responses.MarkDateResponce;
import com.quarato.healthyapp.beans.responses.SetCycleDataResponse;
import com.quarato.healthyapp.beans.responses.SignInResponse;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.singletone.App;

import java.util.HashMap;

/**
 * The app's server calls. Dates go out in seconds; every call after sign in carries the stored
 * access_token. The server's address is the string resource server_url.
 */
public class NetHelper {

    /**
     * Reports whether a request can be tried now.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A device with no active network gives null info, so the result is then false rather than
        // an exception.
        return info != null && info.isConnected();
    }

    /**
     * The only call built without tokenParams, because no token exists before sign in; the login
     * goes out under the key email.
     */
    public static void signIn(String login, String password, OnResponseListener listener,
                              OnStartListener startListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", login);
        params.put("password", password);
        send(Method.POST, "signin", params, SignInResponse.class, listener, startListener);
    }

    public static void getUserSubscriptionDate(OnResponseListener listener, OnStartListener startListener) {
        send(Method.GET, "subscription", tokenParams(), GetUserSubscriptionDate.class, listener, startListener);
    }

    /**
     * The id goes out as decimal text, so 42 is sent as "42".
     */
    public static void isUserPremiumRequest(int userId, OnResponseListener listener,
                                            OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("user_id", String.valueOf(userId));
        send(Method.GET, "premium", params, IsPremiumResponce.class, listener, startListener);
    }

    /**
     * Both bounds are sent exactly as given and are not checked against each other.
     */
    public static void getCalendarsRequest(long from, long to, OnResponseListener listener,
                                           OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("from", String.valueOf(from));
        params.put("to", String.valueOf(to));
        send(Method.GET, "calendar", params, GetCalendarResponce.class, listener, startListener);
    }

    /**
     * The event id travels under the key type, the same key the selfexam call uses for its own
     * codes.
     */
    public static void markDateRequest(long date, int eventId, OnResponseListener listener,
                                       OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("date", String.valueOf(date));
        params.put("type", String.valueOf(eventId));
        send(Method.POST, "calendar/mark", params, MarkDateResponce.class, listener, startListener);
    }

    public static void clearDateRequest(long date, OnResponseListener listener, OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("date", String.valueOf(date));
        send(Method.POST, "calendar/clear", params, ClearDateResponce.class, listener, startListener);
    }

    /**
     * All three values become decimal text; no range is checked here, so zero or negative lengths
     * are sent unchanged.
     */
    public static void setCycleDataRequest(long latestPeriod, int periodLength, int cycleLength,
                                           OnResponseListener listener, OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("latest_period", String.valueOf(latestPeriod));
        params.put("period_length", String.valueOf(periodLength));
        params.put("cycle_length", String.valueOf(cycleLength));
        send(Method.POST, "cycle", params, SetCycleDataResponse.class, listener, startListener);
    }

    /**
     * type 3 = self exam passed, 5 = dismissed.
     */
    public static void setSelfExamPassedDismissed(long date, int type, OnResponseListener listener,
                                                  OnStartListener startListener) {
        HashMap<String, String> params = tokenParams();
        params.put("date", String.valueOf(date));
        params.put("type", String.valueOf(type));
        send(Method.POST, "selfexam", params, DefaultErrorObject.class, listener, startListener);
    }

    /**
     * Sends the questionnaire answers, one parameter per question.
     */
    public static void sendUserStatistic(OnResponseListener listener, OnStartListener startListener,
                                         HashMap<String, String> answers) {
        HashMap<String, String> params = tokenParams();
        // The answers are added after the token, so an answer keyed access_token would replace the
        // stored token in this request.
        params.putAll(answers);
        send(Method.POST, "statistic", params, DefaultErrorObject.class, listener, startListener);
    }

    private static HashMap<String, String> tokenParams() {
        HashMap<String, String> params = new HashMap<>();
        // With no stored token the empty default is sent, and the request still goes out.
        params.put("access_token", SPManagerCore.getFromPreference("access_token", ""));
        return params;
    }

    private static void send(int method, String path, HashMap<String, String> params, Class responseClass,
                             OnResponseListener listener, OnStartListener startListener) {
        // The path is joined with no separator, so server_url must end with its own slash for
        // "signin" to become a separate segment.
        String url = App.getContext().getString(R.string.server_url) + path;
        URClientService.request(method, url, params, responseClass, listener, startListener, null);
    }
}
