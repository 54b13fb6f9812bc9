/*
 * Adds a daily-sentence view inside a scroll view to the interstitial ad. Taps on that view follow
 * the same touch-type rules as taps on the ad root: type 3 closes the screen and type 2 triggers
 * the ad's download click.
 */
package com.calnevio.scences.obrivio.obrivio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.obrivio.ui.DailySentenceView;

public class InterstitialDailySentenceActivity extends InterstitialActivity {
    private int dailyMode = 1;
    private DailySentenceView dailySentenceView;

    @Override
    protected void initViews() {
        // The parent call must run first, because it binds and checks the shared views. This
        // layout must also contain layout_daily_sentence and scrollView, or the casts and calls
        // that follow throw.
        super.initViews();
        dailySentenceView = (DailySentenceView) findViewById(R.id.layout_daily_sentence);
        dailySentenceView.setOnClickListener(this);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        //把默认自动获取的焦点去掉
        if (scrollView.getChildCount() > 0) {
            View view = scrollView.getChildAt(0);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            //将屏幕滑动至最顶端
            view.requestFocus();
        }
    }

    @Override
    protected void processIntent(Intent intent) {
        super.processIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_interstitial_daily_sentence;
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first for every click. The daily sentence view matches neither
        // the cancel id nor the root id, so for it only the branch below acts.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.layout_daily_sentence) {
            if (touchType == 3) {
                finish();
            } else if (touchType == 2) {
                if (adView != null) {
                    adView.clickDownload();
                }
            }
        }
    }

}
