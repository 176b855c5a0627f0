/*
 * A LinearLayout that stores an expanded flag, starting false, and repaints its background from
 * one of two colour resources whenever the flag is set; isExpanded returns the last value given to
 * setExpanded.
 */
package com.brisanix.android.accordion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brisanix.android.accordion.R;

public class SelectableArea extends LinearLayout {
	private boolean isExpanded = false;
	private boolean isFirstIni = false;

	public SelectableArea(Context context) {
		super(context);
	}

	public SelectableArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The background changes only through this setter, so until it is first called the view keeps
	 * whatever background its layout gave it.
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
		if (isExpanded){
			setBackgroundColor(getContext().getResources()
					.getColor(R.color.header_color_expanded));
		}else{
			setBackgroundColor(getContext().getResources()
					.getColor(R.color.header_color_colapsed));
		}
	}
	
	public boolean isExpanded(){
		return isExpanded;
	}


}
