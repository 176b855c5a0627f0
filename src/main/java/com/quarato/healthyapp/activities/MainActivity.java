/*
 * Hosts the app's main screen, where a single container (main_activity_container) swaps fragments
 * in response to a left sliding menu, action-bar buttons, a calendar-driven bottom panel and
 * launch intents. Most navigation goes through getFragment, which creates or reuses a cached
 * fragment for a view id, records it as activeFragment and reconfigures the action bar through
 * setActionBarState before the caller commits the replacement. Premium status lives in the
 * "is_prem" preference, is refreshed by checkForPremium at start, and gates the self-exam screen
 * and the add-exam panel action. Self-exam outcomes are sent to the server through NetHelper, and
 * the replies lead to the done or statistic screen. onCreate must build the sliding menu, action
 * bar and bottom panel before its first getFragment call, since that call touches all three.
 */
package com.quarato.healthyapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.norneno.urclient.DefaultErrorObject;
import com.norneno.urclient.OnResponseListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.beans.responses.IsPremiumResponce;
import com.quarato.healthyapp.db.db_core.Db;
import com.quarato.healthyapp.dialogs.TbcaBuySubscribeDialog;
import com.quarato.healthyapp.dialogs.TbcaNextFeaturesDialog;
import com.quarato.healthyapp.dialogs.TbcaNotificationDialog;
import com.quarato.healthyapp.dialogs.TbcaSelfExamDoneDialog;
import com.quarato.healthyapp.fragments.CalendarFragment;
import com.quarato.healthyapp.fragments.DatePickerFragment;
import com.quarato.healthyapp.fragments.DoneFragment;
import com.quarato.healthyapp.fragments.InfoFragment;
import com.quarato.healthyapp.fragments.SelfExamFragment;
import com.quarato.healthyapp.fragments.StatisticFragment;
import com.quarato.healthyapp.fragments.TutorialFragment;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.ActivityHelper;
import com.quarato.healthyapp.utils.Converter;
import com.quarato.healthyapp.utils.ErrorHelper;
import com.quarato.healthyapp.utils.NetHelper;
import com.quarato.healthyapp.utils.OnWebViewBackPrassedListener;
import com.quarato.healthyapp.utils.UserAvatarHelper;
import com.quarato.healthyapp.view.TbcaAvatarImageView;
import com.quarato.healthyapp.view.TbcaTextView;

import java.util.Date;

/**
 * Implements OnClickListener itself so the six side-menu item containers share one onClick, which
 * routes every tap through getFragment.
 */
public class MainActivity extends TbcaFragmentActivity implements OnClickListener {
    /**
     * Kept after showBuyDialog so onActivityResult can forward results to the most recently shown
     * purchase dialog; null until the first buy prompt.
     */
    private TbcaBuySubscribeDialog buySubscribeDialog;

    /* ************************  LISTENERS ****************************** */
    private class SlididngBottomMenuOnClickListener implements OnClickListener {
        /**
         * Maps the tapped bottom-panel item to a mark id from 1 to 5 (start cycle, end cycle, add
         * exam, clear day, cancel). Start and end also flip the "is_end_cycle_mode" preference,
         * which setEndCycleMode reads on the next date click; this write happens before the
         * connectivity check, so it changes even when the mark itself is not applied offline.
         */
        @Override
        public void onClick(View view) {
            // Stays 0 for a view id matching no case, and 0 later means no mark is sent.
            int markedId = 0;
            switch (view.getId()) {
                case R.id.tv_start_cycle_slide_menu:
                    SPManagerCore.putInPreference("is_end_cycle_mode", true);
                    markedId = 1;
                    break;
                case R.id.tv_end_cycle_slide_menu:
                    SPManagerCore.putInPreference("is_end_cycle_mode", false);
                    markedId = 2;
                    break;
                case R.id.tv_add_exam_slide_menu:
                    markedId = 3;
                    break;
                case R.id.tv_clear_day_event_slide_menu:
                    markedId = 4;
                    break;
                case R.id.tv_cancel_dialog_slide_menu:
                    markedId = 5;
                    break;
            }

            // Collapsed on every tap, online or not; once the panel collapses,
            // BottomPanelSlideListener releases the calendar mask.
            panelLayout.setPanelState(PanelState.COLLAPSED);
            // Marks are applied only while online; offline taps end with the error branch below.
            if (NetHelper.isOnline()) {
                // Coming back online clears the flag, so a later loss of connection shows the
                // offline error once more.
                if (wasShowNoInternetError) {
                    wasShowNoInternetError = false;
                }

                // Adding an exam requires a premium account
                if (markedId == 3 && !SPManagerCore.getFromPreference("is_prem", false)) {
                    // Example: tapping Add exam gives markedId 3; unless "is_prem" is true the
                    // purchase dialog opens and no mark reaches the calendar.
                    showBuyDialog();
                } else {
                    // setMarkID forwards the mark only when the calendar is the active fragment;
                    // lastClickedId records the same value either way.
                    if (markedId != 0) {
                        setMarkID(markedId);
                        setLastClickedId(markedId);
                    }
                }
            } else if (!wasShowNoInternetError) {
                // Set before showing the error so repeated offline taps show it just once until a
                // tap happens online again.
                wasShowNoInternetError = true;
                ErrorHelper.showErrorUi(MainActivity.this, 17);
            }

        }
    }

