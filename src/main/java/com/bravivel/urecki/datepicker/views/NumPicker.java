/*
 * A vertical wheel is inflated from a layout, made cyclic and hooked to a change listener. The
 * wheel works in zero-based indices while callers work in numbers. setNum subtracts startNum and
 * getNum adds it back. setNumsRange installs a fresh adapter before positioning the wheel. Each
 * wheel change is passed to the optional OnNumPickListener as the mapped number, and the inner
 * adapter adds a singular or plural unit word to each label.
 */
package com.bravivel.urecki.datepicker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivel.urecki.datepicker.AbstractWheel;
import com.bravivel.urecki.datepicker.OnWheelChangedListener;
import com.bravivel.urecki.datepicker.R;
import com.bravivel.urecki.datepicker.adapters.NumericWheelAdapter;

public class NumPicker extends LinearLayout {

	private WheelVerticalView num;
	
	private int startNum = 1;
	private int endNum = 10;
	
	private int currentNum = 5;
	
	
	private OnNumPickListener pickerListener;
	
	public interface OnNumPickListener {
		public void onPickDate(int num);
	}
	
	public NumPicker(Context context) {
		super(context);
		ini();
	}

	public NumPicker(Context context, AttributeSet attrs){
		super(context,attrs);
		ini();
	}
	
	
	private void ini(){
		LayoutInflater inflater = (LayoutInflater)getContext()
			      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View v = inflater.inflate(R.layout.num_picker_body, this);
		    num = (WheelVerticalView) v.findViewById(R.id.num_view);
		    
            num.setCyclic(true);
            num.setSelectorPaintCoeff(0.8f);
            // Instance field initializers run before the constructor body, so listener is already
            // non-null when ini registers it.
            num.addChangingListener(listener);
            
            // Applies the default range 1 to 10 with 5 current, which puts the wheel at index 4.
            setNumsRange(startNum, endNum,currentNum);
	}
	
	public void setNumsRange(int startNum,int endNum,int currentNum){
		this.startNum = startNum;
		this.endNum = endNum;
		this.currentNum = currentNum;
		
		// A new adapter is built on every call, so the wheel must have its adapter before setNum
		// positions it against the new range.
		num.setViewAdapter(new DateNumericAdapter(getContext(),startNum, endNum, currentNum));
		setNum(currentNum);
	}
	
	public void setNum(int num){
		// Example: with startNum 3, setNum(7) selects wheel index 4.
		this.num.setCurrentItem(num - startNum);
	}
	
	public int getNum(){
		return startNum + this.num.getCurrentItem();
	}
	
	public void setListener(OnNumPickListener pickerListener){
		this.pickerListener = pickerListener;
	}
	
	
	
	
	 OnWheelChangedListener listener = new OnWheelChangedListener() {
         @Override
         public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
         	
         	if(pickerListener != null){
         		// Reports getNum() rather than newValue, so the listener receives the offset
         		// number and not the raw index.
         		pickerListener.onPickDate(getNum());
         	}
         }
 };
 
 

	private class DateNumericAdapter extends NumericWheelAdapter { 
        // Index of last requested item 
        int currentItem;
        // Value passed as current 
        int currentValue;

        public DateNumericAdapter(Context context,int minValue, int maxValue, int current)  {
                super(context, minValue, maxValue);
                currentValue = current;
        }

        @Override 
        public View getItem(int index, View cachedView, ViewGroup parent) {            
                currentItem = index; 
                return super.getItem(index, cachedView, parent);
        }
        
        @Override
        protected void configureTextView(TextView view) {
        	super.configureTextView(view);
        	 view.setTypeface(Typeface.SANS_SERIF); 
        	String currentText = String.valueOf(view.getText());
        
        	// Only the exact text "1" takes the singular string, so "1" gets day and "2" gets
        	// days.
        	if(currentText.equals("1")){
        		currentText = currentText + " " + NumPicker.this.getContext().getResources().getString(R.string.day);
        	}else {
        		currentText = currentText + " " + NumPicker.this.getContext().getResources().getString(R.string.days);
        	}
        	
        	view.setText(currentText);
        
        }
	}
	
	
}
