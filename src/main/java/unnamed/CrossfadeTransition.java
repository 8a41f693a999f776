/*
 * Returns a shape for a size, direction and density by blending two n43 values kept in je. The
 * blend follows a progress value read from je.d. The blended n43 is cached in je.f, and the
 * progress it was built for is cached in je.e.
 */
package unnamed;

public final class CrossfadeTransition implements wh3 {
    public final je animationState;

    public CrossfadeTransition(je animationState) {
        this.animationState = animationState;
    }

    @Override
    public xa0 a(long size, vp1 direction, ln0 density) {
        je animationState = this.animationState;

        float currentAlpha = ((Number) animationState.d.d()).floatValue();

        float lastAlpha = animationState.e;

        n43 animation = animationState.f;

        // Recompute the blended shape only when the progress changed or nothing is cached yet
        if (currentAlpha != lastAlpha || animation == null) {
            n43 from = animationState.b;
            Object newAnimation = from;
            n43 to = animationState.c;
            // When z00.q reports from and to as equal, no blend is tried. A progress of 0.3 keeps
            // from, while 0.5 or more takes to.
            if (z00.q(from, to)) {
                if (!(currentAlpha < 0.5f)) {
                    newAnimation = to;
                }
            } else {
                Object target = null;

                if (from != null) {
                    // from.c is tried first with the progress. If it yields null, to.c is tried
                    // with the mirrored progress, so 0.25 becomes 0.75.
                    target = from.c(currentAlpha, to);
                }

                if (target == null && to != null) {
                    target = to.c(1 - currentAlpha, from);
                }

                if (target != null) {
                    newAnimation = target;
                } else if (!(currentAlpha < 0.5f)) {
                    newAnimation = to;
                }
            }
            animation = (n43) newAnimation;


            // Storing both values lets a later call at the same progress skip the whole blend.
            animationState.e = currentAlpha;
            animationState.f = animation;
        }
        return animation.a(size, direction, density);
    }
}
