package org.cyvirix.instafilter;

public final class R {
    public static final class styleable {
        public static final int FontFitTextView_fiterMaxFontSize = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int SYSUtil_HorizontalListView_android_divider = 1;
        public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
        public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
        public static final int HorizontalListView_res_fiterDividerWidth = 3;
        public static final int HorizontalListView_fiterDividerWidth = 4;
        public static final int[] FontFitTextView = {
                2130772244,
                2130772245
        };
        public static final int[] HorizontalListView = {
                android.R.attr.fadingEdgeLength, android.R.attr.divider,
                android.R.attr.requiresFadingEdge,
                2130772251,
                2130772252,
                2130772253
        };
        public static final int[] SYSUtil_HorizontalListView = {
                android.R.attr.fadingEdgeLength, android.R.attr.divider,
                android.R.attr.requiresFadingEdge,
                2130772316
        };
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427507;
        public static final int Custom_Progress = 2131427563;
        public static final int top_tabs_ll = 2131427809;
        public static final int bottom_tabs_divider = 2131427778;
        public static final int bottom_tabs_ll = 2131427781;
        public static final int bottom_tabs_ld = 2131427780;
        public static final int bottom_tabs_image = 2131427779;
        public static final int dialog = 2131427792;
    }

    public static final class string {
        public static final int alert_dialog_cancel = 2131296397;
        public static final int alert_dialog_ok = 2131296398;
        public static final int app_name = 2131296400;
        public static final int dlg_processing = 2131296529;
        public static final int warning_failed_connectnet = 2131296886;
        public static final int warning_failed_download = 2131296888;
        public static final int warning_failed_save = 2131296889;
        public static final int warning_failed_wallpaper = 2131296891;
        public static final int warning_no_camera = 2131296892;
        public static final int warning_no_gallery = 2131296893;
        public static final int warning_no_image = 2131296894;
        public static final int warning_no_installed = 2131296895;
        public static final int warning_no_memory = 2131296896;
        public static final int warning_no_sd = 2131296897;
        public static final int warning_no_sdmemory = 2131296898;
        public static final int warning_weichat_no_installed = 2131296899;
        public static final int tag_app_from = 2131296836;
        public static final int tag_made_with = 2131296840;
        public static final int lens_blur_fragment_shader = 2131297030;
        public static final int lens_blur_vertex_shader = 2131297031;
        public static final int menu_settings = 2131296650;

    }

    public static final class layout {
        public static final int res_view_widget_selectitem = 2130968760;
        public static final int res_view_image_item = 2130968759;
        public static final int progress_custom = 2130968757;
    }

    public static final class id {
        public static final int frm_container = 2131755598;
        public static final int item_icon = 2131755599;
        public static final int FrameLayout1 = 2131755597;
        public static final int item_layout = 2131755601;
        public static final int imageBackGround = 2131755602;
        public static final int progressBar = 2131755603;
        public static final int imageNew = 2131755604;
        public static final int imageDownload = 2131755605;
        public static final int imgItemSelect = 2131755606;
        public static final int item_image = 2131755618;
        public static final int message = 2131755768;
        public static final int spinnerImageView = 2131755767;
        public static final int item_text  = 2131755770;
        public static final int imageOverrideSelect = 2131755771;
        public static final int imageLike = 2131755772;
        public static final int textView1 = 2131755429;


    }

    public static final class drawable {
        public static final int download = 2130837949;
        public static final int process_dlg_anim = 2130838414;
        public static final int process_dlg_icon_0 = 2130838415;
        public static final int process_dlg_icon_1 = 2130838416;
        public static final int process_dlg_icon_10 = 2130838417;
        public static final int process_dlg_icon_11 = 2130838418;
        public static final int process_dlg_icon_2 = 2130838419;
        public static final int process_dlg_icon_3 = 2130838420;
        public static final int process_dlg_icon_4 = 2130838421;
        public static final int process_dlg_icon_5 = 2130838422;
        public static final int process_dlg_icon_6 = 2130838423;
        public static final int process_dlg_icon_7 = 2130838424;
        public static final int process_dlg_icon_8 = 2130838425;
        public static final int process_dlg_icon_9 = 2130838426;
        public static final int progress_custom_bg = 2130838427;
        public static final int back_normal = 2130838825;
        public static final int back_pressed = 2130838826;
        public static final int img_item_override_select = 2130838174;
        public static final int img_item_select = 2130838175;
        public static final int imglike = 2130838293;
        public static final int imgnew = 2130838294;
        public static final int res_tranparent = 2130838458;
        public static final int blackimg = 2130838827;
        
        
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361804;
        public static final int activity_vertical_margin = 2131361805;
    }

    public static final class color {
        public static final int main_bg = 2131558676;
        public static final int color_text = 2131558549;
        public static final int main_text = 2131558681;
        public static final int share_bg = 2131558738;
        public static final int crop_title_text = 2131558581;
        public static final int top_gray = 2131558806;
        public static final int grey = 2131558628;
        public static final int bottom_bar = 2131558494;
        public static final int black = 2131558490;
        public static final int size_nopressed = 2131558749;
        public static final int size_pressed = 2131558750;
        public static final int top_bar_filter = 2131558803;
        public static final int contact_nopressed = 2131558577;
        public static final int contact_pressed = 2131558578;
        public static final int followme_nopressed = 2131558613;
        public static final int followme_pressed = 2131558614;
        public static final int setting_nopressed = 2131558735;
        public static final int setting_pressed = 2131558736;
        public static final int transparent = 2131558809;
        public static final int white = 2131558837;
        public static final int bg_fresh1 = 2131558443;
        public static final int bg_fresh2 = 2131558446;
        public static final int bg_fresh3 = 2131558447;
        public static final int bg_fresh4 = 2131558448;
        public static final int bg_fresh5 = 2131558449;
        public static final int bg_fresh6 = 2131558450;
        public static final int bg_fresh7 = 2131558451;
        public static final int bg_fresh8 = 2131558452;
        public static final int bg_brown1 = 2131558436;
        public static final int bg_brown2 = 2131558437;
        public static final int bg_brown3 = 2131558438;
        public static final int bg_brown4 = 2131558439;
        public static final int bg_brown5 = 2131558440;
        public static final int bg_brown6 = 2131558441;
        public static final int bg_bg_color = 2131558434;
        public static final int bg_bg_sel_color = 2131558435;
        public static final int bg_purple1 = 2131558481;
        public static final int bg_purple2 = 2131558482;
        public static final int bg_purple3 = 2131558483;
        public static final int bg_purple4 = 2131558484;
        public static final int bg_purple5 = 2131558485;
        public static final int bg_purple6 = 2131558486;

    }

    public static final class attr {
        public static final int fiterMaxFontSize = 2130772244;
        public static final int sysutil_dividerWidth = 2130772316;
        public static final int res_fiterDividerWidth = 2130772251;
        public static final int fiterDividerWidth = 2130772252;
    }

    public static final class array {
        public static final int entries_list_preference = 2131689472;
        public static final int entriesvalue_list_preference = 2131689473;
    }
}
