package com.dorbetor.core.task;

/**
 * A unit of background work: doWork, then onException if it threw, then always onFinish.
 */
public abstract class BaseTask implements Runnable {

    /**
     * Final, so no subclass can skip onFinish. Subclasses override doWork and the hooks.
     */
    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable throwable) {
            // Catches Throwable, errors included, so a failing task never ends with an exception
            // on the pool thread.
            onException(throwable);
        } finally {
            onFinish();
        }
    }

    protected abstract void doWork() throws Exception;

    protected void onException(Throwable throwable) {
    }

    protected void onFinish() {
    }
}
