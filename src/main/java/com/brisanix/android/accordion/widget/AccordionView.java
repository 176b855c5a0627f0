package com.brisanix.android.accordion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisanix.android.accordion.R;

/**
 * Vertical list of folding sections. Its XML children are the sections; each one gets a header
 * (layout accordion_header, title from array accordion_sections) whose tap expands or collapses
 * it. One section is open at a time.
 */
public class AccordionView extends LinearLayout {

    /**
     * Told about every fold change of a section, given by its index. The onStart methods may
     * refuse the change by returning false.
     */
    public interface OnAccordionViewListener {
        boolean onStartExpandContainer(int containerId);

        void onFinishExpandContainer(int containerId);

        boolean onStartCollapseContainer(int containerId);

        void onFinishCollapseContainer(int containerId);
    }

    private View[] sections;
    private SelectableArea[] headers;
    private OnAccordionViewListener listener;

    public AccordionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String[] titles = getResources().getStringArray(R.array.accordion_sections);
        int count = getChildCount();
        sections = new View[count];
        headers = new SelectableArea[count];
        for (int i = 0; i < count; i++) {
            sections[i] = getChildAt(i);
        }
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            final int index = i;
            headers[i] = (SelectableArea) inflater.inflate(R.layout.accordion_header, this, false);
            ((TextView) headers[i].findViewById(R.id.foldTitleText)).setText(titles[i]);
            headers[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            addView(headers[i]);
            addView(sections[i]);
            changeFoldButonState(i, false, true);
        }
    }

    private void toggle(int index) {
        if (headers[index].isExpanded()) {
            collapse(index);
            return;
        }
        if (listener != null && !listener.onStartExpandContainer(index)) {
            return;
        }
        for (int i = 0; i < headers.length; i++) {
            if (i != index && headers[i].isExpanded()) {
                collapse(i);
            }
        }
        changeFoldButonState(index, true, true);
        if (listener != null) {
            listener.onFinishExpandContainer(index);
        }
    }

    private void collapse(int index) {
        if (listener != null && !listener.onStartCollapseContainer(index)) {
            return;
        }
        changeFoldButonState(index, false, false);
        if (listener != null) {
            listener.onFinishCollapseContainer(index);
        }
    }

    /** The section whose view id is id, or null */
    public View getChildById(int id) {
        for (View section : sections) {
            if (section.getId() == id) {
                return section;
            }
        }
        return null;
    }

    /** Shows text (the section's value) in the header of section index */
    public void setHeaderDataText(int index, String text) {
        ((TextView) headers[index].findViewById(R.id.foldDataText)).setText(text);
    }

    /**
     * Shows section index open or folded, with its header's colour and arrow to match; the header's
     * "Set" hint shows when showSetText (a section still unset, or open to be set).
     */
    public void changeFoldButonState(int index, boolean expanded, boolean showSetText) {
        sections[index].setVisibility(expanded ? VISIBLE : GONE);
        headers[index].setExpanded(expanded);
        ((ImageView) headers[index].findViewById(R.id.foldButton)).setImageResource(expanded
                ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        headers[index].findViewById(R.id.foldSetText).setVisibility(showSetText ? VISIBLE : GONE);
    }

    public void setListener(OnAccordionViewListener listener) {
        this.listener = listener;
    }
}
