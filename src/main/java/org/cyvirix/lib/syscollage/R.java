package org.cyvirix.lib.syscollage;

public final class R
{
    public static final class attr
    {
        public static final int res_fiterDividerWidth = 2130772251;
        public static final int sysutil_dividerWidth = 2130772316;
    }

    public static final class color
    {
        public static final int bg_brown1 = 2131558436;
        public static final int bg_fresh1 = 2131558443;
        public static final int black = 2131558490;
        public static final int white = 2131558837;
    }

    public static final class drawable
    {
        public static final int bg_pop = 2130837637;
        public static final int blackimg = 2130838827;
        public static final int download = 2130837949;
        public static final int filter_pop = 2130837966;
        public static final int ic_launcher = 2130838017;
        public static final int img_item_override_select = 2130838174;
        public static final int img_item_select = 2130838175;
        public static final int imglike = 2130838293;
        public static final int imgnew = 2130838294;
        public static final int mirror_pop = 2130838362;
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
        public static final int res_tranparent = 2130838458;
        public static final int rotate_pop = 2130838460;
    }

    public static final class id
    {
        public static final int CollageLayout = 2131755648;
        public static final int FrameLayout1 = 2131755597;
        public static final int frm_container = 2131755598;
        public static final int imageBackGround = 2131755602;
        public static final int imageDownload = 2131755605;
        public static final int imageLike = 2131755772;
        public static final int imageNew = 2131755604;
        public static final int imageOverrideSelect = 2131755771;
        public static final int imageView2 = 2131755455;
        public static final int imageView3 = 2131755457;
        public static final int image_ad = 2131755766;
        public static final int img_bg = 2131755649;
        public static final int img_fg = 2131755652;
        public static final int img_tmp = 2131755651;
        public static final int imgvwlayout = 2131755650;
        public static final int imgItemSelect = 2131755606;
        public static final int item_icon = 2131755599;
        public static final int item_image = 2131755618;
        public static final int item_layout = 2131755601;
        public static final int item_text = 2131755770;
        public static final int ly_item_view = 2131756282;
        public static final int message = 2131755768;
        public static final int progressBar = 2131755603;
        public static final int spinnerImageView = 2131755767;
        public static final int templateList = 2131756180;
        public static final int textView1 = 2131755429;
        public static final int touchimglayout = 2131756149;
    }

    public static final class layout
    {
        public static final int lib_collage_view_collage = 2130968715;
        public static final int popview_item = 2130968756;
        public static final int progress_custom = 2130968757;
        public static final int res_view_image_item = 2130968759;
        public static final int res_view_widget_selectitem = 2130968760;
        public static final int view_collage = 2130968919;
        public static final int view_collage_template = 2130968921;
        public static final int view_scroll_item = 2130968978;
    }

    public static final class string
    {
        public static final int alert_dialog_cancel = 2131296397;
        public static final int alert_dialog_ok = 2131296398;
        public static final int app_name = 2131296400;
        public static final int dlg_processing = 2131296529;
        public static final int menu_settings = 2131296650;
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

    public static final class style
    {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427507;
        public static final int Custom_Progress = 2131427563;
    }

    public static final class styleable
    {
        public static final int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130772251, 2130772252, 2130772253};
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #HorizontalListView} array.


          @attr name android:divider
        */
        public static final int HorizontalListView_android_divider = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #HorizontalListView} array.


          @attr name android:fadingEdgeLength
        */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #HorizontalListView} array.


          @attr name android:requiresFadingEdge
        */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /**
          <p>This symbol is the offset where the {@link org.cyvirix.lib.syscollage.R.attr#res_fiterDividerWidth}
          attribute's value can be found in the {@link #HorizontalListView} array.


@attr name org.cyvirix.lib.syscollage:res_fiterDividerWidth
        */
        public static final int HorizontalListView_res_fiterDividerWidth = 3;
        public static final int[] SYSUtil_HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130772316};
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #SYSUtil_HorizontalListView} array.


          @attr name android:divider
        */
        public static final int SYSUtil_HorizontalListView_android_divider = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #SYSUtil_HorizontalListView} array.


          @attr name android:fadingEdgeLength
        */
        public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #SYSUtil_HorizontalListView} array.


          @attr name android:requiresFadingEdge
        */
        public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
        /**
          <p>This symbol is the offset where the {@link org.cyvirix.lib.syscollage.R.attr#sysutil_dividerWidth}
          attribute's value can be found in the {@link #SYSUtil_HorizontalListView} array.
        */
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
    }
}
