package app.core.share.menu.model;

/**
 * What the share menu hands to a platform handler (share.platform.*): SharePresenter fills it from
 * the page's share data, the handler copies it into ShareData.
 */
public class ShareContent {
    public String title;
    public String content;
    public String image;
    public String url;
    public String programId;
    public String programPath;
    public String applicationName;
    public String applicationIcon;
}
