/*
 * Passes the float it receives to ColorSchemeGenerator.generate, along with the state, spec and
 * options held in params.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ColorSchemeLambda(
    private val params: PaletteParams
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope, floatVal: Float) {
        ColorSchemeGenerator.generate(
            params.state,
            floatVal,
            params.spec,
            params.options
        )
    }
}
