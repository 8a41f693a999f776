/*
 * Wraps the ItemSource in a FillModifier with value 1.0f, passing the window-bound flag through;
 * INSTANCE is shared.
 */
package unnamed;

public final class FillFractionProvider implements Mapper {

    public static final FillFractionProvider INSTANCE = new FillFractionProvider();

    @Override
    public final ItemSource transform(ItemSource itemSource, boolean isWindowBound) {
        return itemSource.d(new FillModifier(1.0f, isWindowBound));
    }
}
