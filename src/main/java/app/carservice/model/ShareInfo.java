package app.carservice.model;

/** What one share sends: title, text, image (URL or a drawable id) and link. */
public class ShareInfo {
    private String title;
    private String content;
    private String img;
    private int bitmapId;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getBitmapId() {
        return bitmapId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
