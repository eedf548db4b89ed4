package app.carservice.model;

import java.util.List;

/** Reply of Message/Gets: the operation texts shown on an order page, first one first. */
public class BannerData {
    private List<BannerItem> list;

    public List<BannerItem> getList() {
        return list;
    }

    /** One operation text (HTML) and the page it opens. */
    public static class BannerItem {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
