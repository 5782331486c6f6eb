/*
 * Builds a colour filter for each effect in two steps, a saturation change and then a per-channel
 * scale. It sets the filter on the given ImageView, replacing any filter the view had;
 * applyEffectNone removes the filter.
 */
package melsario.mirror.other;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The filters that effectAdapter shows, each a colour matrix on an ImageView: the saturation
 * first, then a scale of red, green and blue.
 */
public class Effect {

    private static void apply(ImageView imageView, float saturation, float red, float green, float blue) {
        // Saturation 0 makes grey, 1 leaves colours as they are and values above 1 strengthen
        // them.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        ColorMatrix scale = new ColorMatrix();
        // Alpha is scaled by 1, so transparency stays.
        scale.setScale(red, green, blue, 1f);
        // postConcat applies the scale after the saturation: for sepia, a grey pixel of 100
        // becomes red 107, green 74 and blue 43.
        matrix.postConcat(scale);
        // Channel results above 255 are clamped, so scales above 1 brighten light areas until they
        // saturate.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Original
    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Greyscale
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, 0f, 1f, 1f, 1f);
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, 0f, 1.07f, 0.74f, 0.43f);
    }

    // Bloom
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, 1.2f, 1.25f, 1.25f, 1.25f);
    }

    // Kakao
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, 0.8f, 1.1f, 1f, 0.7f);
    }

    // Old
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, 0.4f, 1f, 0.9f, 0.7f);
    }

    // Moon
    public static void applyEffect7(ImageView imageView) {
        // Greyscale first, then blue lifted and red lowered, giving a cool grey.
        apply(imageView, 0f, 0.9f, 0.95f, 1.1f);
    }

    // Night
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, 0.7f, 0.6f, 0.65f, 0.9f);
    }

    // Gold
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, 0.6f, 1.2f, 1f, 0.5f);
    }

    // Blue
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, 1f, 0.8f, 0.9f, 1.3f);
    }

    // Charm
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, 1.1f, 1.15f, 0.9f, 1.05f);
    }

    // Happy
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, 1.4f, 1.1f, 1.1f, 0.95f);
    }

    // Candy
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, 1.6f, 1.2f, 0.95f, 1.15f);
    }

    // Smoky
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, 0.3f, 0.85f, 0.85f, 0.85f);
    }

    // Green
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, 1f, 0.8f, 1.25f, 0.8f);
    }

    // Toon
    public static void applyEffect19(ImageView imageView) {
        // Only saturation changes here; every channel keeps a scale of 1.
        apply(imageView, 2f, 1f, 1f, 1f);
    }

    // Moonrise
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, 0.5f, 1.05f, 0.9f, 1.2f);
    }

    // Midnight
    public static void applyEffect21(ImageView imageView) {
        // Every channel is scaled below 1, which darkens the image, blue least.
        apply(imageView, 0.9f, 0.5f, 0.5f, 0.8f);
    }

    // Punch
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, 1.8f, 1.1f, 1.05f, 1f);
    }
}
