package app.feedback.model;

import java.util.HashMap;

/**
 * Reply of a feedback submit (data holds the new feedback's "id") or of a photo upload (data
 * holds the stored photo's URL under "temp").
 */
public class FeedbackResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends HashMap<String, Object> {
        public String getId() {
            Object id = get("id");
            return id == null ? null : String.valueOf(id);
        }
    }
}
