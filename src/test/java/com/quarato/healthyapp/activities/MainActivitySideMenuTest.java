/*
 * Checks that the action bar's drawer icon opens the SlidingMenu hosting the side menu items, and
 * that choosing an item closes it again.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySideMenuTest {

    @Test
    public void drawerIconOpensSideMenuAndMenuItemClosesIt() throws Exception {
        TestSupport.signInAndWait("free@example.com", "free123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View item = main.findViewById(R.id.ll_information_container);
        ViewParent parent = item.getParent();
        // Climbs from the menu item through its parents until it reaches the SlidingMenu that
        // holds it.
        while (!(parent instanceof SlidingMenu)) {
            parent = parent.getParent();
        }
        final SlidingMenu menu = (SlidingMenu) parent;
        // While the menu is closed its items are not shown, which gives the later checks a
        // baseline.
        assertFalse(item.isShown());

        main.findViewById(R.id.ll_action_bar_navigation_drawer).performClick();
        // Let the slide animation run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(menu.isMenuShowing());
        assertTrue(item.isShown());

        item.performClick();
        // The close may be posted, so the test polls until the menu reports it is hidden.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !menu.isMenuShowing();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(item.isShown());
    }
}
