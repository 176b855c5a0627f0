/*
 * Builds a country picker from the platform's ISO codes. Each code becomes its display name in the
 * default locale, the names are sorted with a collator, and they are shown in a list. A tap stores
 * the matching code and leaves the screen. Names and codes come from the same map, so list
 * positions line up.
 */
package com.quarato.healthyapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Country list sorted by name. The code of the country picked is stored under "country_name",
 * then the settings list is shown again.
 */
public class SettingFragmentCountries extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_countries, container, false);
        // display name -> ISO code, in the user's alphabetical order
        TreeMap<String, String> countries = new TreeMap<String, String>(Collator.getInstance());
        // If two codes have the same display name, they collapse into one entry and the later code
        // wins.
        for (String code : Locale.getISOCountries()) {
            countries.put(new Locale("", code).getDisplayCountry(), code);
        }
        // A TreeMap's values() and keySet() follow the same key order, so index i in codes belongs
        // to row i of the adapter.
        final ArrayList<String> codes = new ArrayList<String>(countries.values());

        ListView lvCountries = (ListView) view.findViewById(R.id.lv_countries);
        lvCountries.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new ArrayList<String>(countries.keySet())));
        lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SPManagerCore.putInPreference("country_name", codes.get(position));
                // Leaves through the activity's back handling, so the earlier screen returns just
                // as it would on a back press.
                getActivity().onBackPressed();
            }
        });
        return view;
    }
}
