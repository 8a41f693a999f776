/*
 * Turns window-inset changes on a laid-out view into an inset animation by comparing each incoming
 * set with the last one recorded. The constructor seeds that baseline from the view's root insets.
 * onApplyWindowInsets records insets without animating before layout. After layout it finds which
 * inset type bits grew or shrank, picks an interpolator and duration, and hands an AnimationRunner
 * to a listener attached to the view. Every path delegates to the view's own onApplyWindowInsets
 * when the view has no tag_on_apply_window_listener tag, and returns the insets unchanged
 * otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

import studio.beldavan.vervetwodo.R;

public final class InsetsApplyListener implements View.OnApplyWindowInsetsListener {
    public final HostCallback callback;
    /**
     * Insets from the previous dispatch, used as the start point of the next comparison. It may be
     * null until root insets are available.
     */
    public WindowInsetsCompat lastInsets;

    public InsetsApplyListener(View view, HostCallback callback) {
        this.callback = callback;

        WeakHashMap tags = ViewTagStore.TAGS;
        WindowInsetsCompat rootInsets = WindowInsetsHelper.getRootWindowInsets(view);
        WindowInsetsCompat copy;
        if (rootInsets != null) {
            int sdk = Build.VERSION.SDK_INT;
            // Picks the newest implementation whose minimum level (36, 35, 34, 31, 30 or 29) does
            // not exceed the device SDK, else the base one. For example, SDK 33 uses InsetsImpl31.
            copy = (sdk >= 36 ? new InsetsImpl36(rootInsets)
                    : sdk >= 35 ? new InsetsImpl35(rootInsets)
                    : sdk >= 34 ? new InsetsImpl34(rootInsets)
                    : sdk >= 31 ? new InsetsImpl31(rootInsets)
                    : sdk >= 30 ? new InsetsImpl30(rootInsets)
                    : sdk >= 29 ? new InsetsImpl29(rootInsets)
                    : new InsetsImplBase(rootInsets)).toCompat();
        } else {
            copy = null;
        }
        this.lastInsets = copy;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Before the first layout nothing animates. The insets are only stored so that the first
        // change after layout has a baseline.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, view);
            if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
                return insets;
            }
            return view.onApplyWindowInsets(insets);
        }
        WindowInsetsCompat current = WindowInsetsCompat.toWindowInsetsCompat(insets, view);
        InsetsCompatImpl currentImpl = current.impl;
        WindowInsetsCompat previous = this.lastInsets;
        // With no baseline kept, the root insets are fetched as a second try.
        if (previous == null) {
            WeakHashMap tags = ViewTagStore.TAGS;
            previous = WindowInsetsHelper.getRootWindowInsets(view);
            this.lastInsets = previous;
        }

        // Still no baseline means there is nothing to animate from, so the current insets become
        // the baseline.
        if (previous == null) {
            this.lastInsets = current;
            if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                return view.onApplyWindowInsets(insets);
            }
        } else {
            HostCallback hostCallback = InsetsAnimationUtils.getHostCallback(view);
            // When the host callback already holds these exact insets, no animation starts and
            // lastInsets is left unchanged.
            if (hostCallback != null && Objects.equals((WindowInsetsCompat) hostCallback.insets, current)) {
                if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                    return view.onApplyWindowInsets(insets);
                }
            } else {
                int shownTypes = 0;
                int hiddenTypes = 0;
                WindowInsetsCompat last = this.lastInsets;

                // Checks the ten single-bit types from 1 to 512. A type counts as shown when some
                // edge grew and none shrank, and as hidden in the reverse case. For example,
                // bottom going from 100 to 300 is shown, while top growing as bottom shrinks
                // counts as neither.
                for (int type = 1; type <= 512; type <<= 1) {
                    InsetsRect now = currentImpl.getInsets(type);
                    InsetsRect before = last.impl.getInsets(type);
                    boolean grew;
                    if (now.left > before.left || now.top > before.top || now.right > before.right || now.bottom > before.bottom) {
                        grew = true;
                    } else {
                        grew = false;
                    }

                    boolean shrank;
                    if (now.left >= before.left && now.top >= before.top && now.right >= before.right && now.bottom >= before.bottom) {
                        shrank = false;
                    } else {
                        shrank = true;
                    }

                    if (grew != shrank) {
                        if (grew) {
                            shownTypes |= type;
                        } else {
                            hiddenTypes |= type;
                        }
                    }
                }

                int changedTypes = shownTypes | hiddenTypes;
                // No type moved in one clear direction, so the insets are stored without
                // animating.
                if (changedTypes == 0) {
                    this.lastInsets = current;
                    if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                        return view.onApplyWindowInsets(insets);
                    }
                } else {
                    WindowInsetsCompat startInsets = this.lastInsets;
                    Interpolator interpolator;
                    // Bit 8 takes priority and chooses the IME interpolators. Otherwise a change
                    // in bits 1, 2, 4 or 512 (mask 519) chooses the system-bar ones. Any other
                    // change leaves the interpolator null.
                    if ((shownTypes & 8) != 0) {
                        interpolator = InsetsAnimationUtils.SHOW_IME_INTERPOLATOR;
                    } else if ((hiddenTypes & 8) != 0) {
                        interpolator = InsetsAnimationUtils.HIDE_IME_INTERPOLATOR;
                    } else if ((shownTypes & 519) != 0) {
                        interpolator = InsetsAnimationUtils.SHOW_SYSTEM_BAR_INTERPOLATOR;
                    } else if ((hiddenTypes & 519) != 0) {
                        interpolator = InsetsAnimationUtils.HIDE_SYSTEM_BAR_INTERPOLATOR;
                    } else {
                        interpolator = null;
                    }

                    long duration;
                    // Any change that includes bit 8 runs for 160 ms, and every other change runs
                    // for 250 ms.
                    if ((changedTypes & 8) != 0) {
                        duration = 160L;
                    } else {
                        duration = 250L;
                    }

                    InsetsAnimationCompat animation = new InsetsAnimationCompat(changedTypes, interpolator, duration);
                    // The fraction starts at 0, and the animator covers 0 to 1 over the
                    // animation's own duration.
                    animation.params.setFraction(0.0F);
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(animation.params.getDurationMillis());
                    // The bounds take the per-edge minimum and maximum of the start and end values
                    // over all changed types, so they cover the range whichever way an edge moves.
                    // For example, bottom 100→300 gives lower 100 and upper 300.
                    InsetsRect end = currentImpl.getInsets(changedTypes);
                    InsetsRect start = startInsets.impl.getInsets(changedTypes);
                    InsetsRect lower = InsetsRect.of(Math.min(end.left, start.left), Math.min(end.top, start.top),
                            Math.min(end.right, start.right), Math.min(end.bottom, start.bottom));
                    InsetsRect upper = InsetsRect.of(Math.max(end.left, start.left), Math.max(end.top, start.top),
                            Math.max(end.right, start.right), Math.max(end.bottom, start.bottom));
                    InsetsBounds bounds = new InsetsBounds(lower, upper, (byte) 18);
                    // The start is dispatched here, but nothing in this method starts the
                    // animator. The runner goes to one listener registered both for pre-draw and
                    // for attach-state events.
                    InsetsAnimationUtils.dispatchStart(view, animation, current, false);
                    animator.addUpdateListener(new InsetsUpdateListener(animation, current, startInsets, changedTypes, view));
                    animator.addListener(new InsetsAnimationListener(animation, view));
                    AnimationRunner runner = new AnimationRunner(view, animation, bounds, animator);
                    if (view == null) {
                        throw new NullPointerException("view == null");
                    }
                    AttachPreDrawListener preDrawListener = new AttachPreDrawListener(view, runner);
                    view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    view.addOnAttachStateChangeListener(preDrawListener);
                    // The end insets become the baseline at once, so the next dispatch is compared
                    // with where this animation ends.
                    this.lastInsets = current;
                    if (view.getTag(R.id.tag_on_apply_window_listener) == null) {
                        return view.onApplyWindowInsets(insets);
                    }
                }
            }
        }
        return insets;
    }
}
