package app.web.bridge;

/** What a page hands over for sharing (the bridge's doShare event), per share target. */
public class JsResult {
    public String channel;
    public ShareData wxTimeline;
    public ShareData wxMessage;
    public ShareData defaultMessage;
    public Payload primary;
    public Payload secondary;
    public Payload tertiary;

    public static class ShareData {
        public String title;
        public String desc;
        public String link;
        public String imgUrl;
        public String type;
        public String miniProgramId;
        public String miniProgramPath;
    }

    public static class Payload {
        public String type;
        public String url;
        public String title;
        public String description;
        public String imageUrl;
        public String applicationIcon;
        public String applicationName;
    }
}
