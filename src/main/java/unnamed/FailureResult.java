/*
 * Wraps a non-null Throwable as a serializable failure value whose equality and hash follow the
 * wrapped exception, printed as Failure(<exception>).
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        // getClass dereferences the argument, so a null exception throws here instead of being
        // stored.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof FailureResult) {
            Throwable other = ((FailureResult) o).exception;
            if (ObjectsUtil.areEqual(this.exception, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
