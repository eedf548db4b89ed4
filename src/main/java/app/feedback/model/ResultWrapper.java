package app.feedback.model;

import java.util.List;

/** Reply carrying a list of T beside code and msg. */
public class ResultWrapper<T> extends BaseResponse {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
