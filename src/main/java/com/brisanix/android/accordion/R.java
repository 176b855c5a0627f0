package com.brisanix.android.accordion;

public final class R {
    public static final class array {
        public static final int accordion_sections = 2131099648;
        public static final int accordion_visibility = 2131099649;
    }
    public static final class attr {
        public static final int animationDuration = 2130772058;
        public static final int content = 2130772056;
        public static final int contentContainer = 2130772057;
        public static final int custom_font = 2130772235;
        public static final int first_ini = 2130772243;
        public static final int handle = 2130772055;
        public static final int header_layout_fold_button_id = 2130772233;
        public static final int header_layout_id = 2130772232;
        public static final int header_layout_label_id = 2130772234;
        public static final int icon_label = 2130772242;
        public static final int icon_resource = 2130772241;
        public static final int icon_resource_off = 2130772245;
        public static final int is_expanded = 2130772244;
        public static final int section_bottom = 2130772239;
        public static final int section_container = 2130772237;
        public static final int section_container_parent = 2130772238;
        public static final int section_headers = 2130772236;
        public static final int section_visibility = 2130772240;
    }
    public static final class color {
        public static final int header_border_shadow = 2131230785;
        public static final int header_color_colapsed = 2131230786;
        public static final int header_color_expanded = 2131230787;
        public static final int header_data_color = 2131230788;
        public static final int header_title_color = 2131230789;
        public static final int section_bg = 2131230831;
    }
    public static final class dimen {
        public static final int header_text_size = 2131296313;
    }
    public static final class drawable {
        public static final int down = 2130837618;
        public static final int footer_bg = 2130837623;
        public static final int footer_border = 2130837624;
        public static final int footer_solid = 2130837625;
        public static final int header_bg = 2130837626;
        public static final int header_border = 2130837627;
        public static final int header_solid = 2130837628;
        public static final int header_solid_inner = 2130837629;
        public static final int header_solid_outer = 2130837630;
        public static final int section = 2130837706;
        public static final int section_border = 2130837707;
        public static final int section_solid = 2130837708;
        public static final int up = 2130837739;
    }
    public static final class id {
        public static final int foldButton = 2131361894;
        public static final int foldDataText = 2131361893;
        public static final int foldSetText = 2131361895;
        public static final int foldTitleText = 2131361892;
        public static final int header_bg = 2131361891;
        public static final int mainlayout = 2131361890;
        public static final int section_content = 2131361896;
    }
    public static final class layout {
        public static final int accordion_footer = 2130903063;
        public static final int accordion_header = 2130903064;
        public static final int accordion_section = 2130903065;
    }
    public static final class string {
        public static final int day = 2131492937;
        public static final int days = 2131492938;
        public static final int set = 2131493013;
        public static final int setup_your_cycle_to_start = 2131493015;
        public static final int start = 2131493028;
    }
    public static final class styleable {
        public static final int[] ExpandablePanel = { 2130772055, 2130772056, 2130772057, 2130772058 };
        public static final int[] accordion = { 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240 };
        public static final int ExpandablePanel_animationDuration = 3;
        public static final int ExpandablePanel_content = 1;
        public static final int ExpandablePanel_contentContainer = 2;
        public static final int ExpandablePanel_handle = 0;
        public static final int[] image_labeled_button = { 2130772241, 2130772242 };
        public static final int image_labeled_button_icon_label = 1;
        public static final int image_labeled_button_icon_resource = 0;
        public static final int[] item_state = { 2130772243, 2130772244 };
        public static final int item_state_first_ini = 0;
        public static final int item_state_is_expanded = 1;
        public static final int[] toggle_image_labeled_button = { 2130772245 };
        public static final int toggle_image_labeled_button_icon_resource_off = 0;
        public static final int accordion_custom_font = 3;
        public static final int accordion_header_layout_fold_button_id = 1;
        public static final int accordion_header_layout_id = 0;
        public static final int accordion_header_layout_label_id = 2;
        public static final int accordion_section_bottom = 7;
        public static final int accordion_section_container = 5;
        public static final int accordion_section_container_parent = 6;
        public static final int accordion_section_headers = 4;
        public static final int accordion_section_visibility = 8;
    }
}
