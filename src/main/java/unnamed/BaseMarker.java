/*
 * Abstract type with no members of its own that ties subclasses to SuspendFunction3.
 */
package unnamed;

public abstract class BaseMarker implements SuspendFunction3 {}
