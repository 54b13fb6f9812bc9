package org.cyvirix.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import com.calnevio.scences.business.util.Logger;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.libnativemanager.NativeAdMarker;
import org.cyvirix.libnativemanager.R;
import org.cyvirix.libnativemanager.cache.AdCache;
import org.cyvirix.libnativemanager.cache.CachedAd;

/**
 * fb ad view class
 */
public class view_fb_native_view extends RelativeLayout  implements NatvieAdManagerInterface {
    /**
     * next ad manager
     */
    NatvieAdManagerInterface nextButtonAdManager;
    /**
     * label view
     */
    private View labelView;
    /**
     * ad base layout
     */
    private RelativeLayout bigAdLayout;
    /**
     * icon view
     */
    private ImageView iconView;
    /**
     * image view
     */
    private ImageView imageView;
    /**
     *title text view
     */
    private TextView titleView;
    /**
     * descrip view
     */
    private TextView descView;
    /**
     * button view
     */
    private TextView btnView;
    /**
     * ad view state
     */
    private boolean isSuccess = false;
    /**
     * media view
     */
    private MediaView mediaView;
    /**
     * can all views be clicked
     */
    private boolean isCanAllViewClick = false;
    /**
     * the native ad load listener
     */
    private NativeAdMarker nativeAdLoadSuccessListener;

    /**
     * Set through setNativeAdLoadSuccessListener_forLayout.
     */
    private NativeAdMarker nativeAdLoadSuccessListenerForLayout;
    /**
     * manager ad placement_id
     */
    private String placementId = "";

    /**
     * initViews reads this during construction to pick the layout. Nothing in this class reassigns
     * it, so the HOMETOP layout is the one inflated.
     */
    private ADState adState = ADState.HOMETOP;

    CachedAd cachedAd = null;

    /**
     *ad cache data
     */
    static AdCache adCache;

    /**
     * Assigned after initViews, so it is still null while initViews runs.
     */
    private Context context;

    /**
     * big image whether highlight show
     */
    private boolean bigImageLightShow = false;
    /**
     * can ad reload
     */
    boolean isCanReload = true;
    /**
     * handler
     */
    Handler handler = new Handler();

    /**
     * construct function
     */
    public view_fb_native_view(Context context)
    {
        super(context);
        // Runs before this.context is set. initViews must get the context through getContext(),
        // not the field.
        initViews();
        this.context = context;
    }
    /**
     * construct function
     */
    public view_fb_native_view(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
        this.context = context;
    }

    /**
     * construct function
     */
    public view_fb_native_view(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
        this.context = context;
    }

    /**
     * initialization the view
     */
    private void initViews()
    {
        try{
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(adState == ADState.HOMETOP){
                inflater.inflate(R.layout.view_home_common_native, this, true);
            }else if(adState == ADState.SHARE){
                inflater.inflate(R.layout.view_share_common_native, this, true);
            }else if(adState == ADState.SAVE){
                inflater.inflate(R.layout.view_save_common_native, this, true);
            }else if(adState == ADState.BACK){
                inflater.inflate(R.layout.view_back_common_native, this, true);
            }else if(adState == ADState.BANNER){
                inflater.inflate(R.layout.view_banner_common_native, this, true);
            }else if(adState == ADState.CHARGE){
                inflater.inflate(R.layout.view_charge_common_native, this, true);
            }else if(adState == ADState.EXIT){
                inflater.inflate(R.layout.view_exit_common_native, this, true);
            }else{
                inflater.inflate(R.layout.view_home_common_native, this, true);
            }

            bigAdLayout = (RelativeLayout) this.findViewById(R.id.big_ad);
            // Setting a listener makes the layout clickable, so taps on it are consumed here and
            // not passed to views behind it.
            bigAdLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                }
            });
            titleView = (TextView) this.findViewById(R.id.card_name);
            iconView = (ImageView) this.findViewById(R.id.card_icon);
            descView = (TextView) this.findViewById(R.id.card__des);
            imageView = (ImageView) this.findViewById(R.id.card_image);
            btnView = (TextView) this.findViewById(R.id.card_btn);
            labelView = (ImageView) this.findViewById(R.id.card_label);
            mediaView = (MediaView) this.findViewById(R.id.fb_ad);
        }catch(Exception e){
            // A failed inflate or cast is only logged. Views found before the failure stay set and
            // the rest remain null.
            Logger.error("FaceBookAdActivity", e.toString());
        }catch (Throwable e){
            // Also catches Errors, for example OutOfMemoryError while inflating images.
            Logger.error("FaceBookAdActivity", e.toString());
        }

        // adCache is static, so every instance shares one cache. It is created by the first view
        // constructed or by getAdCache, whichever runs first.
        if(this.adCache == null){
            this.adCache = new AdCache();
        }
    }

    /**
     * set placement_id
     */
    public void setPLACEMENT_ID(String placement_id){
        this.placementId = placement_id;
    }

    /**
     * overrider the function to manager the class
     */
    @Override
    public void refreshAd() {
        // In the layout loop, hideAd hides every manager first, and then refreshAd makes the
        // chosen one visible.
        setVisibility(View.VISIBLE);
    }

    /**
     * overrider the function to manager the class
     */
    @Override
    public void hideAd() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * overrider the function to manager the class
     */
    @Override
    public boolean getIsSuccess() {
        return isSuccess;
    }

    /**
     * set the next ad manager
     */
    public void setNextButtonAdManager(NatvieAdManagerInterface nextButtonAdManager1) {
        this.nextButtonAdManager = nextButtonAdManager1;
    }

    /**
     * overrider the function to manager the class
     */
    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return nextButtonAdManager;
    }

    /**
     * set the ad load success listener
     */
    public void setNativeAdLoadSuccessListener(NativeAdMarker listener){
        this.nativeAdLoadSuccessListener = listener;
    }

    /**
     * set layout ad load success listener
     */
    public void setNativeAdLoadSuccessListener_forLayout(NativeAdMarker listener){
        this.nativeAdLoadSuccessListenerForLayout = listener;
    }

    /**
     * overrider the function to manager the class
     */
    @Override
    public boolean getIsShow() {
        // The layout treats this view as shown once refreshAd has made it visible.
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * set big image whether highlight show
     */
    @Override
    public void setBigImageLightShow(boolean isLight) {
        this.bigImageLightShow = isLight;
    }
    /**
     * get big image whether highlight show
     */
    public boolean getBigImageLightShow() {
        return bigImageLightShow;
    }

    /**
     * get the button view
     */
    public TextView getBtnView(){
        return this.btnView;
    }
    /**
     * overrider the function to manager the class
     */
    @Override
    public String getClassName() {
        // Must match the string that view_native_layout.isAdEnabled compares against. A different
        // name means the view is never enabled.
        return "view_fb_native_view";
    }
    /**
     * set whether all views can be clicked
     */
    public void setIsCanAllViewClick(boolean isCanAllViewClick){
        this.isCanAllViewClick = isCanAllViewClick;
    }
    /**
     *get ad cache
     */
    public static AdCache getADCache(){
        // Returns null until a view has been constructed or getAdCache has been called.
        return adCache;
    }
    /**
     *  set whether the ad can reload
     */
    public void setIsCanReload(boolean isCanReload){
        this.isCanReload = isCanReload;
    }
    /**
     *  get ad cache
     */
    public static AdCache getAdCache(){
        // Creates the shared cache lazily when no view has done so yet.
        if(adCache == null){
            adCache = new AdCache();
        }
        return adCache;
    }
}
