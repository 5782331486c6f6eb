/*
 * Drives the photo-editing screen under Robolectric with native graphics, so bitmaps hold real
 * drawn pixels. Each test builds the screen on a plain red 40×40 photo kept in MainActivity's
 * static bitmap. It then taps the bottom grid or a button and checks the photo view, the frame's
 * children, the overlay text or the file saved at MainActivity.urlForShareImage. One test starts
 * from MainActivity instead, to check that its save button opens this screen on the captured
 * frame.
 */
package melsario.mirror.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import melsario.mirror.Activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    ImageEditingActivity editing;

    @Before
    public void setUp() {
        // The screen takes its photo from this static field, so it has to be set before the
        // activity is built; a new bitmap for each test keeps one test's edits out of the next.
        MainActivity.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        MainActivity.bitmap.eraseColor(Color.RED);
        editing = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Drains posted work so the grid has its children laid out before any tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts on-screen children, so it matches the adapter position only while the grid
     * is unscrolled and the item is visible.
     */
    private void tap(int position) {
        editing.gridView.performItemClick(editing.gridView.getChildAt(position), position, 0);
    }

    @Test
    public void saveOnTheEditorOpensThisScreenWithTheFrame() {
        // MainActivity reads its photo from SplashActivity.bitmap, so this gives it the same red
        // bitmap to capture.
        SplashActivity.bitmap = MainActivity.bitmap;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.saveButton.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());
        // Saving replaces MainActivity.bitmap with a capture of captureLayout, which is why the
        // widths match.
        assertEquals(main.captureLayout.getWidth(), MainActivity.bitmap.getWidth());
        ImageEditingActivity opened = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        // assertSame checks that the editor shows that very bitmap object, not an equal one.
        assertSame(MainActivity.bitmap, ((BitmapDrawable) opened.photoImage.getDrawable()).getBitmap());
    }

    @Test
    public void greyscaleTapGreysThePhoto() {
        tap(1);
        Bitmap drawn = Bitmap.createBitmap(editing.photoImage.getWidth(), editing.photoImage.getHeight(), Bitmap.Config.ARGB_8888);
        editing.photoImage.draw(new Canvas(drawn));
        // The pixel is read from what the view draws, not from its bitmap, so any colour filter
        // set on the view is included.
        int pixel = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // Red above zero shows the photo was not drawn black; equal red, green and blue mean the
        // pixel is grey.
        assertTrue(Color.red(pixel) > 0);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void stickerTapPutsItInTheFrame() {
        editing.stickerTab.performClick();
        // Switching tabs refills the grid, so the looper is drained before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Counted before the tap, so the new sticker is the child at this index.
        int children = editing.frameLayout.getChildCount();
        tap(0);
        assertEquals(children + 1, editing.frameLayout.getChildCount());
        ImageView sticker = (ImageView) editing.frameLayout.getChildAt(children);
        // A tapped sticker is sized to a quarter of the frame's width, for example 100 px for a
        // 400 px frame.
        assertEquals(editing.frameLayout.getWidth() / 4, sticker.getLayoutParams().width);
        assertTrue(sticker.getDrawable() != null);
    }

    @Test
    public void textTakesTheTappedFont() {
        editing.textTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editing.textInput.setText("Hello");
        // Typing goes straight into the overlay text, with no button press.
        assertEquals("Hello", editing.photoText.getText().toString());
        Typeface before = editing.photoText.getTypeface();
        tap(1);
        // Position 1 in the font grid has to give a typeface different from the one in place
        // before.
        assertNotEquals(before, editing.photoText.getTypeface());
    }

    /**
     * The frame, as saved at MainActivity.urlForShareImage.
     */
    private Bitmap saved() throws Exception {
        // Decoding through the content resolver reads the same URI that share hands out, so the
        // checks cover the saved file rather than a bitmap in memory.
        return BitmapFactory.decodeStream(editing.getContentResolver().openInputStream(Uri.parse(MainActivity.urlForShareImage)));
    }

    @Test
    public void saveWritesTheImage() throws Exception {
        editing.saveButton.performClick();
        // The saved image has the frame's width, so the whole frame was captured.
        assertEquals(editing.frameLayout.getWidth(), saved().getWidth());
    }

    @Test
    public void shareSavesThenSends() throws Exception {
        editing.shareButton.performClick();
        // Share starts a chooser, which carries the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(editing).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(MainActivity.urlForShareImage), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file already exists once the chooser is started, so share saves before it sends.
        assertEquals(editing.frameLayout.getWidth(), saved().getWidth());
    }
}
