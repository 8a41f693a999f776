/*
 * One zero-argument action whose byte kind picks among four behaviors in a(), with the seven slots
 * holding different things per kind. The first constructor fixes kind 0, the second fixes kind 1
 * around a SearchViewModel, and the third takes the kind explicitly for case 2 and the default
 * branch. Every branch returns mh4.a.
 */
package unnamed;

public final class StateActionLambda implements z61 {
    public final byte kind;
    public final Object scope;
    public final Object model;
    public final Object state;
    public final x92 visibleState;
    public final Object source;
    public final Object target;
    public final Object callback;

    public StateActionLambda(le3 scope, String input, String inputText, x92 popupVisibleState, k71 searchField, String s, z61 onSearchClick) {
        this.kind = 0;
        this.scope = scope;
        this.model = input;
        this.state = inputText;
        this.visibleState = popupVisibleState;
        this.target = searchField;
        this.source = s;
        this.callback = onSearchClick;
    }

    /**
     * Slots are filled crosswise: focusManager goes into state, keyboardController into source and
     * champManager into target, which is where case 1 reads them.
     */
    public StateActionLambda(lb0 scope, SearchViewModel viewModel, x92 showAddEntryPopup, x92 focusManager, du1 keyboardController, y31 champManager, mn3 conditionChecker) {
        this.kind = 1;
        this.scope = scope;
        this.model = viewModel;
        this.visibleState = showAddEntryPopup;
        this.state = focusManager;
        this.source = keyboardController;
        this.target = champManager;
        this.callback = conditionChecker;
    }

    public StateActionLambda(Object scope, Object model, Object state, x92 visibleState, x92 source, x92 target, x92 callback, byte kind) {
        this.kind = kind;
        this.scope = scope;
        this.model = model;
        this.state = state;
        this.visibleState = visibleState;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    public final Object a() {
        switch (kind) {
            case 0:
                // An empty input is passed as null to both f and je3. je3 also gets the current
                // text in visibleState and the int from u32.x of the state text.
                if (((String) model).length() > 0) {
                    ((le3) scope).f(((String) model), new hk((k71) target, (String) source, (z61) callback, (byte) 19), new je3((le3) scope, (String) model, (String) visibleState.getValue(), u32.x((String) state).intValue(), null));
                    return mh4.a;
                }
                ((le3) scope).f(null, new hk((k71) target, (String) source, (z61) callback, (byte) 19), new je3((le3) scope, null, (String) visibleState.getValue(), u32.x((String) state).intValue(), null));
                return mh4.a;
            case 1:
                // The flag is set true before any check, so it stays set even on the early returns
                // below.
                visibleState.setValue(Boolean.TRUE);
                // Here state holds a SearchState; when yp3.l0 holds for its a, only a tz2 job is
                // started on scope.
                if (yp3.l0(((SearchState) ((x92) state).getValue()).a)) {
                    n8.R((lb0) scope, null, null, new tz2((du1) source, (y31) target, (mn3) callback, null, (byte) 17), 3);
                    return mh4.a;
                }
                cp3 stateFlow = ((SearchViewModel) this.model).mutableState;
                if (((SearchState) stateFlow.getValue()).s || ((SearchState) stateFlow.getValue()).t || yp3.l0(((SearchState) stateFlow.getValue()).a)) {
                    return mh4.a;
                }
                ((SearchViewModel) this.model).addItemsFromText(((SearchState) stateFlow.getValue()).f);
                if (!((SearchViewModel) this.model).hasChanges()) {
                    Object value;
                    // Retries until i accepts a copy built from the value just read, so a change
                    // between read and write is not lost.
                    while (!stateFlow.i(value = stateFlow.getValue(), SearchState.a((SearchState) value, null, null, null, null, null, null, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, 1572863))) {
                    }
                    return mh4.a;
                }
                // The snapshot is taken before the update below, so the ip job started in the
                // model's qt4.A scope sees the state from before that boolean slot turned true.
                SearchState searchState = (SearchState) stateFlow.getValue();
                Object current;
                while (!stateFlow.i(current = stateFlow.getValue(), SearchState.a((SearchState) current, null, null, null, null, null, null, null, null, 0, null, null, null, null, false, null, false, false, false, true, false, 786431))) {
                }
                n8.R(qt4.A((SearchViewModel) this.model), null, null, new ip((SearchViewModel) this.model, searchState, null, (byte) 3), 3);
                return mh4.a;
            case 2:
                Number selected = (Number) ((jj0) scope).b();
                if (selected != null) {
                    long millis = selected.longValue();
                    Integer totalMinutes = null;
                    // totalMinutes stays null unless n8.j holds. With source true it is j()*60 +
                    // l() of the ba4; otherwise "2" and "15" give 135, and non-numeric text makes
                    // parseInt throw NumberFormatException.
                    if (n8.j(visibleState)) {
                        if (((Boolean) ((x92) source).getValue()).booleanValue()) {
                            int total = ((ba4) model).j() * 60 + ((ba4) model).l();
                            totalMinutes = total;
                        } else {
                            int hoursInMinutes = Integer.parseInt(((String) ((x92) target).getValue())) * 60;
                            int minutes = Integer.parseInt(((String) ((x92) callback).getValue()));
                            totalMinutes = hoursInMinutes + minutes;
                        }
                    }
                    ((o71) state).i(ud3.C(millis), totalMinutes);
                    return mh4.a;
                }
                return mh4.a;
            default:
                // While visible, the text states are refreshed from the ba4's j() and l();
                // otherwise the n31 gets c(8, true, true) and a present mn3 in state has a()
                // called.
                if (((Boolean) visibleState.getValue()).booleanValue()) {
                    ((x92)source).setValue(yp3.o0(2, String.valueOf(((ba4)scope).j())));
                    ((x92)target).setValue(yp3.o0(2, String.valueOf(((ba4)scope).l())));
                } else {
                    ((q31)((n31)model)).c(8, true, true);
                    if (state != null) {
                        ((zl0) ((mn3)state)).a();
                    }
                }
                ((x92)callback).setValue(!((Boolean) visibleState.getValue()));
                visibleState.setValue(!((Boolean) visibleState.getValue()));
                return mh4.a;
        }
    }
}
