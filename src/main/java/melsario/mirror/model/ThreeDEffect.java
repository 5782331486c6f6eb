/*
 * Mutable holder for one 3D effect option: title, position, dimen, shape and a preview Drawable.
 * Values are stored exactly as passed, through either the constructor or the setters.
 */
package melsario.mirror.model;

import android.graphics.drawable.Drawable;

public class ThreeDEffect {

    String title;
    int position;
    int dimen;
    int shape;
    Drawable image;

    /**
     * The argument order is title, position, dimen, shape, image, with position before dimen,
     * unlike Mirror. Because these are all ints, a swapped argument still compiles.
     */
    public ThreeDEffect(String title, int position, int dimen, int shape, Drawable image) {
        this.title = title;
        this.position = position;
        this.dimen = dimen;
        this.shape = shape;
        this.image = image;
    }

    public int getDimen() {
        return dimen;
    }

    public Drawable getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }

    public int getShape() {
        return shape;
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
