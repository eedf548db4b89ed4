package app.web.bridge;

/**
 * What a page hands over for sharing (the bridge's doShare event): the target it asks for (type)
 * and the content for WeChat Moments (primary), a WeChat message (secondary) and any target
 * (tertiary).
 */
public class JsResult {
    public String type;
    public Payload primary;
    public Payload secondary;
    public Payload tertiary;

    public static class ShareData extends Payload {
    }

    public static class Payload {
        public String type;
        public String url;
        public String title;
        public String description;
        public String imageUrl;
        public String applicationIcon;
        public String applicationName;
        public String miniProgramId;
        public String miniProgramPath;
    }
}
