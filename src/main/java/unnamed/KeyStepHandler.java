/*
 * Handles key events for a value slider. When enabled, one kind of key event moves the current
 * value by a small or large step, or jumps to either end of the range, and hands the result to the
 * output action; the other kind fires the optional click callback for the same recognized keys.
 * Which keys count as steps depends on whether the handler is horizontal or vertical. It returns
 * TRUE when it consumes the event and FALSE otherwise, including whenever it is disabled.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyStepHandler implements Action {

    /**
     * When false, every event is reported as not handled before the key is examined.
     */
    public final boolean enabled;

    public final ValueRange config;

    public final byte stepSize;

    public final boolean increasing;

    public final Action output;

    public final boolean horizontal;

    /**
     * Fixed at construction; every step is computed from this value, not from the last value sent
     * to output.
     */
    public final float currentValue;

    /**
     * May be null; recognized keys are still consumed when there is no callback.
     */
    public final ClickCallback callback;

    public KeyStepHandler(boolean enabled, ValueRange config, int stepSize, boolean increasing, Action output, boolean horizontal, float currentValue, ClickCallback callback) {
        this.enabled = enabled;
        this.config = config;
        // Stored as a byte, so a constructor value above 127 wraps; for example, 200 becomes -56
        // and is then treated like 0, giving 100 intervals.
        this.stepSize = (byte) stepSize;
        this.increasing = increasing;
        this.output = output;
        this.horizontal = horizontal;
        this.currentValue = currentValue;
        this.callback = callback;
    }

    // Key codes are compared shifted into the upper 32 bits of a long.
    @Override
    public final Object onKeyEvent(Object input) {
        // The input must be a KeyInput; its wrapped KeyEvent supplies both the event type and the
        // key code.
        KeyEvent keyEvent = ((KeyInput) input).event;
        ValueRange config = this.config;
        float endValue = config.end;

        if (!this.enabled) {
            return Boolean.FALSE;
        } else {
            int eventType = KeyEvents.typeOf(keyEvent);
            if (eventType == 2) {
                float minValue = config.start;
                // The absolute span keeps the step positive even when start lies above end.
                float valueRange = Math.abs(endValue - minValue);
                // A positive stepSize n gives n + 1 intervals, otherwise 100. Example: a range of
                // 0 to 10 with stepSize 4 gives 5 intervals and a step of 2.0; with stepSize 0 the
                // step is 0.1.
                int stepCount = (this.stepSize > 0) ? (this.stepSize + 1) : 100;

                float oneStepValue = valueRange / stepCount;

                // Set to -1 when increasing is true and 1 otherwise; for example, with increasing
                // true and a step of 2.0, the first horizontal pair turns 4.0 into 6.0.
                int direction = this.increasing ? -1 : 1;
                Action output = this.output;

                // Each key is matched against two packed constants through IconResource.sameKey,
                // and either match selects the branch. The first pair sets the value straight to
                // the range start and the second pair to the range end, regardless of orientation
                // and current value.
                if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 523986010112L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967317474836480L)) {
                    if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 528280977408L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967321769803776L)) {
                        float newValueWithStep = this.currentValue;
                        float newValueWithLargeStep;
                        // Horizontally, the first pair subtracts direction times step and the
                        // second adds it, and the last two pairs do the same with the large step;
                        // any other key is not handled.
                        if (this.horizontal) {
                            if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 81604378624L)
                                    && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967300294967296L)) {
                                if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 85899345920L)
                                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967304589934592L)) {
                                    if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 395136991232L)
                                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967326064771072L)) {
                                        if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 399431958528L)
                                                && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967330359738368L)) {
                                            return Boolean.FALSE;
                                        } else {
                                            // The large step is a tenth of the interval count,
                                            // clamped to 1 to 10 intervals. With 5 intervals, 5 /
                                            // 10 = 0 is raised to 1; with 100 intervals it is 10,
                                            // which is 1.0 on a 0-to-10 range.
                                            newValueWithLargeStep = MathUtils.clamp((stepCount / 10), 1, 10);
                                            float valuePlusLargeStep = newValueWithStep + newValueWithLargeStep * direction * oneStepValue;
                                            // Every stepped result passes through
                                            // MathUtils.coerceIn with the range before output
                                            // receives it.
                                            output.onKeyEvent(MathUtils.coerceIn(valuePlusLargeStep, config));
                                            return Boolean.TRUE;
                                        }
                                    } else {
                                        newValueWithLargeStep = MathUtils.clamp((stepCount / 10), 1, 10);
                                        float valueMinusLargeStep = newValueWithStep - newValueWithLargeStep * direction * oneStepValue;
                                        output.onKeyEvent(MathUtils.coerceIn(valueMinusLargeStep, config));
                                        return Boolean.TRUE;
                                    }
                                } else {
                                    output.onKeyEvent(MathUtils.coerceIn(newValueWithStep + direction * oneStepValue, config));
                                    return Boolean.TRUE;
                                }
                            } else {
                                output.onKeyEvent(MathUtils.coerceIn(newValueWithStep - direction * oneStepValue, config));
                                return Boolean.TRUE;
                            }
                        } else if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 94489280512L)
                                && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967313179869184L)) {
                            if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 90194313216L)
                                    && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967308884901888L)) {
                                if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 395136991232L)
                                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967326064771072L)) {
                                    if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 399431958528L)
                                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967330359738368L)) {
                                        return Boolean.FALSE;
                                    } else {
                                        newValueWithLargeStep = MathUtils.clamp((stepCount / 10), 1, 10);
                                        float valueMinusLargeStep = newValueWithStep - newValueWithLargeStep * oneStepValue;
                                        output.onKeyEvent(MathUtils.coerceIn(valueMinusLargeStep, config));
                                        return Boolean.TRUE;
                                    }
                                } else {
                                    newValueWithLargeStep = MathUtils.clamp((stepCount / 10), 1, 10);
                                    float valuePlusLargeStep = newValueWithStep + newValueWithLargeStep * oneStepValue;
                                    output.onKeyEvent(MathUtils.coerceIn(valuePlusLargeStep, config));
                                    return Boolean.TRUE;
                                }
                            } else {
                                float xStep = direction * oneStepValue;
                                output.onKeyEvent(MathUtils.coerceIn(newValueWithStep - xStep, config));
                                return Boolean.TRUE;
                            }
                        } else {
                            output.onKeyEvent(MathUtils.coerceIn(newValueWithStep + direction * oneStepValue, config));
                            return Boolean.TRUE;
                        }
                    } else {
                        output.onKeyEvent(endValue);
                        return Boolean.TRUE;
                    }
                } else {
                    output.onKeyEvent(minValue);
                    return Boolean.TRUE;
                }
            } else if (eventType == 1) {
                ClickCallback callbackRef = this.callback;
                if (this.horizontal) {
                    if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 81604378624L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967300294967296L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 85899345920L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967304589934592L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 523986010112L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967317474836480L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 528280977408L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967321769803776L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 395136991232L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967326064771072L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 399431958528L)
                            && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967330359738368L)) {
                        return Boolean.FALSE;
                    } else {
                        if (callbackRef != null) {
                            callbackRef.onClick();
                        }
                        return Boolean.TRUE;
                    }
                } else if (!IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 94489280512L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967313179869184L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 90194313216L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967308884901888L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 523986010112L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967317474836480L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 528280977408L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967321769803776L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 395136991232L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967326064771072L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, 399431958528L)
                        && !IconResource.sameKey((long) keyEvent.getKeyCode() << 32, -4294967330359738368L)) {
                    return Boolean.FALSE;
                } else {
                    if (callbackRef != null) {
                        callbackRef.onClick();
                    }
                    return Boolean.TRUE;
                }
            } else {
                // Any other event type is left unhandled.
                return Boolean.FALSE;
            }
        }
    }
}
