/*
 * Packs twenty-nine small UI content blocks and one node-attach action into a single two-argument
 * function, chosen by the kind byte fixed at construction. For kinds 0 through 28, a is cast to
 * ActionContext and b is unboxed as an Integer change mask. Each block asks the composer whether
 * to run and otherwise calls skipToGroupEnd. A running block loads a drawable and/or a string
 * resource through the composer and hands them to IconButton.show or TextField.show. Any other
 * kind treats the arguments as a scope and a node and attaches the node, and every path returns
 * Unit.INSTANCE.
 */
package unnamed;

import studio.beldavan.vervetwodo.R;

public final class ActionIconContent implements BinaryFunction {
    /**
     * Set once at construction and switched on by invoke. Any value outside 0 to 28, including
     * negative bytes, falls to the attach path rather than failing.
     */
    public final byte kind;

    public ActionIconContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Only the default branch assigns these; the numbered cases use their own block-local
        // variables.
        ComposeScope scope = null;
        NodeChain node = null;
        switch (kind) {
            case (byte) 0:
                // 0 — IconButton with chevron_right icon + content description + graphics layer
                {
                    // Throws ClassCastException if a is not an ActionContext, and unboxing b
                    // throws NullPointerException if it is null. The same holds in every numbered
                    // case.
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    // The composer gets the low bit of changed and whether its low two bits differ
                    // from 2. With changed = 2 it gets 0 and false; with changed = 3 it gets 1 and
                    // true. Every numbered case uses this same test.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The icon and string lookups take the composer and sit inside the running
                        // branch, so a skipped call loads neither.
                        IconResource icon = IconResource.load(R.drawable.ic_chevron_right, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.tag_previous, composer);
                        // Case 1 uses the same drawable, so these two cases differ only in the
                        // GraphicsLayer passed as the third argument here (null there), the
                        // string, and the last argument (8 here, 12 there).
                        IconButton.show(
                            icon,
                            description,
                            GraphicsLayer.create(
                                ColorSpec.INSTANCE, -1.0f, 1.0f,
                                0.0f, 0.0f, 0.0f, null, false, 1048572
                            ),
                            0L,
                            composer,
                            8,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                // Every branch, including the skipping one, returns Unit.INSTANCE, so the caller
                // cannot tell which path ran.
                return Unit.INSTANCE;
            case (byte) 1:
                // 1 — IconButton with chevron_right icon + content description
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_chevron_right, 0, composer);
                        // Pairs the chevron_right drawable with tag_next, while case 0 pairs the
                        // same drawable with tag_previous.
                        String description = TaskUiUtils.getStringRes(R.string.tag_next, composer);
                        // This is the plain icon button layout shared by most icon cases: null
                        // third argument, 0L tint, then 8 and 12.
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 2:
                // 2 — IconButton with close icon
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The close drawable comes here with action_close. Case 20 reuses it with
                        // remove_due_date and a padding in place of null.
                        IconResource icon = IconResource.load(R.drawable.ic_close, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.action_close, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 3:
                // 3 — label with delete text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Among the TextField cases (3, 7, 12, 14 to 17, 21, 22, 26 and 27), only
                        // this label string varies.
                        String label = TaskUiUtils.getStringRes(R.string.action_delete, composer);
                        // Every argument except the label is the same in each TextField case,
                        // including the trailing 262142, so changing one of these constants means
                        // changing it in all eleven cases.
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 4:
                // 4 — no-op
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    // Nothing is emitted when shouldExecute returns true, and the composer is told
                    // to skip only when it returns false, so the group stays empty either way.
                    // Case 28 is identical.
                    if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 5:
                // 5 — IconButton with arrow_back icon + content description
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Cases 5, 6 and 10 make identical calls: the arrow_back drawable, the
                        // action_back string, a null third argument, then 8 and 12.
                        IconResource icon = IconResource.load(R.drawable.ic_arrow_back, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.action_back, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 6:
                // 6 — IconButton with arrow_back icon + content description
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Same as case 5 in every argument, so editing one of these back buttons
                        // leaves the other two unchanged.
                        IconResource icon = IconResource.load(R.drawable.ic_arrow_back, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.action_back, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 7:
                // 7 — label with edit text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The task_detail_edit string serves here as a text label, and in case 8
                        // as the description of the edit icon.
                        String label = TaskUiUtils.getStringRes(R.string.task_detail_edit, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 8:
                // 8 — IconButton with edit icon
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_edit_task, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.task_detail_edit, composer);
                        // Reads LocalStyles.LocalDefaults through the composer and takes its
                        // modifier's color as the tint; the cast fails if the provided value is
                        // not a DetailsDefaults. This is the only icon case passing a tint other
                        // than 0L, and the only one ending in 4.
                        long tint = ((DetailsDefaults) composer.consume(LocalStyles.LocalDefaults)).modifier.color;
                        IconButton.show(
                            icon,
                            description,
                            null,
                            tint,
                            composer,
                            8,
                            4
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 9:
                // 9 — IconButton with check icon + padding
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_check, 0, composer);
                        // No content description is passed. Cases 9 and 25 are identical, both
                        // with an 18.0f padding and 440 in place of the usual 8.
                        String description = null;
                        // Built on ColorSpec.INSTANCE with 18.0f, which is 2 less than the 20.0f
                        // used by cases 20, 23 and 24.
                        PaddingStyle padding = PaddingStyle.padding(ColorSpec.INSTANCE, 18.0f);
                        IconButton.show(
                            icon,
                            description,
                            padding,
                            0L,
                            composer,
                            440,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 10:
                // 10 — IconButton with arrow_back icon + content description
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // A third copy of the case 5 back button, with the same drawable, string
                        // and trailing 8 and 12.
                        IconResource icon = IconResource.load(R.drawable.ic_arrow_back, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.action_back, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 11:
                // 11 — IconButton with more icon
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Uses the plain icon button layout of case 1; only the more drawable and
                        // the view_more description differ.
                        IconResource icon = IconResource.load(R.drawable.ic_more, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.view_more, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 12:
                // 12 — label with delete text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Same label and arguments as case 3, so the two render the same delete
                        // text.
                        String label = TaskUiUtils.getStringRes(R.string.action_delete, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 13:
                // 13 — IconButton with delete icon (no content description)
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // No string lookup is made, so only the icon is loaded. 56 takes the place
                        // of the 8 used by the buttons that have descriptions.
                        IconResource icon = IconResource.load(R.drawable.ic_delete, 0, composer);
                        IconButton.show(
                            icon,
                            null,
                            null,
                            0L,
                            composer,
                            56,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 14:
                // 14 — label with error text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The error text comes from error_no_content_entered. Apart from the
                        // label, the call matches case 3.
                        String label = TaskUiUtils.getStringRes(R.string.error_no_content_entered, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 15:
                // 15 — label with placeholder text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The placeholder_add_todo string fills the label slot; the remaining
                        // TextField arguments match case 3.
                        String label = TaskUiUtils.getStringRes(R.string.placeholder_add_todo, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 16:
                // 16 — label with details text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Uses the task_details string, with every other TextField argument as in
                        // case 3.
                        String label = TaskUiUtils.getStringRes(R.string.task_details, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 17:
                // 17 — label with markdown hint text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Case 17 differs from case 16 only in reading task_details_markdown_hint
                        // instead of task_details.
                        String label = TaskUiUtils.getStringRes(R.string.task_details_markdown_hint, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 18:
                // 18 — IconButton with minus icon
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Cases 18 and 19 form a pair: the minus drawable with view_decrease_days
                        // here, and the add drawable with view_increase_days there, with otherwise
                        // identical arguments.
                        IconResource icon = IconResource.load(R.drawable.ic_minus, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.view_decrease_days, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 19:
                // 19 — IconButton with add icon
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The add drawable also appears in case 24, where it is padded and
                        // described by tag_create instead.
                        IconResource icon = IconResource.load(R.drawable.ic_add, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.view_increase_days, composer);
                        IconButton.show(
                            icon,
                            description,
                            null,
                            0L,
                            composer,
                            8,
                            12
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 20:
                // 20 — IconButton with close icon + padding
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_close, 0, composer);
                        String description = TaskUiUtils.getStringRes(R.string.remove_due_date, composer);
                        // Cases 20, 23 and 24 share this layout: a 20.0f padding on
                        // ColorSpec.INSTANCE and trailing 392 and 8. Only the drawable and the
                        // description differ.
                        PaddingStyle padding = PaddingStyle.padding(ColorSpec.INSTANCE, 20.0f);
                        IconButton.show(
                            icon,
                            description,
                            padding,
                            0L,
                            composer,
                            392,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 21:
                // 21 — label with repeat_title text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The repeat_title string is the only difference from the other TextField
                        // cases.
                        String label = TaskUiUtils.getStringRes(R.string.repeat_title, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 22:
                // 22 — label with editor_interval text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Reads editor_interval for the label; the other arguments follow case 3.
                        String label = TaskUiUtils.getStringRes(R.string.editor_interval, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 23:
                // 23 — IconButton with search icon + padding
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_search, 0, composer);
                        // The search drawable is paired with the editor_find_tag string in the
                        // padded layout of case 20.
                        String description = TaskUiUtils.getStringRes(R.string.editor_find_tag, composer);
                        PaddingStyle padding = PaddingStyle.padding(ColorSpec.INSTANCE, 20.0f);
                        IconButton.show(
                            icon,
                            description,
                            padding,
                            0L,
                            composer,
                            392,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 24:
                // 24 — IconButton with add icon + padding
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        IconResource icon = IconResource.load(R.drawable.ic_add, 0, composer);
                        // The same ic_add drawable as case 19, here with tag_create and the 20.0f
                        // padding of case 20.
                        String description = TaskUiUtils.getStringRes(R.string.tag_create, composer);
                        PaddingStyle padding = PaddingStyle.padding(ColorSpec.INSTANCE, 20.0f);
                        IconButton.show(
                            icon,
                            description,
                            padding,
                            0L,
                            composer,
                            392,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 25:
                // 25 — IconButton with check icon + padding
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Same as case 9: check drawable, no description, 18.0f padding, 440 and
                        // 8.
                        IconResource icon = IconResource.load(R.drawable.ic_check, 0, composer);
                        String description = null;
                        PaddingStyle padding = PaddingStyle.padding(ColorSpec.INSTANCE, 18.0f);
                        IconButton.show(
                            icon,
                            description,
                            padding,
                            0L,
                            composer,
                            440,
                            8
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 26:
                // 26 — label with editor_hour text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The editor_hour string fills the label. Case 27 follows with
                        // editor_minute in the same layout.
                        String label = TaskUiUtils.getStringRes(R.string.editor_hour, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 27:
                // 27 — label with editor_minute text
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Only the string resource, editor_minute, separates this from case 26.
                        String label = TaskUiUtils.getStringRes(R.string.editor_minute, composer);
                        TextField.show(
                            label,
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142
                        );
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case (byte) 28:
                // 28 — no-op
                {
                    ActionContext composer = (ActionContext) a;
                    int changed = (Integer) b;

                    // Same empty body as case 4: it emits nothing and only skips when told to.
                    if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        composer.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                // attach the node to the scope
                scope = (ComposeScope) a;
                node = (NodeChain) b;

                ((ComposeScopeImpl) scope).attach(node);
                return Unit.INSTANCE;
        }
    }
}
