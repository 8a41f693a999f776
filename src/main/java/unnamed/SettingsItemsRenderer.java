/*
 * One three-argument callback used in two ways, chosen by kind. Kinds 0 to 7 are item content:
 * each renders a PreferenceRows.row with its own icon, title and description strings, and passes
 * action as the row's callback, or skips the group when the composer says so. Any other kind is a
 * measure block. There, action supplies a padding that is turned into pixels and used to measure
 * the single child, and the layout is sized to that child.
 */
package unnamed;

import studio.beldavan.vervetwodo.R;

public final class SettingsItemsRenderer implements Callback3 {
    public final byte kind;
    /**
     * The row kinds hand this to the row unchanged; the measure kind needs it to return a DpValue,
     * or the cast in the default branch fails.
     */
    public final Callback0 action;

    public SettingsItemsRenderer(Callback0 delegate, byte type) {
        this.kind = type;
        this.action = delegate;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                // Calling getClass() on a null scope throws a NullPointerException, so a null
                // scope fails before anything is drawn.
                scope.getClass();
                // Masking with 0x11 keeps bits 0 and 4; the second argument is false only when bit
                // 4 is set and bit 0 is clear, so flag 0x10 or 0x12 gives false, and 0x11 or 0
                // gives true.
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_balance, ResourceHelpers.string(R.string.pref_licence, source),
                            0, ResourceHelpers.string(R.string.pref_licence_desc, source),
                            action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                // Every row kind returns Unit, whether it drew the row or skipped it.
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_code_blocks,
                            ResourceHelpers.string(R.string.pref_developer_options, source), 0,
                            ResourceHelpers.string(R.string.pref_developer_options_desc, source),
                            action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 2 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_dark_mode, ResourceHelpers.string(R.string.pref_dark_mode, source),
                            0, ResourceHelpers.string(R.string.pref_dark_mode_desc, source),
                            action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 3 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    // Unlike the other rows, this one has no description string and passes 25
                    // instead of 9 as the last argument.
                    PreferenceRows.row(null, R.drawable.ic_padding, ResourceHelpers.string(R.string.pref_padding, source),
                            0, null, action, source, 0, 25);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 4 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_palette, ResourceHelpers.string(R.string.pref_appearance, source),
                            0, ResourceHelpers.string(R.string.pref_appearance_desc, source),
                            action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 5 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_view_comfy,
                            ResourceHelpers.string(R.string.pref_interface_interaction, source), 0,
                            ResourceHelpers.string(R.string.pref_interface_interaction_desc, source),
                            action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 6 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_dns, ResourceHelpers.string(R.string.pref_data, source), 0,
                            ResourceHelpers.string(R.string.pref_data_desc, source), action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 7 -> {
                ItemScope scope = (ItemScope) p1;
                UiComposer source = (UiComposer) p2;
                int flag = (Integer) p3;
                scope.getClass();
                if (source.shouldExecute(flag & 0x00000001, (flag & 0x00000011) != 0x00000010)) {
                    PreferenceRows.row(null, R.drawable.ic_info, ResourceHelpers.string(R.string.pref_about, source), 0,
                            ResourceHelpers.string(R.string.pref_about_desc, source), action, source, 0, 9);
                } else {
                    source.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default -> {
                MeasureScopeRef measurable = (MeasureScopeRef) p1;
                MeasurableItem scope2 = (MeasurableItem) p2;
                LayoutConstraints constraints = (LayoutConstraints) p3;
                // action is invoked every time this block runs, so a new padding it returns is
                // picked up on the next run.
                float padding = ((DpValue) action.invoke()).value;
                int paddingVal = ConstraintHelpers.constrain(
                        !DpValue.same(padding, Float.NaN) ? measurable.roundToPx(padding) : 0,
                        constraints.packed);
                // The child is measured against a copy of the incoming constraints, with the pixel
                // value passed as the fourth copy argument.
                PlaceableItem measured = scope2.measure(LayoutConstraints.copy(constraints.packed, 0, 0, paddingVal, 0, 11));
                // The layout takes exactly the child's measured width and height, gets an empty
                // map, and places the child through a PlaceAction of kind 18.
                return measurable.layout(measured.width, measured.height, EmptyMapValue.INSTANCE, new PlaceAction(measured, (byte) 18));
            }
        }
    }
}
