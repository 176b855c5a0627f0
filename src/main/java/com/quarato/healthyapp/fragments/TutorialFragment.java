package com.quarato.healthyapp.fragments;

import android.support.v4.app.Fragment;

/**
 * Only declared by MainActivity (gift cards, emergency call); never shown.
 */
public class TutorialFragment extends Fragment {
}
