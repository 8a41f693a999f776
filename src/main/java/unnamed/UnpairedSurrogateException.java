/*
 * Argument error for an unpaired surrogate; TextUtil.concat builds its message from index and
 * length.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(final int index, final int length) {
        super(TextUtil.concat(index, length, "Unpaired surrogate at index ", " of "));
    }
}
