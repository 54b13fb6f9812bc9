/*
 * Wraps one native ad that is filled either by the bat SDK (com.obrivio, through ObrivioLib) or by
 * the com.facebook.ads SDK, behind one set of getters. A caller sets options such as the listener,
 * forced source, creatives and extra SDKs, then calls loadAd once. That reads a per-placement
 * priority list and walks it through loadNextSource, asking each matching IThirdPartySDK to load.
 * Each SDK reports back through onSDKFailed, which tries the next entry, or onSDKSuccess, which
 * stores the SDK object and sets ready. Getters then branch on adSource to read the stored object.
 * A second constructor wraps an already loaded holder and skips loading entirely.
 */
package com.jalnotia.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.jalnotia.adapter.BatNativeAdHolder;
import com.jalnotia.adapter.FbNativeAdHolder;
import com.jalnotia.adapter.SdkPriorityCache.SdkPriority;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.report.ReportHelper;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IListAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd implements Ad, ThirdPartySDKListener {

  /**
   * Set only after an ad object is stored; every getter returns its default (null, 0, "0" or -1)
   * while this is false.
   */
  private boolean        ready;
  /**
   * Name of the SDK that supplied the ad; getters compare it with AD_SOURCE_BAT and AD_SOURCE_FB,
   * so any other name makes them return defaults.
   */
  private String         adSource          = "unknown";
  BatNativeAd            batNativeAd;
  com.facebook.ads.NativeAd fbNativeAd;
  private String[]       creatives;
  AdListener             adListener;
  private Object         adObject;
  /**
   * Guards loadAd against a second call; the holder constructor sets it too, so a wrapped ad can
   * never be reloaded.
   */
  private volatile boolean           loadAdCalled;
  String                 placementId;
  Context                context;
  public static final String AD_SOURCE_FB   = "fb_sdk";
  public static final String AD_SOURCE_BAT  = "bat_sdk";

  private String                       specifiedSource;
  /**
   * SdkPriority entries in try order, or null when the placement has no config; null switches
   * loading to the bat SDK with no fallback.
   */
  private List                         priorities;
  /**
   * Position of the next entry to try; it only grows, so each entry is tried at most once.
   */
  private int                          priorityIndex;
  /**
   * Maps sdkName() to loader; put() replaces, so a later SDK with the same name overrides the
   * built-in one.
   */
  private HashMap<String, IThirdPartySDK> thirdPartySDKs = new HashMap<String, IThirdPartySDK>();
  /**
   * Priority entry now loading or loaded; its sid and pid go into click and impression stats, and
   * its name becomes adSource on success.
   */
  private SdkPriority  currentPriority;
  /**
   * Never cleared, so each failure appends to it and the final error message carries every earlier
   * SDK error in order.
   */
  StringBuilder errorMessage = new StringBuilder();

  private com.obrivio.Ad               batAd;


  /**
   * Stores the application context rather than the one passed in, and registers the two built-in
   * loaders under their own names.
   */
  public NativeAd(Context context, String placementId) {
    if (context == null)
      throw new IllegalArgumentException("context can not be null");
    this.context = context.getApplicationContext();
    this.placementId = placementId;
    
    BatSDK batSDK = new BatSDK();
    FbSDK fbSDK = new FbSDK();
    this.thirdPartySDKs.put(batSDK.sdkName(), batSDK);
    this.thirdPartySDKs.put(fbSDK.sdkName(), fbSDK);
    
  }

  /**
   * Wraps an ad that is already loaded, so ready and loadAdCalled start true; any exception during
   * wrapping is only printed, leaving the fields set so far.
   */
  NativeAd(Context context, String pid, Object adObj) {
    try {
      placementId = pid;
      this.context = context.getApplicationContext();
      loadAdCalled = true;
      ready = true;

      if (adObj instanceof BatNativeAdHolder) {
        final BatNativeAdHolder batNativeAdHolder = (BatNativeAdHolder) adObj;
        batNativeAd = batNativeAdHolder.getNativeAd();
        batAd = batNativeAdHolder.getAd();
        adSource = AD_SOURCE_BAT;
      } else if (adObj instanceof FbNativeAdHolder) {
        final FbNativeAdHolder fbNativeAdHolder = (FbNativeAdHolder) adObj;
        fbNativeAd = fbNativeAdHolder.getNativeAd();
        adSource = AD_SOURCE_FB;
        // Counts a click when a touch ends on the registered view, since this holder path has no
        // load callback to do it.
        fbNativeAd.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_UP){
              ReportHelper.reportFbClick(NativeAd.this.context, fbNativeAdHolder.getUrl(), fbNativeAd);
              if(adListener != null)
                adListener.onAdClicked(NativeAd.this);
            }
            // Returning false leaves the touch unconsumed, so the SDK's own click handling still
            // runs.
            return false;
          }
        });
        // Replaces the listener on the wrapped ad so that impressions are reported; errors, loads
        // and clicks are ignored here because the ad is already loaded and clicks come from the
        // touch listener.
        fbNativeAd.setAdListener(new com.facebook.ads.AdListener() {
          
          @Override
          public void onLoggingImpression(com.facebook.ads.Ad arg0) {
            ReportHelper.reportFbImpression(NativeAd.this.context, fbNativeAdHolder.getUrl(), fbNativeAd);
            if(adListener != null)
              adListener.onLoggingImpression(NativeAd.this);
          }
          
          @Override
          public void onError(com.facebook.ads.Ad arg0, com.facebook.ads.AdError arg1) {
          }
          
          @Override
          public void onAdLoaded(com.facebook.ads.Ad arg0) {
          }
          
          @Override
          public void onAdClicked(com.facebook.ads.Ad arg0) {
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Releases both SDK objects; the bat one is also nulled so a second destroy call skips it.
   */
  @Override
  public void destroy() {
    if (fbNativeAd != null)
      fbNativeAd.destroy();
    if (batNativeAd != null) {
      batNativeAd.clean();
      batNativeAd = null;

    }
  }

  public String getAdBody() {
    String body = null;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        body = batAd.getDescription();
      } else if (adSource.equals(AD_SOURCE_FB)) {
        body = fbNativeAd.getAdBody();
      }
    }
    return body;
  }

  public String getAdCallToAction() {
    String btn = null;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        btn = batAd.getAdCallToAction();
      } else if (adSource.equals(AD_SOURCE_FB)) {
        btn = fbNativeAd.getAdCallToAction();
      }
    }
    return btn;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public Object getAdObject() {
    return adObject;
  }

  public String getAdSource() {
    return adSource;
  }

  /**
   * Bat rating comes straight from batAd; the fb rating is read only when the SDK gives a rating
   * object, otherwise 0.0 stays.
   */
  public double getAdStarRating() {
    double rating = 0.0;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        rating = batAd.getRate();
      } else if (adSource.equals(AD_SOURCE_FB)) {
        if (fbNativeAd.getAdStarRating() != null) {
          rating = fbNativeAd.getAdStarRating().getValue();
        }
      }
    }
    return rating;
  }

  public String getAdTitle() {
    String title = null;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        title = batAd.getName();
      } else if (adSource.equals(AD_SOURCE_FB)) {
        title = fbNativeAd.getAdTitle();
      }
    }
    return title;
  }

  /**
   * Only bat ads carry an app type; fb ads and unready ads return -1.
   */
  public int getAppType() {
    int appType = -1;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        appType = batAd.getAppType();
      } 
    }
    return appType;
  }

  /**
   * For bat, takes the first URL of the 1200x627 creative list; a missing map, a missing list or
   * an empty list gives null.
   */
  public String getCoverUrl() {
    String cover = null;
    if (!ready) {
    } else if (adSource.equals(AD_SOURCE_BAT)) {
      Map creatives = batAd.getCreatives();
      if (creatives != null) {
        List<String> covers = (List<String>) creatives.get(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627);
        if (covers != null && covers.size() > 0) {
          cover = covers.get(0);
        }
      }
    } else if (adSource.equals(AD_SOURCE_FB)) {
      if (fbNativeAd.getAdCoverImage() != null) {
        cover = fbNativeAd.getAdCoverImage().getUrl();
      }
    }
    return cover;
  }

  /**
   * Same as getCoverUrl() but with a caller-chosen size key for bat ads; fb ads have one cover, so
   * the size is ignored there.
   */
  public String getCoverUrl(String creativeSize) {
    String cover = null;
    if (!ready) {
    } else if (adSource.equals(AD_SOURCE_BAT)) {
      Map creatives = batAd.getCreatives();
      if (creatives != null) {
        List<String> covers = (List<String>) creatives.get(creativeSize);
        if (covers != null && covers.size() > 0) {
          cover = covers.get(0);
        }
      }
    } else if (adSource.equals(AD_SOURCE_FB)) {
      if (fbNativeAd.getAdCoverImage() != null) {
        cover = fbNativeAd.getAdCoverImage().getUrl();
      }
    }
    return cover;
  }

  public String getIconUrl() {
    String icon = null;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        icon = batAd.getIcon();
      } else if (adSource.equals(AD_SOURCE_FB)) {
        if (fbNativeAd.getAdIcon() != null) {
          icon = fbNativeAd.getAdIcon().getUrl();
        }
      }
    }
    return icon;
  }

  /**
   * Returned as a string; fb ads and unready ads give "0".
   */
  public String getInstalls() {
    String insatlls = "0";
    if (!ready) {
    } else if (adSource.equals(AD_SOURCE_BAT)) {
      insatlls = batAd.getInstalls();
    } else if (adSource.equals(AD_SOURCE_FB)) {
      insatlls = "0";
    }
    return insatlls;
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  public String getRecommendMessage() {
    String msg = null;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        msg = batAd.getRecommendMessage();
      } 
    }
    return msg;
  }

  /**
   * Returned as a string; fb ads and unready ads give "0".
   */
  public String getSize() {
    String size = "0";
    if (!ready) {
    } else if (adSource.equals(AD_SOURCE_BAT)) {
      size = batAd.getSize();
    } else if (adSource.equals(AD_SOURCE_FB)) {
      size = "0";
    }
    return size;
  }

  public float getStoreRating() {
    float storeRating = 0.0f;
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        storeRating = batAd.getStoreRating();
      } 
    }
    return storeRating;
  }

  /**
   * Must come after setAdSource, setThirdPartySDK(s) and setCreatives, because loading starts
   * synchronously here and reads those fields.
   */
  @Override
  public void loadAd() {
    if (loadAdCalled) {
      throw new IllegalStateException("loadAd cannot be called more than once");
    }
    
    loadAdCalled = true;
    ReportHelper.logDebug("NativeAd","loadAd...");
    // Fetches the placement's priority list before the first attempt; loadNextSource and
    // onSDKFailed both branch on whether it is null.
    priorities = SdkPriorityLoader.getSdkPriorities(context, placementId);
    loadNextSource();
    
  }

  /**
   * Chooses and starts one load attempt. A forced fb source uses the fb entry's pid, or reports
   * "no fb config" when there is none. A forced bat source, or a missing config, loads bat with
   * the placement id. Otherwise the next priority entry is taken. Example with [fb, xyz, bat]:
   * index 0 loads fb; on failure index 1 has no loader and recurses at once; index 2 loads bat;
   * another failure reaches index 3, leaves currentPriority null and reports " no ads".
   */
  private void loadNextSource(){
    if(AD_SOURCE_FB.equals(specifiedSource)){//fb指定加载
      ReportHelper.logDebug("NativeAd","specify load:fb");
      currentPriority = findFbPriority();
      if(currentPriority != null)
        thirdPartySDKs.get(AD_SOURCE_FB).load(currentPriority.getPid());
      else
        reportError("no fb config");
    }else if(AD_SOURCE_BAT.equals(specifiedSource) || priorities == null){//bat指定加载 或 没有配置 使用指定源
      // currentPriority may be null here when there is no config, which makes onSDKSuccess fall
      // back to the bat source and the stat callbacks skip reporting.
      ReportHelper.logDebug("NativeAd", "specify load:bat or priorities config is null?" + (priorities == null));
      currentPriority = findBatPriority();
      thirdPartySDKs.get(AD_SOURCE_BAT).load(placementId);
    }else{//自动加载，根据配置优先级来
      if(priorities != null && priorities.size() > priorityIndex){
        currentPriority = (SdkPriority) priorities.get(priorityIndex);
      }else{
        currentPriority = null;
      }
      // Advanced before loading, so a failure callback that re-enters this method moves to the
      // next entry.
      priorityIndex++;
      if(currentPriority != null){
        IThirdPartySDK thirdPartySDK = thirdPartySDKs.get(currentPriority.getSdkName());
        if(thirdPartySDK != null){//实现了的平台
          ReportHelper.logDebug("NativeAd","load source:"+currentPriority.getSdkName());
          thirdPartySDK.load(currentPriority.getPid());
        }else{//没实现的平台
          ReportHelper.logDebug("NativeAd","source:"+currentPriority.getSdkName()+" not implement，next one");
          // Recursion skips unregistered SDK names without waiting for a callback; the list length
          // bounds the depth.
          loadNextSource();
        }
      }else{
        reportError(" no ads");
      }
    }
  }
  
  @Override
  public void onAdClicked() {
    if(currentPriority != null){
      ReportHelper.logDebug("NativeAd","onAdClicked:"+currentPriority.getSdkName());
      // Pipe-separated stat line built from the placement id, the entry's sid and its pid; it is
      // only sent when a priority entry is known.
      ReportHelper.sendStat(context, placementId+"|106|1||"+currentPriority.getSid()+"||||"+currentPriority.getPid()+"||||1||||");
    }else{
      ReportHelper.logDebug("NativeAd","onAdClicked currentPriority is null");
    }
  }

  @Override
  public void onAdImpression() {
    if(currentPriority != null){
      ReportHelper.logDebug("NativeAd","onAdImpression:"+currentPriority.getSdkName());
      ReportHelper.sendStat(context, placementId+"|102|1||"+currentPriority.getSid()+"||||"+currentPriority.getPid()+"||||1||||");
    }else{
      ReportHelper.logDebug("NativeAd","onAdImpression currentPriority is null");
    }
  }
  
  /**
   * Falls back only in automatic mode. With a forced source, even an unknown one, or with no
   * config, the first failure is final and reports the accumulated message.
   */
  @Override
  public void onSDKFailed(String errorMsg) {
    ReportHelper.logDebug("NativeAd","onSDKFaied: "+errorMsg);
    if(specifiedSource != null || priorities == null){
      reportError("");
    }else{
      loadNextSource();
    }
  }

  /**
   * Called by the loader callbacks once an ad arrives; the type check below means an object that
   * does not match adSource is kept only as adObject.
   */
  @Override
  public void onSDKSuccess(Object object) {
    if(currentPriority != null){
      adSource = currentPriority.getSdkName();
    }else{
      adSource = AD_SOURCE_BAT;
    }
    
    if (AD_SOURCE_BAT.equals(adSource) && object instanceof BatNativeAd) {
      batNativeAd = (BatNativeAd) object;
      // Only the first ad in the batch is used; BatSDK asks for one ad through setAdsNum(1).
      batAd = (com.obrivio.Ad) batNativeAd.getAds().get(0);
    } else if (AD_SOURCE_FB.equals(adSource) && object instanceof com.facebook.ads.NativeAd) {
      fbNativeAd = (com.facebook.ads.NativeAd) object;
    }

    adObject = object;
    ready = true;
    if (adListener != null) {
      adListener.onAdLoaded(this);
    }
  }

  /**
   * Must be called after loading; before that, or for an unknown source, nothing is registered.
   */
  public void registerViewForInteraction(View view) {
    if (ready) {
      if (adSource.equals(AD_SOURCE_BAT)) {
        batNativeAd.registerView(view,batAd);
      } else if (adSource.equals(AD_SOURCE_FB)) {
        fbNativeAd.registerViewForInteraction(view);
      }
    }
  }

  public NativeAd setAdListener(AdListener adListener) {
    this.adListener = adListener;
    return this;
  }

  /**
   * Forces a single source and disables fallback; compared by value with AD_SOURCE_FB and
   * AD_SOURCE_BAT when loading.
   */
  public NativeAd setAdSource(String adSource){
    specifiedSource = adSource;
    return this;
  }
  
  /**
   * Passed to the bat request builder when loading, so it must be set before loadAd.
   */
  public NativeAd setCreatives(String... creatives) {
    this.creatives = creatives;
    return this;
  }

  public NativeAd setThirdPartySDK(IThirdPartySDK thirdPartySDK){
    thirdPartySDKs.put(thirdPartySDK.sdkName(), thirdPartySDK);
    return this;
  }
  
  /**
   * Null arrays and null entries are skipped; each loader is keyed by its own sdkName(), so one
   * with a built-in name replaces that loader.
   */
  public NativeAd setThirdPartySDKs(IThirdPartySDK[] thirdPartySDKs){
    if(thirdPartySDKs != null && thirdPartySDKs.length > 0){
      for(IThirdPartySDK thirdPartySDK : thirdPartySDKs){
        if(thirdPartySDK != null)
          this.thirdPartySDKs.put(thirdPartySDK.sdkName(), thirdPartySDK);
      }
    }
    return this;
  }
  
  /**
   * Returns the first bat entry in list order, or null when the list is null or has no bat entry.
   */
  private SdkPriority findBatPriority(){
    SdkPriority batPriority = null;
    if(priorities != null){
      for(int i=0;i<priorities.size();i++){
        SdkPriority sdkPriority =(SdkPriority) priorities.get(i);
        if(AD_SOURCE_BAT.equals(sdkPriority.getSdkName())){
          batPriority = sdkPriority;
          break;
        }
      }
    }
    return batPriority;
  }
  
  /**
   * Same search for the fb entry; loadNextSource reports "no fb config" when this returns null.
   */
  private SdkPriority findFbPriority(){
    SdkPriority fbPriority = null;
    if(priorities != null){
      for(int i=0;i<priorities.size();i++){
        SdkPriority sdkPriority =(SdkPriority) priorities.get(i);
        if(AD_SOURCE_FB.equals(sdkPriority.getSdkName())){
          fbPriority = sdkPriority;
          break;
        }
      }
    }
    return fbPriority;
  }
  
  /**
   * Loader for the bat source; its callbacks feed onSDKFailed and onSDKSuccess of the enclosing
   * ad.
   */
  class BatSDK implements IThirdPartySDK {
    private NativeAd nativeAd = NativeAd.this;

    @Override
    public void load(String pid) {
 
      // The request is built with the enclosing placement id and the native ad type, and carries
      // the creative sizes set through setCreatives.
      BatAdBuild.Builder mBuilder = new BatAdBuild.Builder(nativeAd.context, nativeAd.placementId, 
          BatAdType.NATIVE.getType(), new IListAdListener() {

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClicked(com.obrivio.Ad ad) {
          if (nativeAd.adListener != null)
            nativeAd.adListener.onAdClicked(nativeAd);
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdError(AdError error) {
          ReportHelper.logDebug("NativeAd","load bat error "+error.getErrorCode()+":"+error.getMsg());
          // The error code and message are appended to the shared errorMessage before failing
          // over, so later reports still contain them.
          onSDKFailed(errorMessage.append("bat errorMsg:").append(error.getErrorCode()).append("-").append(error.getMsg()).toString());
        }

        @Override
        public void onAdLoadFinish(Object object) {
          // A null or non-native result counts as a failure, so the fallback chain continues
          // instead of stalling.
          if (object != null && object instanceof BatNativeAd) {
            nativeAd.batNativeAd = (BatNativeAd) object;
            ReportHelper.logDebug("NativeAd","load bat success");
            // Passes the field stored on the line above, so onSDKSuccess gets the same object.
            onSDKSuccess(batNativeAd);
          } else {
            ReportHelper.logDebug("NativeAd","load bat error:bat return no ads");
            onSDKFailed(errorMessage.append("bat return no ads").toString());
          }
        }

        @Override
        public void onAdShowed() {

        }

        // Impressions for bat ads are reported here, with the placement id, before notifying the
        // listener.
        @Override
        public void onAdShowed(com.obrivio.Ad ad) {
          ReportHelper.reportBmImpression(nativeAd.context, nativeAd.placementId);
          if (nativeAd.adListener != null)
            nativeAd.adListener.onLoggingImpression(nativeAd);
        }
      }).setAdsNum(1).setCreatives(creatives);
      ReportHelper.logDebug("NativeAd","load bat start...");
      ObrivioLib.load(mBuilder.build());
    }

    @Override
    public String sdkName() {
      return AD_SOURCE_BAT;
    }
  }

  /**
   * Loader for the fb source; each load builds a new SDK ad object in fbNativeAd, replacing any
   * earlier one.
   */
  class FbSDK implements IThirdPartySDK {
    private NativeAd nativeAd = NativeAd.this;

    @Override
    public void load(final String placementId) {
      // Start time for the load-duration stat; for example a load that starts at 1000 ms and
      // finishes at 1450 ms reports 450.
      final long startTime = System.currentTimeMillis();
      nativeAd.fbNativeAd = new com.facebook.ads.NativeAd(nativeAd.context, placementId);
      nativeAd.fbNativeAd.setAdListener(new com.facebook.ads.AdListener() {

        @Override
        public void onAdClicked(com.facebook.ads.Ad arg0) {
          // Click stats use the pid this load was started with, not the enclosing placement id.
          ReportHelper.reportFbClick(context, placementId, fbNativeAd);
          if (nativeAd.adListener != null)
            nativeAd.adListener.onAdClicked(nativeAd);
        }

        @Override
        public void onAdLoaded(com.facebook.ads.Ad arg0) {
          ReportHelper.logDebug("NativeAd","load fb success");
          long loadTime = System.currentTimeMillis() - startTime;
          ReportHelper.reportFbLoaded(context, placementId, fbNativeAd, loadTime);
          // Sends the same object that was stored in fbNativeAd before loading, so onSDKSuccess
          // keeps it.
          onSDKSuccess(fbNativeAd);
        }

        @Override
        public void onError(com.facebook.ads.Ad arg0, com.facebook.ads.AdError arg1) {
          ReportHelper.logDebug("NativeAd","load fb error:"+arg1.getErrorCode()+"  "+arg1.getErrorMessage());
          // The fb error code and message join the shared error text before failing over.
          onSDKFailed(errorMessage.append("fb errorMsg:").append(arg1.getErrorCode()).append("-").append(arg1.getErrorMessage()).toString());
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad arg0) {
          ReportHelper.reportFbImpression(context, placementId, fbNativeAd);
          if (adListener != null)
            adListener.onLoggingImpression(NativeAd.this);
        }
      });
      ReportHelper.logDebug("NativeAd", "load fb start...");
      nativeAd.fbNativeAd.loadAd();
    }

    @Override
    public String sdkName() {
      return AD_SOURCE_FB;
    }
  }
  
  /**
   * Appends the final reason to the collected SDK errors and sends the whole text; with no
   * listener set, nothing is appended or sent.
   */
  private void reportError(String msg){
    if(adListener != null){
      errorMessage.append(msg);
      adListener.onError(this, errorMessage.toString());
    }
  }
}
