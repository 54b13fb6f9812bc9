package meltavik.best.libfacestickercamera.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils2 {

    /**
     * 默认发光效果
     */
    public static void startPulse(View view) {
        // Fades from opaque to transparent over one second, then back, repeating until the view's
        // animation is cleared.
        startAlphaAnimation(view, 1F, 0F, 1000, Animation.REVERSE, Animation.INFINITE);
    }

    /**
     * @param fromAlpha  透明度的开始值
     * @param toAlpha    透明度的结束值
     * @param duration   动画效果的执行时间
     * @param repeatMode 有重复时 重复的模式 {@link Animation#RESTART} 和 {@link Animation#REVERSE}
     * @param repeatCount 被重复的次数
     */
    public static void startAlphaAnimation(View view, float fromAlpha, float toAlpha, long duration, int repeatMode,int repeatCount) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatMode(repeatMode);
        // The count excludes the first run, and Animation.INFINITE never stops. With REVERSE,
        // every repeat swaps the start and end alpha.
        alphaAnimation.setRepeatCount(repeatCount);
        view.startAnimation(alphaAnimation);
    }
}
