/*
 * Derives a single display color from an image, either a content Uri read through MediaStore or an
 * icon drawable rasterised to a bitmap. The bitmap goes to the support Palette library, and
 * pickSwatchColor walks a caller-chosen preference list of swatch kinds until one yields a color.
 * The integer 0 means no color, both for a missing source and for an empty palette result. The
 * remaining helpers build random colors, lighten or darken per channel, and classify colors as
 * light or dark with a luma threshold; findDarkenedColor chains darkenColor and isLight.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import model.IconSource;
import model.ImageSource;

public class ColorPalette {

    /**
     * Swatch kinds that pickSwatchColor maps one-to-one onto the Palette getters.
     */
    public enum ParcelReader {
        Vibrant,
        VibrantDark,
        VibrantLight,
        Muted,
        MutedDark,
        MutedLight
    }

    /**
     * Preference orders for the attributes varargs: vibrant only, muted only, then vibrant before
     * muted; within each group normal comes first, then light, then dark.
     */
    public static final ParcelReader[] STYLEABLE_ATTRS_01 = {
            ParcelReader.Vibrant, ParcelReader.VibrantLight, ParcelReader.VibrantDark
    };
    public static final ParcelReader[] STYLEABLE_ATTRS_02 = {
            ParcelReader.Muted, ParcelReader.MutedLight, ParcelReader.MutedDark
    };
    public static final ParcelReader[] STYLEABLE_ATTRS_03 = {
            ParcelReader.Vibrant, ParcelReader.VibrantLight, ParcelReader.VibrantDark,
            ParcelReader.Muted, ParcelReader.MutedLight, ParcelReader.MutedDark
    };

    /**
     * Yields null for a null uri and also when the resolver read throws IOException, so callers
     * must handle null.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is painted once at its
     * intrinsic size. Drawables without a positive intrinsic size make createBitmap throw, and the
     * catch turns that, like any other Throwable, into null.
     */
    public static Bitmap getDrawableBitmap(Drawable drawable) {
        try {
            if (drawable == null) return null;
            if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Same conversion as getDrawableBitmap but with no catch, so a failing createBitmap or draw
     * reaches the caller.
     */
    public static Bitmap getDrawableBitmapSafe(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns 0 only when there is no profile or no uri; an unreadable image or an empty palette
     * gives 0 from extractBitmapColor, and a random color is used instead.
     */
    public static int extractColor(Context context, ImageSource profile, ParcelReader... attributes) {
        if (profile != null && profile.getUri() != null) {
            int color = extractBitmapColor(
                    getBitmapFromUri(context, profile.getUri()),
                    attributes
            );
            if (color == 0) {
                color = getRandomColor();
            }
            return color == 0 ? ColorPalette.rgb(255, 255, 255) : color;
        }
        return 0;
    }

    /**
     * Unlike extractColor, a palette miss here does not fall back to a random color.
     */
    public static int extractColorFromDrawable(Context context, IconSource custom,
                                               ParcelReader... attributes) {
        if (custom != null && custom.getIcon() != null) {
            int color = extractBitmapColor(
                    getDrawableBitmap(custom.loadDrawable(context)),
                    attributes
            );
            return color == 0 ? ColorPalette.rgb(255, 255, 255) : color;
        }
        return 0;
    }

    /**
     * Returns 0 for a null bitmap or when no attribute is given, before any palette work.
     */
    public static int extractBitmapColor(Bitmap bitmap, ParcelReader... attributes) {
        if (bitmap != null && attributes != null && attributes.length != 0) {
            Palette swatches = generatePalette(bitmap);
            return pickSwatchColor(bitmap, swatches, attributes);
        }
        return 0;
    }

    /**
     * Runs Palette generation synchronously on the calling thread.
     */
    public static Palette generatePalette(Bitmap bitmap) {
        return Palette.from(bitmap).generate();
    }

    // Tries the attributes in order and falls back to the next one while no color was found.
    private static int pickSwatchColor(
            Bitmap bitmap, Palette swatches, ParcelReader... attributes
    ) {
        // 0 doubles as the default passed to each getter, which the getter returns when that
        // swatch is absent, and that is what triggers the fall-through below.
        int color = 0;
        if (bitmap == null || attributes == null || attributes.length == 0) return 0;
        switch (attributes[0]) {
            case Vibrant: {
                color = swatches.getVibrantColor(color);
                break;
            }
            case VibrantDark: {
                color = swatches.getDarkVibrantColor(color);
                break;
            }
            case VibrantLight: {
                color = swatches.getLightVibrantColor(color);
                break;
            }
            case Muted: {
                color = swatches.getMutedColor(color);
                break;
            }
            case MutedDark: {
                color = swatches.getDarkMutedColor(color);
                break;
            }
            case MutedLight: {
                color = swatches.getLightMutedColor(color);
                break;
            }
        }
        // Recurses on a copy without the first entry, so the depth equals the list length.
        // Example: Muted, MutedLight, MutedDark on an image with only a light muted swatch gives
        // 0, then the light muted color.
        if ((color == 0) && (attributes.length > 1)) {
            color = pickSwatchColor(
                    bitmap, swatches, Arrays.copyOfRange(attributes, 1, attributes.length)
            );
        }
        return color;
    }

    public static int getRandomColor() {
        return randomColor(true);
    }

    /**
     * Each channel is one of 0, 85, 170 or 255, so there are 64 possible base colors before
     * maximizing.
     */
    public static int randomColor(boolean maximizeChannel) {
        Random random = new Random();
        int color = rgb(
                (int) random.nextInt(4) * 85,
                (int) random.nextInt(4) * 85,
                (int) random.nextInt(4) * 85
        );
        if (maximizeChannel) {
            return maximizeDominantChannel(color);
        } else {
            return color;
        }
    }

    /**
     * Ties go to the earlier channel in red, green, blue order: (85, 85, 0) becomes (255, 85, 0),
     * and black becomes pure red.
     */
    public static int maximizeDominantChannel(int color) {
        int[] colorArray = toRgbArray(color);
        if (colorArray[0] >= colorArray[1] && colorArray[0] >= colorArray[2]) {
            colorArray[0] = 255;
        } else if (colorArray[1] >= colorArray[0] && colorArray[1] >= colorArray[2]) {
            colorArray[1] = 255;
        } else if (colorArray[2] >= colorArray[0] && colorArray[2] >= colorArray[1]) {
            colorArray[2] = 255;
        }
        return rgb(colorArray[0], colorArray[1], colorArray[2]);
    }

    public static int[] toRgbArray(int color) {
        return new int[] {Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * Alpha is kept unchanged; only the three color channels are scaled.
     */
    public static int lightenColor(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenChannel(red, fraction);
        green = lightenChannel(green, fraction);
        blue = lightenChannel(blue, fraction);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * Scales multiplicatively, so a zero channel stays 0. Example: 100 with fraction 0.5 gives
     * 150, while 200 gives 300, which is capped at 255.
     */
    private static int lightenChannel(int colorChannel, double fraction) {
        double value = (double) colorChannel;
        value = value + (fraction * value);
        return (int) Math.min(value, 255D);
    }

    public static int darkenColor(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenChannel(red, fraction);
        green = darkenChannel(green, fraction);
        blue = darkenChannel(blue, fraction);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /**
     * Example: 200 with fraction 0.25 gives 150; fractions of 1 or more clamp to 0.
     */
    private static int darkenChannel(int colorChannel, double fraction) {
        double value = (double) colorChannel;
        value = value - (fraction * value);
        return (int) Math.max(value, 0D);
    }

    // Darkens the color in 5% steps until it is no longer considered light.
    public static int findDarkenedColor(int color) {
        // Each pass darkens the original color, not the previous result, by the growing fraction,
        // and the first pass uses 0. Any color that starts out dark comes back unchanged. White
        // needs about 0.30, giving 178 per channel and luma 178.
        int darkenedColor = color;
        float fraction = 0F;
        while (isLight(darkenedColor)) {
            darkenedColor = darkenColor(color, fraction);
            fraction += 0.05F;
        }
        return darkenedColor;
    }

    // Perceived brightness with the usual luma weights; up to 186 counts as dark.
    public static boolean isDark(int color) {
        int[] colorArray = toRgbArray(color);
        // Example: pure red gives 76.2 and counts as dark, while yellow (255, 255, 0) gives about
        // 225.9 and counts as light.
        float value = (0.299F * colorArray[0]) + (0.587F * colorArray[1]) + (0.114F * colorArray[2]);
        return !(value > 186F);
    }

    public static boolean isLight(int color) {
        return !isDark(color);
    }

    /**
     * Color.rgb forces full alpha, so the result is never the integer 0 that this class uses to
     * mean no color.
     */
    public static int rgb(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }
}
