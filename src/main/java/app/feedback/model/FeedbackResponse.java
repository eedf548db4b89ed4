package app.feedback.model;

import java.util.Map;

/** Reply of a feedback submit or photo upload; an upload returns the stored photo's URL under "temp". */
public class FeedbackResponse extends BaseResponse {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
