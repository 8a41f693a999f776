/*
 * Wraps a writer-assigned integer id so that Kotlin operators on it record integer expressions
 * through a RemoteComposeWriter instead of computing values. Each operator asks the writer for a
 * new expression id built from this id, an operand and a fixed op constant. It then wraps that id
 * in a new RcInteger sharing the same writer, so a chain like (a + 1) * b records nested
 * expressions. Instances made without a writer can still be passed around, but any arithmetic on
 * them throws.
 */
package androidx.compose.remote.creation.dsl

import androidx.compose.remote.creation.RemoteComposeWriter

/**
 * A scoped integer holding a writer-assigned id. Supports arithmetic operator overloading.
 *
 * Holds the [RemoteComposeWriter] so operator overloads can emit IntegerExpression opcodes. Use
 * [remoteInteger] inside an [RcScope] to create instances; arithmetic operators (plus, minus, div,
 * etc.) will emit the corresponding IntegerExpression bytecodes automatically.
 */
public class RcInteger
/**
 * The constructor is internal, so ids come only from writer calls; writer defaults to null, which
 * leaves arithmetic unavailable.
 */
internal constructor(internal val id: Long, internal val writer: RemoteComposeWriter? = null) {

    // This is checked on every operator call: error() throws IllegalStateException when writer is
    // null, so the failure appears at the first operation rather than at construction.
    private inline val writerOrError: RemoteComposeWriter
        get() =
            writer
                ?: error(
                    "RcInteger arithmetic requires a writer; use remoteInteger(...) inside an RcScope."
                )

    // --- arithmetic helpers ---

    private fun expr(other: RcInteger, op: Long): RcInteger =
        RcInteger(writerOrError.integerExpression(id, other.id, op), writerOrError)

    // The Int overload passes the literal to a separate integerExpression overload, so constants
    // need no RcInteger of their own.
    private fun expr(other: Int, op: Long): RcInteger =
        RcInteger(writerOrError.integerExpression(id, other, op), writerOrError)

    // --- arithmetic ---

    public operator fun unaryMinus(): RcInteger =
        RcInteger(writerOrError.integerExpression(id, 4295032847L), writerOrError)

    // Each Int and RcInteger pair shares one op constant; the result is always a new RcInteger,
    // and neither operand is changed.
    public operator fun plus(other: RcInteger): RcInteger = expr(other, 4295032833L)

    public operator fun plus(other: Int): RcInteger = expr(other, 4295032833L)

    public operator fun minus(other: RcInteger): RcInteger = expr(other, 4295032834L)

    public operator fun minus(other: Int): RcInteger = expr(other, 4295032834L)

    public operator fun times(other: RcInteger): RcInteger = expr(other, 4295032835L)

    public operator fun times(other: Int): RcInteger = expr(other, 4295032835L)

    public operator fun div(other: RcInteger): RcInteger = expr(other, 4295032836L)

    public operator fun div(other: Int): RcInteger = expr(other, 4295032836L)

    public operator fun rem(other: RcInteger): RcInteger = expr(other, 4295032837L)

    public operator fun rem(other: Int): RcInteger = expr(other, 4295032837L)

    // --- comparison / math ---

    public fun min(other: RcInteger): RcInteger = expr(other, 4295032845L)

    public fun min(other: Int): RcInteger = expr(other, 4295032845L)

    public fun max(other: RcInteger): RcInteger = expr(other, 4295032846L)

    public fun max(other: Int): RcInteger = expr(other, 4295032846L)

    // Unary operations call the two-argument integerExpression overload, which takes no second
    // operand.
    public fun abs(): RcInteger =
        RcInteger(writerOrError.integerExpression(id, 4295032848L), writerOrError)

    public fun sign(): RcInteger =
        RcInteger(writerOrError.integerExpression(id, 4295032852L), writerOrError)

    // --- bitwise ---

    public infix fun and(other: RcInteger): RcInteger = expr(other, 4295032842L)

    public infix fun or(other: RcInteger): RcInteger = expr(other, 4295032841L)

    public infix fun xor(other: RcInteger): RcInteger = expr(other, 4295032843L)

    // Shifts accept only an Int bit count, while and, or and xor accept only RcInteger operands.
    public infix fun shl(bits: Int): RcInteger = expr(bits, 4295032838L)

    public infix fun shr(bits: Int): RcInteger = expr(bits, 4295032839L)

    public infix fun ushr(bits: Int): RcInteger = expr(bits, 4295032840L)
}
