package org.cyvirix.lib.syslayerselector;

public final class R
{
    public static final class attr
    {
        public static final int sysutil_dividerWidth = 2130772316;
    }

    public static final class color
    {
        public static final int text_color = 2131558795;
    }

    public static final class drawable
    {
        public static final int img_gradient_change = 2130838169;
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
    }

    public static final class id
    {
        public static final int ChangeStyleImage = 2131756196;
        public static final int color1 = 2131756191;
        public static final int color1Image = 2131756192;
        public static final int color2 = 2131756197;
        public static final int color2Image = 2131756198;
        public static final int color_picker_view = 2131756199;
        public static final int gallery = 2131756182;
        public static final int gallerybottom = 2131756185;
        public static final int gallerytop = 2131756184;
        public static final int gradient = 2131756193;
        public static final int gradientContent = 2131756194;
        public static final int gradientImage = 2131756195;
        public static final int hex_val = 2131756201;
        public static final int new_color_panel = 2131756203;
        public static final int old_color_panel = 2131756202;
        public static final int pointer = 2131756183;
        public static final int text_hex_wrapper = 2131756200;
        public static final int message = 2131755768;
        public static final int spinnerImageView = 2131755767;
    }

    public static final class layout
    {
        public static final int progress_custom = 2130968757;
        public static final int view_colorgallery = 2130968923;
        public static final int view_colorgradientgallery = 2130968924;
        public static final int view_dialog_colorgradient = 2130968929;
        public static final int view_dialog_colorpicker = 2130968930;
    }

    public static final class string
    {
        public static final int alert_dialog_cancel = 2131296397;
        public static final int alert_dialog_ok = 2131296398;
        public static final int click_change_color = 2131296982;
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
          <p>This symbol is the offset where the {@link org.cyvirix.lib.syslayerselector.R.attr#sysutil_dividerWidth}
          attribute's value can be found in the {@link #SYSUtil_HorizontalListView} array.
        */
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
    }
}
