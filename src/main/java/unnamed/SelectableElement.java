/*
 * Configures a selectable modifier node: g creates a y20 node from the fields, and h copies them
 * onto an existing y20 node. h marks the node through kc0.H, and calls k1, only when a relevant
 * value differs. Click callbacks are compared by reference in equals.
 */
package unnamed;

final class SelectableElement extends w62 {
    public final w82 interactionSource;
    public final boolean enabled;
    public final boolean selected;
    public final String title;
    public final a23 role;
    public final z61 onClick;
    public final String subtitle;
    public final z61 onLongClick;
    public final boolean interactive;

    public SelectableElement(z61 onClick, z61 onLongClick, w82 interactionSource, a23 role, String title, String subtitle, boolean enabled, boolean selected, boolean interactive) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.selected = selected;
        this.title = title;
        this.role = role;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.onLongClick = onLongClick;
        this.interactive = interactive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class cls = obj.getClass();
                if (SelectableElement.class == cls) {
                    SelectableElement other = (SelectableElement) obj;
                    if (nj1.i(this.interactionSource, other.interactionSource) && this.enabled == other.enabled && this.selected == other.selected
                            && nj1.i(this.title, other.title) && nj1.i(this.role, other.role) && this.onClick == other.onClick
                            && nj1.i(this.subtitle, other.subtitle) && this.onLongClick == other.onLongClick && this.interactive == other.interactive) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final r62 g() {
        // y20 takes subtitle before title, and interactive before enabled and selected, an order
        // unlike this class's constructor, so the arguments must stay in this sequence.
        return new y20(this.onClick, this.onLongClick, this.interactionSource, this.role, this.subtitle, this.title, this.interactive, this.enabled, this.selected);
    }

    @Override
    public final void h(r62 modifierNode) {
        y20 selectableNode = (y20) modifierNode;
        selectableNode.T = this.interactive;
        String str = selectableNode.R;
        String str2 = this.subtitle;
        if (!nj1.i(str, str2)) {
            selectableNode.R = str2;
            kc0.H(selectableNode);
        }
        // True when the node has no long-click handler yet. Y0 and kc0.H run only when exactly one
        // of the old and new handlers is null, not when one non-null handler replaces another.
        boolean hadLongClick = selectableNode.S == null;
        z61 longClick = this.onLongClick;
        boolean longClickChanged;
        if (hadLongClick != (longClick == null)) {
            selectableNode.Y0();
            kc0.H(selectableNode);
            longClickChanged = true;
        } else {
            longClickChanged = false;
        }
        selectableNode.S = longClick;
        // C is read before j1 so that the comparison uses the node's old selected state; for
        // example, C false with selected true sets reset.
        boolean current = selectableNode.C;
        boolean selected = this.selected;
        boolean reset = current != selected ? true : longClickChanged;
        selectableNode.j1(this.interactionSource, null, this.enabled, selected, this.title, this.role, this.onClick);
        if (reset) {
            // Runs only after j1 has applied the new values, calling k1 with false and then true.
            selectableNode.k1(false);
            selectableNode.k1(true);
        }
    }

    @Override
    public final int hashCode() {
        w82 source = this.interactionSource;
        // 961 is 31 times 31; each later field is added and the sum multiplied by 31.
        int flags = cj2.f(cj2.f((source != null ? source.hashCode() : 0) * 961, 31, this.enabled), 31, this.selected);
        String str = this.title;
        int hash = (flags + (str != null ? str.hashCode() : 0)) * 31;
        a23 role = this.role;
        int hash2 = (hash + (role != null ? Integer.hashCode(role.a) : 0)) * 31;
        // onClick is hashed without a null check, so it must be non-null, unlike the other
        // references here.
        int hash3 = (this.onClick.hashCode() + hash2) * 31;
        String str2 = this.subtitle;
        int hash4 = (hash3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        z61 longClick = this.onLongClick;
        int hash5 = (hash4 + (longClick != null ? longClick.hashCode() : 0)) * 961;
        return Boolean.hashCode(this.interactive) + hash5;
    }
}
