package com.bravivel.urecki.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bravivel.urecki.datepicker.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel views: holds the adapter, the current item and the scroll state, and turns
 * drags and flings into item changes. A subclass measures and draws the items along its axis.
 */
public abstract class AbstractWheel extends View {

    /** Items shown on each side of the current one */
    protected static final int ITEMS_AROUND = 2;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem;
    protected boolean isCyclic;

    /** Shift of the items from their rest place, kept within half an item */
    protected int scrollingOffset;

    /** How much the items farthest from the current one are faded, 0..1 */
    protected float selectorPaintCoeff = 0.5f;

    /** Item views from currentItem - ITEMS_AROUND - 1 to currentItem + ITEMS_AROUND + 1 */
    protected LinearLayout itemsLayout;
    protected boolean itemsInvalid = true;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int lastScrollerPos;
    private float lastTouchPos;
    private int minFlingVelocity;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int pos = scroller.getCurrY();
                doScroll(pos - lastScrollerPos);
                lastScrollerPos = pos;
                postOnAnimation(this);
            } else if (scrollingOffset != 0) {
                // the wheel comes to rest with an item in the middle
                startScroll(-scrollingOffset);
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /** Size of one item along the wheel's axis, at least 1 */
    protected abstract int getItemDimension();

    /** Position of the event along the wheel's axis */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /** Velocity along the wheel's axis */
    protected abstract float getMotionVelocity(VelocityTracker tracker);

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemsInvalid = true;
        invalidate();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        itemsInvalid = true;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setSelectorPaintCoeff(float selectorPaintCoeff) {
        this.selectorPaintCoeff = selectorPaintCoeff;
        invalidate();
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Whether the slot index shows an item: any index on a cyclic wheel, else those in range */
    protected boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    /** Adapter index for a slot: a cyclic wheel wraps round */
    protected int wrapIndex(int index) {
        int count = getItemsCount();
        return (index % count + count) % count;
    }

    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = isCyclic ? wrapIndex(index) : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            itemsInvalid = true;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Moves the items by delta pixels; a positive delta brings earlier items to the middle */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int size = getItemDimension();
        scrollingOffset += delta;
        while (scrollingOffset > size / 2 && (isCyclic || currentItem > 0)) {
            scrollingOffset -= size;
            changeCurrentItem(currentItem - 1);
        }
        while (scrollingOffset < -size / 2 && (isCyclic || currentItem < count - 1)) {
            scrollingOffset += size;
            changeCurrentItem(currentItem + 1);
        }
        // a wheel that is not cyclic stops at its first and last items
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    private void startScroll(int distance) {
        lastScrollerPos = 0;
        scroller.startScroll(0, 0, 0, distance, 200);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float pos = getMotionEventPosition(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (pos - lastTouchPos);
                lastTouchPos += delta;
                doScroll(delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) getMotionVelocity(velocityTracker);
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerPos = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                    postOnAnimation(scrollStep);
                } else if (scrollingOffset != 0) {
                    startScroll(-scrollingOffset);
                }
                break;
        }
        return true;
    }
}
