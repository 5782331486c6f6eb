/*
 * Reports to a listener which photo filter a clicked thumbnail stands for.
 */
package melsario.mirror.other;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {

     void onThumbnailClick(Filter filter);
}
