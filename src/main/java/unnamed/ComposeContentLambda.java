/*
 * Composable body with two layouts chosen by kind. Any non-zero kind lays out a widget header with
 * a clickable title area, a view-options button, a show/hide-controls toggle and an add-task
 * button. Kind zero renders one labelled section through ConfigFactory.e. The five Object fields
 * take the constructor arguments in order, and each layout casts them differently. The third
 * argument of h is the change bitmask, and both layouts return the shared mh4.a.
 */
package unnamed;

import android.content.Context;

import studio.beldavan.vervetwodo.R;

public final class ComposeContentLambda implements p71 {

    public final byte kind;
    public final Object dependencies;
    public final Object context;
    public final Object navigation;
    public final Object modifier;
    public final Object state;

    public ComposeContentLambda(Object clickTask, Object task, Object modifier, Object viewModel, Object onLongClickTask, byte b) {
        this.dependencies = clickTask;
        this.context = task;
        this.navigation = modifier;
        this.modifier = viewModel;
        this.state = onLongClickTask;
        this.kind = b;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        mh4 unit2 = mh4.a;
        int intValue = (Integer) obj3;

        if (this.kind != 0) {
            mo3 clickAction = (mo3) dependencies;
            Context context = (Context) this.context;
            mo3 viewOptionsAction = (mo3) navigation;
            Update cc = (Update) modifier;
            mo3 addTaskAction = (mo3) state;
            LocalScope $this$CompositionLocalProvider = (LocalScope) obj;
            ActionContext $composer = (ActionContext) obj2;
                $this$CompositionLocalProvider.getClass();
                // When the low two bits are clear, asks the composer whether the scope argument
                // changed, using f unless bit 8 is set and h if it is. It records 4 for changed or
                // 2 for unchanged, so a mask of 0 whose check returns true becomes 4.
                if ((intValue & 6) == 0) {
                    intValue |= ((intValue & 8) == 0 ? $composer.f($this$CompositionLocalProvider) : $composer.h($this$CompositionLocalProvider)) ? 4 : 2;
                }
                // The second argument is false only when the masked bits equal 18, as with mask 18
                // itself. When R returns false the content is skipped and U is called instead.
                if ($composer.R(intValue & 1, (intValue & 19) != 18)) {
                    lv4.c(oj0.n(LocalScope.a().d(new jc1(tn0.a)), clickAction), 1,
                            jw2.L(-1569441948, new ComposeLambda(context, cc, (byte) 19), $composer), $composer, 3072, 4);

                    String viewOptionsString = context.getString(R.string.view_options);
                    viewOptionsString.getClass();
                    WidgetComponents.EmptyStateView(R.drawable.ic_tune, viewOptionsString, viewOptionsAction, $composer, 0);

                    // The icon and the label both follow isControlMode: true gives the collapse
                    // icon with the hide-controls text, false gives the expand icon with the
                    // show-controls text.
                    boolean isControlMode = cc.isControlMode;
                    int expandIcon = isControlMode ? R.drawable.ic_widget_collapse : R.drawable.ic_widget_expand;
                    String collapseString = context.getString(isControlMode ? R.string.widget_hide_controls : R.string.widget_show_controls);
                    collapseString.getClass();
                    WidgetComponents.EmptyStateView(expandIcon, collapseString, WidgetComponents.createControlsAction("controls", ""), $composer, 0);

                    ob addIcon = new ob(R.drawable.ic_add);
                    String addTaskString = context.getString(R.string.action_add_task);
                    ea1 buttonModifier = NavigationService.G(ca1.a, 48.0f);
                    at0 colors = o60.e;
                    ClockedUiKt.j(addIcon, addTaskString, addTaskAction, buttonModifier, false, ((ct0) $composer.j(colors)).a, ((ct0) $composer.j(colors)).b, $composer, 0);
                } else {
                    $composer.U();
                }

            return unit2;
        }
                Store store = (Store) dependencies;
                Filter filter = (Filter) context;
                Sorter sorter = (Sorter) navigation;
                BinaryFunction formatter = (BinaryFunction) modifier;
                String detailsTitle = (String) state;

                String label = (String) obj;
                ActionContext $composer2 = (ActionContext) obj2;
                int $changed2 = intValue;

                label.getClass();
                // Same bookkeeping as the other layout, but only f is used to compare the label.
                if (($changed2 & 6) == 0) {
                    $changed2 |= $composer2.f(label) ? 4 : 2;
                }
                int $dirty2 = $changed2;
                if ($composer2.R($changed2 & 1, ($changed2 & 19) != 18)) {
                    // The stored lambda is rebuilt only when the formatter or the title changed,
                    // or when nothing was stored yet. Otherwise recompositions reuse the same
                    // instance.
                    boolean dPanelWidthPxInvalid = $composer2.f(formatter) | $composer2.f(detailsTitle);
                    Object $result3 = $composer2.M();
                    if (dPanelWidthPxInvalid || $result3 == EmptyMarker.a) {
                        $result3 = new CapturingLambda(formatter, detailsTitle, (byte) 4);
                        $composer2.l0($result3);
                    }

                    // The mask dirty2 & 14 passes on only the label's change bits.
                    ConfigFactory.e(label, store, filter, sorter, (Action) $result3, $composer2, $dirty2 & 14);
                } else {
                    $composer2.U();
                }

            return unit2;
        }
}
