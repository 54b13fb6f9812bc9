package org.cyvirix.lib.feedback;

/**
 * Told when the user chose to send feedback.
 */
public interface FeedbackCallback {
    /**
     * Called once the user chose feedback; what gets sent is up to the implementer.
     */
    void onFeedback();
}
