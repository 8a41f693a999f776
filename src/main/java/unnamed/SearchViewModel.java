/*
 * Holds the editable state of a search form and exposes a combined view of it to observers. The
 * constructor seeds a SearchState from the optional SearchParams and keeps it in mutableState. It
 * then merges that holder with resource and preference streams into the read-only state and starts
 * a LoadTask in the model's own scope. Edit methods update mutableState through compare-and-set
 * retry loops, so each edit is rebuilt from the latest value. hasChanges compares the current
 * value with a baseline state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class SearchViewModel extends BaseViewModel {
    public boolean initialized;
    public final SearchParams config;
    public final DataSource dataSource;
    public final ResourceStore resources;
    public final PreferenceStore preferences;
    public final DispatcherSet dispatchers;
    public SearchState initialState;
    public final MutableStateHolder mutableState;
    public final StateHolder state;
    public SearchState savedState;

    public SearchViewModel(SearchParams searchParams, DataSource dataSource, ResourceStore resources, PreferenceStore preferences, DispatcherSet dispatchers) {
        this.config = searchParams;
        this.dataSource = dataSource;
        this.resources = resources;
        this.preferences = preferences;
        this.dispatchers = dispatchers;
        // With a null searchParams, text fields become empty strings, lists become EmptyItems,
        // weight becomes 0.0f, stamp and size stay null and the flag is false; query and label
        // also fall back to empty strings when only the field is null.
        String stringModeRestricted = searchParams != null ? searchParams.query : null;
        if (stringModeRestricted == null) {
            stringModeRestricted = "";
        }
        String str = searchParams != null ? searchParams.label : null;
        if (str == null) {
            str = "";
        }
        List restrictedList = searchParams != null ? searchParams.tags : null;
        EmptyItems emptyList = EmptyItems.INSTANCE;
        List list = restrictedList == null ? emptyList : restrictedList;
        List extractedTags = searchParams != null ? TagExtractor.extract(searchParams) : null;
        List list2 = extractedTags == null ? emptyList : extractedTags;
        float weightValue = searchParams != null ? searchParams.weight : 0.0f;
        FontWeight2 fontWeight = FontWeightFactory.fromValue(weightValue);
        Long stamp = searchParams != null ? searchParams.stamp : null;
        Integer size = searchParams != null ? searchParams.size : null;
        SearchStateCompanion searchStateCompanion = SearchSortMode.Companion;
        String str2 = searchParams != null ? searchParams.sortKey : null;
        searchStateCompanion.getClass();
        SearchSortMode sortMode = SearchStateCompanion.fromKey(str2);
        boolean modeRestricted = searchParams != null ? searchParams.flag : false;
        ColorOptions colorOptions = new ColorOptions();
        DefaultFilter defaultFilter = DefaultFilter.INSTANCE;
        SearchState searchState = new SearchState(stringModeRestricted, "", list2, str, list, "", defaultFilter, colorOptions, 600, size, fontWeight, stamp, sortMode, modeRestricted, emptyList, false, false, false, false, false, false);
        this.initialState = searchState;
        this.mutableState = StateFactory.create(searchState);
        MappedStream primaryStream = resources.primaryStream;
        Stream settingsStream = preferences.settingsStream;
        SharedStream sharedSettings = preferences.sharedSettings;
        MappedStream secondaryStream = resources.secondaryStream;
        MergeTransform mergeTransform = new MergeTransform(null);
        // mutableState is the last of the five combined streams, so edits made through it reach
        // state together with resource and preference changes.
        Stream[] streams = {primaryStream, settingsStream, sharedSettings, secondaryStream, this.mutableState};
        CombinedStream combinedStream = new CombinedStream(streams, mergeTransform, (byte) 5);
        MappedStream extraStream = resources.extraStream;
        FlowTransform flowTransform = new FlowTransform(3, null, (byte) 0);
        this.state = StreamUtils.toState(new ZippedStream(combinedStream, extraStream, flowTransform, (byte) 0), ScopeUtils.scopeOf(this), new SharingPolicy(5000L, Long.MAX_VALUE), this.initialState);
        this.savedState = this.initialState;
        // The load task is launched only after state and savedState are assigned, so it never
        // finds them unset.
        Launcher.launch(ScopeUtils.scopeOf(this), null, null, new LoadTask(this, null, (byte) 0), 3);
    }

    public final ArrayList addItemsFromText(String str) {
        // Throws NullPointerException for a null str before any work.
        str.getClass();
        TextSequence textSequence = new TextSequence(str, (byte) 2);
        SequenceStep step = new SequenceStep((byte) 4);
        TransformedSequence transformed = new TransformedSequence(textSequence, step, (byte) 4);
        SequenceStep nextStep = new SequenceStep((byte) 5);
        Iterable iterable = SequenceUtils.toList(new TransformedSequence(transformed, nextStep, (byte) 2));
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable, 10));
        for (String text : (Iterable<String>) iterable) {
            // Each entry gets a fresh random UUID string as its id, so adding the same text twice
            // yields two entries with different ids.
            list.add(new ItemEntry(text, Objects.requireNonNull(UUID.randomUUID().toString()), false));
        }
        if (!list.isEmpty()) {
            MutableStateHolder holder;
            Object value;
            SearchState searchState;
            // Re-reads the current value on every pass and retries until compareAndSet succeeds,
            // so a concurrent edit between read and write is not lost; the copy appends the new
            // entries to the current items.
            do {
                holder = this.mutableState;
                value = holder.getValue();
                searchState = (SearchState) value;
            } while (!holder.compareAndSet(value, SearchState.copy(searchState, null, null, null, null, ListUtils.plus(searchState.items, list), "", null, null, 0, null, null, null, null, false, null, false, false, false, false, false, 2097103)));
        }
        return list;
    }

    public final void removeItem(String str) {
        // Candidates come from the combined state while tags come from mutableState, so the tag is
        // resolved against both sources.
        List list = ((SearchState) this.state.flow.getValue()).tagCandidates;
        MutableStateHolder holder = this.mutableState;
        String tag = StringOps.resolveTag(str, ListUtils.plus(list, ((SearchState) holder.getValue()).tags));
        // A blank result from resolveTag ends the call without touching the state.
        if (StringUtilsKt.isBlank(tag)) {
            return;
        }
        Object value;
        SearchState searchState;
        // Same retry loop as above; the copy takes the current tags plus the resolved one, passed
        // through distinctSet before becoming a list.
        do {
            value = holder.getValue();
            searchState = (SearchState) value;
        } while (!holder.compareAndSet(value, SearchState.copy(searchState, null, "", ListUtils.toList(ListUtils.distinctSet(ListUtils.plusItem(searchState.tags, tag))), null, null, null, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, 2097145)));
    }

    public final void reset() {
        MutableStateHolder holder;
        Object value;
        // Swaps in a copy of whatever value is current; which fields change is decided by
        // SearchState.copy and its last argument.
        do {
            holder = this.mutableState;
            value = holder.getValue();
        } while (!holder.compareAndSet(value, SearchState.copy((SearchState) value, null, null, null, null, null, null, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, 2031615)));
    }

    public final boolean hasChanges() {
        SearchState searchState = (SearchState) this.mutableState.getValue();
        // With config present the baseline is initialState; with no config it is savedState.
        SearchState searchState2 = this.config != null ? this.initialState : this.savedState;
        // The query is trimmed first, so " cat " matches a baseline of "cat"; label and hint are
        // not compared with the baseline and count as a change whenever non-blank; any failed
        // check makes the result true.
        return (ObjectsUtil.areEqual(StringUtilsKt.trim(searchState.query).toString(), searchState2.query) && searchState.ordering.equals(searchState2.ordering) && ObjectsUtil.areEqual(searchState.tags, searchState2.tags) && StringUtilsKt.isBlank(searchState.label) && searchState.expanded == searchState2.expanded && searchState.strict == searchState2.strict && ObjectsUtil.areEqual(searchState.colors, searchState2.colors) && ObjectsUtil.areEqual(searchState.sortMode, searchState2.sortMode) && ObjectsUtil.areEqual(searchState.items, searchState2.items) && StringUtilsKt.isBlank(searchState.hint) && ObjectsUtil.areEqual(searchState.selection, searchState2.selection)) ? false : true;
    }
}
