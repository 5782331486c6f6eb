/*
 * Holds a photo filter with its preview bitmap; a new item starts with a plain Filter and no
 * image.
 */
package melsario.mirror.other;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public Filter filter;
    public Bitmap image;

    public ThumbnailItem() {
        filter = new Filter();
        image = null;
    }

}
