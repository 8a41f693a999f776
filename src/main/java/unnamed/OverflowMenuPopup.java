/*
 * A popup over either a u52 menu or an ls3 sub-menu; kind records which constructor built it, 1
 * for the menu and 0 for the sub-menu. Both constructors give presenter.D to the popup as its
 * callback. dismiss clears the presenter field for that kind before calling super.dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import studio.beldavan.vervetwodo.R;

public final class OverflowMenuPopup extends j62 {
    public final byte kind;
    public final i3 menuPresenter;

    public OverflowMenuPopup(i3 presenter, Context context, u52 menu, View view) {
        super(context, menu, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.kind = (byte) 1;
        this.menuPresenter = presenter;
        this.f = 8388613;
        // The callback is stored in field h and also passed to popup i when i already exists.
        m22 callback = (m22) (this.h = presenter.D);
        t62 popup = this.i;
        if (popup != null) {
            popup.e(callback);
        }
    }

    @Override // unnamed.j62
    public final void dismiss() {
        byte b = this.kind;
        i3 presenter = this.menuPresenter;
        // Kind 0 only clears presenter.A; the menu kind calls c(true) on presenter.j when it is
        // set and then clears presenter.z.
        switch (b) {
            case 0:
                presenter.A = null;
                super.dismiss();
                return;
            default:
                u52 menu = presenter.j;
                if (menu != null) {
                    menu.c(true);
                }
                presenter.z = null;
                super.dismiss();
                return;
        }
    }

    public OverflowMenuPopup(i3 presenter, Context context, ls3 subMenu, View view) {
        super(context, subMenu, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.kind = (byte) 0;
        this.menuPresenter = presenter;
        // When bit 32 of subMenu.A.x is clear, the anchor e is set to presenter.p, or to
        // presenter.o when p is null.
        if ((subMenu.A.x & 32) != 32) {
            View anchor = presenter.p;
            this.e = anchor == null ? (View) presenter.o : anchor;
        }
        m22 callback = (m22) (this.h = presenter.D);
        t62 popup = this.i;
        if (popup != null) {
            popup.e(callback);
        }
    }
}
