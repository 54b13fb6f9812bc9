/*
 * Rotates several native ad views inside one layout, showing one at a time. loadRateInfo reads
 * per-position rate settings, from preferences or else a file on external storage, and draws a
 * random bucket from 0 to 99. isAdEnabled then lets a manager show only when that bucket is at or
 * below its network's rate. scheduleLoop picks a delay and posts loopRunnable on the main handler.
 * The runnable hides every manager, shows the next loaded and enabled one along the
 * getNextButtonAdManager chain, and reschedules itself; when looping is off and the Facebook view
 * has loaded, scheduleLoop calls loopToNextAd once instead.
 */
package org.cyvirix.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.melralin.libfuncview.io.FileTextUtil;
import org.cyvirix.lib.stats.PreferenceUtil;
import com.calnevio.scences.business.util.Logger;
import org.cyvirix.libnativemanager.AdRate.AdRateItem;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.libnativemanager.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * native layout
 */
public class view_native_layout extends RelativeLayout {
    /**
     * facebook native ad view
     */
    view_fb_native_view fbNativeView;
    /**
     * loop ad manager
     */
    private List<NatvieAdManagerInterface> adManagers = new ArrayList<>();
    /**
     * current ad manager
     */
    NatvieAdManagerInterface currentAdManager;
    /**
     * whether the ad loop is paused
     */
    private boolean isPaused = false;
    /**
     * layout ad state listener
     */
    AdSwitchListener layoutListener;
    /**
     * log tag
     */
    private String logTag = "view_native_layout";
    /**
     * main thread handler
     */
    Handler handler = new Handler();
    /**
     * delay time for switch ad
     */
    int loopDelay = 10000;
    /**
     * loop isRunning
     */
    boolean loopRunning = false;
    /**
     * Budget of reschedules: loopCount++<100 passes for counts 0 to 99, so at most 100 reschedules
     * happen; it only increments when the earlier conditions hold, and loadRateInfo resets it to
     * zero.
     */
    int loopCount = 0;
    /**
     * loop task
     */
    Runnable loopRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (adManagers == null)
                return;
            try
            {
                if(adManagers.size() > 0){
                    // On the first run, starts from the Facebook view when it exists and the
                    // bucket is within its rate (bucket 42, rate 50 qualifies; rate 30 does not),
                    // otherwise from the first registered manager.
                    if(currentAdManager == null){
                        if(fbNativeView != null && (randomBucket <= adRateItem.getFacebookRate())){
                            currentAdManager = fbNativeView;
                        }else{
                            currentAdManager = adManagers.get(0);
                        }
                    }
                    // The switch happens only if at least one enabled manager has loaded an ad;
                    // otherwise nothing is hidden and whatever is on screen stays.
                    boolean isSuccess = false;
                    for(int i = 0 ; i < adManagers.size(); i++){
                        if(isAdEnabled(adManagers.get(i)) && adManagers.get(i).getIsSuccess()){
                            isSuccess = true;
                        }
                    }
                    if(isSuccess){
                        if(layoutListener != null){
                            layoutListener.onAdSwitch();
                        }
                        // Follows the next-manager chain from the current one until it reaches a
                        // manager that is both enabled and loaded.
                        while (!isAdEnabled(currentAdManager) || !currentAdManager.getIsSuccess()){
                            currentAdManager = currentAdManager.getNextButtonAdManager();
                        }
                        // Hides every manager first so only the one refreshed below ends up
                        // visible.
                        for (int i = 0; i < adManagers.size(); i++)
                        {
                            adManagers.get(i).hideAd();
                        }
                        if (isAdEnabled(currentAdManager) && currentAdManager.getIsSuccess())
                        {
                            currentAdManager.refreshAd();
                        }
                        // Moves to the successor now, so the next run starts its walk after the ad
                        // just shown and the chain rotates.
                        currentAdManager = currentAdManager.getNextButtonAdManager();
                    }
                }
                // Reschedules while no enabled ad is visible, or always when looping is on.
                // hasVisibleAd is the value computed in the last scheduleLoop, before this
                // run's refresh.
                if((!hasVisibleAd || isLoop) && !isPaused && loopCount++<100)
                {
                    // scheduleLoop recomputes the delay and hasVisibleAd before posting this
                    // runnable again.
                    scheduleLoop();
                }
            }
            catch (Exception e)
            {
                // A failure before rescheduling ends the cycle; nothing runs again until
                // scheduleLoop is called.
                Logger.error(logTag, e.toString());
            }
            catch (Throwable e)
            {
                Logger.error(logTag, e.toString());
            }
        }
    };

    /**
     * Written by scheduleLoop: true when an enabled manager was visible at scheduling time; with
     * isLoop off, the runnable stops once this is true.
     */
    boolean hasVisibleAd = false;

    /**
     * base ad layout
     */
    private FrameLayout nativeLayout;
    /**
     * native ad loop delayed time
     */
    private int natvieLoopDelay = 10000;
    /**
     * fb ad delayed time
     */
    private int fbLoopDelay = 15000;

    /**
     * When true, the runnable reschedules after every run; when false, scheduling stops once an
     * enabled ad is visible.
     */
    boolean isLoop = true;

    private boolean bigImageLightShow = false;
    /**
     * ad rate info
     */
    AdRateItem adRateItem = new AdRateItem();

    /**
     * Drawn from 0 to 99 in loadRateInfo; a network whose rate is 99 or more is always enabled,
     * and a negative rate never is.
     */
    int randomBucket = 0;

    private Context context;

    public view_native_layout(Context context)
    {
        super(context);
        // Assigned before initLayout because loadRateInfo, called from it, builds its fallback
        // path from this context's package name.
        this.context = context;
        initLayout();
    }

    public view_native_layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public view_native_layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * Inflates the container, clears the manager list, resets the loop flags, then loads rates for
     * the home-top position; load failures are only logged, so construction still completes.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_home_native_layout, this, true);
        nativeLayout = (FrameLayout) this.findViewById(R.id.native_layout);
        adManagers.clear();
        isLoop = true;
        isPaused = false;
        try{
            loadRateInfo(NatvieAdManagerInterface.ADState.HOMETOP);
        }catch (Exception e){
            Logger.error(logTag, e.toString());
        } catch (Throwable e){
            Logger.error(logTag, e.toString());
        }

    }

    /**
     * layout loop schedule
     */
    public void scheduleLoop()
    {
        try{
            // Uses the Facebook delay (15000 ms by default) when that view has loaded or is the
            // current manager, else the native delay (10000 ms by default).
            if (fbNativeView != null && (fbNativeView.getIsSuccess() || currentAdManager == fbNativeView))
            {
                loopDelay = fbLoopDelay;
            }
            else
            {
                loopDelay = natvieLoopDelay;
            }
            hasVisibleAd = false;
            for (int i = 0; i < adManagers.size(); i++)
            {
                if (isAdEnabled(adManagers.get(i)) && adManagers.get(i).getIsShow())
                    hasVisibleAd = true;
            }
            // With no enabled ad visible, retries after 500 ms instead of the full delay, so an ad
            // shows soon after one loads.
            if (hasVisibleAd == false)
            {
                loopDelay = 500;
            }

            // With looping off and Facebook loaded, shows an ad once right away and posts nothing.
            if (isLoop == false && fbNativeView != null && fbNativeView.getIsSuccess())
            {
                loopToNextAd();
            }
            else
            {
                loopRunning = true;
                handler.postDelayed(loopRunnable, loopDelay);
            }
        }catch (Exception e){
            Logger.error(logTag, e.toString());
        }catch (Throwable e){
            Logger.error(logTag, e.toString());
        }
    }

    /**
     * can the ad show
     */
    public boolean isAdEnabled(NatvieAdManagerInterface nami){
        // Matches the manager's getClassName string against each known network name and compares
        // randomBucket with that network's rate; a null manager or unknown name gives false.
        // Example: bucket 70 with a dap rate of 60 disables view_dap_native_view.
        boolean isAdEnable = false;
        if(nami != null && nami.getClassName() != null){
            if((nami.getClassName().equals("view_fb_native_view")) && (randomBucket <= adRateItem.getFacebookRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_dap_native_view")) && (randomBucket <= adRateItem.getDapRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_kika_native_view")) && (randomBucket <= adRateItem.getKikaRate()))
                isAdEnable = true;
            // Each name has its own rate getter, e.g. view_obrivio_native_view uses getBatmobRate
            // and view_pingstart_native_view uses getSoloRate.
            if((nami.getClassName().equals("view_obrivio_native_view")) && (randomBucket <= adRateItem.getBatmobRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_pingstart_native_view")) && (randomBucket <= adRateItem.getSoloRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_altamob_native_view")) && (randomBucket <= adRateItem.getAltmobRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_mobjoy_native_view")) && (randomBucket <= adRateItem.getMobjoyRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_pubnative_native_view")) && (randomBucket <= adRateItem.getPubnativeRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_mobvista_native_view")) && (randomBucket <= adRateItem.getMobvistaRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_yeahmobi_native_view")) && (randomBucket <= adRateItem.getYeahmobRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_mobpower_native_view")) && (randomBucket <= adRateItem.getMobPowerRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_self_native_view")) && (randomBucket <= adRateItem.getSelfAdRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_mopub_native_view")) && (randomBucket <= adRateItem.getMopubRate()))
                isAdEnable = true;
            if((nami.getClassName().equals("view_admob_native_view")) && (randomBucket <= adRateItem.getAdmobRate()))
                isAdEnable = true;
        }
        return isAdEnable;
    }

    /**
     * set native ad loop delayed
     */
    public void setNatvieLoopDelayed(int t){
        // Milliseconds scheduleLoop waits when the Facebook view is neither loaded nor current.
        this.natvieLoopDelay = t;
    }

    /**
     * set fb native ad loop delayed
     */
    public void setFbLoopDelayed(int t){
        // Milliseconds scheduleLoop waits when the Facebook view has loaded or is the current
        // manager.
        this.fbLoopDelay = t;
    }

    /**
     * Shows one ad immediately without scheduling; unlike the runnable, it ignores isAdEnabled and
     * always prefers a loaded Facebook view.
     */
    private void loopToNextAd()
    {
        for(int i = 0 ; i < adManagers.size(); i++){
            if(adManagers.get(i) == null)
                adManagers.remove(i);
        }
        if(adManagers.size() > 0){
            // Starts from the Facebook view whenever it exists, regardless of its rate.
            if(currentAdManager == null){
                if(fbNativeView != null){
                    currentAdManager = fbNativeView;
                }else{
                    currentAdManager = adManagers.get(0);
                }
            }
            boolean isSuccess = false;
            for(int i = 0 ; i < adManagers.size(); i++){
                if(adManagers.get(i) == null)
                    continue;
                if(adManagers.get(i).getIsSuccess())
                    isSuccess = true;
            }
            if(isSuccess){
                if(layoutListener != null){
                    layoutListener.onAdSwitch();
                }
                if (fbNativeView != null && fbNativeView.getIsSuccess())
                {
                    for (int i = 0; i < adManagers.size(); i++)
                    {
                        adManagers.get(i).hideAd();
                    }
                    currentAdManager = fbNativeView;
                    fbNativeView.refreshAd();
                    currentAdManager = fbNativeView;
                }
                else{
                    // Without a loaded Facebook view, walks the chain to the first loaded manager
                    // and shows it.
                    while (!currentAdManager.getIsSuccess()){
                        currentAdManager = currentAdManager.getNextButtonAdManager();
                    }
                    for (int i = 0; i < adManagers.size(); i++)
                    {
                        adManagers.get(i).hideAd();
                    }
                    currentAdManager.refreshAd();
                    // Resets current to the Facebook view, so the next selection starts from it.
                    currentAdManager = fbNativeView;
                }
            }
        }
    }

    /**
     * listener called when the layout switches ad
     */
    public interface AdSwitchListener{
        /**
         * layout ad switch listener
         */
        public void onAdSwitch();
    }

    /**
     * set ad swith listener
     */
    public void setNatvieAdManagerlayoutInterface(AdSwitchListener listener){
        this.layoutListener = listener;
    }

    /**
     * set the ad is loop refresh
     */
    public void setIsLoop(boolean isLoop){
        this.isLoop = isLoop;
    }

    /**
     * whether big image show
     */
    public void setBigImageLightShow(boolean isShow){
        this.bigImageLightShow = isShow;
        if (adManagers != null && adManagers.size()>0)
        {
            for (int i=0;i<adManagers.size();i++){
                adManagers.get(i).setBigImageLightShow(bigImageLightShow);
            }
        }
    }

    /**
     * load ad rate info for the given ad state
     */
    public void loadRateInfo(NatvieAdManagerInterface.ADState state){
        String jsonString = PreferenceUtil.get(getContext(),"ad_rate_info","rate_info_json");
        // Restarts the reschedule budget, giving the loop another 100 runs after each rate load.
        loopCount=0;
        if (jsonString == null)
        {
            try
            {
                // The fallback path is a hidden folder named after the package, holding a
                // rate_info_json directory (created if absent) and a file of the same name inside
                // it.
                String path = Environment.getExternalStorageDirectory().getPath() + "/."+context.getPackageName()+"/rate_info_json";
                File filePath = new File(path);
                if (!filePath.exists())
                    filePath.mkdirs();
                String filePath2 = filePath.getPath() + "/rate_info_json";
                jsonString = FileTextUtil.readFileText(filePath2);
            }
            catch (Exception e)
            {
                Logger.error(logTag, e.toString());
            }
            catch (Throwable e)
            {
                Logger.error(logTag, e.toString());
            }
        }
        try
        {
            Random random = new Random();
            // A new bucket is drawn on every load, even when no JSON is found, so which networks
            // are enabled can change between loads.
            randomBucket = random.nextInt(100);
            // Strings shorter than 5 characters count as absent and leave the current rate item
            // unchanged.
            if(jsonString != null && jsonString.length() >= 5){
                List<AdRateItem> listItem =  AdRateItem.parseAdRateItems(new JSONObject(jsonString));
                if(listItem != null && listItem.size() >= 1){
                    // Starts with the first item, and the last item whose position matches the
                    // state wins. BANNER and CHARGE both match MainPage, SAVE shares SharePage
                    // with SHARE, and states like BACK keep the first item.
                    adRateItem = listItem.get(0);
                    for(AdRateItem item:listItem){
                        if(state == NatvieAdManagerInterface.ADState.HOMETOP && item.getPosition() == AdRateItem.AdPosition.HomeTop){
                            adRateItem = item;
                        }else if(state == NatvieAdManagerInterface.ADState.EXIT && item.getPosition() == AdRateItem.AdPosition.ExitApp){
                            adRateItem = item;
                        }else if(state == NatvieAdManagerInterface.ADState.SHARE && item.getPosition() == AdRateItem.AdPosition.SharePage){
                            adRateItem = item;
                        }else if(state == NatvieAdManagerInterface.ADState.BANNER && item.getPosition() == AdRateItem.AdPosition.MainPage){
                            adRateItem = item;
                        }
                        else if(state == NatvieAdManagerInterface.ADState.CHARGE && item.getPosition() == AdRateItem.AdPosition.MainPage){
                            adRateItem = item;
                        }
                        else if(state == NatvieAdManagerInterface.ADState.SAVE && item.getPosition() == AdRateItem.AdPosition.SharePage){
                            adRateItem = item;
                        }
                    }
                    Logger.log("view_native_layout", "getYeahmobRate2:"+adRateItem.getYeahmobRate());
                }
            }
        }
        catch (JSONException e)
        {
            Logger.error(logTag, e.toString());
        }
        catch (Exception e)
        {
            Logger.error(logTag, e.toString());
        }
        catch (Throwable e)
        {
            Logger.error(logTag, e.toString());
        }
    }

    /**
     * get ad rate info
     */
    public AdRateItem getAdRateItem(){
        return this.adRateItem;
    }

    /**
     * get current native manager interface
     */
    public NatvieAdManagerInterface getCurrentNatvieManagerInterface(){
        // After a runnable pass this is the successor of the ad just shown, and after loopToNextAd
        // it is the Facebook view; getVisiableInterface finds what is on screen.
        return this.currentAdManager;
    }

    /**
     * get the first visible ad manager
     */
    public NatvieAdManagerInterface getVisiableInterface(){
        NatvieAdManagerInterface nami = null;
        for(NatvieAdManagerInterface item:adManagers){
            // Casts each manager to View, so every registered manager must be a View; returns null
            // when none is visible.
            if(((View)item).getVisibility() == View.VISIBLE){
                nami = item;
                break;
            }
        }
        return nami;
    }
}
