package com.calnevio.scences.obrivio.obrivio;

/**
 * Holds ad loads back: a gate that stays shut until limits are given, a cooldown after each
 * attempt or show, and a count of shows per window, the first window starting at the given time.
 */
public class FrequencyLimiter {
    private long windowStart;
    private boolean gated;
    private long cooldown;
    private int countLimit = Integer.MAX_VALUE;
    private long window = Long.MAX_VALUE;
    private int count;
    private long lastTime;

    private FrequencyLimiter(long startTime, boolean gated) {
        this.windowStart = startTime;
        this.gated = gated;
    }

    public static FrequencyLimiter create(long startTime, boolean gated) {
        return new FrequencyLimiter(startTime, gated);
    }

    public void setCooldown(long millis) {
        cooldown = millis;
    }

    public void setCountLimit(int max, long windowMillis) {
        countLimit = max;
        window = windowMillis;
    }

    public void setDebugGated(boolean gated) {
        this.gated = gated;
    }

    public void recordAttempt() {
        lastTime = System.currentTimeMillis();
    }

    public void recordShow() {
        rollWindow();
        count++;
        lastTime = System.currentTimeMillis();
    }

    public boolean isAllowed() {
        rollWindow();
        return !gated && System.currentTimeMillis() - lastTime >= cooldown && count < countLimit;
    }

    private void rollWindow() {
        long now = System.currentTimeMillis();
        if (now - windowStart >= window) {
            windowStart = now - (now - windowStart) % window;
            count = 0;
        }
    }
}
