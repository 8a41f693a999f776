/*
 * Adapts a MenuItem expand listener so it receives each item after owner.wrap converts it; both
 * callbacks pass the delegate's boolean straight back.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Forwards expand and collapse events to a listener, wrapping each MenuItem
 * through the owner first.
 */
public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    /**
     * owner.wrap runs on every expand and collapse event, before the delegate sees the item.
     */
    public final MenuItemOwner owner;
    public final MenuItem.OnActionExpandListener listener;

    public ExpandListenerWrapper(
            MenuItemOwner owner,
            MenuItem.OnActionExpandListener listener
    ) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(owner.wrap(item));
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(owner.wrap(item));
    }
}
