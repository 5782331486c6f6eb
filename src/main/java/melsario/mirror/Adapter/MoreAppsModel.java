/*
 * Holds one entry of a more-apps listing: link, title, image path and a success flag. Each field
 * carries a SerializedName key equal to its own name plus an Expose marker, and has a plain getter
 * and setter.
 */
package melsario.mirror.Adapter;

import melsario.mirror.other.Expose;
import melsario.mirror.other.SerializedName;

public class MoreAppsModel {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("imgpath")
    @Expose
    private String imgpath;
    /**
     * Declared as Integer rather than int, so it can be null when unset, and unboxing it then
     * throws a NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;

    public String getImgpath() {
        return imgpath;
    }

    public Integer getSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
