package meltavik.best.libfacestickercamera.tools;

/**
 * Takes the back key instead of the screen's own handling.
 */
public interface BackHandler {
    /**
     * Called for each back press handed to this handler; the screen's default back action is
     * skipped.
     */
    void handleBack();
}
