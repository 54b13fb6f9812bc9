/*
 * Builds the update prompt in code, without XML: a dimmed full-screen background holding a
 * centered white rounded card with a logo row, title, scrollable message and a row of two buttons.
 * The constructor builds the whole tree once; UpdateActivity then fills it through the setters,
 * which only change existing views or swap the logo row's content. The setters ignore null
 * listeners, blank cancel text, invalid colors and a -1 logo id, so the built-in defaults stay in
 * place.
 */
package com.solvefen.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvefen.util.DrawUtils;

/**
 * 更新界面
 */
public class UpdateView extends RelativeLayout {

    /**
     * Kept for inflating the custom logo and for the dp conversions the setters make after
     * construction.
     */
    private Context context;

    private LinearLayout btnContainerView;
    private RelativeLayout logoContainerView;
    private TextView titleView;
    private TextView msgView;
    private TextView cancleBtn;
    private TextView sureBtn;

    public UpdateView(Context context) {
        this(context, null);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once per view.
     */
    public UpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // 半透明背景
        setBackgroundColor(Color.parseColor("#7f000000"));
        // Side padding is a tenth of the screen width on each side, so on a 1080 px wide screen
        // the card is inset 108 px left and right.
        setPadding((int) (DrawUtils.getScreenWidth(context) / 10.0F), 0, (int) (DrawUtils.getScreenWidth(context) / 10.0F), 0);

        // 整体背景主布局
        LinearLayout allView = new LinearLayout(context);
        allView.setOrientation(LinearLayout.VERTICAL);
        int padding = DrawUtils.dp2px(context, 13);
        allView.setPadding(padding, padding, padding, padding);
        // An 8 dp corner radius with a white fill; both buttons use the same 8 dp radius so their
        // corners match the card.
        allView.setBackgroundDrawable(DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor("#ffffff")));

        // 添加到当前布局
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(allView, params);

        // logo
        logoContainerView = new RelativeLayout(context);
        // The logo row keeps a fixed 48 dp height whatever logo it later holds.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawUtils.dp2px(context, 48));
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        allView.addView(logoContainerView, logoParams);
        ImageView logoView = new ImageView(context);
        // The default logo comes from DrawUtils.getAppLogo; when that returns null the ImageView
        // is still added but left empty.
        Drawable logoDrawable = DrawUtils.getAppLogo(context);
        if (logoDrawable != null) {
            logoView.setImageDrawable(logoDrawable);
        }
        RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoContainerView.addView(logoView, logoViewParams);

        // 标题
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTextSize(20);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = DrawUtils.dp2px(context, 15);
        allView.addView(titleView, titleParams);

        // 消息滚动布局
        MaxHeightScrollView scrollView = new MaxHeightScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        allView.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout scrollContentView = new LinearLayout(context);
        scrollContentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // 消息内容
        msgView = new TextView(context);
        msgView.setTextSize(14);
        msgView.setTextColor(Color.parseColor("#4C4C4C"));
        // Adds 3 dp of extra space between lines while keeping the line-height multiplier at 1.
        msgView.setLineSpacing(DrawUtils.dp2px(context, 3), 1);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        msgParams.topMargin = DrawUtils.dp2px(context, 7);
        scrollContentView.addView(msgView, msgParams);

        // 按钮布局
        btnContainerView = new LinearLayout(context);
        btnContainerView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnContainerParams.topMargin = DrawUtils.dp2px(context, 15);
        allView.addView(btnContainerView, btnContainerParams);

