/*
 * Mutable holder for one mirror option: title, dimen, orientation, position and a preview
 * Drawable. The constructor and setters store their values as given, without checks.
 */
package melsario.mirror.model;

import android.graphics.drawable.Drawable;

public class Mirror {

    String title;
    int dimen;
    int orientation;
    int position;
    /**
     * Keeps a reference to the Drawable that was passed in.
     */
    Drawable image;

    /**
     * The argument order is title, dimen, orientation, position, image. ThreeDEffect takes
     * position before dimen, and since all of these are ints, a swapped argument still compiles.
     */
    public Mirror(String title, int dimen, int orientation, int position, Drawable image) {
        this.title = title;
        this.dimen = dimen;
        this.orientation = orientation;
        this.position = position;
        this.image = image;
    }

    public int getDimen() {
        return dimen;
    }

    public Drawable getImage() {
        return image;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setDimen(int dimen) {
        this.dimen = dimen;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
