package com.calnevio.scences.business.scenes;

/**
 * A scene the business service starts and stops.
 */
public interface SceneLifecycle {
    void start();

    void stop();

    boolean isRunning();
}
