/*
 * Tests the mirror editor on a 20×10 blue photo with a red top-left quarter, where the colour at a
 * corner tells which flip a panel holds. Each test picks a layout from the recycler list,
 * sometimes after switching to the 3D tab. It then checks panel visibility and corners, or drags
 * and pinches one panel and compares image matrices to see that the others follow as mirror
 * images. Gestures are raw MotionEvents dispatched to the view, and the main looper is drained
 * after each step so posted work runs before the assertions.
 */
package melsario.mirror.other;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import melsario.mirror.Activity.SplashActivity;
import melsario.mirror.R;
import melsario.mirror.TouchImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void setUp() {
        // Blue, with a red top-left corner: every flip moves the red.
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red block covers x 0 to 9 and y 0 to 4. A horizontal flip moves it to the top right,
        // a vertical flip to the bottom left, and both flips to the bottom right, which leaves
        // pixel (19, 9) red.
        new Canvas(photo).drawRect(0, 0, 10, 5, red);
        // MainActivity takes its photo from this static field when it is built.
        SplashActivity.bitmap = photo;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolling first makes sure the item is bound, since findViewHolderForAdapterPosition gives
     * null for a position with no attached view. The click goes to the item's image, and the item
     * is returned so its highlight can be checked.
     */
    private View pick(int position) {
        main.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /**
     * Reads the bitmap set on the view, not what the view draws, so the matrix plays no part; only
     * the flipped copy it holds counts.
     */
    private static int corner(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * One finger goes down at (10, 10), moves by (dx, dy), then lifts, with events 10 ms apart.
     */
    private static void drag(View view, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }

    /**
     * Two fingers on a line through the view's centre, from a distance of 2 * from to 2 * to.
     */
    private static void pinch(View view, float from, float to) {
        // The first finger goes down above the centre and the second joins below it. The
        // half-distance steps from "from" to "to" over three moves and holds for the lift, so
        // pinch(view, 100, 250) spaces the fingers 200, 300, 400, 500 and 500 px apart.
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y - from, 0));
        for (int i = 0; i < actions.length; i++) {
            float half = from + (to - from) * Math.min(i, 3) / 3;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = x;
            coords[0].y = y - half;
            coords[1].x = x;
            coords[1].y = y + half;
            // After the coordinates come metaState, buttonState, the x and y precision, device id,
            // edge flags, source and flags; all are 0 except the two precisions.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * (i + 1), actions[i], 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /**
     * Passes if both views share one scale and the follower's translation equals the moved view's,
     * reflected inside the follower's bounds on each flipped axis. Example: a follower 200 wide,
     * the moved image at x 30 and 100 px wide after scaling, so a horizontal mirror must sit at
     * 200 − 30 − 100 = 70. Only MSCALE_X is read, so the check takes the scale to be the same on
     * both axes.
     */
    private static void assertMirror(TouchImageView moved, TouchImageView follower, boolean horizontal, boolean vertical) {
        float[] m = values(moved);
        float[] f = values(follower);
        float scale = m[Matrix.MSCALE_X];
        assertEquals(scale, f[Matrix.MSCALE_X], 0.01);
        float width = scale * follower.getDrawable().getIntrinsicWidth();
        float height = scale * follower.getDrawable().getIntrinsicHeight();
        assertEquals(horizontal ? follower.getWidth() - m[Matrix.MTRANS_X] - width : m[Matrix.MTRANS_X], f[Matrix.MTRANS_X], 0.01);
        assertEquals(vertical ? follower.getHeight() - m[Matrix.MTRANS_Y] - height : m[Matrix.MTRANS_Y], f[Matrix.MTRANS_Y], 0.01);
    }

    @Test
    public void mirrorPickShowsFlippedCopies() {
        View item = pick(1);
        // The picked item is highlighted with this colour.
        assertEquals(Color.parseColor("#FF729A"), ((ColorDrawable) item.getBackground()).getColor());
        assertEquals(View.VISIBLE, main.image2.getVisibility());
        // Position 1 keeps the photo as it is in image1, while image2 holds a copy whose top-left
        // pixel is no longer red.
        assertEquals(Color.RED, corner(main.image1));
        assertEquals(Color.BLUE, corner(main.image2));

        // M-4 stacks the vertical flip above the photo.
        pick(4);
        // Orientation 1 is LinearLayout.VERTICAL, so the two panels stack.
        assertEquals(1, main.mainLayout.getOrientation());
        assertEquals(Color.BLUE, corner(main.image1));
        assertEquals(Color.RED, corner(main.image2));

        // M-12 stacks the photo above its copy flipped both ways.
        pick(12);
        // Only a copy flipped both ways has red in its bottom-right pixel.
        assertEquals(Color.RED, ((BitmapDrawable) main.image2.getDrawable()).getBitmap().getPixel(19, 9));
    }

    @Test
    public void fourPanelThreeDPickShowsFourPanels() {
        main.threeDTab.performClick();
        // The 3D tab refills the list, so the looper is drained before picking.
        shadowOf(Looper.getMainLooper()).idle();
        pick(16);
        assertEquals(View.VISIBLE, main.shapeLayout.getVisibility());
        // A weight sum of 4 gives each of the four panels an equal share.
        assertEquals(4f, main.shapeLayout.getWeightSum(), 0);
        assertEquals(View.VISIBLE, main.shapeImage4.getVisibility());
        assertNotNull(main.shapePreview.getDrawable());
        // Panels 1 and 3 show the photo as it is; panels 2 and 4 show flipped copies.
        assertEquals(Color.RED, corner(main.shapeImage1));
        assertEquals(Color.BLUE, corner(main.shapeImage2));
        assertEquals(Color.RED, corner(main.shapeImage3));
        assertEquals(Color.BLUE, corner(main.shapeImage4));
    }

    @Test
    public void dragMovesThePartnerAsItsMirror() {
        pick(1);
        float before = values(main.image1)[Matrix.MTRANS_X];
        // A 30 px drag moves the image by exactly 30 px, so nothing scaled or clamped the move
        // here.
        drag(main.image1, 30, 15);
        assertEquals(before + 30, values(main.image1)[Matrix.MTRANS_X], 0.01);
        // image2 follows as a horizontal mirror, which means it moves 30 px the other way.
        assertMirror(main.image1, main.image2, true, false);

        float fit = values(main.image1)[Matrix.MSCALE_X];
        pinch(main.image1, 100, 250);
        // Spreading the fingers from 200 to 500 px zooms in, and the partner takes the same scale.
        assertTrue(values(main.image1)[Matrix.MSCALE_X] > fit);
        assertMirror(main.image1, main.image2, true, false);
        // Closing from 500 to 180 px would shrink the image below the fitted scale, which is the
        // floor, so the scale ends exactly at fit.
        pinch(main.image1, 250, 90);
        assertEquals(fit, values(main.image1)[Matrix.MSCALE_X], 0.01);
        // Two spreads of about 2.5 times each would reach over 6 times fit, but the scale stops at
        // 4 times fit.
        pinch(main.image1, 100, 500);
        pinch(main.image1, 100, 500);
        assertEquals(4 * fit, values(main.image1)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void mirrorRules() {
        // In layout 5 the other three panels mirror the dragged one horizontally, vertically and
        // both ways.
        pick(5);
        drag(main.imageViews[0], 20, 10);
        assertMirror(main.imageViews[0], main.imageViews[1], true, false);
        assertMirror(main.imageViews[0], main.imageViews[2], false, true);
        assertMirror(main.imageViews[0], main.imageViews[3], true, true);

        // In layout 13, panel 2 copies the move without flipping.
        pick(13);
        drag(main.imageViews[0], 20, 10);
        assertMirror(main.imageViews[0], main.imageViews[1], true, false);
        assertMirror(main.imageViews[0], main.imageViews[2], false, false);

        // In layout 14 the horizontal mirror is panel 2, and panel 3 moves in step.
        pick(14);
        drag(main.imageViews[0], 20, 10);
        assertMirror(main.imageViews[0], main.imageViews[2], true, false);
        assertMirror(main.imageViews[0], main.imageViews[3], false, false);

        // Layouts 11 and 12 mirror the photo on both axes, while layout 9 moves its copy
        // unflipped.
        pick(11);
        drag(main.image1, 20, 10);
        assertMirror(main.image1, main.image2, true, true);
        pick(12);
        drag(main.image1, 20, 10);
        assertMirror(main.image1, main.image2, true, true);
        pick(9);
        drag(main.image1, 20, 10);
        assertMirror(main.image1, main.image2, false, false);

        main.threeDTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(16);
        drag(main.shapeImage1, 20, 10);
        // In the four-panel 3D layout, panel 3 moves in step with panel 1 and panel 4 mirrors it
        // horizontally.
        assertMirror(main.shapeImage1, main.shapeImage3, false, false);
        assertMirror(main.shapeImage1, main.shapeImage4, true, false);
    }

    @Test
    public void backClosesOrAsksFirst() {
        // The back button finishes the screen at once, with no dialog.
        main.backButton.performClick();
        assertTrue(main.isFinishing());
        // Clears the finishing flag so the later checks see only what the dialog does.
        shadowOf(main).resetIsFinishing();

        // System back asks first through an AlertDialog; its negative button dismisses it and
        // keeps the screen open.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // A second back opens a new dialog, whose positive button closes the screen.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
