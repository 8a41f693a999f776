/*
 * Asynchronous lookup taking a string key, an Action and a continuation.
 */
package unnamed;

public interface LookupSource {
    Object lookup(String key, Action action, BaseContinuation continuation);
}
