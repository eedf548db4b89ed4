/*
 * Holds one menu entry: an image resource id, a name, a url, text to copy, a ShareEvent type and a
 * ShareInfo model. Each is read and set through plain accessors with no checks.
 */
package app.carservice.model;

import app.carservice.share.ShareEvent;

public class MenuItem2 {
    /**
     * This is an int resource id, so an entry that is never given an image reads 0.
     */
    private int imgRes;
    private String name;
    private String url;
    private String copyStr;
    private ShareEvent type;
    private ShareInfo model;

    public String getCopyStr() {
        return copyStr;
    }

    public int getImgRes() {
        return imgRes;
    }

    public ShareInfo getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public ShareEvent getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCopyStr(String copyStr) {
        this.copyStr = copyStr;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setModel(ShareInfo model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ShareEvent type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
