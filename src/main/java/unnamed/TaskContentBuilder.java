/*
 * Fills a lazy-list builder with items in one of two layouts, chosen by the constructor used. Kind
 * 0 lays out task groups: an optional placeholder, then for each group a header, an empty marker
 * and one row per task. Kind 1 lays out a detail screen as keyed sections, with one row per
 * subtask in the middle. The generic Object fields hold different types for each kind, and k casts
 * them back to match.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class TaskContentBuilder implements Action {

    /**
     * Set to 0 by the list constructor and 1 by the detail constructor. k takes the list branch
     * for 0 and the detail branch otherwise.
     */
    public final byte kind;
    public final Object context;
    public final Object source;
    public final Object dataSource;
    public final Object callbacks;
    public final x92 stateHolder;
    public final x92 titleHolder;
    public final x92 notesState;
    public final x92 subtasksState;
    public final String tag;
    public final Object listener;
    public final Object view;
    public final lb0 contextRef;
    public final zl3 scope;
    public final Object resources;

    /**
     * Detail constructor, kind 1. The title goes to tag, expression to listener and
     * sourceExpression to resources. The y31 values go to dataSource and view, conjunction to
     * callbacks and onNavigateToSearch to context. These placements must match the casts in k's
     * default branch.
     */
    public TaskContentBuilder(lb0 detailContext, SearchViewModel searchViewModel, y31 edgesToSelectors, y31 variableAssignment, du1 conjunction, x92 scheduleSheetState, x92 tagsSheetState, x92 expandedBlocks, x92 addSelectors, zl3 snapshotTransitionSpec, mn3 onNavigateToSearch, String title, String expression, String sourceExpression) {
        kind = 1;
        contextRef = detailContext;
        source = searchViewModel;
        dataSource = edgesToSelectors;
        view = variableAssignment;
        this.stateHolder = scheduleSheetState;
        callbacks = conjunction;
        titleHolder = tagsSheetState;
        notesState = expandedBlocks;
        subtasksState = addSelectors;
        scope = snapshotTransitionSpec;
        context = onNavigateToSearch;
        this.listener = expression;
        tag = title;
        this.resources = sourceExpression;
    }

    /**
     * List constructor, kind 0. children goes to source, selectors to dataSource, onTaskDrop to
     * context, onMove to listener, actionContext to view and visible to resources. These
     * placements must match the casts in k's case 0.
     */
    public TaskContentBuilder(List children, x92 data, x92 completed, String title, l24 selectors, ky3 conjunction, x92 expandedBlocks, x92 addSelectors, Action onTaskDrop, Action onMove, View actionContext, lb0 subtaskComposerState, Resources visible, zl3 expanded) {
        kind = 0;
        source = children;
        stateHolder = data;
        titleHolder = completed;
        this.tag = title;
        dataSource = selectors;
        callbacks = conjunction;
        this.notesState = expandedBlocks;
        this.subtasksState = addSelectors;
        context = onTaskDrop;
        this.listener = onMove;
        this.view = actionContext;
        contextRef = subtaskComposerState;
        resources = visible;
        scope = expanded;
    }

    @Override
    public final Object k(Object args) {
        byte kind = this.kind;
        mh4 unit = mh4.a;
        Object resources = this.resources;
        Object view = this.view;
        Object listener = this.listener;
        Object context = this.context;
        Object callbacks = this.callbacks;
        Object dataSource = this.dataSource;
        Object source = this.source;
        switch (kind) {
            case 0:
                List children = (List) source;
                l24 listsViewModel = (l24) dataSource;
                ky3 listDetailViewModel = (ky3) callbacks;
                Action onTaskDrop = (Action) context;
                Action onMove = (Action) listener;
                View hostView = (View) view;
                Resources scope = (Resources) resources;
                // args is the list builder that receives every item. getClass throws
                // NullPointerException if it is null, before anything is added.
                ot1 builder = (ot1) args;
                builder.getClass();
                x92 addSelectors = stateHolder;
                // The placeholder is considered only when field e of the current gy3 state is
                // true.
                boolean isNewTaskMode = ((gy3) addSelectors.getValue()).e;
                yo3 visible = titleHolder;
                String listDetailViewModel2 = tag;
                if (isNewTaskMode) {
                    // Shown when there are no groups, or when every group is empty and the title text is not blank.
                    boolean showPlaceholder = true;
                    // Trace: with no groups, the placeholder is shown. With two groups where one
                    // has a task, it is hidden. With all groups empty, it is shown unless
                    // StringUtilsKt.l0 returns true for the text in titleHolder.
                    if (!children.isEmpty()) {
                        for (Object child : children) {
                            if (!((i14) child).c.isEmpty()) {
                                showPlaceholder = false;
                                break;
                            }
                        }
                        if (showPlaceholder && StringUtilsKt.l0((String) visible.getValue())) {
                            showPlaceholder = false;
                        }
                    }
                    if (showPlaceholder) {
                        ss1 content = new ss1(listDetailViewModel2, listsViewModel, listDetailViewModel, visible, (byte) 2);
                        // The placeholder is added with a null key, ahead of every group item, so
                        // it renders first.
                        ot1.w0(builder, null, new ActionScope(-612678210, true, content), 3);
                    }
                }

                Iterator<i14> iterator = children.iterator();
                while (iterator.hasNext()) {
                    i14 next = iterator.next();
                    boolean root;
                    // A group counts as root only when tag is null, StringUtilsKt.l0 returns true
                    // for the current text, and listsViewModel.j contains the group's id a. Root
                    // groups get a header but no empty marker and no rows.
                    if (listDetailViewModel2 != null || !StringUtilsKt.l0((String) visible.getValue()) || !listsViewModel.j.contains(next.a)) {
                        root = false;
                    } else {
                        root = true;
                    }

                    // Headers are added only when tag is null. The "header:" and "empty:" prefixes
                    // keep the keys for one group's id distinct from each other.
                    if (listDetailViewModel2 == null) {
                        String key = "header:".concat(next.a);
                        SettingsScreenLambda content = new SettingsScreenLambda(next, root, listDetailViewModel, addSelectors, (byte) 3);
                        ot1.w0(builder, key, new ActionScope(-695814597, true, content), 2);
                    }
                    if (root) {
                        continue;
                    }
                    // An empty group gets an "empty:" marker. The rows block still runs afterward
                    // and registers zero rows.
                    if (next.c.isEmpty()) {
                        String key = "empty:".concat(next.a);
                        ComposeLambda content = new ComposeLambda(next, addSelectors, (byte) 1);
                        ot1.w0(builder, key, new ActionScope(1139639465, true, content), 2);
                    }
                        // Registers one row per task in the group's list c. rx3 gives the keys, za
                        // the content type and zd3 the item lookup, and dy3 renders each row with
                        // the group and all the drag, move and state callbacks.
                        List nodes = next.c;
                        rx3 keyProvider = new rx3(next, (byte) 1);
                        int size = nodes.size();
                        za contentType = new za(keyProvider, nodes, (byte) 12);
                        zd3 itemContent = new zd3(nodes, (byte) 1);
                        dy3 item2 = new dy3(nodes, next, this.notesState, this.subtasksState, onTaskDrop, onMove, listDetailViewModel, hostView, this.contextRef, scope, addSelectors, this.scope);
                        ActionScope index = new ActionScope(802480018, true, item2);
                        builder.x0(size, contentType, itemContent, index);
                }
                return unit;
            default:
                // Detail branch. These casts assume the fields were set by the kind 1 constructor.
                SearchViewModel subtaskComposer = (SearchViewModel) source;
                y31 resources2 = (y31) dataSource;
                du1 onNavigateToEdit = (du1) callbacks;
                mn3 onNavigateBack = (mn3) context;
                String onToggleComplete = (String) listener;
                y31 onDelete = (y31) view;
                String keyboardManager = (String) resources;
                ot1 itemExpanded = (ot1) args;
                itemExpanded.getClass();
                x92 taskState = stateHolder;
                ss1 content = new ss1(subtaskComposer, resources2, taskState, this.titleHolder, (byte) 3);
                // Sections are added in a fixed order under fixed string keys: title, notes and
                // subtasks-heading, then the subtask rows, then subtask-composer, schedule, tags
                // and priority.
                ot1.w0(itemExpanded, "title", new ActionScope(-433841795, true, content), 2);
                ss1 content2 = new ss1(subtaskComposer, this.notesState, this.subtasksState, taskState, (byte) 4);
                ot1.w0(itemExpanded, "notes", new ActionScope(-1445069530, true, content2), 2);
                t04 isLoading = new t04(taskState, (byte) 0);
                ot1.w0(itemExpanded, "subtasks-heading", new ActionScope(978036037, true, isLoading), 2);
                // The subtask rows come from field e of the current SearchState value, read once
                // each time k runs.
                List children2 = ((SearchState) taskState.getValue()).e;
                // sc3 with byte 8 provides the keys for the subtask rows, which za pairs with the
                // list to give each row's content type.
                sc3 key2 = new sc3((byte) 8);
                int size2 = children2.size();
                za contentType2 = new za(key2, children2, (byte) 15);
                zd3 itemContent2 = new zd3(children2, (byte) 3);
                d14 item3 = new d14(children2, subtaskComposer, this.contextRef, onNavigateToEdit, taskState, onNavigateBack, this.tag, onToggleComplete, onDelete, this.scope);
                ActionScope index2 = new ActionScope(2039820996, true, item3);
                itemExpanded.x0(size2, contentType2, itemContent2, index2);
                // The composer item receives both titles, tag from the field and the listener
                // value as onToggleComplete, plus the resources value as keyboardManager.
                u04 setupLoadingState = new u04(this.contextRef, subtaskComposer, onDelete, taskState, this.scope, onNavigateBack, keyboardManager, onToggleComplete);
                ot1.w0(itemExpanded, "subtask-composer", new ActionScope(-893825692, true, setupLoadingState), 2);
                // The three v04 items differ only in their byte, 0, 1 or 2, and are added under
                // schedule, tags and priority in that order.
                v04 content3 = new v04(subtaskComposer, taskState, (byte) 0);
                ot1.w0(itemExpanded, "schedule", new ActionScope(1529279875, true, content3), 2);
                v04 content4 = new v04(subtaskComposer, taskState, (byte) 1);
                ot1.w0(itemExpanded, "tags", new ActionScope(-342581854, true, content4), 2);
                v04 content5 = new v04(subtaskComposer, taskState, (byte) 2);
                ot1.w0(itemExpanded, "priority", new ActionScope(2080523713, true, content5), 2);
                return unit;
        }
    }
}
