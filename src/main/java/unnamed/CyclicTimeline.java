/*
 * Repeats a fixed-length timeline forever by mapping each play time onto a position inside one
 * cycle and handing that position to the wrapped delegate. In every mode except Restart,
 * odd-numbered cycles play backwards, which gives a back-and-forth motion. After the first cycle,
 * the velocity given to the delegate is the delegate's own frame at the end of that cycle, not the
 * caller's initial velocity.
 */
package unnamed;

public final class CyclicTimeline implements Timeline {

    public final FixedTimeline delegate;

    public final CycleMode mode;

    public final long period;

    public final long offset;

    public CyclicTimeline(FixedTimeline delegate, CycleMode mode) {
        this.delegate = delegate;
        this.mode = mode;

        // The delay is added to the duration before conversion, so the pause is part of every
        // cycle.
        int delay = delegate.delayMillis();
        // length of one cycle in nanoseconds
        this.period = (delegate.durationMillis() + delay) * 1000000L;
        this.offset = 0L;
    }

    @Override
    public final boolean isRepeating() {
        return true;
    }

    @Override
    public final long maxDuration(ValueVector fromValue, ValueVector toValue, ValueVector targetValue) {
        // The timeline repeats without end, so there is no finite duration to report.
        return Long.MAX_VALUE;
    }

    public final long cyclePosition(long playTime) {
        if (playTime + this.offset <= 0L) {
            return 0L;
        }
        long position = playTime + this.offset;
        // Example with a 1000 ms cycle (period 1e9 ns): play time 2.5e9 lies in cycle 2, which is
        // even, giving 0.5e9; play time 1.3e9 lies in cycle 1, so outside Restart the result is
        // 2e9 - 1.3e9 = 0.7e9.
        long cycle = position / this.period;
        // odd cycles run backwards unless every cycle restarts
        if (this.mode != CycleMode.Restart && cycle % 2L != 0L) {
            return (cycle + 1L) * this.period - position;
        }
        return position - cycle * this.period;
    }

    public final ValueVector tailFrame(long playTime, ValueVector start, ValueVector startVelocity, ValueVector end) {
        return playTime + this.offset > this.period ? this.delegate.frameAt(this.period - this.offset, start, end, startVelocity) : startVelocity;
    }

    @Override
    public final ValueVector computeFrame(long playTime, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        long position = this.cyclePosition(playTime);
        ValueVector velocity = this.tailFrame(playTime, initialValue, initialVelocity, targetValue);
        return this.delegate.frameAt(position, initialValue, targetValue, velocity);
    }

    @Override
    public final ValueVector computeFrameBlend(long playTime, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        long position = this.cyclePosition(playTime);
        ValueVector velocity = this.tailFrame(playTime, initialValue, initialVelocity, targetValue);
        return this.delegate.blendAt(position, initialValue, targetValue, velocity);
    }
}
