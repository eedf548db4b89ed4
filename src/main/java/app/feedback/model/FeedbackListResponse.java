/*
 * Response body for the feedback list call, adding to the BaseResponse fields a data object that
 * holds one page of FeedbackDetail entries and its page number.
 */
package app.feedback.model;

import java.util.List;

public class FeedbackListResponse extends BaseResponse {

    private FeedbackListData data;

    public FeedbackListData getData() {
        return data;
    }

    public void setData(FeedbackListData data) {
        this.data = data;
    }

    public static class FeedbackListData {
        /**
         * Stays null until something sets it, so callers should check it before iterating.
         */
        private List<FeedbackDetail> list;
        private int page;

        public List<FeedbackDetail> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public void setList(List<FeedbackDetail> list) {
            this.list = list;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

}
