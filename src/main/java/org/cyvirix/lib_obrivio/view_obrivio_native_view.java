/*
 * Native-ad card view that implements the ad manager interface: it inflates one of several common
 * layouts chosen by adState, looks up the card's child views, and answers the manager's show, hide
 * and status calls through its own visibility and flags. Registration with the MntNative object
 * goes through registerAdIfVisible. That method checks that the card and its ancestors are visible
 * and, if they are not, reposts itself on a Handler every 500 ms until they are. The registered
 * flag limits registration to once per instance, and managers can be chained through
 * nextButtonAdManager.
 */
package org.cyvirix.lib_obrivio;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mnt.Ad;
import com.mnt.MntNative;

import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.libnativemanager.NativeAdMarker;

public class view_obrivio_native_view
  extends RelativeLayout
  implements NatvieAdManagerInterface
{
  private RelativeLayout bigAd;
  private TextView cardBtn;
  private TextView cardDes;
  private ImageView cardIcon;
  private View cardLabel;
  private ImageView cardImage;
  private TextView cardName;
  private Context context;
  boolean registered = false;
  /**
   * Handler() binds to the Looper of the thread that builds the view, so checkRunnable runs on
   * that thread.
   */
  private Handler handler = new Handler();
  NatvieAdManagerInterface nextButtonAdManager;
  private MntNative mntNative;
  private Ad ad;
  private NativeAdMarker adListener;
  private String oid = "home_top_native";
  private boolean success = false;
  
  /**
   * Held in one field so every postDelayed call reuses the same Runnable instance.
   */
  private Runnable checkRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      view_obrivio_native_view.this.registerAdIfVisible();
    }
  };
  /**
   * Field initializers run after super() and before the constructor body, so adState is already
   * HOMETOP when init reads it.
   */
  private NatvieAdManagerInterface.ADState adState = NatvieAdManagerInterface.ADState.HOMETOP;
  
  public view_obrivio_native_view(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    init();
  }
  
  public view_obrivio_native_view(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    init();
  }
  
  public view_obrivio_native_view(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    init();
  }
  
  private void init()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    // With adState HOMETOP the first branch inflates view_home_common_native, and the final else
    // falls back to that same layout for any state not listed.
    if (this.adState == NatvieAdManagerInterface.ADState.HOMETOP) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_home_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.SHARE) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_share_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.SAVE) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_save_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.BACK) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_back_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.BANNER) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_banner_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.CHARGE) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_charge_common_native, this, true);
    } else if (this.adState == NatvieAdManagerInterface.ADState.EXIT) {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_exit_common_native, this, true);
    } else {
      localLayoutInflater.inflate(org.cyvirix.libnativemanager.R.layout.view_home_common_native, this, true);
    }
    // Layouts come from libnativemanager's R but the IDs come from this module's R, so each lookup
    // finds a view only if the chosen layout contains a view with that ID.
    this.bigAd = ((RelativeLayout)findViewById(R.id.big_ad));
    
    this.cardName = ((TextView)findViewById(R.id.card_name));
    this.cardIcon = ((ImageView)findViewById(R.id.card_icon));
    this.cardDes = ((TextView)findViewById(R.id.card__des));
    this.cardImage = ((ImageView)findViewById(R.id.card_image));
    this.cardBtn = ((TextView)findViewById(R.id.card_btn));
    this.cardLabel = ((ImageView)findViewById(R.id.card_label));
    
    // The call-to-action button starts hidden but keeps its layout space.
    this.cardBtn.setVisibility(View.INVISIBLE);
  }
  
  public void setOid(String paramString)
  {
    this.oid = paramString;
  }
  
  @Override
  public void refreshAd()
  {
    // Only flips visibility back to VISIBLE and does not reload anything.
    setVisibility(View.VISIBLE);
  }
  
  @Override
  public void hideAd()
  {
    setVisibility(View.INVISIBLE);
  }
  
  @Override
  public boolean getIsSuccess()
  {
    return this.success;
  }
  
  public void setNextButtonAdManager(NatvieAdManagerInterface paramNatvieAdManagerInterface)
  {
    this.nextButtonAdManager = paramNatvieAdManagerInterface;
  }
  
  @Override
  public NatvieAdManagerInterface getNextButtonAdManager()
  {
    return this.nextButtonAdManager;
  }
  
  public void setNativeAdLoadSuccessListener(NativeAdMarker paramNativeAdMarker)
  {
    this.adListener = paramNativeAdMarker;
  }
  
  @Override
  public boolean getIsShow()
  {
    // 0 is View.VISIBLE, and only this view's own flag is checked, not its ancestors as
    // isVisibleInHierarchy does.
    if (getVisibility() == 0) {
      return true;
    }
    return false;
  }
  
  @Override
  public String getClassName()
  {
    return "view_obrivio_native_view";
  }
  
  @Override
  public void setBigImageLightShow(boolean paramBoolean) {}
  
  // True when the view and every ancestor below the root view are VISIBLE.
  private static boolean isVisibleInHierarchy(View paramView)
  {
    boolean bool = true;
    while (paramView != null)
    {
      // &= keeps the result false once any view on the path is not VISIBLE, even as the walk
      // continues upward.
      bool &= paramView.getVisibility() == 0;
      ViewParent localParent = paramView.getParent();
      // The walk stops when the parent is the root view, so the root's own visibility is never
      // checked. For example, bigAd VISIBLE under this view set to INVISIBLE gives false.
      paramView = localParent != paramView.getRootView() ? (View)localParent : null;
    }
    return bool;
  }
  
  // Registers the ad view once it is visible; otherwise retries every 500 ms.
  public void registerAdIfVisible()
  {
    // The early return stops registerView from running twice, including when a delayed post is
    // still pending.
    if (this.registered) {
      return;
    }
    if (isVisibleInHierarchy(this.bigAd))
    {
      // If the card is visible but mntNative is null, nothing is registered and no retry is
      // posted, so checking stops.
      if (this.mntNative != null)
      {
        this.mntNative.registerView(this.bigAd, this.ad);
        this.registered = true;
      }
    }
    else {
      // Posting the same runnable makes the check repeat every 500 ms, with no limit, for as long
      // as the card stays hidden.
      this.handler.postDelayed(this.checkRunnable, 500L);
    }
  }
}
