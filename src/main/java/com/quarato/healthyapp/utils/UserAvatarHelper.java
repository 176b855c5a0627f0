package com.quarato.healthyapp.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quarato.healthyapp.R;

import java.io.File;

public class UserAvatarHelper {
    /**
     * Shows the avatar that ProfileActivity stored in the app's files, or the placeholder when
     * there is none.
     */
    public static void setAvatar(ImageView imageView) {
        File avatar = new File(imageView.getContext().getFilesDir(), "avatar.jpg");
        if (avatar.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(avatar.getPath()));
        } else {
            imageView.setImageResource(R.drawable.img_lp_logo);
        }
    }
}
