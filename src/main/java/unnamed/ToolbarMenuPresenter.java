/*
 * Lets a Toolbar show a menu item's action view in place of most of its other children.
 * expandItemActionView moves the item's action view into the toolbar and stashes the remaining
 * children in toolbar.L. collapseItemActionView restores them and clears expandedItem. initForMenu
 * collapses the expanded item when the menu is replaced, and updateMenuView does the same when the
 * item has left the menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuPresenter {
    public final Toolbar toolbar;
    public MenuBuilder menu;
    public MenuItemImpl expandedItem;

    public ToolbarMenuPresenter(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        View view = toolbar.p;
        if (view instanceof CollapsibleActionView) {
            ((ActionViewWrapper) ((CollapsibleActionView) view)).wrappedView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.p);
        toolbar.removeView(toolbar.o);
        toolbar.p = null;
        ArrayList arrayList = toolbar.L;
        // Re-adds the stashed children starting from the end of the list. Expand stashes them last
        // child first, so children A, B, C are stored as C, B, A and come back in the order A, B,
        // C.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            toolbar.addView((View) arrayList.get(size));
        }
        arrayList.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        // The flag is cleared before the menu is notified, so the menu sees the item as collapsed.
        item.menu.onItemsChanged(false);
        toolbar.t();
        return true;
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        MenuItemImpl menuItemImpl;
        MenuBuilder menuBuilder = this.menu;
        // Collapses the item expanded under the previous menu before switching, so its action view
        // does not stay in the toolbar.
        if (menuBuilder != null && (menuItemImpl = this.expandedItem) != null) {
            menuBuilder.collapseItemActionView(menuItemImpl);
        }
        this.menu = menu;
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl item) {
        Toolbar toolbar = this.toolbar;
        toolbar.c();
        ViewParent parent = toolbar.o.getParent();
        // An Android View can have only one parent, so it is detached from any other ViewGroup
        // before being added here.
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toolbar.o);
            }
            toolbar.addView(toolbar.o);
        }
        toolbar.p = item.getActionView();
        this.expandedItem = item;
        ViewParent actionParent = toolbar.p.getParent();
        if (actionParent != toolbar) {
            if (actionParent instanceof ViewGroup) {
                ((ViewGroup) actionParent).removeView(toolbar.p);
            }
            ToolbarLayoutParams layoutParams = Toolbar.h();
            // Keeps only the bits of u under mask 112 (Gravity.VERTICAL_GRAVITY_MASK) and adds
            // Gravity.START (8388611). viewType 2 marks the view so that the loop below keeps it.
            layoutParams.gravity = (toolbar.u & 112) | 8388611;
            layoutParams.viewType = 2;
            toolbar.p.setLayoutParams(layoutParams);
            toolbar.addView(toolbar.p);
        }
        // Walks from the last child down so that removing one does not shift the indexes still to
        // visit. Children other than viewType 2 and toolbar.h are moved to L.
        for (int childCount = toolbar.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = toolbar.getChildAt(childCount);
            if (((ToolbarLayoutParams) childAt.getLayoutParams()).viewType != 2 && childAt != toolbar.h) {
                toolbar.removeViewAt(childCount);
                toolbar.L.add(childAt);
            }
        }
        toolbar.requestLayout();
        item.actionViewExpanded = true;
        item.menu.onItemsChanged(false);
        View view = toolbar.p;
        if (view instanceof CollapsibleActionView) {
            ((ActionViewWrapper) ((CollapsibleActionView) view)).wrappedView.onActionViewExpanded();
        }
        toolbar.t();
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        // If the expanded item is no longer in the menu, or there is no menu, its view is torn
        // down through collapseItemActionView.
        if (this.expandedItem != null) {
            MenuBuilder menuBuilder = this.menu;
            if (menuBuilder != null) {
                int size = menuBuilder.items.size();
                for (int i = 0; i < size; i++) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            collapseItemActionView(this.expandedItem);
        }
    }
}
