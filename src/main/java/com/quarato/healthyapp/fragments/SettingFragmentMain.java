/*
 * Shows the top level of settings as a two-row list, PIN and country, and reports taps to a host
 * listener as an int that names the screen to open. getItemsList builds the rows from string
 * resources and the stored country name. iniUi fills the list once, and onResume rebuilds the rows
 * on each return so an updated country name appears. The adapter keeps a plain list and reuses row
 * views through a holder kept in each view's tag. The instance and its listener are static, shared
 * through getInstance and cleared in onDestroy.
 */
package com.quarato.healthyapp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.utils.SettingHelper;

import java.util.ArrayList;

public class SettingFragmentMain extends Fragment {

    private static SettingFragmentMain singletone;
    /**
     * Static and replaced on every getInstance call, even when the instance already exists, so the
     * last caller receives the clicks.
     */
    private static Listener listener;

    /**
     * Row positions; they must match the order in which getItemsList adds the items.
     */
    private final int PIN_ITEM = 0;
    private final int COUNTRY_ITEM = 1;

    private ListView lvSettingsMenu;

    private SettingAdapter adapter;

    public static SettingFragmentMain getInstance(Listener listener) {
        if (singletone == null) {
            singletone = new SettingFragmentMain();
        }
        SettingFragmentMain.listener = listener;
        return singletone;
    }

    public SettingFragmentMain() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareMenuListForStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the shared instance go with its views, and the activity held as listener
        singletone = null;
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_main, container, false);
        iniUi(view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void iniUi(View rootView) {
        lvSettingsMenu = (ListView) rootView.findViewById(R.id.lv_settings_menu);
        lvSettingsMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                setOnItemClick(position);
            }
        });

        adapter = new SettingAdapter(getItemsList());
        lvSettingsMenu.setAdapter(adapter);

    }

    /**
     * Maps a row position to the value passed to the host: 1 for the PIN row, the countries layout
     * id for the country row and -1 for any other position. Taps are dropped while no listener is
     * set.
     */
    private void setOnItemClick(int position) {
        int fragmentId = -1;
        switch (position) {
            case PIN_ITEM:
                fragmentId = 1;
                break;
            case COUNTRY_ITEM:
                fragmentId = R.layout.fragment_setting_countries;
        }
        if (listener != null) {
            listener.onNeedChangeFragment(fragmentId);
        }
    }

    /**
     * Runs on each resume so the country row shows the value currently stored.
     */
    private void prepareMenuListForStart() {
        updateListMenu(getItemsList());
    }

    /**
     * Creates the adapter if none exists yet, otherwise swaps in the new items; in both cases the
     * list is told to redraw.
     */
    private void updateListMenu(ArrayList<SettingItemData> itemDatas) {
        if (adapter == null) {
            adapter = new SettingAdapter(itemDatas);
            lvSettingsMenu.setAdapter(adapter);
        } else {
            adapter.setItems(itemDatas);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The add order fixes the positions, with index 0 for the PIN row and index 1 for the country
     * row. The PIN row's data is a fixed string resource, not the stored PIN.
     */
    private ArrayList<SettingItemData> getItemsList() {
        ArrayList<SettingItemData> itemDatas = new ArrayList<SettingItemData>();
        Resources res = getResources();
        SettingItemData pinItem = new SettingItemData(res.getString(R.string.item_title_pin),
                res.getString(R.string.set));
        SettingItemData countryItem = new SettingItemData(res.getString(R.string.item_title_country),
                SettingHelper.getCountryNameFromPreferences());
        itemDatas.add(pinItem);
        itemDatas.add(countryItem);
        return itemDatas;
    }


    class SettingAdapter extends BaseAdapter {

        private ArrayList<SettingItemData> items;
        private LayoutInflater lInflater;

        SettingAdapter(ArrayList<SettingItemData> settingItemDataArrayList) {
            setItems(settingItemDataArrayList);
        }

        public ArrayList<SettingItemData> getItems() {
            return items;
        }

        public void setItems(ArrayList<SettingItemData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SettingItemData getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are dispatched by position, so the id is not used.
            return 0;
        }

        /**
         * Inflates a row and caches its two TextViews in a holder in the view's tag only when no
         * view is recycled. A recycled view reuses its holder, and either way both texts are
         * rebound for the position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingHolder holder;
            if (convertView == null) {
                lInflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                holder = new SettingHolder();

                convertView = lInflater
                        .inflate(R.layout.item_setting_menu, parent, false);

                holder.title = (TextView) convertView.findViewById(R.id.tv_menu_title_item_setting_menu);
                holder.data = (TextView) convertView.findViewById(R.id.tv_menu_data_item_setting_menu);

                convertView.setTag(holder);
            } else {
                holder = (SettingHolder) convertView.getTag();
            }

            SettingItemData item = getItem(position);

            holder.title.setText(item.getTitle());
            holder.data.setText(item.getData());
            return convertView;
        }

    }

    class SettingHolder {
        TextView title, data;
    }

    class SettingItemData {
        private String title, data;

        public SettingItemData(String title, String data) {
            setData(data);
            setTitle(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Implemented by the host to switch screens; the int is the value built in setOnItemClick.
     */
    public interface Listener {
        public void onNeedChangeFragment(int Fragment);
    }

}