    /**
     * Used only to release the calendar mask when the bottom panel closes; the other callbacks are
     * left empty.
     */
    private class BottomPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

        @Override
        public void onPanelSlide(View view, float v) {

        }

        @Override
        public void onPanelCollapsed(View view) {
            // The mask is looked up on the first date click, so it is null before then; making it
            // non-clickable lets touches reach the calendar again.
            if (calendarFragmentMask != null) {
                calendarFragmentMask.setClickable(false);
            }
        }

        @Override
        public void onPanelExpanded(View view) {

        }

        @Override
        public void onPanelAnchored(View view) {

        }

        @Override
        public void onPanelHidden(View view) {

        }

    }

    private ActionBar actionBar;
    private LinearLayout ll_action_bar_container;
    /**
     * Left side menu; setActionBarState turns its swiping on or off per screen mode, so it must
     * exist before any getFragment call.
     */
    private SlidingMenu menu;
    /**
     * The fragment this activity considers shown in the main container; set by getFragment and the
     * start methods, and read by the action bar, back handling and the bottom-panel marks.
     */
    private Fragment activeFragment;
    /**
     * Title from the last setActionBarState call, reused by getFragment when a tap keeps the
     * current fragment (gift cards, emergency call, non-premium self exam).
     */
    private String activeTitle = null;
    /**
     * Obtained in onCreate from the dialog library's getInstance for this activity.
     */
    NiftyDialogBuilder dialogBuilder;

    /***
     * FragmentManager and Fragments
     */
    private FragmentManager fragmentManager;
    // Start
    private DatePickerFragment startFragment;
    // Calendar
    private CalendarFragment calendarFragment;
    // Self Exam
    private SelfExamFragment selfExamFragment;
    //Statistic fragment
    private StatisticFragment statisticFragment;
    // Inforamtion
    private InfoFragment informationFragment;
    //Done fragment
    private DoneFragment doneFragment;
    // Gift cards
    private TutorialFragment giftCardFragment;
    // Emergency call
    private TutorialFragment emergencyCallFragment;

    /** ****************** SLIDE MENU UI ************************************ */
    // Avatar
    private TbcaAvatarImageView iv_side_menu_avatar;

    // Settings
    private ImageView iv_settings_side_menu;

    // User name
    private TbcaTextView tv_user_name_side_menu;

    // Main menu items containers
    private LinearLayout ll_start_container;
    /**
     * Side-menu item containers; each has this activity as its click listener, and its view id is
     * the key getFragment switches on.
     */
    private LinearLayout ll_calendar_container;
    private LinearLayout ll_self_exam_container;
    private LinearLayout ll_gift_cards_container;
    private LinearLayout ll_information_container;
    private LinearLayout ll_emergency_call_container;

    /**
     * Item icons looked up from the inflated side menu in initSlidingMenuUI.
     */
    private ImageView iv_start_item_slide_menu;
    private ImageView iv_calendar_item_slide_menu;
    private ImageView iv_self_exam_item_slide_menu;
    private ImageView iv_gift_card_item_slide_menu;
    private ImageView iv_info_item_slide_menu;
    private ImageView iv_emergency_call_item_slide_menu;

    /** **************** ACTION BAR UI *************************************** */
    private TextView actionBarTitle;
    /**
     * Shown in calendar mode; a tap scrolls the active calendar to today.
     */
    private TextView actionBarToday;
    /**
     * The two result buttons appear in self-exam mode; the success button also serves as the Done
     * button in done mode, with its text swapped.
     */
    private TbcaTextView tv_bad_result;
    private TbcaTextView tv_success_result;
    /**
     * Tap target that opens the side menu; made non-clickable in self-exam, done and statistic
     * modes.
     */
    private LinearLayout navigationDrawer;
    private LayoutInflater inflater;

    private ImageView iv_navigation_drawer_icon;

    /** **************** SLIDE BOTTOM MENU UI ********************************* */
    private TextView tv_start_cycle_slide_menu; // Start cycle
    private TextView tv_end_cycle_slide_menu; // Finish cycle
    private TextView tv_add_exam_slide_menu; // Add exam
    private TextView tv_clear_day_event_slide_menu; // Clear day events
    private TextView tv_cancel_dialog_slide_menu; // Cancel dialog
    /**
     * Bottom panel with the calendar day actions; expanded by a date click and collapsed by a
     * panel tap, the mask, back, or navigation.
     */
    private SlidingUpPanelLayout panelLayout = null;
    /**
     * Overlay inside the calendar view that, while clickable, catches taps outside the panel and
     * collapses it.
     */
    private RelativeLayout calendarFragmentMask; // Mask for calendar fragment

    // Variables for correct work
    private int lastClickedId = -1;
    /**
     * True once the offline error has been shown for a bottom-panel tap; cleared by the next tap
     * made online.
     */
    private boolean wasShowNoInternetError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // Default initialization
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The inflater set just above must be ready before initSlidingMenu and initActionBar
        // inflate their layouts.
        fragmentManager = getSupportFragmentManager();

        dialogBuilder = NiftyDialogBuilder.getInstance(this);

        setSupportLollipopHeight(R.id.rl_main_container);

        // Order matters: getFragment below needs the menu and action-bar views for
        // setActionBarState, and its calendar branch rebinds the bottom-panel item listeners, so
        // all three init calls must come first.
        initSlidingMenu();
        initActionBar();
        initSlideBottomMenu();

        setUserInfo();
        UserAvatarHelper.setAvatar(iv_side_menu_avatar);
        // getFragment returns the cached or new calendar fragment and already sets activeFragment
        // and calendar mode on the action bar; the assignment two lines down repeats it.
        Fragment initFragment = getFragment(R.id.ll_calendar_container);
        // The first fragment is added with a plain commit; later switches use replace.
        fragmentManager.beginTransaction().add(R.id.main_activity_container, initFragment).commit();
        activeFragment = initFragment;
        // Routes the launch intent the same way as later intents, which may replace the calendar
        // just added.
        onNewIntent(getIntent());
        // Runs in the background, so checks made earlier in onCreate use the stored "is_prem"
        // value.
        checkForPremium();
    }

    /**
     * Asks the server whether the stored user is premium and saves the answer in "is_prem".
     * Nothing happens when offline, when no "id" is stored (default -1), or when the request
     * fails, so the earlier preference value stays in effect.
     */
    private void checkForPremium() {
        if (NetHelper.isOnline()) {
            int userID = SPManagerCore.getFromPreference("id", -1);
            if (userID != -1) {
                NetHelper.isUserPremiumRequest(userID, new OnResponseListener() {
                    @Override
                    public void onResponseSuccessful(Object response) {
                        SPManagerCore.putInPreference("is_prem",
                                ((IsPremiumResponce) response).data.isPremium);
                    }
                    @Override
                    public void onResponseFailed(int errorCode, String exceptionInfo,
                                                 DefaultErrorObject errorObject) {

                    }
                }, null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with extras are routed. The "type" extra decides: 201 and 203 open the
        // self-exam screen with their own popup, 204 opens the purchase dialog, and any other
        // value, including a missing type read as 0, returns to the calendar with popup 202.
        if (intent.getExtras() != null) {
            if (intent.getIntExtra("type", 0) == 201) {
                // getFragment applies the premium check, so for a non-premium user the current
                // fragment stays and only the popup shows.
                startSelfExamFragment();
                collapseSideMenu();
                showNotificationPopupIfExist(201);
            } else if (intent.getIntExtra("type", 0) == 203) {
                startSelfExamFragment();
                collapseSideMenu();
                showNotificationPopupIfExist(203);
            }else if (intent.getIntExtra("type", 0) == 204) {
                showBuyDialog();
            }
            else {
                startCalendarFragment();
                collapseSideMenu();
                showNotificationPopupIfExist(202);
            }
        }
    }

    /**
     * Replaces the container with whatever getFragment picks for the self-exam item;
     * commitAllowingStateLoss lets this run from onNewIntent even after the activity state has
     * been saved.
     */
    private void startSelfExamFragment() {
        Fragment fragment = getFragment(R.id.ll_self_exam_container);
        fragmentManager.beginTransaction().replace(R.id.main_activity_container, fragment)
                .commitAllowingStateLoss();
        collapseSideMenu();
        collapseSlidingBottomMenu();
    }

    /**
     * Returns to the calendar after statistics, the done screen, a back press or result code 404;
     * getFragment already sets activeFragment, so the assignment below repeats it.
     */
    private void startCalendarFragment() {
        Fragment fragmentCalendar = getFragment(R.id.ll_calendar_container);
        fragmentManager.beginTransaction().replace(R.id.main_activity_container, fragmentCalendar)
                .commitAllowingStateLoss();
        activeFragment = fragmentCalendar;
    }

    /**
     * Builds a new statistic fragment on each call and wires a back action to the calendar and a
     * submit action that validates fields before sending. It bypasses getFragment, so it sets
     * statistic mode on the action bar and activeFragment itself.
     */
    private void startStatisticFragment() {
        statisticFragment = new StatisticFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.main_activity_container, statisticFragment
                        .newInstance(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startCalendarFragment();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Invalid fields only show a toast; valid ones are sent, and
                                // BadResultActivity opens with request code 1 whether the upload
                                // succeeds or fails.
                                if (statisticFragment.checkAllFields()) {
                                    OnResponseListener response = new OnResponseListener() {
                                        @Override
                                        public void onResponseSuccessful(Object response) {
                                            Intent badResultIntent = new Intent(MainActivity.this,
                                                    BadResultActivity.class);
                                            startActivityForResult(badResultIntent, 1);
                                        }

                                        @Override
                                        public void onResponseFailed(int errorCode,
                                                                     String exceptionInfo, DefaultErrorObject errorObject) {
                                            Intent badResultIntent = new Intent(MainActivity.this,
                                                    BadResultActivity.class);
                                            startActivityForResult(badResultIntent, 1);
                                        }
                                    };
                                    // Results are read through the static
                                    // StatisticFragment.getResults() when the request is built.
                                    NetHelper.sendUserStatistic(response, null,
                                            StatisticFragment.getResults());
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.invalid_fields), Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        })).commitAllowingStateLoss();
        activeFragment = statisticFragment;
        setActionBarState(getString(R.string.title_statistic), false, false, false, true);
        collapseSideMenu();
        collapseSlidingBottomMenu();
    }

    /** ********************************************************************* */
    /** ************************* INIT UI *********************************** */
    /** ********************************************************************* */

    /** UTILITES ******************************************************* */
    // Init sliding menu
    public void initSlidingMenu() {
        // The menu layout is inflated with no parent because SlidingMenu takes the view as its
        // menu; creation, view lookups and listener setup must run in this order.
        View vg = inflater.inflate(R.layout.slide_menu, null);
        createSlidingMenu(vg);
        initSlidingMenuUI(vg);
        initSlidingMenuListeners();
    }

    /** Create sliding menu */
    private void createSlidingMenu(View vg) {
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        // Left menu that opens from a swipe anywhere on the screen; the behind offset sets how
        // much of the content stays visible while it is open.
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        int offset = (int) getResources().getDimension(R.dimen.slide_menu_offset);
        menu.setBehindOffset(offset);
        menu.setShadowWidth(10);

        // Attached at window level, so the action bar slides together with the content.
        menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menu.setMenu(vg);
    }

    /** Init sliding menu UI */
    private void initSlidingMenuUI(View vg) {
        // Avatar
        iv_side_menu_avatar = (TbcaAvatarImageView) vg.findViewById(R.id.iv_side_menu_avatar);

        // Settings
        iv_settings_side_menu = (ImageView) vg.findViewById(R.id.iv_settings_side_menu);

        // User name
        tv_user_name_side_menu = (TbcaTextView) vg.findViewById(R.id.tv_user_name_side_menu);

        // Main menu items containers
        ll_start_container = (LinearLayout) vg.findViewById(R.id.ll_start_container);
        ll_calendar_container = (LinearLayout) vg.findViewById(R.id.ll_calendar_container);
        ll_self_exam_container = (LinearLayout) vg.findViewById(R.id.ll_self_exam_container);
        ll_gift_cards_container = (LinearLayout) vg.findViewById(R.id.ll_gift_cards_container);
        ll_information_container = (LinearLayout) vg.findViewById(R.id.ll_information_container);
        ll_emergency_call_container = (LinearLayout) vg
                .findViewById(R.id.ll_emergency_call_container);

        iv_start_item_slide_menu = (ImageView) vg.findViewById(R.id.iv_start_item_slide_menu);
        iv_calendar_item_slide_menu = (ImageView) vg.findViewById(R.id.iv_calendar_item_slide_menu);
        iv_self_exam_item_slide_menu = (ImageView) vg.findViewById(R.id.iv_self_exam_item_slide_menu);
        iv_gift_card_item_slide_menu = (ImageView) vg.findViewById(R.id.iv_gift_card_item_slide_menu);
        iv_info_item_slide_menu = (ImageView) vg.findViewById(R.id.iv_info_item_slide_menu);
        iv_emergency_call_item_slide_menu = (ImageView) vg
                .findViewById(R.id.iv_emergency_call_item_slide_menu);
        tv_user_name_side_menu.setReverseMode();
    }

    /** Listeners for Sliding menu */
    private void initSlidingMenuListeners() {
        // Settings
        iv_settings_side_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings opens without a result request, while the avatar and the name both open
                // the profile with request code 1, so onActivityResult can reload the avatar on
                // result code 406.
                Intent intentSettings = new Intent(MainActivity.this, SettingsActivity.class);
                intentSettings.putExtra("backwardTitle", "profile");
                startActivity(intentSettings);
                ActivityHelper.setAnimation(MainActivity.this, true);
            }
        });

        iv_side_menu_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSettings = new Intent(MainActivity.this, ProfileActivity.class);
                startActivityForResult(intentSettings, 1);
                ActivityHelper.setAnimation(MainActivity.this, true);
            }
        });

        tv_user_name_side_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSettings = new Intent(MainActivity.this, ProfileActivity.class);
                startActivityForResult(intentSettings, 1);
                ActivityHelper.setAnimation(MainActivity.this, true);
            }
        });



        // All six containers share this activity's onClick.
        ll_start_container.setOnClickListener(this);
        ll_calendar_container.setOnClickListener(this);
        ll_self_exam_container.setOnClickListener(this);
        ll_gift_cards_container.setOnClickListener(this);
        ll_information_container.setOnClickListener(this);
        ll_emergency_call_container.setOnClickListener(this);
    }


    /** ACTION BAR ****************************************************************************** */
    /** Init Action Bar */
    public void initActionBar() {
        // Replaces the default action bar contents with a full-size custom layout; every mode
        // switch later toggles views inside it.
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = inflater.inflate(R.layout.action_bar, null, true);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        ll_action_bar_container = (LinearLayout) mCustomView
                .findViewById(R.id.ll_action_bar_container);
        navigationDrawer = (LinearLayout) mCustomView
                .findViewById(R.id.ll_action_bar_navigation_drawer);
        actionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_action_bar_title);
        actionBarToday = (TextView) mCustomView.findViewById(R.id.tv_action_bar_add_info);
        iv_navigation_drawer_icon = (ImageView) mCustomView
                .findViewById(R.id.iv_navigation_drawer_icon);
        tv_bad_result = (TbcaTextView) mCustomView.findViewById(R.id.tv_bad_result);
        tv_success_result = (TbcaTextView) mCustomView.findViewById(R.id.tv_success_result);

        actionBarToday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the calendar can scroll to today; taps on other screens do nothing.
                if (activeFragment instanceof CalendarFragment) {
                    ((CalendarFragment) activeFragment).scroolToToday(true);
                }
            }
        });

        tv_success_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // In done mode the button reads as Done and leads back to the calendar; otherwise
                // it opens a confirmation dialog, and the exam is reported as passed only when the
                // user accepts.
                if (activeFragment instanceof DoneFragment) {
                    startCalendarFragment();
                } else {
                    final TbcaSelfExamDoneDialog tbcaSelfExamDoneDialog = new TbcaSelfExamDoneDialog();

                    tbcaSelfExamDoneDialog.setAccept_self_exam(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            makeSelfTestPassedDismissed(tbcaSelfExamDoneDialog);
                        }
                    });

                    tbcaSelfExamDoneDialog.show(getSupportFragmentManager(), "");
                }
            }
        });

        tv_bad_result.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No confirmation here; the bad result is reported at once.
                makeSelfTestDismissed();
            }
        });

        navigationDrawer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the menu only while the drawer area is clickable, which is the calendar
                // and default modes.
                menu.showMenu();
            }
        });
    }

    /** SLIDE BOTTOM MENU ******************************************************* */
    /** Init UI for slide bottom menu via Sliding Up Panel */
    public void initSlideBottomMenu() {
        // The panel views are looked up from the activity layout, so setContentView must already
        // have run, and the listeners need the views found first.
        createNewSlideBottomMenu();
        initSlideBottomMenuUI();
        setSlideBottomMenuListeners();
    }

    /** Create new Sliding Up Panel */
    private void createNewSlideBottomMenu() {
        panelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Overlay mode lets the panel draw over the main content instead of shrinking it.
        panelLayout.setOverlayed(true);
        panelLayout.setPanelSlideListener(new BottomPanelSlideListener());
    }

    /** Init UI for slide bottom menu */
    private void initSlideBottomMenuUI() {
        tv_start_cycle_slide_menu = (TextView) findViewById(R.id.tv_start_cycle_slide_menu);
        tv_end_cycle_slide_menu = (TextView) findViewById(R.id.tv_end_cycle_slide_menu);
        tv_add_exam_slide_menu = (TextView) findViewById(R.id.tv_add_exam_slide_menu);
        tv_clear_day_event_slide_menu = (TextView) findViewById(R.id.tv_clear_day_event_slide_menu);
        tv_cancel_dialog_slide_menu = (TextView) findViewById(R.id.tv_cancel_dialog_slide_menu);
    }

    /** Set listeners to sliding bottom menu */
    private void setSlideBottomMenuListeners() {
        // One shared listener handles all five panel items by view id. getFragment's calendar
        // branch also calls this method, replacing the listeners with a fresh instance.
        SlididngBottomMenuOnClickListener slidingMenuListener = new SlididngBottomMenuOnClickListener();

        tv_start_cycle_slide_menu.setOnClickListener(slidingMenuListener);
        tv_end_cycle_slide_menu.setOnClickListener(slidingMenuListener);
        tv_add_exam_slide_menu.setOnClickListener(slidingMenuListener);
        tv_clear_day_event_slide_menu.setOnClickListener(slidingMenuListener);
        tv_cancel_dialog_slide_menu.setOnClickListener(slidingMenuListener);
    }

    /** *********************************************************************** */
    /** ******************** PUBLIC UI METHODS ******************************** */
    /** *********************************************************************** */

    /** ACTION BAR ***************************************************************************** */
    /**
     * Public metod for action bar state changing
     * <p/>
     * Normal: action bar title, text for adding info with calendar title.
     * Self-Exam mode: two buttons with text `successful` and `bad result` + title
     */
    public void setActionBarState(String title, boolean addInfoState, boolean selfExamMode,
                                  boolean doneMode, boolean statisticMode) {
        // Exactly one mode applies, tested in the order addInfoState, selfExamMode, doneMode,
        // statisticMode; for example, true for both addInfoState and selfExamMode gives calendar
        // mode. The title is set and stored in every case, even when a mode hides it.
        actionBarTitle.setText(title);
        activeTitle = title;
        // Calendar mode: light background, today button and drawer visible, menu swiping on.
        if (addInfoState) { // Now is calendar state
            ll_action_bar_container.setBackgroundColor(getResources().getColor(
                    R.color.login_activity_background));
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarToday.setVisibility(View.VISIBLE);
            navigationDrawer.setClickable(true);
            iv_navigation_drawer_icon.setVisibility(View.VISIBLE);
            tv_bad_result.setVisibility(View.GONE);
            tv_success_result.setVisibility(View.GONE);
            menu.setSlidingEnabled(true);
        } else if (selfExamMode) { // Now is self-exam state
            ll_action_bar_container.setBackgroundColor(getResources().getColor(
                    R.color.sign_in_text_view_color));
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarToday.setVisibility(View.GONE);
            navigationDrawer.setClickable(false);
            iv_navigation_drawer_icon.setVisibility(View.GONE);
            tv_bad_result.setVisibility(View.VISIBLE);
            tv_success_result.setVisibility(View.VISIBLE);
            tv_success_result.setText(getString(R.string.success_result_text));
            menu.setSlidingEnabled(false);
        } else if (doneMode) { // Now is done state
            ll_action_bar_container.setBackgroundColor(getResources().getColor(
                    R.color.sign_in_text_view_color));
            actionBarTitle.setVisibility(View.INVISIBLE);
            actionBarToday.setVisibility(View.GONE);
            navigationDrawer.setClickable(false);
            iv_navigation_drawer_icon.setVisibility(View.GONE);
            tv_bad_result.setVisibility(View.GONE);
            tv_success_result.setVisibility(View.VISIBLE);
            tv_success_result.setText(getString(R.string.done_text));
            menu.setSlidingEnabled(false);
        } else if (statisticMode) { // Now is statistic state
            ll_action_bar_container.setBackgroundColor(getResources().getColor(
                    R.color.sign_in_text_view_color));
            actionBarTitle.setVisibility(View.VISIBLE);
            actionBarToday.setVisibility(View.GONE);
            navigationDrawer.setClickable(false);
            iv_navigation_drawer_icon.setVisibility(View.GONE);
            tv_bad_result.setVisibility(View.GONE);
            tv_success_result.setVisibility(View.GONE);
            menu.setSlidingEnabled(false);
        } else { // Not calendar and not self-exam state
            ll_action_bar_container.setBackgroundColor(getResources().getColor(
                    R.color.login_activity_background));
            if (activeFragment instanceof CalendarFragment) {
                actionBarToday.setVisibility(View.VISIBLE);
            } else {
                actionBarToday.setVisibility(View.INVISIBLE);
            }
            actionBarTitle.setVisibility(View.VISIBLE);
            navigationDrawer.setClickable(true);
            iv_navigation_drawer_icon.setVisibility(View.VISIBLE);
            tv_bad_result.setVisibility(View.GONE);
            tv_success_result.setVisibility(View.GONE);
            menu.setSlidingEnabled(true);
        }
    }

    /**
     * Marks reach only a calendar that is the active fragment; otherwise the id is dropped.
     */
    private void setMarkID(int markID) {
        if (activeFragment instanceof CalendarFragment) {
            ((CalendarFragment) activeFragment).setMark(markID);
        }
    }

    private void setLastClickedId(int markID) {
        lastClickedId = markID;
    }

    /*
     * After start cycle - style changes
     */
    private void setEndCycleMode() {
        // With end-cycle mode on, Start cycle and Add exam look pressed and are not clickable,
        // leaving End cycle available; with it off the states are reversed. Example: after tapping
        // Start cycle the preference is true, so the next date click offers End cycle but not
        // Start cycle. Clear day and Cancel are not touched.
        if (SPManagerCore.getFromPreference("is_end_cycle_mode", false)) {
            tv_start_cycle_slide_menu.setPressed(true);
            tv_start_cycle_slide_menu.setClickable(false);

            tv_end_cycle_slide_menu.setPressed(false);
            tv_end_cycle_slide_menu.setClickable(true);

            tv_add_exam_slide_menu.setPressed(true);
            tv_add_exam_slide_menu.setClickable(false);

        } else {
            tv_start_cycle_slide_menu.setPressed(false);
            tv_start_cycle_slide_menu.setClickable(true);

            tv_end_cycle_slide_menu.setPressed(true);
            tv_end_cycle_slide_menu.setClickable(false);

            tv_add_exam_slide_menu.setPressed(false);
            tv_add_exam_slide_menu.setClickable(true);
        }
    }

    /**
     * Self test passed
     */
    private void makeSelfTestPassedDismissed(final TbcaSelfExamDoneDialog tbcaSelfExamDoneDialog) {
        // getTime() gives milliseconds and the integer division turns them into whole seconds; for
        // example, 5,250 ms becomes 5.
        final long unixDate = Converter.getTimestamp(new Date()).getTime() / 1000;
        NetHelper.setSelfExamPassedDismissed(unixDate,
                3,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccessful(Object response) {
                        Db.clearAllData();
                        // The done screen comes through getFragment, which also sets done mode on
                        // the action bar. The confirmation dialog is dismissed only on success, so
                        // after a failure it stays open.
                        Fragment doneFragment = getFragment(R.id.tv_success_result);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.main_activity_container, doneFragment).commitAllowingStateLoss();
                        tbcaSelfExamDoneDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String exceptionInfo,
                                                 DefaultErrorObject errorObject) {
                        // Falls back to code 18 when no error object arrives; otherwise the code
                        // is the object's message parsed as an integer.
                        int messageCode = 18;
                        if (errorObject != null) {
                            messageCode = Integer.parseInt(errorObject.message);
                        }
                        ErrorHelper.showErrorUi(MainActivity.this,
                                ErrorHelper.getErrorMessageInfo(messageCode), messageCode);
                    }
                }, null);
    }

    /**
     * Self test dismissed -> open statistic fragment
     */
    private void makeSelfTestDismissed() {
        final long unixDate = Converter.getTimestamp(new Date()).getTime() / 1000;
        // Same request as the passed case but with a different status value and no dialog to
        // close.
        NetHelper.setSelfExamPassedDismissed(unixDate, 5,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccessful(Object response) {
                        Db.clearAllData();
                        startStatisticFragment();
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String exceptionInfo,
                                                 DefaultErrorObject errorObject) {
                        // Unlike the passed case, a failure still moves on to the statistic screen
                        // after the error is shown.
                        int messageCode = 18;
                        if (errorObject != null) {
                            messageCode = Integer.parseInt(errorObject.message);
                        }
                        Log.d("TAG", "makeSelfTestDismissed - onResponseFailed");
                        ErrorHelper.showErrorUi(MainActivity.this,
                                ErrorHelper.getErrorMessageInfo(messageCode), messageCode);

                        // Start statistic fragment if api error
                        startStatisticFragment();
                    }
                }, null);
    }

    @Override
    public void onClick(View view) {
        // getFragment runs first for every item, so its side effects (activeFragment, action-bar
        // mode, opening the browser for gift cards) happen before the branches below. For
        // emergency call and non-premium self exam it hands back the current fragment and title,
        // so only a dialog appears.
        Fragment fragment = getFragment(view.getId());
        if (view.getId() == R.id.ll_emergency_call_container) {
            TbcaNextFeaturesDialog nextFeaturesDialog = new TbcaNextFeaturesDialog();
            nextFeaturesDialog.show(getSupportFragmentManager(), "");
            collapseSlidingBottomMenu();
        } else if (view.getId() == R.id.ll_self_exam_container
                && !SPManagerCore.getFromPreference("is_prem", false)) {
            collapseSlidingBottomMenu();
            showBuyDialog();
        } else {
            // For gift cards the current fragment comes back and is committed again in place.
            fragmentManager.beginTransaction().replace(R.id.main_activity_container, fragment)
                    .commit();
            collapseSideMenu();
            collapseSlidingBottomMenu();
        }
    }

    /** Collapse side menu on the UI thread */
    private void collapseSideMenu() {
        // The toggle itself runs on the UI thread through runOnUiThread and closes the menu only
        // if it is showing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (menu.isMenuShowing()) {
                            menu.toggle();
                        }
                    }
                });
            }
        }).start();
    }

    /** ************************************************************************** */
    /** *************************** PRIVATE UI UTILITIES *************************** */
    /** ************************************************************************** */

    @Override
    public void onBackPressed() {
        // Back is handled in this order: collapse an expanded bottom panel, hand web navigation to
        // the registered listener on the self-exam or info screens, go from statistics to the
        // calendar, otherwise use the default behaviour. On self-exam or info with no listener
        // registered, back does nothing.
        if (panelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            panelLayout.setPanelState(PanelState.COLLAPSED);
        } else if (activeFragment instanceof SelfExamFragment
                || activeFragment instanceof InfoFragment) {
            if (webViewBackPrassedListener != null) {
                webViewBackPrassedListener.doBack();
            }
        } else if (activeFragment instanceof StatisticFragment) {
            startCalendarFragment();
        } else {
            super.onBackPressed();
        }
    }

    private void showBuyDialog() {
        // Creates a new dialog on each call, and the field keeps the latest one for
        // onActivityResult. Both callbacks find it by the tag passed to show below, so the two
        // strings must stay equal.
        buySubscribeDialog = new TbcaBuySubscribeDialog();
        buySubscribeDialog.setListener(new TbcaBuySubscribeDialog.OnActions() {
            @Override
            public void onPushared() {
                getSupportFragmentManager().findFragmentByTag("TbcaBuySubscribeDialog").onDestroy();
            }

            @Override
            public void onError() {
                getSupportFragmentManager().findFragmentByTag("TbcaBuySubscribeDialog").onDestroy();
            }
        });
        buySubscribeDialog.show(getSupportFragmentManager(), "TbcaBuySubscribeDialog");
    }

    /*
     * Method for moving between fragments and UI-change
     */
    private Fragment getFragment(int viewId) {
        // Maps a view id to the fragment to show, creating each cached fragment on first use and
        // reusing it afterwards. Callers rely on its side effects: it sets activeFragment and the
        // action-bar mode and may attach listeners or start an activity. It commits no
        // transaction, so callers must. An id that matches no case returns null with a null title.
        Fragment fragment = null;
        // Flags
        String title = null;
        boolean addInfoState = false;
        boolean selfExamMode = false;
        boolean doneMode = false;
        switch (viewId) {
            case R.id.ll_start_container:
                // The date picker's success callback replaces the container with the calendar,
                // going through getFragment again. The listener is reattached on every call, to
                // the cached instance too.
                if (fragmentIsNull(startFragment)) {
                    fragment = DatePickerFragment.newInstance(0);
                    startFragment = (DatePickerFragment) fragment;

                } else {
                    fragment = startFragment;
                }

                DatePickerFragment datePickerFragment = (DatePickerFragment) fragment;
                datePickerFragment.setListener(new DatePickerFragment.OnDatePickerListener() {
                    @Override
                    public void onSetSucessfull() {
                        Fragment fragmentCalendar = getFragment(R.id.ll_calendar_container);
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_activity_container, fragmentCalendar).commitAllowingStateLoss();
                    }
                });

                title = getString(R.string.side_menu_start_item);
                break;
            case R.id.ll_calendar_container:
                // The date-click listener is reattached each time. On a click it finds the
                // calendar's mask view, sets the panel buttons for the current cycle mode, expands
                // the panel and makes the mask catch outside taps to collapse it.
                if (fragmentIsNull(calendarFragment)) {
                    fragment = CalendarFragment.newInstance(1);
                    calendarFragment = (CalendarFragment) fragment;
                } else {
                    fragment = calendarFragment;
                }

                ((CalendarFragment) fragment)
                        .setListener(new CalendarFragment.CalendarFragmentListener() {
                            @Override
                            public void onDateClick() {
                                calendarFragmentMask = (RelativeLayout) calendarFragment.getView()
                                        .findViewById(R.id.rl_mask);
                                setEndCycleMode();
                                panelLayout.setPanelState(PanelState.EXPANDED);
                                calendarFragmentMask.setClickable(true);
                                calendarFragmentMask.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        collapseSlidingBottomMenu();
                                    }
                                });

                            }
                        });

                // Rebinds the panel items to a fresh listener each time the calendar is chosen.
                setSlideBottomMenuListeners();

                addInfoState = true;
                title = getString(R.string.side_menu_calendar_item);
                break;
            case R.id.ll_self_exam_container:
                // Only premium users get the self-exam screen. Others keep the current fragment
                // and title in default action-bar mode, and onClick then shows the buy dialog.
                if (SPManagerCore.getFromPreference("is_prem", false)) {
                    if (fragmentIsNull(selfExamFragment)) {
                        selfExamFragment = new SelfExamFragment();
                        fragment = selfExamFragment;


                    } else {
                        fragment = selfExamFragment;
                    }
                    title = getString(R.string.side_menu_self_exam_item);
                    selfExamMode = true;
                } else {
                    fragment = activeFragment;
                    title = activeTitle;
                }
                break;
            // Keyed on the success button's id rather than a menu item; in this class only
            // makeSelfTestPassedDismissed reaches it.
            case R.id.tv_success_result:
                if (fragmentIsNull(doneFragment)) {
                    doneFragment = new DoneFragment();
                    fragment = doneFragment;
                } else {
                    fragment = doneFragment;
                }
                title = getString(R.string.side_menu_self_exam_item);
                doneMode = true;
                break;
            case R.id.ll_gift_cards_container:

                // Gift cards open an external page in a browser and leave the current screen and
                // title unchanged.
                Intent buyIntent = new Intent(Intent.ACTION_VIEW);
                buyIntent.setData(Uri.parse("http://shop.example/login/"));
                startActivity(buyIntent);

                fragment = activeFragment;
                title = activeTitle;

                break;
            case R.id.ll_information_container:
                if (fragmentIsNull(informationFragment)) {
                    informationFragment = new InfoFragment();
                    fragment = informationFragment;
                } else {
                    fragment = informationFragment;
                }

                title = getString(R.string.side_menu_information_item);
                break;
            // Emergency call keeps the current fragment; onClick shows TbcaNextFeaturesDialog
            // instead.
            case R.id.ll_emergency_call_container:
                fragment = activeFragment;
                title = activeTitle;
                break;
        }
        // The statistic flag is false on every path here; only startStatisticFragment sets that
        // mode.
        activeFragment = fragment;
        setActionBarState(title, addInfoState, selfExamMode, doneMode, false);
        return fragment;
    }

    private boolean fragmentIsNull(Fragment fragment) {
        return fragment == null;
    }

    /** Collapse bottom sliding menu */
    private void collapseSlidingBottomMenu() {
        // Collapses only from EXPANDED and leaves other panel states alone.
        if (panelLayout.getPanelState() == PanelState.EXPANDED) {
            panelLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * Set user name into side menu
     */
    private void setUserInfo() {
        // Falls back to "Default" when no user name is stored.
        tv_user_name_side_menu.setText(SPManagerCore.getFromPreference(
                "user_name", "Default"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first goes to the last purchase dialog, whatever its request code, and only
        // then are the result codes checked.
        if (buySubscribeDialog != null) {
            buySubscribeDialog.onActivityResult(requestCode, resultCode, data);
        }

        // Result code 404 returns to the calendar, 406 reloads the side-menu avatar, and other
        // codes do nothing more.
        if (resultCode == 404) {
            startCalendarFragment();
        }
        else if (resultCode == 406) {
            if (iv_side_menu_avatar != null) {
                UserAvatarHelper.setAvatar(iv_side_menu_avatar);
            }
        }
    }

    private void showNotificationPopupIfExist(int type) {
        // Types 201, 203, 202 and 204 each pick their own message for the popup; any other type
        // creates the dialog but never shows it.
        TbcaNotificationDialog dialog = new TbcaNotificationDialog();
        if (type == 201) {
            String message = getString(R.string.popup_proceed_self_exam);
            dialog.setTitle(message);
            dialog.show(getSupportFragmentManager(), "");
        } else if (type == 203) {
            String message = getString(R.string.popup_last_chance);
            dialog.setTitle(message);
            dialog.show(getSupportFragmentManager(), "");
        } else if (type == 202) {
            String message = getString(R.string.popup_select_date);
            dialog.setTitle(message);
            dialog.show(getSupportFragmentManager(), "");
        } else if (type == 204) {
            String message = getString(R.string.popup_end_subscription);
            dialog.setTitle(message);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Set from outside through the setter below; onBackPressed hands back presses to it while the
     * self-exam or info screen is active. Null until set, and in that case back presses on those
     * screens are swallowed.
     */
    private OnWebViewBackPrassedListener webViewBackPrassedListener;

    public void setOnWebViewBackPressedListener(OnWebViewBackPrassedListener listener) {
        this.webViewBackPrassedListener = listener;
    }

}
