package app.login.model;

/**
 * What a share carries to the platform handlers. The setters fill a field and mark what kind of
 * content is present; the handlers read the fields and flags.
 */
public class ShareData {
    public String title;
    public String summary;
    public String url;

    public boolean hasText;
    /** an image is set; imageType tells which field holds it */
    public boolean hasMedia;
    /** a link is set: shared as a web page */
    public boolean isRichShare;
    public boolean isImageOnly;
    public boolean useSummaryTitle;

    /** 0: imageId (drawable id), 1: imageResId (image URL), 2: imagePath (file), 3: base64Image */
    public int imageType;
    public int imageId;
    public String imageResId;
    public String imagePath;
    public String base64Image;

    public boolean isMiniProgram;
    public String smallProgramId;
    public String smallProgramPath;

    public void setTitle(String title) {
        this.title = title;
        this.hasText = true;
    }

    public void setContent(String content) {
        this.summary = content;
        this.hasText = true;
    }

    public void setUrl(String url) {
        this.url = url;
        this.isRichShare = true;
    }

    public void setLink(String link) {
        setUrl(link);
    }

    public void setImage(String imageUrl) {
        this.imageResId = imageUrl;
        this.imageType = 1;
        this.hasMedia = true;
    }

    public void setImg(String imageUrl) {
        setImage(imageUrl);
    }

    public void setBitmapId(int bitmapId) {
        this.imageId = bitmapId;
        this.imageType = 0;
        this.hasMedia = true;
    }
}
