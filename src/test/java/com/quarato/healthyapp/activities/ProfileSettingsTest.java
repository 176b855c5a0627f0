/*
 * Tests two user flows end to end under Robolectric. In the first, an image is picked in
 * ProfileActivity, copied to avatar.jpg and shown as MainActivity's side-menu avatar. In the
 * second, a country is chosen in SettingsActivity, stored in shared preferences and shown in the
 * settings list. Robolectric launches no real activity, so each step clicks a view, reads the
 * intent the activity recorded through its shadow, and then builds the next activity or hands back
 * a result by hand.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.shared_manager.SPManagerCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void imagePickedInProfileBecomesSideMenuAvatar() throws Exception {
        // Signs the free seed user in before MainActivity is built.
        TestSupport.signInAndWait("free@example.com", "free123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView sideAvatar = (ImageView) main.findViewById(R.id.iv_side_menu_avatar);
        sideAvatar.performClick();
        // The recorded intent is used twice: to build ProfileActivity, and later as the request
        // that receiveResult matches when main gets its result.
        ShadowActivity.IntentForResult toProfile = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), toProfile.intent.getComponent().getClassName());

        // Building from the recorded intent gives ProfileActivity the same extras the avatar click
        // put in.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile.intent).setup().get();
        profile.findViewById(R.id.iv_profile_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picture is 7 by 5 pixels, so the width of 7 checked on the side avatar shows that
        // this same picture arrived.
        File png = temp.newFile("picked.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers onActivityResult to the profile for its pick request, with the file's Uri as
        // the picked data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // Equal lengths show the picked bytes are copied unchanged, PNG data included, into the
        // app's files dir under the name avatar.jpg.
        assertEquals(png.length(), new File(profile.getFilesDir(), "avatar.jpg").length());
        assertEquals(406, shadowOf(profile).getResultCode());

        // Main gets only the code 406 and no data, so the width of 7 can only come from the
        // picture the profile stored.
        shadowOf(main).receiveResult(toProfile.intent, 406, null);
        assertEquals(7, ((BitmapDrawable) sideAvatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void countryPickedInSettingsIsStoredAndListed() {
        // Passes the same backwardTitle extra that SettingsActivityTest uses.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("backwardTitle", "profile")).setup();
        SettingsActivity settings = controller.get();
        ((ListView) settings.findViewById(R.id.lv_settings_menu)).performItemClick(null, 1, 0);
        // Runs the work the click posted to the main looper, such as the fragment change, before
        // the country list is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ListView countries = (ListView) settings.findViewById(R.id.lv_countries);
        int italy = 0;
        // Looks up Italy's position instead of fixing it, so the test does not depend on the list
        // order.
        while (!"Italy".equals(countries.getItemAtPosition(italy))) {
            italy++;
        }
        countries.performItemClick(null, italy, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The country is stored as its code "IT", while the list shows the name.
        assertEquals("IT", SPManagerCore.getFromPreference("country_name", ""));

        ListView menu = (ListView) settings.findViewById(R.id.lv_settings_menu);
        // getChildAt counts the rows on screen, so child 1 is menu position 1 only while the list
        // is scrolled to the top.
        TextView country = (TextView) menu.getChildAt(1).findViewById(R.id.tv_menu_data_item_setting_menu);
        assertEquals("Italy", country.getText().toString());
        // The settings list is one shared fragment: free it for later tests' SettingsActivity
        controller.pause().stop().destroy();
    }
}
