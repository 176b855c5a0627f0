/*
 * Lays the wheel out vertically in five equal rows, draws a strip of item views shifted by the
 * scroll offset, and marks the middle row with two divider lines. The strip is rebuilt in onDraw
 * only when itemsInvalid is set, which a change of item, adapter, cyclic flag or size does.
 * Otherwise each draw only moves and fades the existing views.
 */
package com.bravivel.urecki.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivel.urecki.datepicker.AbstractWheel;

/**
 * Wheel turning up and down: shows the current item in the middle between two divider lines,
 * with ITEMS_AROUND items above and below it.
 */
public class WheelVerticalView extends AbstractWheel {

    private static final int VISIBLE_ITEMS = 2 * ITEMS_AROUND + 1;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

    private Paint dividerPaint = new Paint();

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.GRAY);
        dividerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected int getItemDimension() {
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        // One fifth of the height, never 0. The default height is 180 dp, so at density 2 a 360 px
        // wheel has 72 px items.
        return Math.max(1, height / VISIBLE_ITEMS);
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getMotionVelocity(VelocityTracker tracker) {
        return tracker.getYVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of 36 dp; resolveSize lets an exact or at-most spec from the parent
        // take precedence.
        int height = (int) (VISIBLE_ITEMS * DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemsInvalid = true;
    }

    /** Fills itemsLayout with the views of the current item and its neighbours */
    private void buildItems() {
        itemsLayout.removeAllViews();
        int itemHeight = getItemDimension();
        // Builds seven views, one more than are visible on each side, so a shift of up to half an
        // item leaves no gap at either edge. Slots past the ends of a non-cyclic wheel get empty
        // views so that every item keeps its position.
        for (int i = currentItem - ITEMS_AROUND - 1; i <= currentItem + ITEMS_AROUND + 1; i++) {
            View view = isValidItemIndex(i)
                    ? viewAdapter.getItem(wrapIndex(i), null, itemsLayout)
                    : viewAdapter.getEmptyItem(null, itemsLayout);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The strip is laid out at the origin, and onDraw moves it into place with a canvas
        // translation.
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        itemsInvalid = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        if (itemsInvalid) {
            buildItems();
        }
        int itemHeight = getItemDimension();
        float middle = getHeight() / 2f;
        // For a 360 px wheel with 72 px items and no offset, top = 180 - 36 - 216 = -72. Child 3,
        // the current item, then spans 144 to 216 px, centred on the middle.
        float top = middle - itemHeight / 2f - (ITEMS_AROUND + 1) * itemHeight + scrollingOffset;

        // items fade with their distance from the middle
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            float distance = Math.abs(top + (i + 0.5f) * itemHeight - middle) / middle;
            // Child 1, centred at 36 px, is 0.8 of the half-height away, so with a coefficient of
            // 0.5 its alpha is 0.6. Children farther out clamp at 0.5.
            itemsLayout.getChildAt(i).setAlpha(1 - selectorPaintCoeff * Math.min(1, distance));
        }
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        float selTop = middle - itemHeight / 2f;
        canvas.drawLine(0, selTop, getWidth(), selTop, dividerPaint);
        canvas.drawLine(0, selTop + itemHeight, getWidth(), selTop + itemHeight, dividerPaint);
    }
}
