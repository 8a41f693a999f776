/*
 * Moves an animatable float value toward a target, snapping to it when animation is disabled and
 * animating otherwise. Kind 1, set by the secondary constructor, reads the previous interaction
 * from a MutableValue held in owner, passes it to the animation and then stores the new
 * interaction there. Every other kind instead works out a previous interaction from the current
 * value. When the current value already matches the target, nothing is done.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FloatAnimationCoroutine(
    val animatable: AnimatableValue,
    val target: Float,
    val enabled: Boolean,
    val owner: Any?,
    val interaction: InteractionEvent?,
    val kind: Byte,
) {
    /**
     * Stores lastInteraction in owner and fixes kind to 1, so invoke takes the branch that reads
     * and updates that holder.
     */
    constructor(
        animatable: AnimatableValue,
        target: Float,
        enabled: Boolean,
        interaction: InteractionEvent?,
        lastInteraction: MutableValue,
    ) : this(animatable, target, enabled, lastInteraction, interaction, 1)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> {
                if (!Dimension.matches((animatable.valueState.value as Dimension).value, target)) {
                    if (!enabled) {
                        animatable.snapTo(Dimension(target))
                    } else {
                        // Pick the interaction the current value came from.
                        val current = (animatable.valueState.value as Dimension).value
                        var lastInteraction: InteractionEvent? = null
                        // For example, a current value of 1.0 gives a RaisedInteraction and 0.0
                        // gives a TimedInteraction(0L), while 0.5 matches no branch and passes
                        // null to the animation.
                        if (Dimension.matches(current, 0.0f)) {
                            lastInteraction = TimedInteraction(0L)
                        } else if (Dimension.matches(current, 1.0f)) {
                            lastInteraction = RaisedInteraction()
                        } else if (Dimension.matches(current, 0.0f)) {
                            lastInteraction = ResetInteraction()
                        }
                        DimensionAnimations.animate(animatable, target, lastInteraction, interaction)
                    }
                }
            }
            1 -> {
                val lastInteraction = owner as MutableValue
                // Returning here leaves the stored interaction unchanged when there is nothing to
                // animate.
                if (Dimension.matches((animatable.valueState.value as Dimension).value, target)) {
                    return
                }
                if (!enabled) {
                    animatable.snapTo(Dimension(target))
                } else {
                    val previous = lastInteraction.value as InteractionEvent?
                    DimensionAnimations.animate(animatable, target, previous, interaction)
                }
                // Stored even after a snap, so the next run animates from this interaction rather
                // than from an older one.
                lastInteraction.value = interaction
            }
            else -> {
                // Kinds other than 0 and 1 run the same steps as kind 0.
                if (!Dimension.matches((animatable.valueState.value as Dimension).value, target)) {
                    if (!enabled) {
                        animatable.snapTo(Dimension(target))
                    } else {
                        // Pick the interaction the current value came from.
                        val current = (animatable.valueState.value as Dimension).value
                        var lastInteraction: InteractionEvent? = null
                        if (Dimension.matches(current, 0.0f)) {
                            lastInteraction = TimedInteraction(0L)
                        } else if (Dimension.matches(current, 1.0f)) {
                            lastInteraction = RaisedInteraction()
                        } else if (Dimension.matches(current, 0.0f)) {
                            lastInteraction = ResetInteraction()
                        }
                        DimensionAnimations.animate(animatable, target, lastInteraction, interaction)
                    }
                }
            }
        }
    }
}
