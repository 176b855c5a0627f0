/*
 * A FrameLayout holding the menu under the activity's moved decor content, plus a shadow strip.
 * showMenu, toggle and swipes move the content sideways with a 250 ms animation. setBehindOffset
 * must come before setMenu, which copies the offset into the menu's right margin.
 */
package com.jeremyfeinstein.slidingmenu.lib;

// Stand-in for the SlidingMenu library (side menu behind the sliding window content), only what
// MainActivity uses: a left menu, opened by showMenu/toggle or by a horizontal swipe.

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    private View menu;
    private View content;
    private final View shadow;
    private int behindOffset;
    private int shadowWidth;
    private boolean showing;
    private boolean slidingEnabled = true;
    private ValueAnimator animator;

    // Touch tracking
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        shadow = new View(activity);
        shadow.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x00000000, 0x66000000}));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT is supported. */
    public void setMode(int mode) {
    }

    /** Only TOUCHMODE_FULLSCREEN is supported: a swipe anywhere on the content moves it. */
    public void setTouchModeAbove(int mode) {
    }

    /** Width of the content that stays visible beside the open menu; call before setMenu. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        shadow.getLayoutParams().width = width;
        shadow.requestLayout();
    }

    /** Moves the window's decor content (action bar included) into this view, above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: the whole decor child, action bar included, always slides. The
        // library also offers SLIDING_CONTENT, which moves only the content below the action bar.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        // The decor drew the window background; the content now needs its own to hide the menu.
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        content.setBackgroundDrawable(a.getDrawable(0));
        a.recycle();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        addView(menu, 0, params);
        menu.setVisibility(showing ? VISIBLE : INVISIBLE);
    }

    public void showMenu() {
        slideTo(true);
    }

    public void toggle() {
        slideTo(!showing);
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    private int menuWidth() {
        return getWidth() - behindOffset;
    }

    private void setOffset(float x) {
        content.setTranslationX(x);
        shadow.setTranslationX(x - shadowWidth);
        menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
    }

    private void slideTo(boolean open) {
        showing = open;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(content.getTranslationX(), open ? menuWidth() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (showing) {
            setOffset(menuWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While open, touches on the visible strip of content belong to the menu.
                return showing && ev.getX() >= content.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (slidingEnabled && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx > 0) != showing) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return slidingEnabled || showing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && slidingEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    float x = content.getTranslationX() + ev.getX() - lastX;
                    setOffset(Math.max(0, Math.min(menuWidth(), x)));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag settles in its direction; a tap on the content of an open menu closes it.
                slideTo(dragging && ev.getX() > downX);
                dragging = false;
                return true;
        }
        return true;
    }
}
