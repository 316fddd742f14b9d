package app.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * A collection of Util functions for various useful operations used in the project.
 */
public class AppUtils {

    /**
     * The result's element type comes from a, so every element of b must be assignable to it or
     * the copy throws ArrayStoreException. Example: a of length 2 and b of length 1 give length 3,
     * with b's element at index 2.
     */
    public static <T> T[] concatArrays(T[] a, T[] b) {
        final int alen = a.length;
        final int blen = b.length;
        @SuppressWarnings("unchecked") final T[] result = (T[]) java.lang.reflect.Array.newInstance(
                a.getClass().getComponentType(),
                alen + blen);
        System.arraycopy(a, 0, result, 0, alen);
        System.arraycopy(b, 0, result, alen, blen);
        return result;
    }

    /**
     * Creates reflection effect on the bitmap.  The reflection will be added to the bottom of the
     * bitmap
     *
     * @param originalImage {@link Bitmap} to process
     * @return {@link Bitmap}, or null if no reflection could be created
     */
    public static Bitmap addReflection(Bitmap originalImage) {
        // The gap we want between the reflection and the original image
        final int reflectionGap = 4;
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        // h starts as a quarter of the height. With height 400, h is 100, then 104 once the gap is
        // added, so the output is 400 + 104 / 3 = 434 pixels tall.
        int w = originalImage.getWidth();
        int h = originalImage.getHeight() / 4;

        // A zero-sized source yields null before any bitmap is created.
        if (width == 0 || height == 0) {
            return null;
        }

        // This will not scale but will flip on the Y axis
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // Create a Bitmap with the flip matrix applied to it.
        // It covers a quarter of the image's height, starting a quarter of the way down.
        Bitmap reflectionImage;
        try {
            // The source rows run from height / 4 to height / 2 and are flipped vertically. They
            // are drawn below the gap and clipped by the output height, so with height 400 only 30
            // of the 100 rows show.
            reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 4, width, height / 4,
                    matrix, false);
            if (reflectionImage == null) {
                return null;
            }
            h += reflectionGap;
            // Create a Bitmap tall enough for the image and part of the reflection.
            Bitmap bitmapWithReflection = Bitmap.createBitmap(w, height + h / 3, Bitmap.Config.ARGB_8888);
            if (bitmapWithReflection == null) {
                return null;
            }
            Canvas canvas = new Canvas(bitmapWithReflection);
            canvas.drawBitmap(originalImage, 0, 0, null);

            canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
            // Create a shader that is a linear gradient that covers the reflection
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The alpha goes from 0x70 at the image's bottom edge to 0 at the canvas bottom.
            // DST_IN keeps the pixels already drawn, scaled by that alpha, which fades the
            // reflection out.
            paint.setShader(new LinearGradient(0, height, 0, bitmapWithReflection.getHeight()
                    + reflectionGap, 0x70ffffff, 0x00ffffff, Shader.TileMode.REPEAT));
            // Set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Draw a rectangle using the paint with our linear gradient
            canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
                    + reflectionGap, paint);

            return bitmapWithReflection;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Euclidean distance between the two points, e.g. (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Returns default_val when the key is absent from the default shared preferences.
     */
    public static int getIntPref(Context context, String key, int default_val){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        int default_int = default_val;
        return sharedPref.getInt(key, default_int);

    }
    public static String getStringPref(Context context, String key, String default_val){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValue = default_val;
        return sharedPref.getString(key, defaultValue);

    }
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Throws IllegalArgumentException, not NullPointerException, so callers catching a specific
     * type must match it.
     */
    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
