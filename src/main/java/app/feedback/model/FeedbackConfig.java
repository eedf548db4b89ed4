/*
 * Data holder with three boolean form-field flags and a single URL string, and no logic.
 */
package app.feedback.model;

public class FeedbackConfig {

    public FillFeedbackConfig fillFeedbackConfig;
    public HomeConfig homeConfig;

    public static class HomeConfig {
        public String qaUrl;
    }

    public static class FillFeedbackConfig {
        public boolean showCarNumber;
        public boolean showIssueCategory;
        public boolean showContact;
    }

}
