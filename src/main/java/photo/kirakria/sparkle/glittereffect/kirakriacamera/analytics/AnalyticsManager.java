package photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics;

/**
 * Start-up hook of the app's analytics. The events themselves go through ClickLogger to the
 * analytics service, which needs no set-up here.
 */
public class AnalyticsManager {

    /**
     * Has no body, so calling it any number of times or in any order changes nothing.
     */
    public static void init() {
    }
}
