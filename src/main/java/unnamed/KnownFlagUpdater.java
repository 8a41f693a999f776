/*
 * Task that scans a list of JSON strings held in a state. If any entry is not marked "known", it
 * sets the known-flag state to true and stops. Otherwise, including when the list is empty, it
 * passes all its captured states, strings and helpers to SyncHelper.process. Any throwable,
 * including a JSON parse failure on a malformed entry, is rethrown without being wrapped.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class KnownFlagUpdater implements Task {
    public final State itemsState;
    public final State knownState;
    public final ItemProvider provider;
    public final String title;
    public final String subtitle;
    public final String body;
    public final State action;
    public final CoroutineScope config;
    public final State icon;
    public final State badge;
    public final SyncManager sizeInfo;
    public final String label;
    public final Task content;
    public final State enabledState;
    public final State visibleState;
    public final Lambda trailing;

    public KnownFlagUpdater(CoroutineScope coroutineScope, Task task, Lambda lambda, State state, State state2, State state3, State state4, State state5, State state6, State state7, ItemProvider itemProvider, SyncManager syncManager, String str, String str2, String str3, String str4) {
        this.itemsState = state;
        this.knownState = state2;
        this.provider = itemProvider;
        this.title = str;
        this.subtitle = str2;
        this.body = str3;
        this.action = state3;
        this.config = coroutineScope;
        this.icon = state4;
        this.badge = state5;
        this.sizeInfo = syncManager;
        this.label = str4;
        this.content = task;
        this.enabledState = state6;
        this.visibleState = state7;
        this.trailing = lambda;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        try {
            State state = this.itemsState;
            ArrayList list = (ArrayList) state.getValue();
            State state2 = this.knownState;
            checkItems: {
                // An empty list skips the scan and goes straight to processing.
                if (list == null || !list.isEmpty()) {
                    int size = list.size();
                    int index = 0;
                    String item;
                    // Each entry is parsed in order, and the loop continues while optBoolean
                    // returns true. optBoolean gives false when the key is missing, so
                    // ["{\"known\":true}", "{}"] stops at the second entry and raises the flag.
                    do {
                        // Reaching the end means every entry was known, so control leaves the
                        // labeled block and processing runs.
                        if (index >= size) {
                            break checkItems;
                        }
                        Object element = list.get(index);
                        index++;
                        item = (String) element;
                    } while (new JSONObject(item).optBoolean("known"));
                    // An entry that is not yet known only raises the flag.
                    state2.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            }
            // Reached only when the list is empty or every entry is known.
            SyncHelper.process(this.config, this.content, this.trailing, state2, this.action, this.icon, this.badge, state, this.enabledState, this.visibleState, this.provider, this.sizeInfo, this.title, this.subtitle, this.body, this.label);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
