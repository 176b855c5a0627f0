package com.bravivel.urecki.datepicker;

/**
 * Resource descriptor class
 * 
 */
public final class R {
    /**
     * Attributes descriptor of the AbstractWheel view
     * 
     */
    public static final class styleable {
        /**
         * AbstractWheelView attributes
         */
        public static final int[] AbstractWheelView  = {
            R.attr.visibleItems, R.attr.isAllVisible, R.attr.itemOffsetPercent, R.attr.itemsPadding,
            R.attr.selectionDividerDimmedAlpha, R.attr.selectionDividerActiveAlpha,
            R.attr.selectionDivider, R.attr.itemsDimmedAlpha, R.attr.isCyclic
        };
        /**
         * AbstractWheelView visible items attribute
         */
        public static final int AbstractWheelView_visibleItems = 0;
        /**
         * AbstractWheelView value indicates if all visible items shall be shown
         */
        public static final int AbstractWheelView_isAllVisible = 1;
        /**
         * AbstractWheelView items offset attribute
         */
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        /**
         * AbstractWheelView items padding attribute
         */
        public static final int AbstractWheelView_itemsPadding = 3;
        /**
         * AbstractWheelView selection divider dimmed alpha attribute
         */
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        /**
         * AbstractWheelView selection divider active alpha attribute
         */
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        /**
         * AbstractWheelView selection divider drawable attribute
         */
        public static final int AbstractWheelView_selectionDivider = 6;
        /**
         * AbstractWheelView non focused items dimmed alpha attribute
         */
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        /**
         * AbstractWheelView cyclic flag attribute
         */
        public static final int AbstractWheelView_isCyclic = 8;

        /**
         * WheelHorizontalView attributes
         */
        public static final int[] WheelHorizontalView = {
            R.attr.selectionDividerWidth
        };
        /**
         * WheelHorizontalView divider width attribute
         */
        public static final int WheelHorizontalView_selectionDividerWidth = 0;

        /**
         * WheelVerticalView attributes
         */
        public static final int[] WheelVerticalView = {
            R.attr.selectionDividerHeight
        };
        /**
         * WheelVerticalView divider height attribute
         */
        public static final int WheelVerticalView_selectionDividerHeight = 0;
    }

    public static final class attr {
        public static final int abstractWheelViewStyle = 0x7f010000;
        
        public static final int visibleItems = 0x7f010008;
        public static final int isAllVisible = 0x7f010009;
        public static final int itemOffsetPercent = 0x7f01000a;
        public static final int itemsPadding = 0x7f01000b;
        public static final int selectionDividerDimmedAlpha = 0x7f01000c;
        public static final int selectionDividerActiveAlpha = 0x7f01000d;
        public static final int selectionDivider = 0x7f01000e;
        public static final int itemsDimmedAlpha = 0x7f01000f;
        public static final int isCyclic = 0x7f010010;
        
        public static final int selectionDividerWidth = 0x7f010106;
        public static final int selectionDividerHeight = 0x7f010107;
    }
    
    public static final class color {
        public static final int active_text_color = 0x7f080007;
        public static final int divider_color = 0x7f08003a;
    }
    
    public static final class dimen {
        public static final int text_size = 0x7f090088;
    }
    
    public static final class drawable {
        public static final int divider_dark_gradient_horizontal = 0x7f02006e;
        public static final int layout_bg = 0x7f0200bc;
        public static final int wheel_bg = 0x7f0200ee;
        public static final int wheel_val = 0x7f0200ef;
    }
    
    public static final class id {
        public static final int year_view = 0x7f0a00a9;
        public static final int month_view = 0x7f0a00a8;
        public static final int day_view = 0x7f0a00a7;
        public static final int num_view = 0x7f0a00fa;
        public static final int day_text_view = 0x7f0a010b;
        public static final int month_text_view = 0x7f0a010c;
        public static final int year_text_view = 0x7f0a010d;
    }
    
    public static final class layout {
        public static final int time_picker_custom_year = 0x7f030047;
        public static final int time_picker_custom_month = 0x7f030046;
        public static final int time_picker_custom_day = 0x7f030045;
        public static final int date_picker_body = 0x7f030026;
        public static final int num_picker_body = 0x7f03003f;
    }
    
    public static final class string {
        public static final int app_name = 0x7f0c001e;
        public static final int day = 0x7f0c0049;
        public static final int days = 0x7f0c004a;
    }
    
    public static final class style {
        public static final int DatePickerStyle = 0x7f0d006a;
        public static final int WheelDemoTheme = 0x7f0d00b8;
        public static final int WheelDemoTheme_Light = 0x7f0d00b9;
    }
    
    public static final class integer {
        public static final int actived_divider_alpha = 0x7f0b0001;
        public static final int unactive_text_alpha = 0x7f0b0003;
        public static final int visible_items = 0x7f0b0004;
    }
    
}
