/*
 * Custom RelativeLayout that inflates a native-ad card layout into itself, looks up its name,
 * icon, description, image and button views, and keeps the card container hidden. Each of the
 * three constructors stores the context and runs the same setup, so the child fields are filled
 * whichever constructor is used. A placement ID and a completion listener can be set from outside,
 * and the listener interface declares no methods.
 */
package org.cyvirix.lib_obrivio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewObrivioNative
  extends RelativeLayout
{
  private RelativeLayout bigAd;
  private TextView cardBtn;
  private TextView cardDes;
  private ImageView cardIcon;
  private ImageView cardImage;
  private TextView cardName;
  private Context context;
  View inflatedView;
  public OnNativeLoadAllCompleteListener loadAllCompleteListener;
  /**
   * Default placement, kept until setObrivioAdPlacementID replaces it.
   */
  private String placementId = "11004_47311";
  
  public void setObrivioAdPlacementID(String paramString)
  {
    this.placementId = paramString;
  }
  
  public ViewObrivioNative(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    init();
  }
  
  public ViewObrivioNative(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    init();
  }
  
  public ViewObrivioNative(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    init();
  }
  
  private void init()
  {
    // Passing this view as root with attachToRoot true puts the layout's children directly under
    // it, so the lookups below search that tree; in that case inflate returns the root, so
    // inflatedView is this view.
    this.inflatedView = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.view_obrivio_native, this, true);
    this.bigAd = ((RelativeLayout)this.inflatedView.findViewById(R.id.big_ad));
    this.cardName = ((TextView)this.inflatedView.findViewById(R.id.card_name));
    this.cardIcon = ((ImageView)this.inflatedView.findViewById(R.id.card_icon));
    this.cardDes = ((TextView)this.inflatedView.findViewById(R.id.card__des));
    this.cardImage = ((ImageView)this.inflatedView.findViewById(R.id.card_image));
    this.cardBtn = ((TextView)this.inflatedView.findViewById(R.id.card_btn));
    // INVISIBLE keeps the card's space in the layout while not drawing it, unlike GONE.
    this.bigAd.setVisibility(View.INVISIBLE);
  }
  
  public void setOnNativeLoadAllCompleteListener(OnNativeLoadAllCompleteListener paramOnNativeLoadAllCompleteListener)
  {
    this.loadAllCompleteListener = paramOnNativeLoadAllCompleteListener;
  }
  
  /**
   * The interface has no methods, so a listener set here can be stored but not called with
   * anything.
   */
  public static abstract interface OnNativeLoadAllCompleteListener {}
}
