/*
 * Composable lambda body that renders one section, chosen by kind, from the current SearchState
 * held in state, wiring SearchViewModel setters in as callbacks. Each branch first asks composer.R
 * whether to run, and otherwise calls U() to skip. Callbacks are cached in the composer slot
 * through M() and l0, and are rebuilt only when the view model or state changed or the slot holds
 * the w50.a empty marker. Kinds 0 and 2 open their own layout node and close it with q(true); kind
 * 1 and the default call a child directly.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TaskDetailsComposable implements p71 {
    public final byte kind;
    public final SearchViewModel viewModel;
    public final x92 state;

    public TaskDetailsComposable(SearchViewModel viewModel, x92 state, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object h(Object scope, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        // Factory passed to composer.k when kinds 0 and 2 have to create a new layout node.
        ld1 nodeFactory = dp1.X;
        SearchViewModel viewModel = this.viewModel;
        mh4 unit = mh4.a;
        // The value M() returns for an empty slot, so a callback is built on the first pass even
        // when the view model has not changed.
        t44 empty = w50.a;
        boolean otherwise = false;
        yo3 uiState = state;
        // kind selects which section of the task editor is rendered
        switch (kind) {
            case 0: {
                fs1 columnScope = (fs1) scope;
                m81 composer = (m81) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                // changed & 1 is passed along, and the second argument is false only when the 0x11
                // bits equal 16; for example changed 16 gives false, while 17 or 0 gives true.
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    p62 modifier = p62.a;
                    s62 paddedModifier = n8.b0(modifier, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                    o20 measurePolicy = m20.a(qt4.c, k5.u, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.U);
                    no2 localMap = composer.l();
                    s62 materialized = lv4.J(composer, paddedModifier);
                    // Opens a node: when composer.T is true a new node is made with nodeFactory,
                    // otherwise o0 is called. Measure policy, local map, key hash and modifier are
                    // then set through cc3.B, and q(true) below closes the node after its
                    // children.
                    composer.f0();
                    if (composer.T) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    cc3.B(k5.J, composer, measurePolicy);
                    cc3.B(k5.I, composer, localMap);
                    Integer keyHash = compositeKeyHash;
                    cc3.B(k5.K, composer, keyHash);
                    cc3.x(composer);
                    cc3.B(k5.H, composer, materialized);
                    u32.c(0.0F, 0, 3, ((r32) composer.j(t32.b)).a.B, composer, null);
                    bj4.d(composer, xj3.c(modifier, 20.0F));
                    // Each field comes from its own getValue() call on state, so all of them
                    // reflect whatever SearchState is current during this pass.
                    Long dueDate = ((SearchState) uiState.getValue()).dueDate;
                    Integer reminder = ((SearchState) uiState.getValue()).reminder;
                    int repeat = ((SearchState) uiState.getValue()).repeat;
                    SearchSortMode sortMode = ((SearchState) uiState.getValue()).sortMode;
                    SearchViewModel owner = this.viewModel;
                    boolean dueDateChanged = composer.h(owner);
                    Object dueDateSetter = composer.M();
                    // The setter is rebuilt only when composer.h reports a changed view model or
                    // the slot is empty, so n8.m receives the same callback object across passes.
                    if (dueDateChanged || dueDateSetter == empty) {
                        dueDateSetter = new j(1, owner, SearchViewModel.class, "setDueDate", "setDueDate(Ljava/lang/Long;)V", 0, (byte) 9);
                        composer.l0(dueDateSetter);
                    }
                    k71 onDueDateChange = (k71) (z71) dueDateSetter;
                    boolean scheduleChanged = composer.h(owner);
                    Object scheduleSetter = composer.M();
                    if (scheduleChanged || scheduleSetter == empty) {
                        scheduleSetter = new h41(2, owner, SearchViewModel.class, "setSchedule",
                                "setSchedule(Ljava/lang/Long;Ljava/lang/Integer;)V", 0, (byte) 5);
                        composer.l0(scheduleSetter);
                    }
                    o71 onScheduleChange = (o71) (z71) scheduleSetter;
                    boolean recurrenceChanged = composer.h(owner);
                    Object recurrenceSetter = composer.M();
                    if (recurrenceChanged || recurrenceSetter == empty) {
                        recurrenceSetter = new j(1, owner, SearchViewModel.class, "setRecurrence",
                                "setRecurrence(Lcn/sample/todo/logic/TaskRecurrence;)V", 0, (byte) 10);
                        composer.l0(recurrenceSetter);
                    }
                    k71 onRecurrenceChange = (k71) (z71) recurrenceSetter;
                    // Editing is allowed exactly when readOnly is false; the same flag is passed
                    // in kinds 1 and 2.
                    boolean editable = !((SearchState) uiState.getValue()).readOnly;
                    ColorOptions colorOptions = ((SearchState) uiState.getValue()).colorOptions;
                    SearchSortModeCompanion companion = SearchSortMode.Companion;
                    n8.m(dueDate, reminder, repeat, sortMode, onDueDateChange, onScheduleChange, onRecurrenceChange, editable, colorOptions, composer, 0);
                    composer.q(true);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                fs1 columnScope = (fs1) scope;
                m81 composer = (m81) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16 ? true : otherwise)) {
                    List tags = ((SearchState) uiState.getValue()).tags;
                    List categories = ((SearchState) uiState.getValue()).categories;
                    Map labels = ((SearchState) uiState.getValue()).labels;
                    // Uses | rather than || so that both composer.f and composer.h run on every
                    // pass; the tag callback captures state as well, so a change in either one
                    // rebuilds it.
                    boolean tagChanged = composer.f(uiState) | composer.h(viewModel);
                    Object tagCallback = composer.M();
                    if (tagChanged || tagCallback == empty) {
                        tagCallback = new gv3(viewModel, uiState, (byte) 2);
                        composer.l0(tagCallback);
                    }
                    k71 onTag = (k71) tagCallback;
                    boolean removeChanged = composer.h(viewModel);
                    Object removeCallback = composer.M();
                    if (removeChanged || removeCallback == empty) {
                        // The removal callback captures only the view model, so only composer.h on
                        // it decides whether it is reused.
                        removeCallback = new b23(viewModel, (byte) 21);
                        composer.l0(removeCallback);
                    }
                    n8.o(tags, categories, labels, onTag, (k71) removeCallback, !((SearchState) uiState.getValue()).readOnly, composer, 0);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                fs1 columnScope = (fs1) scope;
                m81 composer = (m81) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    s62 paddedModifier = n8.b0(p62.a, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                    b42 boxPolicy = wr.c(k5.i, false);
                    int compositeKeyHash = Long.hashCode(composer.U);
                    no2 localMap = composer.l();
                    s62 materialized = lv4.J(composer, paddedModifier);
                    composer.f0();
                    if (composer.T) {
                        composer.k(nodeFactory);
                    } else {
                        composer.o0();
                    }
                    cc3.B(k5.J, composer, boxPolicy);
                    cc3.B(k5.I, composer, localMap);
                    Integer keyHash = compositeKeyHash;
                    cc3.B(k5.K, composer, keyHash);
                    cc3.x(composer);
                    cc3.B(k5.H, composer, materialized);
                    Priority weight = ((SearchState) uiState.getValue()).weight;
                    SearchViewModel owner = this.viewModel;
                    boolean ownerChanged = composer.h(owner);
                    Object prioritySetter = composer.M();
                    // Builds the priority setter once per view model and stores it in the slot
                    // before use, as in kind 0.
                    if (ownerChanged || prioritySetter == empty) {
                        j setter = new j(1, owner, SearchViewModel.class, "setPriority",
                                "setPriority(Lcn/sample/todo/logic/model/Priority;)V", 0, (byte) 11);
                        composer.l0(setter);
                        prioritySetter = setter;
                    }
                    n8.k(weight, (k71) (z71) prioritySetter, !((SearchState) uiState.getValue()).readOnly, composer, 0);
                    composer.q(true);
                } else {
                    composer.U();
                }
                return unit;
            }
            default: {
                q20 rowScope = (q20) scope;
                m81 composer = (m81) composerArg;
                int changed = (Integer) changedArg;
                rowScope.getClass();
                // Row scope branch: calls oj0.g with n8.m as content, the cached click callback
                // and n8.n; it opens no layout node of its own, so no q(true) follows.
                if (composer.R(changed & 1, (changed & 0x11) != 16 ? true : otherwise)) {
                    k40 content = n8.m;
                    boolean ownerChanged = composer.h(viewModel);
                    Object clickCallback = composer.M();
                    if (ownerChanged || clickCallback == empty) {
                        // Captures both the view model and state, but only a change in the view
                        // model rebuilds it, unlike the tag callback in kind 1.
                        clickCallback = new wf2(viewModel, uiState, (byte) 19);
                        composer.l0(clickCallback);
                    }
                    oj0.g(content, (z61) clickCallback, null, n8.n, false, null, null, composer, 3078, 500);
                } else {
                    composer.U();
                }
                return unit;
            }
        }
    }
}
