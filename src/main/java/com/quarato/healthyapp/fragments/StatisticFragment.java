/*
 * Shows a questionnaire with five yes/no radio-button pairs, a sixth choice between two text
 * views, and cancel and send controls. The host calls newInstance on an instance to hand over the
 * two click handlers and empty the shared answers map. onCreateView then binds the views, wraps
 * each answer pair in a RadioGroupListener with a key, and attaches the handlers. The host uses
 * checkAllFields and getResults to test and read the static results map.
 */
package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.utils.RadioGroupListener;

import java.util.HashMap;

public class StatisticFragment extends Fragment {
    /**
     * These are static, so the handlers passed to newInstance are shared by every instance and
     * stay until they are replaced.
     */
    private static View.OnClickListener cancelListener;
    private static View.OnClickListener sendListener;

    /**
     * Shared answer map read by checkAllFields and getResults. It is static, so it outlives any
     * single view or instance.
     */
    private static HashMap<String, String> results = new HashMap<>();
    private RadioGroupListener firstQuestion;
    private RadioGroupListener secondQuestion;
    private RadioGroupListener thirdQuestion;
    private RadioGroupListener fourthQuestion;
    private RadioGroupListener fifthQuestion;
    private RadioGroupListener sixQuestion;
    private View cancelView;
    private View sendView;

    private RadioButton firstQuestYes;
    private RadioButton firstQuestNo;
    private RadioButton secondQuestYes;
    private RadioButton secondQuestNo;
    private RadioButton thirdQuestYes;
    private RadioButton thirdQuestNo;
    private RadioButton fourthQuestYes;
    private RadioButton fourthQuestNo;
    private RadioButton fifthQuestYes;
    private RadioButton fifthQuestNo;
    private TextView lowerFiveTimes;
    private TextView higherFiveTimes;

    /**
     * Creates no object: it stores the handlers in the static fields and returns this same
     * fragment. It must run before onCreateView, which attaches whatever handlers are stored at
     * that time.
     */
    public Fragment newInstance(View.OnClickListener _cancelListener, View.OnClickListener _sendListener) {
        cancelListener = _cancelListener;
        sendListener = _sendListener;
        // The answers map is static: a new visit starts with no answers.
        results.clear();
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistic, container, false);
        // Order matters: views are looked up before the listeners that wrap them are built, and
        // before the handlers are attached to the nav views.
        initNavButtons(view);
        initRadioButtons(view);
        initTextView(view);
        initListeners();
        initButtonListeners();
        return view;
    }

    private void initRadioButtons(View view) {
        firstQuestYes = (RadioButton) view.findViewById(R.id.rb_first_quest_yes);
        firstQuestNo = (RadioButton) view.findViewById(R.id.rb_first_quest_no);
        secondQuestYes = (RadioButton) view.findViewById(R.id.rb_second_quest_yes);
        secondQuestNo = (RadioButton) view.findViewById(R.id.rb_second_quest_no);
        thirdQuestYes = (RadioButton) view.findViewById(R.id.rb_third_quest_yes);
        thirdQuestNo = (RadioButton) view.findViewById(R.id.rb_third_quest_no);
        fourthQuestYes = (RadioButton) view.findViewById(R.id.rb_fourth_quest_yes);
        fourthQuestNo = (RadioButton) view.findViewById(R.id.rb_fourth_quest_no);
        fifthQuestYes = (RadioButton) view.findViewById(R.id.rb_fifth_quest_yes);
        fifthQuestNo = (RadioButton) view.findViewById(R.id.rb_fifth_quest_no);
    }

    private void initTextView(View view) {
        lowerFiveTimes = (TextView) view.findViewById(R.id.tv_lower_five_times);
        higherFiveTimes = (TextView) view.findViewById(R.id.tv_higher_five_times);
    }

    public void initNavButtons(View view) {
        cancelView = view.findViewById(R.id.ll_cancel_questions);
        sendView = view.findViewById(R.id.ll_send_questions);
        Log.d(getClass().getSimpleName(), cancelView + " " + sendView);
    }

    private void initListeners() {
        firstQuestion = new RadioGroupListener(firstQuestYes, firstQuestNo, "have_exam");
        secondQuestion = new RadioGroupListener(secondQuestYes, secondQuestNo, "some_change");
        thirdQuestion = new RadioGroupListener(thirdQuestYes, thirdQuestNo, "contact_with_doctor");
        fourthQuestion = new RadioGroupListener(fourthQuestYes, fourthQuestNo, "have_studied");
        fifthQuestion = new RadioGroupListener(fifthQuestYes, fifthQuestNo, "discover_cancer");
        // The sixth question pairs two TextViews instead of radio buttons.
        sixQuestion = new RadioGroupListener(lowerFiveTimes, higherFiveTimes, "look_more_five_time");
    }

    public void initButtonListeners() {
        cancelView.setOnClickListener(cancelListener);
        sendView.setOnClickListener(sendListener);
    }

    public boolean checkAllFields() {
        boolean result = true;
        // Passes only when the map has exactly six keys, the same count as the keys given to the
        // listeners above. For example, five entries give 5 != 6 and return false. The values are
        // not inspected.
        int expected = 6; //size of hashMap should be 6

        if (results.keySet().size() != expected) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the static map itself, so the caller's changes show up here, and the clear in
     * newInstance empties what the caller holds.
     */
    public static HashMap<String, String> getResults() {
        return results;
    }
}
