/*
 * Declares a sealed horizontal placement type and exposes its three fixed values, start, center
 * and end, as shared companion instances, marked @JvmStatic so Java callers can reach them as
 * static members.
 */
package androidx.compose.remote.creation.dsl

public sealed interface RcHorizontalPositioning : RcPositioning {

    public companion object {

        /** Positions content at the start of the container. */
        @JvmStatic public val start: RcHorizontalPositioning = StartPositioning

        /** Positions content horizontally in the center of the container. */
        @JvmStatic public val center: RcHorizontalPositioning = CenterPositioning

        /** Positions content at the end of the container. */
        @JvmStatic public val end: RcHorizontalPositioning = EndPositioning
    }
}
