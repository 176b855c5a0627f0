/*
 * Walks the PIN feature in one test, because each step relies on the PIN stored by the step before
 * it. First 1234 is set from settings. Next, a change is refused because the current PIN given is
 * wrong, so 1234 stays stored. Finally MainActivity's access dialog rejects 5555 and accepts 1234.
 * The helpers click or fill views through the activity and idle the main looper, so fragment
 * changes posted by a click take effect before the next view lookup.
 */
package com.quarato.healthyapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.TestSupport;
import com.quarato.healthyapp.dialogs.TbcaAccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void pinSetInSettingsGuardsMainActivityAndNeedsCurrentPinToChange() throws Exception {
        // Signs in first, so MainActivity later starts as a signed-in user and asks for the PIN.
        TestSupport.signInAndWait("free@example.com", "free123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("backwardTitle", "profile")).setup().get();

        // No PIN yet: the PIN item opens SettingFragmentNewPinCodeSet
        openPinItem(settings);
        // The fragment's fields are found through the activity because they sit in its view
        // hierarchy.
        type(settings, R.id.et_enter_password_fragment_setting_pincode, "1234");
        type(settings, R.id.et_re_enter_password_fragment_setting_pincode, "1234");
        clickDone(settings);
        // Seeing the main settings title again shows the new PIN was accepted and the PIN screen
        // closed.
        assertHeader(settings, R.string.settings_title);

        // Now SettingFragmentChangePinCode: a wrong current PIN is refused
        openPinItem(settings);
        // The reference is kept to check below that the refused current PIN is cleared.
        EditText current = type(settings, R.id.et_enter_current_pass_fragment_setting_change_pincode, "9999");
        type(settings, R.id.et_enter_new_pass_fragment_setting_change_pincode, "5555");
        type(settings, R.id.et_re_enter_new_pass_fragment_setting_change_pincode, "5555");
        clickDone(settings);
        assertEquals(settings.getString(R.string.error_wrong_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("", current.getText().toString());
        // The done button is still visible, which shows the change screen stayed open after the
        // refusal.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_settings_done).getVisibility());
        // Leaves the change screen without saving, so 1234 remains the stored PIN.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertHeader(settings, R.string.settings_title);

        // MainActivity asks for the PIN set above, refuses a wrong one and closes on the right one
        Robolectric.buildActivity(MainActivity.class).setup();
        // Looks through every dialog shown so far and keeps the last TbcaAccessDialog found.
        TbcaAccessDialog access = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TbcaAccessDialog) access = (TbcaAccessDialog) dialog;
        }
        EditText pin = (EditText) access.findViewById(R.id.et_access_pin);
        // 5555 was refused as a new PIN, so it must also fail here; that proves the change was
        // never stored.
        pin.setText("5555");
        access.findViewById(R.id.tv_access_ok).performClick();
        // A wrong PIN keeps the dialog open and empties the field.
        assertTrue(access.isShowing());
        assertEquals("", pin.getText().toString());
        pin.setText("1234");
        access.findViewById(R.id.tv_access_ok).performClick();
        assertFalse(access.isShowing());
    }

    /**
     * Item 0 opens the new-PIN screen when no PIN is stored, and the change screen once one is.
     */
    private static void openPinItem(SettingsActivity settings) {
        ((ListView) settings.findViewById(R.id.lv_settings_menu)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the field so a caller can check its text later.
     */
    private static EditText type(SettingsActivity settings, int id, String text) {
        EditText editText = (EditText) settings.findViewById(id);
        editText.setText(text);
        return editText;
    }

    private static void assertHeader(SettingsActivity settings, int title) {
        assertEquals(settings.getString(title),
                ((TextView) settings.findViewById(R.id.tv_settings_header)).getText().toString());
    }

    private static void clickDone(SettingsActivity settings) {
        settings.findViewById(R.id.tv_settings_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
