/*
 * Carries the arguments of one of ten UI calls and, when invoked with a context and a change mask,
 * forwards them to the call chosen by kind. Each constructor fixes kind and packs its arguments
 * into the six shared Object fields plus flags. invoke casts them back, so the field each argument
 * lands in must match what its case reads. Most cases use the incoming mask only for a type check
 * and pass flags, with bit 0 set, through LayoutUtilsKt.updateChangedFlags. Kind 9 instead reads
 * the mask itself to decide whether to run or skip.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DispatchingLambda2 implements BinaryFunction {
    /**
     * The six Object fields are reused slot by slot across kinds; for example, fourth holds the
     * ItemSource in kinds 0, 1, 4, 5 and 8.
     */
    public final Object first;
    public final Object second;
    /**
     * Bit mask forwarded to the target call in most kinds; kinds 2 and 9 store a plain number here
     * instead (showNames and position).
     */
    public final int flags;
    public final byte kind;
    public final Object third;
    public final Object fifth;
    public final Object fourth;
    public final Object sixth;

    /**
     * Takes kind from the caller and is the only constructor that yields kinds 6 and 7. Arguments
     * are stored as given, so they must match the casts those invoke cases apply.
     */
    public DispatchingLambda2(ActionScope scope, Object arg0, Object arg1, BinaryFunction arg2, Object arg3, ContentFunction arg4, int flags, byte kind) {
        this.kind = kind;
        this.sixth = scope;
        this.first = arg0;
        this.fourth = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fifth = arg4;
        this.flags = flags;
    }

    public DispatchingLambda2(ItemSource arg0, HorizontalArrangement arg1, VerticalAlignment arg2, BorderSpec arg3, BackgroundSpec arg4, ActionScope scope, int flags) {
        this.kind = 4;
        this.fourth = arg0;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fifth = arg4;
        this.sixth = scope;
        this.flags = flags;
    }

    public DispatchingLambda2(ActionScope scope, Object arg0, Boolean arg1, Object arg2, Object arg3, Object arg4, int flags) {
        this.kind = 3;
        this.sixth = scope;
        this.first = arg0;
        this.fourth = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fifth = arg4;
        this.flags = flags;
    }

    public DispatchingLambda2(InputState arg0, Action arg1, ItemSource arg2, DisplayOptions arg3, DisplayStyle arg4, ActionScope scope, int flags) {
        this.kind = 1;
        this.first = arg0;
        this.second = arg1;
        this.fourth = arg2;
        this.third = arg3;
        this.fifth = arg4;
        this.sixth = scope;
        this.flags = flags;
    }

    public DispatchingLambda2(InputState arg0, ItemSource arg1, Action arg2, ActionOptions arg3, Action arg4, ActionScope scope, int flags) {
        this.kind = 0;
        this.first = arg0;
        this.fourth = arg1;
        this.second = arg2;
        this.fifth = arg3;
        this.third = arg4;
        this.sixth = scope;
        this.flags = flags;
    }

    public DispatchingLambda2(String arg0, LabelStyle arg1, VisualStyle arg2, ItemSource arg3, ColorSpec arg4, ShapeSpec arg5, int flags) {
        this.kind = 5;
        this.first = arg0;
        this.second = arg1;
        this.third = arg2;
        this.fourth = arg3;
        this.fifth = arg4;
        this.sixth = arg5;
        this.flags = flags;
    }

    public DispatchingLambda2(String arg0, ItemSource arg1, ItemState arg2, VerticalAlignment arg3, BinaryFunction arg4, ActionScope scope, int flags) {
        this.kind = 8;
        this.first = arg0;
        this.fourth = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fifth = arg4;
        this.sixth = scope;
        this.flags = flags;
    }

    /**
     * Kind 2: showNames goes into flags, and the last parameter is not stored.
     */
    public DispatchingLambda2(ArrayList list, List agents, Map threads, int showNames, ClickCallback tapListener, BinaryFunction longPressListener, ListConfig config, int unused) {
        this.kind = 2;
        this.first = list;
        this.fourth = agents;
        this.second = threads;
        this.flags = showNames;
        this.third = tapListener;
        this.fifth = longPressListener;
        this.sixth = config;
    }

    /**
     * Kind 9: position is kept in flags and passed on unchanged, not as a change mask.
     */
    public DispatchingLambda2(CalendarStyle style, LocalDate date, DayOfWeek firstDayOfWeek, int position, String title, MutableValueState weekDates, MutableValueState map) {
        this.kind = 9;
        this.first = style;
        this.fourth = date;
        this.second = firstDayOfWeek;
        this.flags = position;
        this.third = title;
        this.fifth = weekDates;
        this.sixth = map;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ActionContext context = (ActionContext) composer;
        int flags = this.flags;
        Unit unit = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object sixth = this.sixth;
        Object fourth = this.fourth;
        switch (this.kind) {
            // In each non-default case, changed is cast only so that a null or non-Integer mask
            // fails here with an exception; its value is not otherwise used.
            case 0:
                ((Integer) changed).getClass();
                Helpers.InputRow((InputState) first, (ItemSource) fourth, (Action) second, (ActionOptions) fifth, (Action) third, (ActionScope) sixth, context, LayoutUtilsKt.updateChangedFlags(1 | flags));
                return unit;
            case 1:
                ((Integer) changed).getClass();
                LaunchUtil.LaunchPanel((InputState) first, (Action) second, (ItemSource) fourth, (DisplayOptions) third, (DisplayStyle) fifth, (ActionScope) sixth, context, LayoutUtilsKt.updateChangedFlags(flags | 1));
                return unit;
            case 2:
                ((Integer) changed).getClass();
                // Passes this.flags as the plain showNames value and a fixed 24577 as the change
                // mask, rather than deriving the mask from flags.
                ObjectsUtil.AgentThreads((ArrayList) first, (List) fourth, (Map) second, this.flags, (ClickCallback) third, (BinaryFunction) fifth, (ListConfig) sixth, context, LayoutUtilsKt.updateChangedFlags(24577));
                return unit;
            // Here bit 0 is set after updateChangedFlags, not before as in cases 0, 1 and 4 to 8.
            // The stored arguments go to the scope's own invoke.
            case 3:
                ((Integer) changed).getClass();
                ((ActionScope) sixth).invoke(this.first, (Boolean) fourth, this.second, this.third, this.fifth, context, LayoutUtilsKt.updateChangedFlags(flags) | 1);
                return unit;
            case 4:
                ((Integer) changed).getClass();
                MathUtils.StyledRow((ItemSource) fourth, (HorizontalArrangement) first, (VerticalAlignment) second, (BorderSpec) third, (BackgroundSpec) fifth, (ActionScope) sixth, context, LayoutUtilsKt.updateChangedFlags(flags | 1));
                return unit;
            case 5:
                ((Integer) changed).getClass();
                ConfigFactory.StyledLabel((String) first, (LabelStyle) second, (VisualStyle) third, (ItemSource) fourth, (ColorSpec) fifth, (ShapeSpec) sixth, context, LayoutUtilsKt.updateChangedFlags(1 | flags));
                return unit;
            case 6:
                ((Integer) changed).getClass();
                Panels.ScaffoldPanel((ActionScope) sixth, (ActionScope) first, (ActionScope) fourth, (BinaryFunction) second, (ClickCallback) third, (ClickCallback) fifth, context, LayoutUtilsKt.updateChangedFlags(flags | 1));
                return unit;
            case 7:
                ((Integer) changed).getClass();
                MenuComponents.AnchoredMenu((ActionScope) sixth, (String) first, (MenuState) fourth, (BinaryFunction) second, (MenuAnchor) third, (ActionScope) fifth, context, LayoutUtilsKt.updateChangedFlags(flags | 1));
                return unit;
            case 8:
                ((Integer) changed).getClass();
                MenuComponents.ItemRow((String) first, (ItemSource) fourth, (ItemState) second, (VerticalAlignment) third, (BinaryFunction) fifth, (ActionScope) sixth, context, LayoutUtilsKt.updateChangedFlags(1 | flags));
                return unit;
            default:
                CalendarStyle style = (CalendarStyle) first;
                LocalDate date = (LocalDate) fourth;
                DayOfWeek firstDayOfWeek = (DayOfWeek) second;
                String title = (String) third;
                ValueState weekDates = (ValueState) fifth;
                ValueState map = (ValueState) sixth;
                int intValue = (Integer) changed;
                // Asks the context whether to execute, passing bit 0 of changed and whether its
                // low two bits differ from 2. For example, changed 2 gives (0, false) and changed
                // 3 gives (1, true); otherwise the group is skipped.
                if (context.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    List value = (List) weekDates.getValue();
                    // Throws a NullPointerException early if the stored date is null.
                    date.getClass();
                    // Reads the week-dates state at execution time, so each run builds the day
                    // items from the current list together with the style, date and first day of
                    // week.
                    List days = CalendarModel.buildWeekItems(value, style, date, firstDayOfWeek, null, 40);
                    Map entries = (Map) map.getValue();
                    CalendarStyleCompanion companion = CalendarStyle.Companion;
                    // The map state is likewise read at this point. flags carries position here,
                    // and the trailing 0 is passed as the change mask.
                    UpcomingWidgetUiKt.WidgetHeaderActions(days, style, date, entries, this.flags, title, context, 0);
                } else {
                    context.skipToGroupEnd();
                }
                return unit;
        }
    }
}
