/*
 * Keeps a platform ZoomWindow in step with this node's size and the size that onSizeChange
 * computes, and reports window size changes to onPlaced. startTracking creates channel, and each
 * DrawPass then sends mh4.a on it after drawing proceeds. updateOffset sets offset from both sizes
 * and creates or updates the window, or resets offset and dismisses the window when either size is
 * unspecified. view and density are looked up from the node tree on first use and cached.
 */
package unnamed;

import android.view.View;

public final class ViewSizeNode extends ModifierNode implements ReadObserverNode, EventSink, SemanticsNodeSource, PlacementAwareNode {
    public View view;
    public Sorter density;
    public ZoomWindow animation;
    public DerivedValue sizeState;
    public PixelSize lastSize;
    public SignalChannel channel;
    public Action onSizeChange;
    public Action onPlaced;
    public float cornerRadius;
    public boolean clipEnabled;
    public long targetSize;
    public float elevation;
    public float rotation;
    public boolean enabled;
    public ZoomWindowFactory drawSpec;
    public final MutableStateSlot sharedState;
    public long offset;

    // 9205357640488583168L packs two NaN floats and marks an unspecified value.
    public ViewSizeNode(Action onSizeChange, Action onPlaced, ZoomWindowFactory drawSpec) {
        this.onSizeChange = onSizeChange;
        this.onPlaced = onPlaced;
        cornerRadius = Float.NaN;
        clipEnabled = true;
        targetSize = 9205357640488583168L;
        elevation = Float.NaN;
        rotation = Float.NaN;
        enabled = true;
        this.drawSpec = drawSpec;
        StatePolicies policy = StatePolicies.policy;
        sharedState = new MutableStateSlot(null, policy);
        offset = 9205357640488583168L;
    }

    @Override
    public final void startTracking() {
        // Observation is registered before channel exists, so a DrawPass arriving in between sends
        // nothing because dispatch finds channel null.
        registerObserver();
        channel = ChannelFactory.create(0, 7, null);
        lb0 scope = getScope();
        TrackingJob job = new TrackingJob(this, null, (byte) 0);
        LaunchUtil.launch(scope, null, StartMode.UNDISPATCHED, job, 1);
    }

    @Override
    public final void stopTracking() {
        ZoomWindow anim = animation;
        if (anim != null) {
            ((PlatformZoomWindow) anim).dismiss();
        }
        // Cleared after dismissing, so a later updateOffset builds a new window through
        // updateAnimation.
        animation = null;
    }

    @Override
    public final void registerObserver() {
        FlowStateIn.observeReads(this, new ViewSizeLambda(this, (byte) 0));
    }

    @Override
    public final void dispatch(DrawPass event) {
        event.proceed();
        SignalSender sender = channel;
        if (sender != null) {
            // Sends only after proceed, and only once startTracking has created the channel.
            sender.send(mh4.a);
        }
    }

    public final long getCurrentSize() {
        DerivedValue state = sizeState;
        if (state == null) {
            // Created on the first call and cached in sizeState, so later calls reuse the same
            // derived state.
            state = StateFactory.derived(new ViewSizeLambda(this, (byte) 2));
            sizeState = state;
        }
        return ((gg2) state.getValue()).a;
    }

    public final void updateAnimation() {
        ZoomWindow anim = animation;
        if (anim != null) {
            ((PlatformZoomWindow) anim).dismiss();
        }
        View current = view;
        // view and density are looked up only when not already cached and kept for later calls.
        View resolved = view = current == null ? IconResource.requireView(this) : current;
        Sorter currentDensity = density;
        Sorter resolvedDensity = density = currentDensity == null ? NodeTraversalUtils.requireNode(this).density : currentDensity;
        // The previous window was dismissed above, so the window this method created earlier is
        // not left live.
        animation = drawSpec.create(resolved, clipEnabled, targetSize, elevation, rotation, enabled, resolvedDensity, cornerRadius);
        notifySizeChanged();
    }

    public final void updateOffset() {
        Sorter current = density;
        if (current == null) {
            current = NodeTraversalUtils.requireNode(this).density;
            density = current;
        }
        long size = ((gg2) onSizeChange.invoke(current)).a;
        // The mask clears the sign bit of each 32-bit half before comparing with the unspecified
        // marker, so a negated marker still counts as unspecified; if either size is unspecified,
        // control goes to the reset path below.
        if ((size & 0x7fffffff7fffffffL) != 9205357640488583168L && (0x7fffffff7fffffffL & getCurrentSize()) != 9205357640488583168L) {
            offset = gg2.f(getCurrentSize(), size);
            if (animation == null) {
                updateAnimation();
            }
            ZoomWindow anim = animation;
            if (anim != null) {
                // The window receives the new offset, the unspecified marker as its second
                // argument and the current cornerRadius.
                anim.update(offset, 9205357640488583168L, cornerRadius);
            }
            notifySizeChanged();
            return;
        }
        offset = 9205357640488583168L;
        ZoomWindow anim = animation;
        if (anim != null) {
            ((PlatformZoomWindow) anim).dismiss();
        }
    }

    public final void notifySizeChanged() {
        ZoomWindow anim = animation;
        if (anim != null) {
            Sorter current = density;
            if (current != null) {
                PlatformZoomWindow platformWindow = (PlatformZoomWindow) anim;
                // Comparing with lastSize keeps onPlaced from firing again while the window size
                // is unchanged.
                if (!PixelSize.sameSize(platformWindow.size(), lastSize)) {
                    Action placed = onPlaced;
                    if (placed != null) {
                        // The window size is made into floats and converted through density before
                        // onPlaced receives it as a PackedSize.
                        long pixels = current.convertSize(ResultUtils.toFloatSize(platformWindow.size()));
                        placed.invoke(new PackedSize(pixels));
                    }
                    long size = platformWindow.size();
                    // lastSize is updated even when onPlaced is null, so an onPlaced set later is
                    // told only about the next change.
                    lastSize = new PixelSize(size);
                }
            }
        }
    }

    @Override
    public final void applySemantics(SemanticsConfig semantics) {
        semantics.set(SemanticsKeys.target, new ViewSizeLambda(this, (byte) 1));
    }

    @Override
    public final void setLocalValue(LayoutInfo value) {
        sharedState.setValue(value);
    }
}
