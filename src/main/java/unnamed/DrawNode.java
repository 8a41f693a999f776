/*
 * A draw modifier node that caches its draw result. On the first dispatch it clears the holder's
 * result and runs a task, with read observation, that must fill holder.result; later dispatches
 * reuse that result's draw block. Changes of density, layout direction, measure result or observed
 * reads, and node start, all call reset. reset drops the cache and invalidates the node, so the
 * next dispatch rebuilds the result. The constructor links the holder back to this node.
 */
package unnamed;

public final class DrawNode extends ModifierNode implements DrawModifier, LayoutContext, EventSink {
    public final DrawHolder holder;
    public Action drawStyle;
    public boolean drawn;

    public DrawNode(final DrawHolder holder, final Action drawStyle) {
        this.holder = holder;
        this.drawStyle = drawStyle;
        holder.node = this;
    }

    @Override
    public final void onDensityChanged() {
        this.reset();
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onLayoutDirectionChanged() {
        this.reset();
    }

    @Override
    public final void onMeasureResultChanged() {
        this.reset();
    }

    @Override
    public final void dispatch(final DrawTarget target) {
        final boolean drawn = this.drawn;
        final DrawHolder holder = this.holder;
        // Build the draw result once, then reuse it until invalidated
        if (!drawn) {
            // Clears any stale result, so the check below passes only if this run set a new one.
            holder.result = null;
            // Runs the task that must set holder.result and records the state reads it makes.
            FlowStateIn.observeReads(this, new NodeTask(this, holder, (byte)13));
            if (holder.result == null) {
                // A task that leaves holder.result null makes the dispatch fail with this message.
                throw FlagsUtil.illegalState("DrawResult not defined, did you forget to call onDraw?");
            }
            this.drawn = true;
        }
        final DrawResult drawResult = holder.result;
        drawResult.getClass();
        ((Action)drawResult.drawBlock).invoke(target);
    }

    public final void reset() {
        this.drawn = false;
        this.holder.result = null;
        // Invalidates the node so that a new dispatch rebuilds the result.
        CursorUtil.invalidateNode(this);
    }

    @Override
    public final void onObservedReadsChanged() {
        this.reset();
    }

    @Override
    public final Sorter getDensity() {
        return NodeTraversalUtils.requireLayoutNode(this).density;
    }

    @Override
    public final long getViewportSize() {
        // Viewport size is the coordinator's size converted to a size value.
        return ResultUtils.toSize(NodeTraversalUtils.requireCoordinator(this, 4).size);
    }

    @Override
    public final Direction getLayoutDirection() {
        return NodeTraversalUtils.requireLayoutNode(this).layoutDirection;
    }

    @Override
    public final void onStart() {
        this.reset();
    }
}