        // 取消按钮
        cancleBtn = new TextView(context);
        cancleBtn.setBackgroundDrawable(
                DrawUtils.getSelector(
                        DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor("#FFDFDFDF")),
                        DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor("#b3DFDFDF"))
                )
        );
        cancleBtn.setTextColor(Color.parseColor("#FFFFFF"));
        cancleBtn.setText("Later");
        // setAllCaps exists only from API 14, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 14) {
            cancleBtn.setAllCaps(false);
        }
        cancleBtn.setTextSize(20);
        cancleBtn.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons splits the row equally; the 7 dp left margin on
        // the update button makes the gap between them.
        LinearLayout.LayoutParams cancleParams = new LinearLayout.LayoutParams(0, DrawUtils.dp2px(context, 40));
        cancleParams.weight = 1;
        btnContainerView.addView(cancleBtn, cancleParams);

        // 确定按钮
        sureBtn = new TextView(context);
        sureBtn.setBackgroundDrawable(
                DrawUtils.getSelector(
                        DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor("#FF85a5ff")),
                        DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor("#b385a5ff"))
                )
        );
        sureBtn.setTextColor(Color.parseColor("#FFFFFF"));
        sureBtn.setText("Update");
        if (Build.VERSION.SDK_INT >= 14) {
            sureBtn.setAllCaps(false);
        }
        sureBtn.setTextSize(20);
        sureBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(0, DrawUtils.dp2px(context, 40));
        sureParams.weight = 1;
        sureParams.leftMargin = DrawUtils.dp2px(context, 7);
        btnContainerView.addView(sureBtn, sureParams);
    }

    /**
     * 添加自定义logo布局
     */
    public void setLogoResId(int resId) {
        // A -1 id keeps the default logo. Otherwise the layout is inflated without a parent and
        // centered in the cleared logo row; any inflation error is swallowed and leaves the
        // current logo in place.
        if (resId != -1) {
            try {
                View view = LayoutInflater.from(context).inflate(resId, null, false);
                if (view != null) {
                    logoContainerView.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    logoContainerView.addView(view, layoutParams);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 添加标题
     */
    public void setTitle(String msg) {
        titleView.setText(msg);
    }

    /**
     * 添加更新消息
     */
    public void setUpdateMsg(String msg) {
        // Tabs are removed before the text is parsed as HTML, so markup in the server copy is
        // rendered; msg must not be null because replace is called on it.
        msgView.setText(Html.fromHtml(msg.replace("\t", "")));
    }

    /**
     * 设置取消按钮文案
     */
    public void setCancelText(String msg) {
        // Blank or null text is ignored, so the button keeps "Later".
        if (msg != null && msg.trim().length() > 0) {
            cancleBtn.setText(msg);
        }
    }

    /**
     * 设置更新按钮背景色
     */
    public void setBtnBgColor(String color) {
        // Only a string that DrawUtils.isColor accepts changes the update button; otherwise the
        // selector set in init stays. The second drawable uses the version of the color that
        // changeAlpha returns.
        if (DrawUtils.isColor(color)) {
            sureBtn.setBackgroundDrawable(
                    DrawUtils.getSelector(
                            DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor(color)),
                            DrawUtils.getDrawable(DrawUtils.dp2px(context, 8), Color.parseColor(changeAlpha(color)))
                    )
            );
        }
    }

    /**
     * Sets the alpha to b3: "#3366ff" becomes "#b33366ff", and "#ff3366ff" loses the # and its
     * first two digits to become "#b33366ff". A string of any other length is returned unchanged.
     */
    private String changeAlpha(String color) {
        if (color.length() == 7) {
            color = "#b3" + color.replace("#", "");
        } else if (color.length() == 9) {
            color = color.replace("#", "");
            color = "#b3" + color.substring(2, color.length());
        }
        return color;
    }

    /**
     * 添加取消按钮点击监听
     */
    public void setCancleListener(View.OnClickListener cancleListener) {
        // A null listener is ignored, leaving any earlier listener on the button.
        if (cancleListener != null) {
            cancleBtn.setOnClickListener(cancleListener);
        }
    }

    /**
     * 添加确定按钮点击监听
     */
    public void setSureListener(View.OnClickListener sureListener) {
        if (sureListener != null) {
            sureBtn.setOnClickListener(sureListener);
        }
    }
}
