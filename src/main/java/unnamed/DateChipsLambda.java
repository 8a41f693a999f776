/*
 * Renders three date filter chips for today, tomorrow and the next start of the week. A chip shows
 * as selected when its date matches selectedMillis, and a click goes through a remembered
 * DateChipAction bound to that chip's date. The variant byte chooses between two branches in h.
 * They differ only in the byte tags passed to DateChipAction and DateChipLabel and in the key
 * given to WidgetUiUtils.rememberStateHolder. When actionContext reports that the group need not
 * run, the group is skipped rather than rebuilt.
 */
package unnamed;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import studio.beldavan.vervetwodo.R;

public final class DateChipsLambda implements p71 {
    /**
     * Value 0 takes the first case in h; any other value takes the default case.
     */
    public final byte variant;
    public final LocalDate today;
    public final ColorOptions colorOptions;
    public final Locale locale;
    /**
     * May be null; only a non-null value is converted by Utils.toLocalDate before comparison.
     */
    public final Long selectedMillis;
    public final Action onSelect;
    public final boolean enabled;

    /**
     * The variant byte is the last argument here, although it is the first field.
     */
    public DateChipsLambda(LocalDate localDate, ColorOptions colorOptions, Locale locale, Long l, Action action, boolean z, byte b) {
        this.variant = b;
        this.today = localDate;
        this.colorOptions = colorOptions;
        this.locale = locale;
        this.selectedMillis = l;
        this.onSelect = action;
        this.enabled = z;
    }

    @Override
    public final Object h(Object scope, Object obj1, Object obj2) {
        byte i = this.variant;
        mh4 unit = mh4.a;
        // Compared below against rememberedValue; a match forces a fresh DateChipAction to be
        // stored.
        ColorSchemeTokens colorSchemeTokens = EmptyMarker.INSTANCE;
        ColorSpec colorSpec = ColorSpec.INSTANCE;
        Action action = this.onSelect;
        Long l = this.selectedMillis;
        Locale locale = this.locale;
        ColorOptions colorOptions = this.colorOptions;
        LocalDate localDate = this.today;
        switch (i) {
            case 0:
                ActionContext actionContext = (ActionContext) obj1;
                int intValue = (Integer) obj2;
                if (actionContext.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // TemporalAdjusters.next always moves strictly forward. On a Wednesday with
                    // Monday as the first day it gives the Monday five days later; on a Monday it
                    // gives the Monday seven days later.
                    for (tl2 pair : (List<tl2>) ArrayUtils.asList(new tl2[] {new tl2(Integer.valueOf(R.string.time_today), localDate), new tl2(Integer.valueOf(R.string.time_tomorrow), localDate.plusDays(1L)), new tl2(Integer.valueOf(R.string.time_next_week), localDate.with(TemporalAdjusters.next(colorOptions.getFirstDayOfWeek(locale))))}))
                    {
                        int intValue2 = ((Number) pair.h).intValue();
                        LocalDate localDate2 = (LocalDate) pair.i;
                        // The selection is converted only when non-null, so a chip counts as
                        // selected just when its date matches that day.
                        boolean equal = ObjectsUtil.equal(l != null ? Utils.toLocalDate(l.longValue()) : null, localDate2);
                        ItemSource create = PaddingStyle.create(colorSpec, 48.0f, 0.0f, 2);
                        // The non-short-circuit | makes both changed calls run every time, even
                        // when the first already reports a change.
                        boolean changed = actionContext.changedInstance(action) | actionContext.changed(localDate2);
                        Object rememberedValue = actionContext.rememberedValue();
                        // The callback is rebuilt when the action instance or this chip's date
                        // changed, or when the slot holds the marker. Otherwise the stored
                        // DateChipAction is reused; dropping this check would keep a callback tied
                        // to an earlier date.
                        if (changed || rememberedValue == colorSchemeTokens) {
                            rememberedValue = new DateChipAction(action, localDate2, (byte) 0);
                            actionContext.updateRememberedValue(rememberedValue);
                        }
                        FilterChip.render(equal, (ClickCallback) rememberedValue, WidgetUiUtils.rememberStateHolder(-894046572, new DateChipLabel(intValue2, (byte) 2), actionContext), create, this.enabled, null, null, null, null, null, null, null, null, actionContext, 3456, 16352);
                    }
                } else {
                    // Taken when shouldExecute returns false; nothing in the group is rendered.
                    actionContext.skipToGroupEnd();
                }
                return unit;
            default:
                ActionContext actionContext2 = (ActionContext) obj1;
                int intValue3 = (Integer) obj2;
                // Same flow as the first case, except for byte tag 1 on DateChipAction, tag 4 on
                // DateChipLabel and a different rememberStateHolder key.
                if (actionContext2.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    for (tl2 pair2 : (List<tl2>) ArrayUtils.asList(new tl2[] {new tl2(Integer.valueOf(R.string.time_today), localDate), new tl2(Integer.valueOf(R.string.time_tomorrow), localDate.plusDays(1L)), new tl2(Integer.valueOf(R.string.time_next_week), localDate.with(TemporalAdjusters.next(colorOptions.getFirstDayOfWeek(locale))))})) {
                        int intValue4 = ((Number) pair2.h).intValue();
                        LocalDate localDate3 = (LocalDate) pair2.i;
                        boolean equal2 = ObjectsUtil.equal(l != null ? Utils.toLocalDate(l.longValue()) : null, localDate3);
                        ItemSource create2 = PaddingStyle.create(colorSpec, 48.0f, 0.0f, 2);
                        boolean changed2 = actionContext2.changedInstance(action) | actionContext2.changed(localDate3);
                        Object rememberedValue2 = actionContext2.rememberedValue();
                        if (changed2 || rememberedValue2 == colorSchemeTokens) {
                            rememberedValue2 = new DateChipAction(action, localDate3, (byte) 1);
                            actionContext2.updateRememberedValue(rememberedValue2);
                        }
                        FilterChip.render(equal2, (ClickCallback) rememberedValue2, WidgetUiUtils.rememberStateHolder(2047008649, new DateChipLabel(intValue4, (byte) 4), actionContext2), create2, this.enabled, null, null, null, null, null, null, null, null, actionContext2, 3456, 16352);
                    }
                } else {
                    actionContext2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
