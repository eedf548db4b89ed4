/*
 * Holds a single-element int array of IDs as a shared constant.
 */
package app.feedback.ui;

public final class FeedbackStyleable {
    public static final int[] styleableIds = {
            2130968888
    };
}
