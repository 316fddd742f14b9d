// Stand-in for the DiscreteSeekBar library (not served by any reachable registry): only the members this app
// calls, as it calls them. The thumb rests on multiples of the layout's android:stepSize (1 if not given).
package io.github.stack07142.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public interface OnDiscreteSeekBarChangeListener {
        void onPositionChanged(int value);
    }

    public static class ConfigBuilder {
        private final DiscreteSeekBar seekBar;
        private OnDiscreteSeekBarChangeListener listener;

        ConfigBuilder(DiscreteSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        public ConfigBuilder setOnProgressChangeListener(OnDiscreteSeekBarChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Applies the configuration to the seek bar. */
        public void build() {
            seekBar.listener = listener;
        }
    }

    private OnDiscreteSeekBarChangeListener listener;
    private int value;
    private final int step;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.stepSize});
        step = Math.max(1, Math.round(a.getFloat(0, 1)));
        a.recycle();
        setKeyProgressIncrement(step);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setValue(Math.round(progress / (float) step) * step);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public int getValue() {
        return value;
    }

    /** Moves to the value; a change is reported to the listener as a move would be. */
    public void setValue(int value) {
        setProgress(value);
        if (value != this.value) {
            this.value = value;
            if (listener != null) {
                listener.onPositionChanged(value);
            }
        }
    }
}
