/*
 * Supplies nine composable bodies through one y81.h, and mode picks which one runs. Each body
 * casts its three captured objects and its scope to the types it needs. Each body asks composer.R
 * whether to draw and calls composer.U to skip when R says no. When drawing, a body reads state
 * through getValue and builds click or change callbacks. Each callback is cached with composer.M
 * and l0, so it is rebuilt only when its inputs change or nothing is stored yet. Conditional parts
 * sit between composer.b0, which takes a constant for each branch, and composer.q(false).
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

public final class SettingsContentBlock implements y81 {
    public final byte mode;
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;

    /**
     * Mode 0 takes its arguments in a different order: the ll placement goes into captured2 and
     * the second x81 goes into captured1.
     */
    public SettingsContentBlock(x81 captured0, ll captured2, x81 captured1) {
        this.mode = 0;
        this.captured0 = captured0;
        this.captured2 = captured2;
        this.captured1 = captured1;
    }

    /**
     * Callers must pass captured objects whose types match the casts in the case for mode.
     * Otherwise h throws ClassCastException.
     */
    public SettingsContentBlock(Object captured0, Object captured1, Object captured2, byte mode) {
        this.mode = mode;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object h(Object scopeArg, Object composerArg, Object changedArg) {
        byte mode = this.mode;
        // Whenever composer.M returns this marker, nothing is cached yet. The code then builds a
        // new callback and stores it with composer.l0.
        Object empty = m60.a;
        vl4 unit = vl4.a;
        Object captured2 = this.captured2;
        Object captured1 = this.captured1;
        Object captured0 = this.captured0;
        switch (mode) {
            case 0: {
                x81 firstContent = (x81) captured0;
                ll placement = (ll) captured2;
                x81 secondContent = (x81) captured1;
                f30 scope = (f30) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                Integer noChanges = 0;
                // If bits 2 and 4 are both clear, composer.f is asked about the scope, and 4 is
                // added if it returns true, or 2 if not. Starting from 0 with f true gives 4, and
                // 4 & 19 is 4, which is not 18, so R is told to draw.
                if ((changed & 6) == 0) {
                    changed |= composer.f(scope) ? 4 : 2;
                }
                if (composer.R(changed & 1, (changed & 19) != 18)) {
                    // The output order is first content, an optional hf3.b, second content, then
                    // another optional hf3.b. The middle one appears when placement is jy4.e or
                    // jy4.d, and the trailing one appears only for jy4.e.
                    firstContent.i(composer, noChanges);
                    pa4 target = jy4.e;
                    if (z00.q(placement, target) || z00.q(placement, jy4.d)) {
                        composer.b0(-1782399020);
                        hf3.b(composer, f30.b(scope));
                        composer.q(false);
                    } else {
                        composer.b0(-1782334633);
                        composer.q(false);
                    }
                    secondContent.i(composer, noChanges);
                    if (z00.q(placement, target)) {
                        composer.b0(-1782236332);
                        hf3.b(composer, f30.b(scope));
                        composer.q(false);
                    } else {
                        composer.b0(-1782171945);
                        composer.q(false);
                    }
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                vf3 handler = (vf3) captured0;
                b20 style = (b20) captured1;
                uq3 uiState = (uq3) captured2;
                st1 itemScope = (st1) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                itemScope.getClass();
                // This case and the ones after it test bits 17 against 16 and never add scope
                // change bits to changed first.
                if (!composer.R(changed & 1, (changed & 17) != 16)) {
                    composer.U();
                    break;
                } else {
                    en2 selection = ((rk) uiState.getValue()).b;
                    boolean changedHandler = composer.h(handler);
                    Object remembered = composer.M();
                    // The rf3 wrapper around handler is rebuilt only when composer.h reports
                    // handler as changed.
                    if (changedHandler || remembered == empty) {
                        remembered = new rf3(handler, (byte) 5);
                        composer.l0(remembered);
                    }
                    // uiState.getValue is called again for each rk field rather than once, so
                    // every argument reads the current value.
                    ea0.k(selection, (t81) remembered, ((rk) uiState.getValue()).a, ((rk) uiState.getValue()).g, ((rk) uiState.getValue()).c, ((rk) uiState.getValue()).d, ((rk) uiState.getValue()).e, style, null, composer, 0);
                    break;
                }
            }
            case 2: {
                ArrayList options = (ArrayList) captured0;
                gb2 dialogState = (gb2) captured1;
                uq3 settings = (uq3) captured2;
                st1 itemScope = (st1) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                itemScope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    String title = yb3.w(R.string.scheduling_week_start, composer);
                    int size = options.size();
                    dh3 selected = null;
                    // This is a linear search, and the first option whose a equals the setting's c
                    // wins. With options whose a values are 1, 2, 1 and a c of 1, index 0 is
                    // chosen.
                    for (int index = 0; index < size; index++) {
                        dh3 option = (dh3) options.get(index);
                        if (option.a == ((w73) settings.getValue()).c) {
                            selected = option;
                            break;
                        }
                    }
                    // With no match, qy2.h gets the message and h returns null instead of vl4.a.
                    if (selected == null) {
                        qy2.h("Collection contains no element matching the predicate.");
                        return null;
                    } else {
                        String label = selected.b;
                        boolean changedDialog = composer.f(dialogState);
                        Object remembered = composer.M();
                        if (changedDialog || remembered == empty) {
                            remembered = new oc(dialogState, (byte) 25);
                            composer.l0(remembered);
                        }
                        // The selected option's label goes to sf2.p with an oc callback over
                        // dialogState. A hint text follows underneath from a second resource
                        // string.
                        sf2.p(null, R.drawable.ic_agenda, title, Integer.MAX_VALUE, label, (i81) remembered, composer, 3072, 1);
                        ux2.c(yb3.w(R.string.scheduling_week_start_hint, composer), null, composer, 0);
                        break;
                    }
                } else {
                    composer.U();
                    break;
                }
            }
            case 3: {
                t81 strings = (t81) captured0;
                qv3 syncState = (qv3) captured1;
                av3 status = (av3) captured2;
                x43 rowScope = (x43) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                rowScope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    // Picks the label key for the sync action from the current status
                    String key = "syncStatusConnect";
                    // While syncState.b is "sign_in_required", the key stays "syncStatusConnect"
                    // whatever the status. Otherwise ordinal 1 keeps connect, ordinals 9 and 5
                    // give retry, 4 gives resolve, and any other gives check, so ordinal 3 yields
                    // "syncStatusCheck".
                    if (!z00.q(syncState.b, "sign_in_required")) {
                        int ordinal = status.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 9) {
                                if (ordinal != 4) {
                                    key = ordinal != 5 ? "syncStatusCheck" : "syncStatusRetry";
                                } else {
                                    key = "syncStatusResolve";
                                }
                            } else {
                                key = "syncStatusRetry";
                            }
                        }
                    }
                    // strings.k maps the chosen key to the displayed text, and the result is cast
                    // to String.
                    cb4.b((String) strings.k(key), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            case 4: {
                i41 columnScope = (i41) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                w44 item = (w44) captured0;
                String title = (String) captured1;
                String subtitle = (String) captured2;
                columnScope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    yb4 titleStyle = ((a52) composer.j(c52.b)).b.i;
                    long color;
                    // Both colors come from the same theme object read through c52.b. Only
                    // x44.Overdue gets field w, and every other item gets q.
                    if (item.b == x44.Overdue) {
                        composer.b0(-329759248);
                        color = ((a52) composer.j(c52.b)).a.w;
                        composer.q(false);
                    } else {
                        composer.b0(-329758060);
                        color = ((a52) composer.j(c52.b)).a.q;
                        composer.q(false);
                    }
                    cb4.b(title, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
                    // A null subtitle still opens and closes an empty group, so only the title is
                    // drawn.
                    if (subtitle != null) {
                        composer.b0(-1632513465);
                        yb4 subtitleStyle = ((a52) composer.j(c52.b)).b.n;
                        cb4.b(subtitle, null, ((a52) composer.j(c52.b)).a.s, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 131066);
                        composer.q(false);
                    } else {
                        composer.b0(-1632405833);
                        composer.q(false);
                    }
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            case 5: {
                i41 columnScope = (i41) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                w14 viewModel = (w14) captured0;
                gb2 dialogState = (gb2) captured1;
                // captured2 is cast to gb2 but used only through getValue as a uq3.
                uq3 uiState = (gb2) captured2;
                columnScope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    String firstTitle = yb3.w(pb3.o(((s14) uiState.getValue()).c.b), composer);
                    composer.b0(1219581374);
                    e0 firstEntries = c64.m;
                    // Each c64 entry in c64.m becomes a zm2 pair of the entry and its resolved
                    // string. The list's starting capacity comes from z00.u(firstEntries, 10).
                    ArrayList firstOptions = new ArrayList(z00.u(firstEntries, 10));
                    for (c64 entry : (Iterable<c64>) firstEntries) {
                        firstOptions.add(new zm2(entry, yb3.w(pb3.o(entry), composer)));
                    }
                    composer.q(false);
                    boolean changedFirst = composer.h(viewModel);
                    Object firstCallback = composer.M();
                    if (changedFirst || firstCallback == empty) {
                        // The byte tags 0 and 1 tell y04 which of the two selectors it serves,
                        // though both wrap the same viewModel.
                        firstCallback = new y04(viewModel, (byte) 0);
                        composer.l0(firstCallback);
                    }
                    d52.c(firstTitle, firstOptions, (t81) firstCallback, composer, 0);
                    String secondTitle = yb3.w(pb3.s(((s14) uiState.getValue()).c.c), composer);
                    composer.b0(1219589950);
                    e0 secondEntries = z44.p;
                    ArrayList secondOptions = new ArrayList(z00.u(secondEntries, 10));
                    // This second selector repeats the first for z44 entries, with titles mapped
                    // through yc3.o instead of pb3.o.
                    for (z44 entry : (Iterable<z44>) secondEntries) {
                        secondOptions.add(new zm2(entry, yb3.w(yc3.o(entry), composer)));
                    }
                    composer.q(false);
                    boolean changedSecond = composer.h(viewModel);
                    Object secondCallback = composer.M();
                    if (changedSecond || secondCallback == empty) {
                        secondCallback = new y04(viewModel, (byte) 1);
                        composer.l0(secondCallback);
                    }
                    d52.c(secondTitle, secondOptions, (t81) secondCallback, composer, 0);
                    boolean changedDialog = composer.f(dialogState);
                    Object onClick = composer.M();
                    if (changedDialog || onClick == empty) {
                        // The jz3 callback over dialogState is cached apart from the selector
                        // callbacks, so it depends only on dialogState.
                        onClick = new jz3(dialogState, (byte) 7);
                        composer.l0(onClick);
                    }
                    zk1.l((i81) onClick, null, false, null, null, null, null, zk1.w, composer, 805306368, 510);
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            case 6: {
                EditorViewModel editorViewModel = (EditorViewModel) captured0;
                gb2 editState = (gb2) captured1;
                Note note = (Note) captured2;
                st1 itemScope = (st1) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                itemScope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    List tags = ((NoteEditState) editState.getValue()).q;
                    List selectedTags = ((NoteEditState) editState.getValue()).c;
                    Map tagMap = ((NoteEditState) editState.getValue()).h;
                    // The non-short-circuit | makes both composer.f and composer.h run on every
                    // pass.
                    boolean changedState = composer.f(editState) | composer.h(editorViewModel);
                    Object stateCallback = composer.M();
                    if (changedState || stateCallback == empty) {
                        // h44 captures both the view model and editState, so it is rebuilt when
                        // either one changes.
                        stateCallback = new h44(editorViewModel, editState, (byte) 1);
                        composer.l0(stateCallback);
                    }
                    t81 tagCallback = (t81) stateCallback;
                    boolean changedViewModel = composer.h(editorViewModel);
                    Object modelCallback = composer.M();
                    if (changedViewModel || modelCallback == empty) {
                        modelCallback = new hz2(editorViewModel, (byte) 24);
                        composer.l0(modelCallback);
                    }
                    t81 viewModelCallback = (t81) modelCallback;
                    // Tags can be edited only while the edit state's t field is false.
                    boolean editable = !((NoteEditState) editState.getValue()).t;
                    Object reorder = null;
                    // A reorder callback is made only when a note exists, and otherwise null
                    // reaches hy2.r. Both branches share the closing q(false) below.
                    if (note != null) {
                        composer.b0(-1584542871);
                        boolean changedReorder = composer.h(editorViewModel);
                        Object remembered = composer.M();
                        if (changedReorder || remembered == empty) {
                            // This callback is a reference to EditorViewModel.reorderTags, which
                            // takes a List.
                            remembered = new j(1, editorViewModel, EditorViewModel.class, "reorderTags", "reorderTags(Ljava/util/List;)V", 0, (byte) 17);
                            composer.l0(remembered);
                        }
                        reorder = (i91) remembered;
                    } else {
                        composer.b0(-1584515654);
                    }
                    composer.q(false);
                    hy2.r(tags, selectedTags, tagMap, tagCallback, viewModelCallback, editable, (t81) reorder, composer, 0);
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            case 7: {
                ArrayList options = (ArrayList) captured0;
                t81 onSelect = (t81) captured1;
                gb2 menuState = (gb2) captured2;
                f30 scope = (f30) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                scope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    int size = options.size();
                    int index = 0;
                    // Each zm2 pair gives a value in h and a label in i. Each becomes a menu entry
                    // whose t64 click handler is keyed on onSelect and that value.
                    while (index < size) {
                        Object element = options.get(index);
                        zm2 pair = (zm2) element;
                        Object value = pair.h;
                        String label = (String) pair.i;
                        // The label is passed into TagContentLambda inside a d52.M block built
                        // under a fixed key.
                        z40 text = d52.M(-1988783168, new TagContentLambda(label, (byte) 29), composer);
                        boolean changedItem = composer.f(onSelect) | composer.h(value);
                        Object onClick = composer.M();
                        if (changedItem || onClick == empty) {
                            onClick = new t64(onSelect, value, menuState, (byte) 2);
                            composer.l0(onClick);
                        }
                        nc4.e(text, (i81) onClick, null, null, false, null, null, composer, 6, 508);
                        index++;
                    }
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            case 8: {
                Context context = (Context) captured0;
                j64 settings = (j64) captured1;
                iq3 modifier = (iq3) captured2;
                y43 cellScope = (y43) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                cellScope.getClass();
                // When bits 2 and 4 are clear, bit 8 decides whether cellScope is compared with
                // composer.f or composer.h. Then 4 or 2 is added as in mode 0.
                if ((changed & 6) == 0) {
                    changed |= ((changed & 8) == 0 ? composer.f(cellScope) : composer.h(cellScope)) ? 4 : 2;
                }
                if (composer.R(changed & 1, (changed & 19) != 18)) {
                    // The status and detail texts come from Context.getString through the pb3
                    // mappings of settings.b and settings.c.
                    String statusText = context.getString(pb3.o(settings.b));
                    statusText.getClass();
                    xb4 statusStyle = nb0.C(composer);
                    // The status text gets a modifier built from dc3.n with "status", and the
                    // detail text gets the captured modifier instead. Both use a height of 48 and
                    // vertical padding of 14.
                    wa3.g(statusText, nc4.n(w70.W(dc3.y(y43.a(), 48.0f), 0.0f, 14.0f, 1), dc3.n("status", "")), statusStyle, 0, composer, 0, 8);
                    String detailText = context.getString(pb3.s(settings.c));
                    detailText.getClass();
                    xb4 detailStyle = nb0.C(composer);
                    // Unlike the status call, this one passes 1 and 3072 to wa3.g.
                    wa3.g(detailText, nc4.n(w70.W(dc3.y(y43.a(), 48.0f), 0.0f, 14.0f, 1), modifier), detailStyle, 1, composer, 3072, 0);
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
            default: {
                gb2 selectionState = (gb2) captured0;
                Map labels = (Map) captured1;
                gb2 menuState = (gb2) captured2;
                f30 scope = (f30) scopeArg;
                v91 composer = (v91) composerArg;
                int changed = ((Integer) changedArg).intValue();
                scope.getClass();
                if (composer.R(changed & 1, (changed & 17) != 16)) {
                    // Every value in h13.n becomes one menu entry whose text comes from labels via
                    // cu1.
                    for (h13 option : (Iterable<h13>) h13.n) {
                        z40 text = d52.M(2013546936, new cu1(labels, option, (byte) 22), composer);
                        // The click handler is rebuilt when selectionState changes or the option's
                        // ordinal changes, which composer.d checks.
                        boolean changedItem = composer.f(selectionState) | composer.d(option.ordinal());
                        Object onClick = composer.M();
                        if (changedItem || onClick == empty) {
                            onClick = new t64(option, selectionState, menuState, (byte) 5);
                            composer.l0(onClick);
                        }
                        nc4.e(text, (i81) onClick, null, null, false, null, null, composer, 6, 508);
                    }
                    break;
                } else {
                    composer.U();
                    break;
                }
            }
        }
        // Every case reaches this return except the no-match path in mode 2, which returns null.
        return unit;
    }
}
