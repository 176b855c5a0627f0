/*
 * Dims the image to 60% opacity while a touch is held and restores full opacity when the touch is
 * released or cancelled, then passes every event on to ImageView.
 */
package com.quarato.healthyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TbcaAvatarImageView extends ImageView {
    public TbcaAvatarImageView(Context context) { super(context); }

    public TbcaAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TbcaAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setAlpha(0.6f);
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.setAlpha(1f);
                break;
        }

        // The alpha changes never consume the event. The ImageView result decides whether the
        // later up or cancel events, which restore the alpha, reach this view.
        return super.onTouchEvent(e);
    }
}
