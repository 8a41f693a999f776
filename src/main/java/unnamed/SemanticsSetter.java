/*
 * Applies a fixed set of semantics to the nb3 builder passed to k: a title, a role when enabled, a
 * label tied to valueState, and a list of labeled actions stored under the wa3.x key.
 */
package unnamed;

public final class SemanticsSetter implements k71 {

    public final String title;
    public final boolean isEnabled;
    public final String role;
    public final String label;
    public final x92 valueState;

    public final String clickLabel;
    public final String longClickLabel;
    public final String actionLabel;

    public final z61 onClick;
    public final z61 onLongClick;
    public final z61 onAction;
    public final z61 customAction;
    public final z61 secondCustomAction;

    public final String customLabel;
    public final String secondCustomLabel;

    /**
     * The action parameters arrive as customAction, secondCustomAction, onClick, onLongClick,
     * onAction, an order unlike the field order, so callers must pass them positionally in this
     * sequence.
     */
    public SemanticsSetter(
        String title,
        boolean isEnabled,
        String role,
        String label,
        x92 valueState,

        String clickLabel,
        String longClickLabel,
        String actionLabel,

        z61 customAction,
        z61 secondCustomAction,
        z61 onClick,
        z61 onLongClick,
        z61 onAction,

        String customLabel,
        String secondCustomLabel
    ) {
        this.title = title;
        this.isEnabled = isEnabled;
        this.role = role;
        this.label = label;
        this.valueState = valueState;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onAction = onAction;
        this.clickLabel = clickLabel;
        this.longClickLabel = longClickLabel;
        this.actionLabel = actionLabel;
        this.customAction = customAction;
        this.secondCustomAction = secondCustomAction;
        this.customLabel = customLabel;
        this.secondCustomLabel = secondCustomLabel;
    }

    @Override
    public Object k(Object node) {
        nb3 builder = (nb3) node;
        kb3.g(builder, title);
        // With isEnabled false, no role is written at all.
        if (isEnabled) {
            kb3.q(builder, role);
        }
        kb3.d(builder, label, new nf3(valueState, (byte) 7));

        // The click, long-click and third actions are always added; each custom action joins with
        // its label only when non-null. The list therefore holds three to five rc0 entries, for
        // example four when only secondCustomAction is set.
        bx1 actions = ke2.U();
        actions.add(new rc0(clickLabel, new ng(onClick, (byte) 12)));
        actions.add(new rc0(longClickLabel, new ng(onLongClick, (byte) 13)));
        actions.add(new rc0(actionLabel, new ng(onAction, (byte) 14)));
        if (customAction != null) {
            actions.add(new rc0(customLabel, new ng(customAction, (byte) 15)));
        }
        if (secondCustomAction != null) {
            actions.add(new rc0(secondCustomLabel, new ng(secondCustomAction, (byte) 16)));
        }
        // The list passed through ke2.O is what gets stored under wa3.x.
        bx1 result = ke2.O(actions);
        mb3 key = wa3.x;
        rm1 property = kb3.a[32];
        builder.a(key, result);
        return mh4.a;
    }
}
