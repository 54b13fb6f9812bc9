package org.cyvirix.lib.onlinestore;

public final class R {

    public static final class attr {
        public static final int res_fiterDividerWidth = 2130772251;
        public static final int sysutil_dividerWidth = 2130772316;
    }

    public static final class color {
        public static final int bg_brown1 = 2131558436;
        public static final int bg_fresh1 = 2131558443;
        public static final int black = 2131558490;
        public static final int store_download_button_color = 2131558763;
        public static final int store_download_button_select_color = 2131558764;
        public static final int store_gray_color = 2131558765;
        public static final int store_m_select_color = 2131558766;
        public static final int store_m_select_color_p = 2131558767;
        public static final int white = 2131558837;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361804;
        public static final int activity_vertical_margin = 2131361805;
    }

    public static final class drawable {
        public static final int blackimg = 2130838827;
        public static final int btn_back_version = 2130837658;
        public static final int download = 2130837949;
        public static final int ic_launcher = 2130838017;
        public static final int img_bg_del = 2130838046;
        public static final int img_bg_downlaod = 2130838047;
        public static final int img_item_override_select = 2130838174;
        public static final int img_item_select = 2130838175;
        public static final int img_online_bg_top_back = 2130838229;
        public static final int img_online_bg_top_back_pressed = 2130838230;
        public static final int img_sticker_delete = 2130838271;
        public static final int img_sticker_download = 2130838272;
        public static final int imglike = 2130838293;
        public static final int imgnew = 2130838294;
        public static final int main_instasquare_temp = 2130838341;
        public static final int res_tranparent = 2130838458;
        public static final int selecter_store_m_select = 2130838478;
        public static final int store_button_bar_bg_shape = 2130838599;
        public static final int store_button_bg_top_back_selector = 2130838600;
        public static final int store_button_text_bg_shape = 2130838601;
        public static final int store_list_item_bg_shape = 2130838602;
    }

    public static final class id {
        public static final int FrameLayout1 = 2131755597;
        public static final int activity_bg_store_top_bar = 2131755155;
        public static final int activity_store_break = 2131755156;
        public static final int activity_store_button_bar = 2131755222;
        public static final int activity_store_exist_download = 2131755224;
        public static final int activity_store_list_view = 2131755226;
        public static final int activity_store_list_view_fl = 2131755225;
        public static final int activity_store_manager = 2131755158;
        public static final int activity_store_no_download = 2131755223;
        public static final int activity_store_top_bar = 2131755221;
        public static final int bg_img = 2131756079;
        public static final int bg_list_view = 2131755157;
        public static final int btn_img = 2131756080;
        public static final int download_cursor = 2131755553;
        public static final int download_view = 2131755552;
        public static final int frm_container = 2131755598;
        public static final int item_icon = 2131755599;
        public static final int imageBackGround = 2131755602;
        public static final int progressBar = 2131755603;
        public static final int imageNew = 2131755604;
        public static final int imageDownload = 2131755605;
        public static final int imgItemSelect = 2131755606;
        public static final int item_layout = 2131755601;
        public static final int down_bg_img = 2131756236;
        public static final int down_text = 2131756237;
        public static final int down_download_btn = 2131756238;
        public static final int down_download_btn_img = 2131756239;
        public static final int name_text = 2131756081;
        public static final int item_image = 2131755618;
        public static final int root_view = 2131755551;
        public static final int textView1 = 2131755429;
        public static final int imageOverrideSelect = 2131755771;
        public static final int imageLike = 2131755772;
        public static final int item_text = 2131755770;
    }

    public static final class layout {
        public static final int activity_bg_manager = 2130968604;
        public static final int activity_bg_store = 2130968605;
        public static final int activity_online_store = 2130968618;
        public static final int dialog_download = 2130968691;
        public static final int view_bg_list_item = 2130968896;
        public static final int view_list_downl_item = 2130968951;
    }

    public static final class string {
        public static final int alert_dialog_cancel = 2131296397;
        public static final int alert_dialog_ok = 2131296398;
        public static final int content = 2131296483;
        public static final int delete = 2131296992;
        public static final int dialog_cancel = 2131296509;
        public static final int dialog_message = 2131296516;
        public static final int dialog_ok = 2131296517;
        public static final int dialog_prompt = 2131296519;
        public static final int dlg_processing = 2131296529;
        public static final int download_failure = 2131296531;
        public static final int downloaded = 2131296532;
        public static final int effect_manager = 2131296544;
        public static final int manager = 2131296642;
        public static final int menu_settings = 2131296650;
        public static final int no_downloaded = 2131296675;
        public static final int no_new_material = 2131296681;
        public static final int please_select = 2131297038;
        public static final int select_all = 2131297047;
        public static final int tag_app_from = 2131296836;
        public static final int tag_made_with = 2131296840;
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
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427507;
        public static final int DownloadDialog = 2131427566;
        public static final int MyDialog = 2131427585;
    }

    public static final class styleable {
        public static final int[] HorizontalListView = {16842976, 16843049, 16843685, R.attr.res_fiterDividerWidth, 2130772252, 2130772253};
        public static final int[] SYSUtil_HorizontalListView = {16842976, 16843049, 16843685, R.attr.sysutil_dividerWidth};
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_res_fiterDividerWidth = 3;
        public static final int SYSUtil_HorizontalListView_android_divider = 1;
        public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
        public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
    }
}
