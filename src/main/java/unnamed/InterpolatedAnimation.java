/*
 * Base animation that holds a type, a duration and a raw progress, and maps that progress through
 * an optional Interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation {
    public final Interpolator interpolator;
    public float progress;
    public final long durationMs;

    public final int type;

    public InterpolatedAnimation(int type, Interpolator interpolator, long durationMs) {
        this.type = type;
        this.interpolator = interpolator;
        this.durationMs = durationMs;
    }

    /**
     * Always 1.0 in this class.
     */
    public float getScale() {
        return 1.0f;
    }

    public long getDuration() {
        return durationMs;
    }

    public float getInterpolatedProgress() {
        // Falls back to the raw progress when no interpolator is set; progress is not clamped
        // before it is passed in.
        if (interpolator != null) return interpolator.getInterpolation(progress);
        return progress;
    }

    public int getType() {
        return type;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
