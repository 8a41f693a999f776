/*
 * Renders the body of a date-and-time editing dialog in one composable call, h, that takes a
 * composer and a changed-bits integer. It reads the captured state holders and caches derived
 * objects in composer slots, reading them with M and storing them with l0, where w50.a marks an
 * empty slot. It then emits nested layout nodes: a header row holding a title and, on wide
 * screens, an input-mode toggle; a scrolling column with the date picker, an include-time switch,
 * a time-mode toggle and either a dial or hour and minute fields; and a button row that receives
 * the save and dismiss callbacks. Slot reads and group opens and closes must run in the same order
 * on every pass, so each branch opens and closes a matching group.
 */
package unnamed;

import android.content.res.Configuration;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

import studio.beldavan.vervetwodo.R;

/**
 * Holds the state and callbacks given by the caller. h reads these final fields on every pass and
 * never replaces them.
 */
public final class ScheduleEditorContent implements p71 {
    public final x92 $timeMode;
    public final x92 $includeTime;
    public final Long $dateMillis;
    public final e63 $timeFormat;
    public final Locale $locale;
    public final boolean $timeValid;
    public final x92 $hourText;
    public final ba4 $hourState;
    public final x92 $minuteText;
    public final z61 $onSave;
    public final o71 $onDismiss;

