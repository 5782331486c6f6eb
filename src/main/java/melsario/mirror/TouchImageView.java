/*
 * Keeps one Matrix per view as the only record of where its image sits and how large it is.
 * fitImage resets that matrix to a cover fit whenever the bitmap or the view size changes. Touch
 * handling and the scale detector then change it in place, and moved() pushes it to the view. The
 * follow-based methods read another view's matrix directly and write a mirrored copy into this
 * one.
 */
package melsario.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its bitmap through its image matrix, at first filling the view and centred. One finger
 * drags it, two fingers zoom it between that first fit and MAX_ZOOM times it. Each change made by
 * touch calls the listener's onMove(); the set...Position methods place this view's image after
 * another one's and call no onMove().
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    /**
     * Holds only a uniform scale plus a translation, which getScale and follow rely on.
     */
    Matrix matrix = new Matrix();
    /**
     * The cover-fit scale from fitImage; zoom never goes below it.
     */
    float fitScale = 1f;
    /**
     * Pointer position from the previous event, the base of each drag step.
     */
    PointF last = new PointF();
    ScaleGestureDetector scaleDetector;
    OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target scale to fitScale through 4 times fitScale: with fitScale 0.5
                // and a current scale of 1.8, a factor of 1.5 asks for 2.7, which is clamped to
                // 2.0.
                float scale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, getScale() * detector.getScaleFactor()));
                // postScale multiplies the current scale, so it gets the ratio 2.0 / 1.8 rather
                // than the target; the focus point stays fixed on screen.
                float factor = scale / getScale();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                moved();
                return true;
            }
        });
    }

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to cover the view, as centre-crop does, and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0; onSizeChanged runs this again, so the bitmap and the layout
        // may come in either order.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A 1000x800 view with a 500x500 image gives max(2, 1.6) = 2, so the image becomes
        // 1000x1000 and is shifted by (0, -100).
        fitScale = Math.max((float) getWidth() / w, (float) getHeight() / h);
        // setScale replaces the whole matrix, so any zoom or drag is lost.
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - fitScale * w) / 2, (getHeight() - fitScale * h) / 2);
        setImageMatrix(matrix);
    }

    float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Valid because the matrix has no rotation or skew, so MSCALE_X is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void moved() {
        setImageMatrix(matrix);
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            moved();
        }
        // After a lifted finger, the one left on the screen goes on dragging from where it is.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Updated on every event, including the first touch, so the first move measures from where
        // the finger went down.
        last.set(event.getX(index), event.getY(index));
        return true;
    }

    /**
     * Takes the other view's zoom and places this image as the mirror image of the other's across
     * their shared edge: left to right when horizontal, top to bottom when vertical.
     */
    private void follow(TouchImageView other, boolean horizontal, boolean vertical) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] values = new float[9];
        other.matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float tx = values[Matrix.MTRANS_X];
        float ty = values[Matrix.MTRANS_Y];
        if (horizontal) {
            // Reflects across the view's vertical centre line: width 1000, tx -100, scale 2 and
            // image width 500 give 1000 + 100 - 1000 = 100. The size used is this view's own
            // drawable's.
            tx = getWidth() - tx - scale * drawable.getIntrinsicWidth();
        }
        if (vertical) {
            ty = getHeight() - ty - scale * drawable.getIntrinsicHeight();
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(tx, ty);
        setImageMatrix(matrix);
    }

    /**
     * imageView1 and imageView2, as MirrorAdapter.changeImage fills them.
     */
    public void setImagePosition(TouchImageView other, int mirrorPosition) {
        // Positions 11 and 12 flip both ways; positions not listed flip neither and copy the
        // other's placement.
        follow(other, mirrorPosition == 1 || mirrorPosition == 2 || mirrorPosition == 11 || mirrorPosition == 12,
                mirrorPosition == 3 || mirrorPosition == 4 || mirrorPosition == 11
                        || mirrorPosition == 12);
    }

    /**
     * The 2x2 grid, from and to being 3 to 6 (imageView3 to imageView6). For 5 to 8 the cells
     * differ by a horizontal flip across a column and a vertical one across a row; for 13 and 16
     * by a horizontal flip across a column; for 14 and 15 by a horizontal flip across a column or
     * a row, but not both.
     */
    public void setImagePosition1(TouchImageView other, int mirrorPosition, int from, int to) {
        // Cells are numbered 3 to 6 row by row, so from 3 to 6 differs in both column and row:
        // positions 14 and 15 then get no flip, 5 to 8 get both flips and the rest only the
        // horizontal one.
        boolean column = (from - 3) % 2 != (to - 3) % 2;
        boolean row = (from - 3) / 2 != (to - 3) / 2;
        if (mirrorPosition == 14 || mirrorPosition == 15) {
            follow(other, column != row, false);
        } else {
            follow(other, column, row && mirrorPosition >= 5 && mirrorPosition <= 8);
        }
    }

    /**
     * The two 3D panels, one the horizontal flip of the other.
     */
    public void setShapeImagePosition(TouchImageView other) {
        follow(other, true, false);
    }

    /**
     * The four 3D panels 1 to 4 in a row, flipped in turn.
     */
    public void setShapeImagePosition1(TouchImageView other, int from, int to) {
        // An odd difference flips; a negative one gives -1, so from and to may come in either
        // order.
        follow(other, (from - to) % 2 != 0, false);
    }
}
