package app.feedback.ui;

public class FeedbackConstants {

    public static int sourceType = 0;
    public static int categoryType = 0;
}