    public ScheduleEditorContent(x92 timeMode, x92 includeTime, Long dateMillis, e63 timeFormat, Locale locale, boolean timeValid, x92 hourText, ca4 hourState, x92 minuteText, z61 onSave, o71 onDismiss) {
        this.$timeMode = timeMode;
        this.$includeTime = includeTime;
        this.$dateMillis = dateMillis;
        this.$timeFormat = timeFormat;
        this.$locale = locale;
        this.$timeValid = timeValid;
        this.$hourText = hourText;
        this.$hourState = hourState;
        this.$minuteText = minuteText;
        this.$onSave = onSave;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object h(Object scope, Object composerArg, Object changedArg) {
        m81 composer = (m81) composerArg;
        int changed = (Integer) changedArg;
        // The second argument is false only when bit 0x10 is set and bit 0x01 is clear: changed 16
        // gives false, changed 17 gives true. When R returns false, nothing is emitted and the
        // else branch calls U instead.
        if (composer.R(changed & 1, (changed & 0x11) != 16)) {
            mn3 keyboardController = (mn3) composer.j(q60.s);
            n31 focusManager = (n31) composer.j(q60.j);
            // Remember pattern, used throughout: M returns the object cached in the next slot, and
            // an empty slot (w50.a) is filled once through l0. Later passes get the same instance
            // back, so modeSwitched and requester keep their identity across passes.
            Object cachedSwitched = composer.M();
            t44 empty = w50.a;
            if (cachedSwitched == empty) {
                cachedSwitched = ac3.p(Boolean.FALSE);
                composer.l0(cachedSwitched);
            }
            x92 modeSwitched = (x92) cachedSwitched;
            Object cachedRequester = composer.M();
            if (cachedRequester == empty) {
                cachedRequester = new ks();
                composer.l0(cachedRequester);
            }
            ks requester = (ks) cachedRequester;
            x92 timeMode = this.$timeMode;
            Boolean timeModeValue = (Boolean) timeMode.getValue();
            x92 includeTime = this.$includeTime;
            Boolean includeTimeValue = n8.j(includeTime);
            Boolean switchedValue = (Boolean) modeSwitched.getValue();
            // The non-short-circuit | evaluates every check instead of stopping at the first true
            // one, so each call runs on every pass. The effect block is rebuilt whenever any of
            // the five inputs reports a change.
            boolean effectChanged = composer.f(timeMode) | composer.f(includeTime) | composer.h(focusManager) | composer.f(keyboardController) | composer.h(requester);
            Object effect = composer.M();
            if (effectChanged || effect == empty) {
                qd0 block = new qd0(focusManager, keyboardController, requester, timeMode, includeTime, modeSwitched, null);
                composer.l0(block);
                effect = block;
            }
            // The current time-mode, include-time and switched values go in next to the effect
            // block, which also captures the focus manager, keyboard controller and requester.
            f84.i(timeModeValue, includeTimeValue, switchedValue, (o71) effect, composer);
            String includeTimeLabel = jc3.u(R.string.editor_include_time, composer);
            // A screen narrower than 360dp counts as narrow; for example 359 is narrow and 360 is
            // not. Narrow hides the header toggle and forces picker mode 1 below.
            boolean narrow = ((Configuration) composer.j(p8.a)).screenWidthDp < 360;
            // Midnight of the current day in the system time zone, as epoch milliseconds. The
            // value changes when the day rolls over, and that rebuilds the date initializer below.
            long todayMillis = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Object[] dateInputs = new Object[0];
            Long dateMillis = this.$dateMillis;
            boolean dateChanged = composer.f(dateMillis) | composer.e(todayMillis);
            Object dateInit = composer.M();
            if (dateChanged || dateInit == empty) {
                dateInit = new oc(dateMillis, todayMillis, (byte) 2);
                composer.l0(dateInit);
            }
            // va0.M with no inputs returns a holder built by the oc initializer. Only the
            // initializer object is swapped when dateMillis or todayMillis change.
            x92 selectedDate = (x92) va0.M(dateInputs, (z61) dateInit, composer, 0);
            Object[] displayedInputs = new Object[0];
            boolean selectedChanged = composer.f(selectedDate);
            Object displayedInit = composer.M();
            if (selectedChanged || displayedInit == empty) {
                displayedInit = new no4(selectedDate, (byte) 6);
                composer.l0(displayedInit);
            }
            // The displayed-month holder is seeded from selectedDate through no4, and its
            // initializer is rebuilt only when the selectedDate instance changes.
            yo3 displayedMonth = (x92) va0.M(displayedInputs, (z61) displayedInit, composer, 0);
            Object[] modeInputs = new Object[0];
            e63 timeFormat = this.$timeFormat;
            boolean formatChanged = composer.h(timeFormat);
            Object modeInit = composer.M();
            if (formatChanged || modeInit == empty) {
                modeInit = new to4(timeFormat, (byte) 1);
                composer.l0(modeInit);
            }
            // The text-input-mode holder is seeded from the time format through to4.
            x92 textInputMode = (x92) va0.M(modeInputs, (z61) modeInit, composer, 0);
            Locale locale = this.$locale;
            boolean pickerChanged = composer.f(locale) | composer.g(narrow);
            Object cachedPicker = composer.M();
            if (pickerChanged || cachedPicker == empty) {
                // Mode argument: 0 only when the screen is wide and textInputMode is false,
                // otherwise 1. For example, narrow true gives 1, and wide with textInputMode true
                // also gives 1. The picker is rebuilt only when the locale or narrow changes, so
                // the selected date and month are read here only at creation time; the a3 effect
                // below keeps them in step afterwards.
                cachedPicker = ij0.e(locale, (Long) selectedDate.getValue(), (Long) displayedMonth.getValue(),
                        !narrow && !((Boolean) textInputMode.getValue()).booleanValue() ? 0 : 1, 40);
                composer.l0(cachedPicker);
            }
            jj0 datePicker = (jj0) cachedPicker;
            boolean syncChanged = composer.f(datePicker) | composer.f(selectedDate) | composer.f(displayedMonth) | composer.f(textInputMode);
            Object syncEffect = composer.M();
            if (syncChanged || syncEffect == empty) {
                // Keyed on the picker and all three holders, so a newly built picker is linked
                // back to the same state.
                syncEffect = new a3(datePicker, selectedDate, displayedMonth, textInputMode, null, (byte) 19);
                composer.l0(syncEffect);
            }
            f84.h((o71) syncEffect, composer, datePicker);
            xz0 fillWidth = xj3.a;
            // The string tags passed to qt4.N here and below name the dialog, switch, mode toggle,
            // dial and fields.
            s62 dialogModifier = qt4.N(fillWidth, "editor-schedule-dialog");
            gl top = qt4.c;
            wp start = k5.u;
            o20 columnPolicy = m20.a(top, start, composer, 0);
            int columnHash = Long.hashCode(composer.U);
            no2 columnLocals = composer.l();
            s62 columnModifier = lv4.J(composer, dialogModifier);
            // Node emission sequence, repeated for each layout below: f0 opens the node; while
            // inserting (composer.T) k creates it from nodeFactory, otherwise o0 reuses the
            // existing one; then the measure policy, locals, hash key and modifier are applied.
            // Each node opened this way is closed later by q(true); this outer column closes at
            // the end of the pass.
            composer.f0();
            boolean inserting = composer.T;
            ld1 nodeFactory = dp1.X;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            q50 setMeasurePolicy = k5.J;
            cc3.B(setMeasurePolicy, composer, columnPolicy);
            q50 setLocals = k5.I;
            cc3.B(setLocals, composer, columnLocals);
            Integer columnHashKey = columnHash;
            q50 setHash = k5.K;
            cc3.B(setHash, composer, columnHashKey);
            cc3.x(composer);
            t40 setModifier = k5.H;
            cc3.B(setModifier, composer, columnModifier);
            s62 headerPadding = n8.Z(fillWidth, 24.0F, 0.0F, 2);
            xp centerVertically = k5.s;
            // The header row shares fillWidth and the vertical-centre alignment k5.s with the rows
            // emitted later.
            e33 headerPolicy = d33.a(qt4.a, centerVertically, composer, 48);
            int headerHash = Long.hashCode(composer.U);
            no2 headerLocals = composer.l();
            s62 headerModifier = lv4.J(composer, headerPadding);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            cc3.B(setMeasurePolicy, composer, headerPolicy);
            cc3.B(setLocals, composer, headerLocals);
            // cj2.v takes the place of the separate hash-key call used for the outer column, which
            // is then followed by cc3.x.
            cj2.v(headerHash, composer, setHash, composer);
            cc3.B(setModifier, composer, headerModifier);
            String title = jc3.u(R.string.editor_date_time, composer);
            yq1 titleWeight = new yq1(1.0F, true);
            Object titleSemantics = composer.M();
            if (titleSemantics == empty) {
                // The title's semantics lambda has no inputs and is created only once.
                titleSemantics = new sj4((byte) 15);
                composer.l0(titleSemantics);
            }
            u64.b(title, bb3.b(titleWeight, false, (k71) titleSemantics), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, ra0.Y(composer).g, composer, 0,
                    0, 131068);
            if (!narrow) {
                // Each branch opens a group with its own integer key and closes it with q(false),
                // so the slot layout stays consistent whichever branch runs.
                composer.b0(1649135931);
                boolean toggleChanged = composer.f(datePicker) | composer.f(textInputMode);
                Object toggleClick = composer.M();
                if (toggleChanged || toggleClick == empty) {
                    // The toggle click is built around the picker and textInputMode, and is
                    // rebuilt when either instance changes.
                    toggleClick = new wf2(datePicker, textInputMode, (byte) 27);
                    composer.l0(toggleClick);
                }
                n8.q((z61) toggleClick, null, false, null, null, jw2.L(-1019732022, new d9(textInputMode, (byte) 10), composer), composer, 1572864, 62);
                composer.q(false);
            } else {
                composer.b0(-416063105);
                composer.q(false);
            }
            // Closes the header row.
            composer.q(true);
            // Weight 1 lets the scrolling body take the height left over by the header and button
            // row.
            s62 scrollModifier = lv4.M(new yq1(1.0F, false), lv4.L(composer), true);
            o20 bodyPolicy = m20.a(top, start, composer, 0);
            int bodyHash = Long.hashCode(composer.U);
            no2 bodyLocals = composer.l();
            s62 bodyModifier = lv4.J(composer, scrollModifier);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            cc3.B(setMeasurePolicy, composer, bodyPolicy);
            cc3.B(setLocals, composer, bodyLocals);
            cj2.v(bodyHash, composer, setHash, composer);
            cc3.B(setModifier, composer, bodyModifier);
            th0 pickerDefaults = th0.a;
            at0 colorSchemeLocal = t32.b;
            long containerColor = ((r32) composer.j(colorSchemeLocal)).a.I;
            e13 colorSpace = k10.u;
            long color2 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color3 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color4 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color5 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color6 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color7 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color8 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color9 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color10 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color11 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color12 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color13 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color14 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color15 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color16 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color17 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color18 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color19 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color20 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color21 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color22 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color23 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            long color24 = ww2.b(0.0F, 0.0F, 0.0F, 0.0F, colorSpace);
            // Default picker colours are derived from the same colour scheme and fill in any slot
            // whose colour equals 16L.
            ph0 defaults = th0.d(((r32) composer.j(colorSchemeLocal)).a, composer, 48);
            // A color equal to 16L takes the default's value
            long resolved2 = containerColor == 16L ? defaults.a : containerColor;
            long resolved3 = color2 != 16L ? color2 : defaults.b;
            long resolved4 = color3 != 16L ? color3 : defaults.c;
            long resolved5 = color4 != 16L ? color4 : defaults.d;
            long resolved6 = color5 != 16L ? color5 : defaults.e;
            long resolved7 = color6 != 16L ? color6 : defaults.f;
            long resolved8 = color7 != 16L ? color7 : defaults.g;
            long resolved9 = color8 != 16L ? color8 : defaults.h;
            long resolved10 = color9 != 16L ? color9 : defaults.i;
            long resolved11 = color10 != 16L ? color10 : defaults.j;
            long resolved12 = color11 != 16L ? color11 : defaults.k;
            long resolved13 = color12 != 16L ? color12 : defaults.l;
            long resolved14 = color13 != 16L ? color13 : defaults.m;
            long resolved15 = color14 != 16L ? color14 : defaults.n;
            long resolved16 = color15 != 16L ? color15 : defaults.o;
            long resolved17 = color16 != 16L ? color16 : defaults.p;
            long resolved18 = color17 != 16L ? color17 : defaults.q;
            long resolved19 = color18 != 16L ? color18 : defaults.r;
            long resolved20 = color19 != 16L ? color19 : defaults.s;
            long resolved21 = color20 != 16L ? color20 : defaults.t;
            long resolved22 = color21 != 16L ? color21 : defaults.u;
            long resolved23 = color23 != 16L ? color23 : defaults.v;
            long resolved24 = color22 != 16L ? color22 : defaults.w;
            long resolved25 = color24 != 16L ? color24 : defaults.x;
            // The text style is taken from the defaults as it is.
            q44 defaultStyle = defaults.y;
            // Draws the picker at full width with the colours assembled above.
            ij0.b(datePicker, fillWidth, null,
                    new ph0(resolved2, resolved3, resolved4, resolved5, resolved6, resolved7, resolved8, resolved9,
                    resolved10, resolved11, resolved12, resolved13, resolved14, resolved15, resolved16, resolved17,
                    resolved18, resolved19, resolved20, resolved21, resolved22, resolved23, resolved24, resolved25,
                    defaultStyle), null, null, false, null, composer, 14377008, 4);
            s62 switchPadding = xj3.e(n8.Z(fillWidth, 24.0F, 0.0F, 2), 56.0F, 0.0F, 2);
            // The include-time row spaces its children 16 apart and centres them vertically.
            e33 switchPolicy = d33.a(new il(16.0F, new el((byte) 1)), centerVertically, composer, 54);
            int switchHash = Long.hashCode(composer.U);
            no2 switchLocals = composer.l();
            s62 switchModifier = lv4.J(composer, switchPadding);
            composer.f0();
            if (composer.T) {
                composer.k(nodeFactory);
            } else {
                composer.o0();
            }
            cc3.B(setMeasurePolicy, composer, switchPolicy);
            cc3.B(setLocals, composer, switchLocals);
            cj2.v(switchHash, composer, setHash, composer);
            cc3.B(setModifier, composer, switchModifier);
            u64.b(jc3.u(R.string.editor_include_time, composer), new yq1(1.0F, true), 0L, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, ra0.Y(composer).j, composer, 0, 0, 131068);
            // The switch's checked state is read when this pass composes; a later change to
            // includeTime recomposes with the new value.
            boolean includeChecked = (Boolean) includeTime.getValue();
            boolean includeChanged = composer.f(includeTime);
            Object includeCallback = composer.M();
            if (includeChanged || includeCallback == empty) {
                // The change callback is built around includeTime and kept until that holder
                // instance changes.
                includeCallback = new vo4(includeTime, (byte) 3);
                composer.l0(includeCallback);
            }
            k71 onIncludeChange = (k71) includeCallback;
            p62 modifier = p62.a;
            s62 switchTag = qt4.N(modifier, "editor-include-time");
            boolean labelChanged = composer.f(includeTimeLabel);
            Object switchSemantics = composer.M();
            if (labelChanged || switchSemantics == empty) {
                // The switch's semantics use the label resolved before the picker, and are rebuilt
                // only when that string changes.
                switchSemantics = new m94(includeTimeLabel, (byte) 5);
                composer.l0(switchSemantics);
            }
            nj1.e(includeChecked, onIncludeChange, bb3.b(switchTag, false, (k71) switchSemantics), false, null, composer, 0, 120);
            // The time-mode toggle is emitted only while include-time is on.
            boolean showModeToggle = (Boolean) includeTime.getValue();
            boolean timeValid = this.$timeValid;
            x92 hourText = this.$hourText;
            ba4 hourState = this.$hourState;
            x92 minuteText = this.$minuteText;
            if (showModeToggle) {
                composer.b0(-1921718410);
                boolean toggleEnabled;
                // The toggle is disabled only when text fields are showing (timeMode false) and
                // the time is invalid. For example, timeMode false with timeValid false disables
                // it; timeMode true enables it whatever timeValid is.
                if (!(Boolean) timeMode.getValue() && !timeValid) {
                    toggleEnabled = false;
                } else {
                    toggleEnabled = true;
                }
                s62 modeTag = qt4.N(modifier, "editor-time-mode");
                boolean modeChanged = composer.f(timeMode) | composer.f(hourText) | composer.h(hourState) | composer.f(minuteText) | composer.h(focusManager) | composer.f(keyboardController);
                Object modeClick = composer.M();
                if (modeChanged || modeClick == empty) {
                    // The click handler also captures modeSwitched, which is not one of the change
                    // keys; that is sound because modeSwitched is a remembered instance that never
                    // changes.
                    hw3 click = new hw3(hourState, focusManager, keyboardController, timeMode, hourText, minuteText, modeSwitched, (byte) 3);
                    composer.l0(click);
                    modeClick = click;
                }
                n8.q((z61) modeClick, modeTag, toggleEnabled, null, null, jw2.L(2023136916, new d9(timeMode, (byte) 11), composer), composer, 1572912, 56);
                composer.q(false);
            } else {
                composer.b0(-1920889067);
                composer.q(false);
            }
            // Closes the include-time row.
            composer.q(true);
            // Dial and text fields exclude each other: the dial needs include-time on and timeMode
            // true, the fields need include-time on and timeMode false, and with include-time off
            // neither appears.
            if ((Boolean) includeTime.getValue() && (Boolean) timeMode.getValue()) {
                composer.b0(-1213831519);
                s62 dialPadding = n8.Z(fillWidth, 0.0F, 12.0F, 1);
                b42 dialPolicy = wr.c(k5.m, false);
                int dialHash = Long.hashCode(composer.U);
                no2 dialLocals = composer.l();
                s62 dialModifier = lv4.J(composer, dialPadding);
                composer.f0();
                if (composer.T) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                cc3.B(setMeasurePolicy, composer, dialPolicy);
                cc3.B(setLocals, composer, dialLocals);
                cj2.v(dialHash, composer, setHash, composer);
                cc3.B(setModifier, composer, dialModifier);
                // The requester cached at the top is attached to the dial's modifier through
                // nj1.j; the same requester is captured by the qd0 effect block.
                z94.p(hourState, qt4.N(nj1.j(modifier, requester), "editor-time-dial"), null, 1, composer, 0, 4);
                // The first q closes the dial's box node, and the second closes the group opened
                // by b0.
                composer.q(true);
                composer.q(false);
            } else {
                composer.b0(1026251473);
                composer.q(false);
            }
            // Text-entry branch: hour and minute fields side by side, then an error line when the
            // time is invalid.
            if ((Boolean) includeTime.getValue() && !(Boolean) timeMode.getValue()) {
                composer.b0(-1213817560);
                s62 inputsPadding = n8.Y(fillWidth, 24.0F, 12.0F);
                o20 inputsPolicy = m20.a(top, k5.v, composer, 48);
                int inputsHash = Long.hashCode(composer.U);
                no2 inputsLocals = composer.l();
                s62 inputsModifier = lv4.J(composer, inputsPadding);
                composer.f0();
                if (composer.T) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                cc3.B(setMeasurePolicy, composer, inputsPolicy);
                cc3.B(setLocals, composer, inputsLocals);
                cj2.v(inputsHash, composer, setHash, composer);
                cc3.B(setModifier, composer, inputsModifier);
                e33 fieldsPolicy = d33.a(new il(12.0F, new el((byte) 1)), centerVertically, composer, 54);
                int fieldsHash = Long.hashCode(composer.U);
                no2 fieldsLocals = composer.l();
                s62 fieldsModifier = lv4.J(composer, modifier);
                composer.f0();
                if (composer.T) {
                    composer.k(nodeFactory);
                } else {
                    composer.o0();
                }
                cc3.B(setMeasurePolicy, composer, fieldsPolicy);
                cc3.B(setLocals, composer, fieldsLocals);
                cj2.v(fieldsHash, composer, setHash, composer);
                cc3.B(setModifier, composer, fieldsModifier);
                String hourValue = (String) hourText.getValue();
                hi1 hourRange = new hi1(23);
                Integer hour = fq3.c0((String) hourText.getValue());
                // hourError is true when fq3.c0 yields null for the hour text or when hourRange
                // rejects the parsed value.
                boolean hourError = !(hour != null && hourRange.a(hour));
                dn1 hourOptions = new dn1(0, 123);
                q74 hourStyle = q74.a(ra0.Y(composer).f, 0L, 0L, null, null, 0L, 0L, null, 0L, null, 16744447);
                s62 hourTag = qt4.N(xj3.o(modifier, 96.0F), "editor-hour");
                boolean hourChanged = composer.f(hourText);
                Object hourCallback = composer.M();
                if (hourChanged || hourCallback == empty) {
                    hourCallback = new vo4(hourText, (byte) 1);
                    composer.l0(hourCallback);
                }
                // The hour field shows hourText, and its callback built around hourText is rebuilt
                // only when that holder changes. hourError sets the field's error state.
                kc0.n(hourValue, (k71) hourCallback, hourTag, false, hourStyle, u32.u, null, null, null, hourError, null, hourOptions, null, true, 0, 0, null,
                        null, composer, 1573248, 12779520, 8216472);
                q74 separatorStyle = ra0.Y(composer).f;
                Object separatorSemantics = composer.M();
                if (separatorSemantics == empty) {
                    separatorSemantics = new sj4((byte) 14);
                    composer.l0(separatorSemantics);
                }
                // A colon label between the two fields, with a semantics lambda created once.
                u64.b(":", bb3.a(modifier, (k71) separatorSemantics), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, separatorStyle, composer, 6, 0, 131068);
                String minuteValue = (String) minuteText.getValue();
                hi1 minuteRange = new hi1(59);
                Integer minute = fq3.c0((String) minuteText.getValue());
                // The minute text is checked the same way as the hour, against hi1(59).
                boolean minuteError = !(minute != null && minuteRange.a(minute));
                dn1 minuteOptions = new dn1(0, 123);
                q74 minuteStyle = q74.a(ra0.Y(composer).f, 0L, 0L, null, null, 0L, 0L, null, 0L, null, 16744447);
                s62 minuteTag = qt4.N(xj3.o(modifier, 96.0F), "editor-minute");
                boolean minuteChanged = composer.f(minuteText);
                Object minuteCallback = composer.M();
                if (minuteChanged || minuteCallback == empty) {
                    minuteCallback = new vo4(minuteText, (byte) 2);
                    composer.l0(minuteCallback);
                }
                kc0.n(minuteValue, (k71) minuteCallback, minuteTag, false, minuteStyle, u32.v, null, null, null, minuteError, null, minuteOptions, null, true, 0, 0, null,
                        null, composer, 1573248, 12779520, 8216472);
                // Closes the row of fields; the error line below sits inside the inputs column.
                composer.q(true);
                // The message appears only when timeValid is false; its colour comes from field w
                // of the colour scheme.
                if (!timeValid) {
                    composer.b0(1704227825);
                    String invalidText = jc3.u(R.string.editor_invalid_time, composer);
                    long errorColor = ((r32) composer.j(colorSchemeLocal)).a.w;
                    q74 errorStyle = ra0.Y(composer).l;
                    u64.b(invalidText, n8.b0(modifier, 0.0F, 8.0F, 0.0F, 0.0F, 13), errorColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            errorStyle, composer, 48, 0, 131064);
                    composer.q(false);
                } else {
                    composer.b0(1704420025);
                    composer.q(false);
                }
                // q(true) closes the inputs column and q(false) closes the group opened by b0.
                composer.q(true);
                composer.q(false);
            } else {
                composer.b0(1028197777);
                composer.q(false);
            }
            // Closes the scrolling body column.
            composer.q(true);
            // The button row receives onSave, onDismiss, the picker, timeValid and all the
            // time-state holders through wo4, so its actions see the same objects this pass used.
            ma0.e(n8.Y(fillWidth, 16.0F, 8.0F), qt4.b, new il(8.0F, new el((byte) 1)), null, 0, 0,
                    jw2.L(-2043963134, new wo4(this.$onSave, datePicker, timeValid, includeTime, timeMode, hourState, hourText, minuteText, this.$onDismiss), composer), composer, 1573302, 56);
            // Closes the outer dialog column opened at the top of the pass.
            composer.q(true);
        } else {
            // Taken when R returns false: U runs and no nodes are emitted.
            composer.U();
        }
        // Returns mh4.a whichever branch ran.
        return mh4.a;
    }
}
