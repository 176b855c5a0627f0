/*
 * Shows the profile screen and lets a tap on the avatar pick an image from the device's media
 * store to replace it. The picked content is copied to avatar.jpg in the app's private files. Only
 * after a successful copy is the view refreshed and result 406 set for the caller. Back and the
 * about link both use ActivityHelper transitions.
 */
package com.quarato.healthyapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.quarato.healthyapp.R;
import com.quarato.healthyapp.shared_manager.SPManagerCore;
import com.quarato.healthyapp.utils.ActivityHelper;
import com.quarato.healthyapp.utils.UserAvatarHelper;
import com.quarato.healthyapp.view.TbcaAvatarImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's avatar, name and e-mail. A picked image becomes the avatar and result 406 tells
 * MainActivity to reload it.
 */
public class ProfileActivity extends TbcaFragmentActivity {
    private static final int PICK_IMAGE_REQUEST_CODE = 2;

    private TbcaAvatarImageView ivAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().hide();

        ivAvatar = (TbcaAvatarImageView) findViewById(R.id.iv_profile_avatar);
        // Fills the avatar view. The name and e-mail labels below it come from the user_name and
        // user_login preferences, and are empty when these are absent.
        UserAvatarHelper.setAvatar(ivAvatar);
        ((TextView) findViewById(R.id.tv_profile_user_name))
                .setText(SPManagerCore.getFromPreference("user_name", ""));
        ((TextView) findViewById(R.id.tv_profile_email))
                .setText(SPManagerCore.getFromPreference("user_login", ""));

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The request code lets onActivityResult tell this pick apart from other results.
                startActivityForResult(pickIntent, PICK_IMAGE_REQUEST_CODE);
            }
        });
        findViewById(R.id.tv_profile_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, AboutActivity.class));
                ActivityHelper.setAnimation(ProfileActivity.this, true);
            }
        });
        findViewById(R.id.tv_profile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or a missing intent leaves the avatar unchanged.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            saveAvatar(data.getData());
        }
    }

    /** Copies the picked image into the app's files as the avatar. */
    private void saveAvatar(Uri image) {
        try {
            InputStream in = getContentResolver().openInputStream(image);
            // Overwrites any earlier avatar.jpg in the app's private files directory.
            OutputStream out = new FileOutputStream(new File(getFilesDir(), "avatar.jpg"));
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns before the refresh and before setResult, so the caller gets no
            // 406.
            return;
        }
        UserAvatarHelper.setAvatar(ivAvatar);
        // The result reaches the caller only when this activity finishes.
        setResult(406);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity and then asks ActivityHelper for the closing transition.
        finish();
        ActivityHelper.setAnimation(this, false);
    }
}
