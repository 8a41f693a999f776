/*
 * Abstract type combining BaseElement with ElementMarker; adds no members of its own.
 */
package unnamed;

public abstract class AbstractMarker extends BaseElement implements ElementMarker {
}
