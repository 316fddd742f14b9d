/*
 * Maps animation progress through a two-part curve, rescaled so that input 1 gives about 1: there
 * the curve is about 0.9978 and scale is about 1.0022.
 */
package app.ui.animation;

import android.view.animation.Interpolator;

/**
 * An interpolator that starts out slowly, speeds up and then eases out exponentially
 */
public class ExponentialInterpolator implements Interpolator {

    public ExponentialInterpolator(float e) {
        scale = 1f / exponentialCurve(1);
        offset = 1f - exponentialCurve(1) * scale;
    }

    public final float scale;
    public final float offset;

    public final float exponentialCurve(float input) {
        float x = input * 6.66F;
        // Below input 0.15 (x < 1) the curve is x − 1 + e^−x, near 0; above it, it rises toward 1,
        // and the two parts meet at 0.3679 when x is 1.
        if (x < 1f) {
            float e = (float) Math.exp(-x);
            return x - (1.0f - e);
        } else {
            float e = (float) Math.exp(1 - x);
            return (1.0f - e) * 0.63212055F + 0.36787945F;
        }
    }

    @Override
    public float getInterpolation(float input) {
        float temp = scale * exponentialCurve(input);
        if (temp > 0) {
            return temp + offset;
        }
        return temp;
    }
}
