/*
 * Stateless singleton that attaches placement data to an item source.
 */
package unnamed;

public final class ModifierWrapper implements LayoutScope {
    public static final ModifierWrapper INSTANCE = new ModifierWrapper();

    public final ItemSource modify(ItemSource source, Placement placement) {
        // The placement must be a BiasPlacement, or the cast throws ClassCastException.
        return source.then(new ChildDataElement(((BiasPlacement)placement), false));
    }
}
