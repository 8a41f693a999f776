package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import cn.draratix.todo.ui.activities.MainActivity;
import cn.draratix.todo.ui.widget.upcoming.CompleteUpcomingTaskAction;
import cn.draratix.todo.ui.widget.upcoming.RestoreUpcomingTaskAction;
import cn.draratix.todo.ui.widget.upcoming.UpcomingControlsAction;
import cn.draratix.todo.ui.widget.upcoming.UpcomingWidgetConfigurationActivity;
import cn.draratix.todo.ui.widget.upcoming.WidgetTaskCreationActivity;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import studio.beldavan.vervetwodo.R;

/**
 * Holds only static members and declares no fields of its own, so each call depends only on its
 * arguments and on the composer or context it is given.
 */
public abstract class UpcomingWidgetUiKt {

    // Walks up the tree and hands every node of the same class and key to the action until it returns false.
    public static final void visitAncestorsWithNodeKey(ModifierNode modifierNode, Action action) {
        // The cast requires the given modifier node to also be a LayoutNode; any other
        // implementation fails here with a ClassCastException before the walk starts.
        LayoutNode startNode = (LayoutNode) modifierNode;
        // Walking depends on the parent links of an attached chain, so an unattached start is
        // reported through IllegalStateChecks.check before any node is visited.
        if (!startNode.head.attached) {
            IllegalStateChecks.check("visitAncestors called on an unattached node");
        }
        // The walk starts at the head's parent, so the head itself is never passed to the action.
        LayoutNode parentNode = startNode.head.parent;
        // The outer loop moves from chain to chain. A chain whose holder's aggregateMask lacks bit
        // 0x40000 is passed over entirely, without visiting its nodes one by one.
        NodeChain chain = NodeTraversalUtils.chainOf(modifierNode);
        while (chain != null) {
            if ((((LayoutNode) chain.holder.node).aggregateMask & 0x40000) != 0) {
                // Inside a chain the walk follows parent links until null. Only nodes whose
                // kindMask has bit 0x40000 are examined.
                for (; parentNode != null; parentNode = parentNode.parent) {
                    if ((parentNode.kindMask & 0x40000) != 0) {
                        LayoutNode current = parentNode;
                        // The buffer is created only when a delegating node has two or more
                        // delegates with the bit set. In the common single-delegate case no
                        // allocation happens.
                        NodeBuffer nodeBuffer = null;
                        while (current != null) {
                            boolean isModifierNode = current instanceof ModifierNode;
                            boolean proceed = true;
                            if (isModifierNode) {
                                ModifierNode other = (ModifierNode) current;
                                // A match needs equal keys and the exact same runtime class, so a
                                // subclass of the start node's class with the same key is not a
                                // match.
                                if (ObjectEquality.equal(modifierNode.getKey(), other.getKey())
                                        && modifierNode.getClass() == other.getClass()) {
                                    // The action's result is unboxed as a Boolean. A false result
                                    // ends the whole ancestor walk at once, including any
                                    // delegates still queued in the buffer.
                                    proceed = (Boolean) action.run(other);
                                }
                                if (!proceed) {
                                    return;
                                }
                            } else if ((current.kindMask & 0x40000) != 0 && current instanceof DelegatingNode) {
                                // A delegating node is not matched itself. Its delegate list is
                                // scanned for entries with the bit set, and those entries become
                                // the next candidates.
                                LayoutNode delegate = ((DelegatingNode) current).delegateHead;
                                // Counts matching delegates to avoid the buffer. Example:
                                // delegates A (bit set), B (no bit), C (bit set). A gives count 1
                                // and becomes current. C gives count 2, so A is moved into the
                                // buffer, current becomes null, and C is added after it.
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindMask & 0x40000) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (nodeBuffer == null) {
                                                nodeBuffer = new NodeBuffer(new LayoutNode[16]);
                                            }
                                            if (current != null) {
                                                nodeBuffer.add(current);
                                                current = null;
                                            }
                                            nodeBuffer.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the loop goes straight on to
                                // examine it without using the buffer. With zero or several,
                                // control falls through to the pop below.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Takes the next queued delegate. The inner loop for this parent ends
                            // once the pop yields null.
                            current = NodeTraversalUtils.pop(nodeBuffer);
                        }
                    }
                }
            }
            // After a chain's parents run out, the walk moves to the next chain and resumes from
            // its holder's tail. When no next chain exists, parentNode is cleared and the outer
            // loop ends.
            chain = chain.next();
            if (chain != null) {
                NodeHolder holder = chain.holder;
                if (holder != null) {
                    parentNode = (TailNode) holder.tail;
                    continue;
                }
            }
            parentNode = null;
        }
    }

    /**
     * Depth-first subtree walk. Each modifier node whose key equals the given String is passed to
     * the action. The returned TraversalResult decides whether to continue, skip that branch's
     * descendants, or stop.
     */
    public static final void visitSubtreeIfKeyEquals(LayoutNode layoutNode, String key, Action action) {
        // As with the ancestor walk, the node must be attached before its children are read.
        if (!layoutNode.head.attached) {
            IllegalStateChecks.check("visitSubtreeIf called on an unattached node");
        }
        // The buffer is used as a stack of branch starts, with an initial capacity of 16.
        NodeBuffer nodeBuffer = new NodeBuffer(new LayoutNode[16]);
        LayoutNode head = layoutNode.head;
        LayoutNode child = head.child;
        // If the head has no direct child, NodeTraversalUtils.push fills the stack from the head.
        // Otherwise the child is the single first branch.
        if (child == null) {
            NodeTraversalUtils.push(nodeBuffer, head);
        } else {
            nodeBuffer.add(child);
        }
        nextBranch:
        while (true) {
            // An empty stack means every branch has been handled, and the walk returns.
            int size = nodeBuffer.size;
            if (size == 0) {
                return;
            }
            size--;
            // Removing the last element makes the order last-in-first-out, so the branch pushed
            // most recently is explored first.
            LayoutNode branch = (LayoutNode) nodeBuffer.removeAt(size);
            if ((branch.aggregateMask & 0x40000) != 0) {
                // Within a branch the walk follows child links and stops at the first node that is
                // not attached.
                for (LayoutNode node = branch; node != null && node.attached; node = node.child) {
                    if ((node.kindMask & 0x40000) != 0) {
                        LayoutNode current = node;
                        NodeBuffer delegates = null;
                        while (current != null) {
                            if (current instanceof ModifierNode) {
                                ModifierNode modifierNode = (ModifierNode) current;
                                TraversalResult traversalResult;
                                // Calls equals on the given key, so a null key fails with a
                                // NullPointerException once a candidate node is reached.
                                // Non-matching nodes count as ContinueTraversal.
                                if (key.equals(modifierNode.getKey())) {
                                    traversalResult = (TraversalResult) action.run(modifierNode);
                                } else {
                                    traversalResult = TraversalResult.ContinueTraversal;
                                }
                                // CancelTraversal ends the whole walk immediately, leaving any
                                // queued branches unvisited.
                                if (traversalResult == TraversalResult.CancelTraversal) {
                                    return;
                                }
                                // SkipSubtreeAndContinueTraversal jumps to the next stacked branch
                                // and bypasses the push at the loop's end, so nothing below this
                                // branch is queued.
                                if (traversalResult == TraversalResult.SkipSubtreeAndContinueTraversal) {
                                    continue nextBranch;
                                }
                            } else if ((current.kindMask & 0x40000) != 0 && current instanceof DelegatingNode) {
                                // Delegates are flattened the same way as in the ancestor walk: a
                                // single matching delegate is examined directly, and several go
                                // into a lazily created buffer.
                                LayoutNode delegate = ((DelegatingNode) current).delegateHead;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindMask & 0x40000) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new NodeBuffer(new LayoutNode[16]);
                                            }
                                            if (current != null) {
                                                delegates.add(current);
                                                current = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversalUtils.pop(delegates);
                        }
                    }
                }
            }
            // Only after a branch is fully handled does push add further nodes derived from it to
            // the stack. That keeps the skip result effective, because skipping never reaches this
            // line.
            NodeTraversalUtils.push(nodeBuffer, branch);
        }
    }

    /**
     * Same depth-first walk as visitSubtreeIfKeyEquals, but a node matches only when its key
     * equals the start node's key and its class is exactly the start node's class.
     */
    public static final void visitSubtreeIfSameKey(ModifierNode modifierNode, Action action) {
        // The start must be a LayoutNode as well as a ModifierNode, or the cast fails.
        LayoutNode startNode = (LayoutNode) modifierNode;
        if (!startNode.head.attached) {
            IllegalStateChecks.check("visitSubtreeIf called on an unattached node");
        }
        NodeBuffer nodeBuffer = new NodeBuffer(new LayoutNode[16]);
        LayoutNode head = startNode.head;
        LayoutNode child = head.child;
        if (child == null) {
            NodeTraversalUtils.push(nodeBuffer, head);
        } else {
            nodeBuffer.add(child);
        }
        nextBranch:
        while (true) {
            int size = nodeBuffer.size;
            if (size == 0) {
                return;
            }
            size--;
            // Branches come off the end of the stack, so traversal is depth-first.
            LayoutNode branch = (LayoutNode) nodeBuffer.removeAt(size);
            if ((branch.aggregateMask & 0x40000) != 0) {
                for (LayoutNode node = branch; node != null && node.attached; node = node.child) {
                    if ((node.kindMask & 0x40000) != 0) {
                        LayoutNode current = node;
                        NodeBuffer delegates = null;
                        while (current != null) {
                            if (current instanceof ModifierNode) {
                                ModifierNode other = (ModifierNode) current;
                                TraversalResult traversalResult;
                                // Uses the same key-and-class test as visitAncestorsWithNodeKey,
                                // so this routine and that one agree on which nodes count as
                                // siblings of the start.
                                if (ObjectEquality.equal(modifierNode.getKey(), other.getKey())
                                        && modifierNode.getClass() == other.getClass()) {
                                    traversalResult = (TraversalResult) action.run(other);
                                } else {
                                    traversalResult = TraversalResult.ContinueTraversal;
                                }
                                // Cancelling stops everything; skipping, handled next, only drops
                                // the current branch's descendants.
                                if (traversalResult == TraversalResult.CancelTraversal) {
                                    return;
                                }
                                if (traversalResult == TraversalResult.SkipSubtreeAndContinueTraversal) {
                                    continue nextBranch;
                                }
                            } else if ((current.kindMask & 0x40000) != 0 && current instanceof DelegatingNode) {
                                LayoutNode delegate = ((DelegatingNode) current).delegateHead;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindMask & 0x40000) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (delegates == null) {
                                                delegates = new NodeBuffer(new LayoutNode[16]);
                                            }
                                            if (current != null) {
                                                delegates.add(current);
                                                current = null;
                                            }
                                            delegates.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversalUtils.pop(delegates);
                        }
                    }
                }
            }
            // Descendants of a branch are queued only after the branch is visited without a skip.
            NodeTraversalUtils.push(nodeBuffer, branch);
        }
    }

    /**
     * Renders one section header. The title and date-range text are worked out here, then passed
     * with the colour and flags into a remembered body that lays them out.
     */
    public static final void UpcomingSectionHeader(Section section, LocalDate today, Map tagColors, boolean addTopPadding,
            boolean highlighted, ActionContext composer, int changedFlags) {
        // The fixed group key identifies this call site to the composer across recompositions.
        composer.startRestartGroup(1285739445);
        // Each argument adds one of two values: the higher when it changed, the lower when not. If
        // nothing changed: 2|16|128|1024|8192 = 9362, and 9362 & 0x2493 = 9362, so the test below
        // is false and the body can be skipped. If only section changed: 9364 & 0x2493 = 9360,
        // which is not 9362, so the body runs.
        int flags = changedFlags | (composer.changed(section) ? 4 : 2) | (composer.changed(today) ? 32 : 16)
                | (composer.changedInstance(tagColors) ? 256 : 128) | (composer.changed(addTopPadding) ? 2048 : 1024)
                | (composer.changed(highlighted) ? 16384 : 8192);
        if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
            // Reading Context and size from composition locals inside the group makes the header
            // recompose when either changes.
            Context context = (Context) composer.consume(Locals.context);
            // Narrow widgets (below 280dp) use the compact layout.
            boolean compact = FloatUtil.compare(DpSize.widthOf(((DpSize) composer.consume(Locals.size)).packed), 280.0F) < 0;
            // Title and date range are built once per execution. formatDateRange may return null,
            // and the body receives that value as it is.
            String title = sectionTitle(section, context, today);
            String dateRange = formatDateRange(section, context, today);
            IntervalProvider sectionColor = resolveSectionColor(section, tagColors, composer);
            // Full width, with 8dp of top padding only when addTopPadding is set. The remembered
            // body captures every value computed above.
            StateFactory.Surface(ComposeHelpers.padding(ModifierFactory.fillMaxWidth(ModifierCompanion.instance), addTopPadding ? 8.0F : 0.0F, 13), 0,
                    WidgetUiUtils.rememberStateHolder(-345559253, new SectionHeaderBody(sectionColor, highlighted, section, context, title, addTopPadding, compact, dateRange), composer),
                    composer, 3072, 6);
        } else {
            // When the flags show nothing changed, the previous output is kept and none of the
            // text is rebuilt.
            composer.skipToGroupEnd();
        }
        // The composer returns null when no restart scope is needed. Otherwise the update block is
        // stored so a restart can call this function again with the same arguments and the
        // caller's original changedFlags.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SectionHeaderUpdate(section, today, tagColors, addTopPadding, highlighted, changedFlags);
        }
    }

    /**
     * Renders one task row. It builds a toggle link that completes or restores the task and an
     * intent that opens the task in the app, then draws a tinted background around a remembered
     * body.
     */
    public static final void UpcomingTaskWidgetItem(TodoItem todoItem, Section section, LocalDate today, Map tagColors,
            WidgetConfig widgetConfig, int widgetId, int layoutVariant, ActionContext composer, int changedFlags) {
        composer.startRestartGroup(1631406840);
        // Uses the same changed/unchanged scheme over seven arguments. With none changed the sum
        // is 2+16+128+1024+8192+65536+524288 = 599186, and that is exactly what survives the
        // 0x92493 mask.
        int flags = changedFlags | (composer.changedInstance(todoItem) ? 4 : 2) | (composer.changed(section) ? 32 : 16)
                | (composer.changed(today) ? 256 : 128) | (composer.changedInstance(tagColors) ? 2048 : 1024)
                | (composer.changedInstance(widgetConfig) ? 16384 : 8192) | (composer.changed(widgetId) ? 131072 : 65536)
                | (composer.changed(layoutVariant) ? 1048576 : 524288);
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            Context context = (Context) composer.consume(Locals.context);
            Param[] params = new Param[1];
            int taskId = todoItem.id;
            Integer boxedTaskId = taskId;
            // The same task-id parameter map serves both the complete and the restore actions, so
            // either handler finds the id under CompleteUpcomingTaskAction.TASK_ID_KEY.
            params[0] = new Param(CompleteUpcomingTaskAction.TASK_ID_KEY, boxedTaskId);
            ParamMap paramMap = MapFactory.mapOf(Arrays.copyOf(params, 1));
            // A completed task gets the restore action and an open task gets the complete action,
            // so the same tap reverses the current state.
            ComponentLink componentLink = todoItem.completed ? new ComponentLink(RestoreUpcomingTaskAction.class, paramMap)
                    : new ComponentLink(CompleteUpcomingTaskAction.class, paramMap);
            Intent intent = new Intent(context, MainActivity.class);
            // The data URI holds both the widget id and the task id. Android compares intents by
            // data but not extras, so each row's intent stays distinct from those of other rows
            // and other widgets.
            intent.setData(Uri.parse("vervetwodo://widget/" + widgetId + "/task/" + taskId));
            intent.setFlags(603979776);
            intent.putExtra("widget_task_id", taskId);
            // The widget's view configuration is sent as JSON so the opened screen can use the
            // same settings.
            intent.putExtra("task_view_configuration", widgetConfig.toJson());
            PendingAction openAction = PendingIntents.activity(intent);
            // The background is tinted with the section's colour, and 0.045 is the factor that
            // sectionBackground multiplies by the scale local to get the corner radius.
            SectionLayouts.background(ComposeHelpers.padding(sectionBackground(ModifierFactory.fillMaxWidth(ModifierCompanion.instance), resolveSectionColor(section, tagColors, composer), 0.045F, composer), 0.0F, 11), 1,
                    WidgetUiUtils.rememberStateHolder(1543757076, new TaskItemBody(componentLink, todoItem, tagColors, openAction, context, layoutVariant, section, today), composer),
                    composer, 3072, 2);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block keeps every argument, including widgetId and layoutVariant, so a
            // restarted row rebuilds the same links.
            endRestartGroup.block = new TaskItemUpdate(todoItem, section, today, tagColors, widgetConfig, widgetId, layoutVariant, changedFlags);
        }
    }

    /**
     * Builds the header's action area: an open-in-app intent, a configuration intent, and a
     * task-creation intent, all handed to a remembered body together with the sections and size.
     */
    public static final void WidgetHeaderActions(List sections, WidgetConfig widgetConfig, LocalDate today, Map tagColors,
            int widgetId, String headerLabel, ActionContext composer, int changedFlags) {
        composer.startRestartGroup(-980415914);
        // Six arguments are tracked. With none changed, 2+16+128+1024+8192+65536 = 74898, which
        // the 0x12493 mask leaves unchanged.
        int flags = changedFlags | (composer.changedInstance(sections) ? 4 : 2) | (composer.changedInstance(widgetConfig) ? 32 : 16)
                | (composer.changed(today) ? 256 : 128) | (composer.changedInstance(tagColors) ? 2048 : 1024)
                | (composer.changed(widgetId) ? 16384 : 8192) | (composer.changedInstance(headerLabel) ? 131072 : 65536);
        if (composer.shouldExecute(flags & 1, (0x12493 & flags) != 74898)) {
            Context context = (Context) composer.consume(Locals.context);
            // The packed widget size is read once here. It drives the padding below and is also
            // passed into the body.
            long size = ((DpSize) composer.consume(Locals.size)).packed;
            Intent intent = new Intent(context, MainActivity.class);
            // Encodes the widget id in the data URI so each widget instance keeps its own open
            // intent.
            intent.setData(Uri.parse("vervetwodo://widget/view/" + widgetId));
            intent.setFlags(603979776);
            intent.putExtra("task_view_configuration", widgetConfig.toJson());
            PendingAction openAction = PendingIntents.activity(intent);
            Intent configurationIntent = new Intent(context, UpcomingWidgetConfigurationActivity.class);
            configurationIntent.setData(Uri.parse("vervetwodo://widget/configuration/" + widgetId));
            // "appWidgetId" is the standard extra key that widget configuration activities read to
            // learn which widget they configure.
            configurationIntent.putExtra("appWidgetId", widgetId);
            PendingAction configurationAction = PendingIntents.activity(configurationIntent);
            Intent creationIntent = new Intent(context, WidgetTaskCreationActivity.class);
            creationIntent.setFlags(268435456);
            // A new task gets the widget's category only when exactly one is shown.
            Iterable categories = (Iterable) widgetConfig.values;
            Object singleCategory = null;
            // A List is checked by size; any other Iterable is checked by reading at most two
            // elements. Example: one value gives that value; zero or two values give null.
            if (categories instanceof List) {
                List categoryList = (List) categories;
                if (categoryList.size() == 1) {
                    singleCategory = categoryList.get(0);
                }
            } else {
                Iterator iterator = categories.iterator();
                if (iterator.hasNext()) {
                    Object first = iterator.next();
                    if (!iterator.hasNext()) {
                        singleCategory = first;
                    }
                }
            }
            // Elements of widgetConfig.values are expected to be Strings; any other element type
            // fails this cast when it is the single value.
            String category = (String) singleCategory;
            // When there is no single category, the creation activity receives an empty string
            // instead of null.
            creationIntent.putExtra("widget_creation_category", category == null ? "" : category);
            PendingAction creationAction = PendingIntents.activity(creationIntent);
            ModifierChain chain = ModifierFactory.align(ModifierCompanion.instance).then(AlignmentCompanion.instance);
            IntervalProvider backgroundColor = (IntervalProvider) composer.consume(DynamicColorTheme.color);
            // A 24dp box on the theme colour, with 8dp horizontal padding when the widget is
            // narrower than 280dp and 12dp otherwise, plus 4dp vertical padding.
            GraphicsLayer.Box(ComposeHelpers.paddingSymmetric(chain.then(new ColorModifier(backgroundColor)).then(new SizeModifier(new DpValue(24.0F))),
                    FloatUtil.compare(DpSize.widthOf(size), 280.0F) < 0 ? 8.0F : 12.0F, 4.0F),
                    null,
                    WidgetUiUtils.rememberStateHolder(-457736908, new WidgetHeaderBody(widgetConfig, context, sections, configurationAction, today, tagColors, widgetId, size, headerLabel, openAction, creationAction), composer),
                    composer, 384, 2);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block stores the arguments so a restart rebuilds all three intents from
            // the same inputs.
            endRestartGroup.block = new DetailsBlock(sections, widgetConfig, today, tagColors, widgetId, headerLabel, changedFlags);
        }
    }

    /**
     * Draws itemSource inside a 4-wide border, with a remembered adapter around the action as its
     * callback.
     */
    public static final void SectionBorderFrame(ItemSource itemSource, BorderShape borderShape, Action action,
            ActionContext composer, int changedFlags) {
        composer.startRestartGroup(-895261699);
        // Only action is compared. The second slot is forced to 16 instead of being checked, so
        // with low caller bits of 2 and an unchanged action, 2|16|128 = 146 matches the skip test
        // below.
        int flags = changedFlags | 0x10 | (composer.changed(action) ? 256 : 128);
        BorderShape resolvedShape;
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            // Defaults are resolved inside their own section. When the caller's bit 1 is set and
            // defaults are still valid, the passed shape is kept; otherwise the shape becomes
            // BorderDefaults.create(0, 3, composer).
            composer.startDefaults();
            int defaultsFlags;
            if ((changedFlags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                defaultsFlags = flags & ~0x70;
                resolvedShape = borderShape;
            } else {
                resolvedShape = BorderDefaults.create(0, 3, composer);
                defaultsFlags = flags & ~0x70;
            }
            composer.endDefaults();
            BorderStroke borderStroke = new BorderStroke(4.0F, new Preconditions((byte) 1));
            // The changed test reduces to action's slot holding 256. The adapter is rebuilt only
            // then or on first composition, so recompositions with the same action reuse one
            // adapter.
            boolean actionChanged = (defaultsFlags & 0x380) == 256;
            Object remembered = composer.rememberedValue();
            if (actionChanged || remembered == EmptyMarker.INSTANCE) {
                remembered = new ActionAdapter(action, (byte) 6);
                composer.updateRememberedValue(remembered);
            }
            CursorUtil.drawBorder(itemSource, resolvedShape, null, borderStroke, null, null, false, null, (Action) remembered, composer, 6, 492);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = borderShape;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block receives the resolved shape, not the original argument, so a
            // restart reuses whatever shape this run settled on.
            endRestartGroup.block = new SectionBorderUpdate(itemSource, resolvedShape, action, changedFlags, (byte) 2);
        }
    }

    /**
     * Packs a start and end offset into one long. Example: start 3 and end 7 give
     * 0x0000000300000007.
     */
    public static final long packTextRange(int start, int end) {
        // Negative offsets are passed to IllegalArgumentChecks.require before packing.
        if (start < 0 || end < 0) {
            IllegalArgumentChecks.require("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        // The end is masked to its low 32 bits so its sign cannot spill into the start half.
        long packed = end & 0xFFFFFFFFL | (long) start << 32;
        int zero = TextRangeDefaults.ZERO;
        return packed;
    }

    /**
     * Shows a centered icon and label in a 48dp box styled by emptyStyle; the remembered body
     * draws the content.
     */
    public static final void EmptyStateView(int iconRes, String label, EmptyStyle emptyStyle, ActionContext composer, int changedFlags) {
        composer.startRestartGroup(-1328512505);
        // Three arguments are tracked. With none changed, 2|16|128 = 146 together with the 0x93
        // mask allows the body to be skipped.
        int flags = (composer.changed(iconRes) ? 4 : 2) | changedFlags | (composer.changedInstance(label) ? 32 : 16)
                | (composer.changedInstance(emptyStyle) ? 256 : 128);
        if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
            ModifierChain withStyle = CompositionProvider.withStyle(ModifierFactory.size(ModifierCompanion.instance, 48.0F), emptyStyle);
            ActionScope rememberStateHolder = WidgetUiUtils.rememberStateHolder(664421481, new EmptyStateBody(iconRes, label), composer);
            GraphicsLayer.Box(withStyle, Alignments.center, rememberStateHolder, composer, 384, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new EmptyStateUpdate(iconRes, label, emptyStyle, changedFlags);
        }
    }

    /**
     * Clamps both ends of a packed range into 0..max. Example: start 5, end 12, max 8: start stays
     * 5, end becomes 8, and the result is packTextRange(5, 8). A range already inside the bounds
     * is returned as the same long without repacking.
     */
    public static final long coerceTextRange(int max, long range) {
        int zero = TextRangeDefaults.ZERO;
        // The high 32 bits hold the start and the low 32 bits the end, matching the layout that
        // packTextRange produces.
        int rangeStart = (int) (range >> 32);
        int coercedEnd = 0;
        int coercedStart;
        if (rangeStart < 0) {
            coercedStart = 0;
        } else {
            coercedStart = rangeStart;
        }
        if (coercedStart > max) {
            coercedStart = max;
        }
        int rangeEnd = (int) (0xFFFFFFFFL & range);
        if (rangeEnd >= 0) {
            coercedEnd = rangeEnd;
        }
        // After this step, max holds the clamped end: the original end when it is at most max,
        // otherwise max itself.
        if (coercedEnd <= max) {
            max = coercedEnd;
        }
        if (coercedStart == rangeStart && max == rangeEnd) {
            return range;
        }
        return packTextRange(coercedStart, max);
    }

    /**
     * Builds a link to UpcomingControlsAction whose parameters carry the action name and its value
     * under that class's two keys.
     */
    public static final ComponentLink createControlsAction(String action, String value) {
        Param[] params = {new Param(UpcomingControlsAction.ACTION_KEY, action), new Param(UpcomingControlsAction.VALUE_KEY, value)};
        Class<UpcomingControlsAction> actionClass = UpcomingControlsAction.class;
        ParamMap paramMap = MapFactory.mapOf(Arrays.copyOf(params, 2));
        return new ComponentLink(actionClass, paramMap);
    }

    /**
     * Builds a StaticLayout over text from offset 0 to end. The arguments are checked first, then
     * applied to a StaticLayout.Builder, and helpers for newer SDKs are added where available.
     */
    public static StaticLayout buildStaticLayout(CharSequence text, TextPaint paint, int width, int end,
            TextDirectionHeuristic textDirection, Layout.Alignment alignment, int maxLines, TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth, int justificationMode, boolean includePadding, int breakStrategy, int lineBreakStyle,
            int lineBreakWordStyle, int hyphenationFrequency) {
        if (end < 0) {
            IllegalArgumentChecks.require("invalid start value");
        }
        // end must lie between 0 and text.length(); the builder lays out only the prefix up to
        // end.
        int length = text.length();
        if (end < 0 || end > length) {
            IllegalArgumentChecks.require("invalid end value");
        }
        if (maxLines < 0) {
            IllegalArgumentChecks.require("invalid maxLines value");
        }
        if (width < 0) {
            IllegalArgumentChecks.require("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            IllegalArgumentChecks.require("invalid ellipsizedWidth value");
        }
        StaticLayout.Builder obtain = StaticLayout.Builder.obtain(text, 0, end, paint, width);
        obtain.setTextDirection(textDirection);
        obtain.setAlignment(alignment);
        obtain.setMaxLines(maxLines);
        obtain.setEllipsize(ellipsize);
        obtain.setEllipsizedWidth(ellipsizedWidth);
        // Line spacing is fixed at no extra space and a multiplier of 1, regardless of the
        // caller's arguments.
        obtain.setLineSpacing(0.0f, 1.0f);
        obtain.setIncludePad(includePadding);
        obtain.setBreakStrategy(breakStrategy);
        obtain.setHyphenationFrequency(hyphenationFrequency);
        obtain.setIndents(null, null);
        obtain.setJustificationMode(justificationMode);
        // Version checks run in ascending order, so a device at SDK 35 gets all three helper calls
        // and one at SDK 30 gets only the first.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            LineSpacingHelper.apply(obtain);
        }
        if (sdkInt >= 33) {
            // lineBreakStyle and lineBreakWordStyle take effect only from SDK 33; on older devices
            // they are ignored.
            ApiHelper33.setJustification(obtain, lineBreakStyle, lineBreakWordStyle);
        }
        if (sdkInt >= 35) {
            ApiHelper35.applyFeatures(obtain);
        }
        return obtain.build();
    }

    /**
     * Returns 0 when the screen is wider than it is tall and 1 otherwise, so a square screen
     * counts as 1.
     */
    public static final int getWidgetOrientation(ActionContext actionContext) {
        Configuration configuration = (Configuration) actionContext.consume(CompositionLocals.localConfiguration);
        return (configuration.screenHeightDp < configuration.screenWidthDp) ? 0 : 1;
    }

    /**
     * Because both ends are packed into one long, equality of the longs means both the start and
     * the end match.
     */
    public static final boolean areTextRangesEqual(long first, long second) {
        return first == second;
    }

    /**
     * Climbs from the view through its parents and returns the first StoreOwner stored under the
     * view_tree_view_model_store_owner tag. It returns null when a parent is not a View or no
     * owner is found.
     */
    public static final StoreOwner findViewModelStoreOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
            StoreOwner storeOwner;
            if (tag instanceof StoreOwner) {
                storeOwner = (StoreOwner) tag;
            } else {
                storeOwner = null;
            }
            if (storeOwner != null) {
                return storeOwner;
            }
            ViewParent parent = ViewUtils.getParent(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * Builds the colour set once and stores it on the palette; later calls return the cached
     * instance. The last two entries are the same token colour at 0.38 alpha.
     */
    public static ChipColors resolveTaskCardColors(ColorPalette palette) {
        ChipColors cachedColors;
        if ((cachedColors = palette.cachedColors) == null) {
            cachedColors = new ChipColors(ColorTokens.tokenColor(palette, 14), ColorTokens.tokenColor(palette, 30), ColorTokens.tokenColor(palette, 14), ColorTokens.tokenColor(palette, 31), ColorTokens.tokenColor(palette, 18), ColorTokens.tokenColor(palette, 18), ColorAlpha.alphaColor(0.38f, ColorTokens.tokenColor(palette, 18)), ColorAlpha.alphaColor(0.38f, ColorTokens.tokenColor(palette, 18)));
            palette.cachedColors = cachedColors;
        }
        return cachedColors;
    }

    /**
     * True only when the node's semantics configuration holds the Text property.
     */
    public static final boolean hasTextKey(SemanticsNodeWrapper node) {
        return node.getConfig().props.contains(SemanticsProperties.Text);
    }

    /**
     * The key code is taken from the high 32 bits of the packed key data.
     */
    public static final boolean isKeyCode(int keyCode, KeyEvent keyEvent) {
        return (int) (LayoutUtilsKt.getKeyData(keyEvent) >> 32) == keyCode;
    }

    /**
     * Ordinals 0, 1 and 2 map to the open, completed and all labels. Any other ordinal is passed
     * to Preconditions.unreachable, with 0 as the fallback return.
     */
    public static final int getFilterTitleRes(FilterType filterType) {
        int ordinal = filterType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return R.string.view_all;
                }
                Preconditions.unreachable();
                return 0;
            }
            return R.string.view_completed;
        }
        return R.string.view_open;
    }

    /**
     * Moves WorkManager's database files from the default database directory to the no-backup
     * directory. Nothing happens unless the main database file exists at the old path.
     */
    public static final void migrateWorkDatabase(Context context) {
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        if (databasePath.exists()) {
            WorkLogger.get().debug(WorkDatabaseMigration.TAG, "Migrating WorkDatabase to the no-backup directory");
            File databasePath2 = context.getDatabasePath("androidx.work.workdb");
            File noBackupDatabasePath = new File(context.getNoBackupFilesDir(), "androidx.work.workdb");
            String[] migrationFiles = WorkDatabaseMigration.MIGRATION_FILES;
            // The map's capacity comes from the suffix count but never drops below 16.
            int capacity = MapUtils.mapCapacity(migrationFiles.length);
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map<File, File> linkedHashMap = new LinkedHashMap<>(initialCapacity);
            // Each suffix is appended to both the old and the new path, so companion files keep
            // their names after the move.
            for (String suffix : migrationFiles) {
                linkedHashMap.put(new File(databasePath2.getPath() + suffix), new File(noBackupDatabasePath.getPath() + suffix));
            }
            Map<File, File> paths;
            // The main database pair goes last in insertion order, so the suffixed files are
            // handled before the main file.
            if (linkedHashMap.isEmpty()) {
                paths = Collections.singletonMap(databasePath2, noBackupDatabasePath);
            } else {
                LinkedHashMap<File, File> allPaths = new LinkedHashMap<>(linkedHashMap);
                allPaths.put(databasePath2, noBackupDatabasePath);
                paths = allPaths;
            }
            for (Map.Entry<File, File> entry : paths.entrySet()) {
                File file = entry.getKey();
                File file2 = entry.getValue();
                // Missing source files are skipped. An existing target is overwritten after a
                // warning, and a failed rename is only logged.
                if (file.exists()) {
                    if (file2.exists()) {
                        WorkLogger.get().warning(WorkDatabaseMigration.TAG, "Over-writing contents of " + file2);
                    }
                    String message = file.renameTo(file2) ? ("Migrated " + file + "to " + file2) : ("Renaming " + file + " to " + file2 + " failed");
                    WorkLogger.get().debug(WorkDatabaseMigration.TAG, message);
                }
            }
        }
    }

    /**
     * Keeps a MutableState that starts as initialValue and an effect that feeds it from
     * binaryFunction, then returns the state.
     */
    public static final MutableState observeLatestValue(BinaryFunction binaryFunction, ActionContext actionContext, Object initialValue) {
        // The first remembered slot holds the state. Slots are matched by position, so the two
        // rememberedValue reads must stay in this order.
        Object rememberedValue = actionContext.rememberedValue();
        if (rememberedValue == EmptyMarker.INSTANCE) {
            rememberedValue = StateHolders.wrapWithDefault(initialValue);
            actionContext.updateRememberedValue(rememberedValue);
        }
        MutableState mutableState = (MutableState) rememberedValue;
        // The effect is rebuilt when the function instance changes or on first composition, and it
        // reuses the same state object.
        boolean changed = actionContext.changed(binaryFunction);
        Object rememberedEffect = actionContext.rememberedValue();
        if (changed || rememberedEffect == EmptyMarker.INSTANCE) {
            rememberedEffect = new ObserveEffect(binaryFunction, mutableState, null, (byte) 0);
            actionContext.updateRememberedValue(rememberedEffect);
        }
        // The effect runs with a constant key, so restarts depend only on which effect object is
        // passed.
        GraphicsLayer.runEffect((BinaryFunction) rememberedEffect, actionContext, UnitValue.INSTANCE);
        return mutableState;
    }

    public static TableInfo readTableInfo(Database database, String tableName) {
        Statement columnQuery = database.query("PRAGMA table_info(`" + tableName + "`)");
        Map columns;
        try {
            // A query that yields no rows, such as for an unknown table, gives the shared empty
            // map instead of a new one.
            if (!columnQuery.step()) {
                columns = DefaultFilter.EMPTY;
            } else {
                int nameColumn = CursorColumns.columnIndex(columnQuery, "name");
                int typeColumn = CursorColumns.columnIndex(columnQuery, "type");
                int notNullColumn = CursorColumns.columnIndex(columnQuery, "notnull");
                int primaryKeyColumn = CursorColumns.columnIndex(columnQuery, "pk");
                int defaultValueColumn = CursorColumns.columnIndex(columnQuery, "dflt_value");
                MapBuilder columnBuilder = new MapBuilder();
                do {
                    String name = columnQuery.getText(nameColumn);
                    String type = columnQuery.getText(typeColumn);
                    // Any non-zero notnull counts as true. pk is kept as the column's position in
                    // the primary key, where 0 means the column is not part of it.
                    boolean notNull = columnQuery.getLong(notNullColumn) != 0L;
                    int primaryKeyPosition = (int) columnQuery.getLong(primaryKeyColumn);
                    // A null default stays null instead of being read as text.
                    String defaultValue = columnQuery.isNull(defaultValueColumn) ? null : columnQuery.getText(defaultValueColumn);
                    columnBuilder.put(name, new ColumnInfo(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                } while (columnQuery.step());
                columns = columnBuilder.build();
            }
        } catch (Throwable t) {
            CloseUtils.closeSafely(columnQuery, t);
            throw t;
        }
        CloseUtils.closeSafely(columnQuery, null);

        Statement foreignKeyQuery = database.query("PRAGMA foreign_key_list(`" + tableName + "`)");
        SetBuilder foreignKeys;
        try {
            int idColumn = CursorColumns.columnIndex(foreignKeyQuery, "id");
            int seqColumn = CursorColumns.columnIndex(foreignKeyQuery, "seq");
            int tableColumn = CursorColumns.columnIndex(foreignKeyQuery, "table");
            int onDeleteColumn = CursorColumns.columnIndex(foreignKeyQuery, "on_delete");
            int onUpdateColumn = CursorColumns.columnIndex(foreignKeyQuery, "on_update");
            // getForeignKeys consumes every row first, so the statement is reset before the
            // per-key pass reads the rows again.
            Iterable foreignKeyColumns = ConfigFactory.getForeignKeys(foreignKeyQuery);
            foreignKeyQuery.reset();
            SetBuilder foreignKeyBuilder = new SetBuilder();
            while (foreignKeyQuery.step()) {
                // Only the first row of each key carries its table and actions.
                if (foreignKeyQuery.getLong(seqColumn) != 0L) {
                    continue;
                }
                int id = (int) foreignKeyQuery.getLong(idColumn);
                ArrayList fromColumns = new ArrayList<>();
                ArrayList toColumns = new ArrayList<>();
                ArrayList matchingColumns = new ArrayList<>();
                // Collects this key's column pairs in the order getForeignKeys returned them, so
                // from and to stay aligned by index.
                for (Object column : foreignKeyColumns) {
                    if (((ForeignKeyColumn) column).id == id) {
                        matchingColumns.add(column);
                    }
                }
                int size = matchingColumns.size();
                int index = 0;
                while (index < size) {
                    Object column = matchingColumns.get(index);
                    index++;
                    ForeignKeyColumn foreignKeyColumn = (ForeignKeyColumn) column;
                    fromColumns.add(foreignKeyColumn.from);
                    toColumns.add(foreignKeyColumn.to);
                }
                foreignKeyBuilder.add(new ForeignKey(foreignKeyQuery.getText(tableColumn), foreignKeyQuery.getText(onDeleteColumn), foreignKeyQuery.getText(onUpdateColumn), fromColumns, toColumns));
            }
            foreignKeys = SetUtils.toSet(foreignKeyBuilder);
        } catch (Throwable t) {
            CloseUtils.closeSafely(foreignKeyQuery, t);
            throw t;
        }
        CloseUtils.closeSafely(foreignKeyQuery, null);

        Statement indexQuery = database.query("PRAGMA index_list(`" + tableName + "`)");
        SetBuilder indices = null;
        try {
            int nameColumn = CursorColumns.columnIndex(indexQuery, "name");
            int originColumn = CursorColumns.columnIndex(indexQuery, "origin");
            int uniqueColumn = CursorColumns.columnIndex(indexQuery, "unique");
            // Indices stay unknown when a column is missing or an index can't be read.
            readIndices:
            if (nameColumn != -1 && originColumn != -1 && uniqueColumn != -1) {
                SetBuilder indexBuilder = new SetBuilder();
                while (indexQuery.step()) {
                    // In SQLite, origin "c" marks an index made by CREATE INDEX; indices created
                    // for UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(indexQuery.getText(originColumn))) {
                        continue;
                    }
                    // An index counts as unique only when the unique column equals exactly 1.
                    IndexInfo index = ConfigFactory.createIndex(database, indexQuery.getText(nameColumn), indexQuery.getLong(uniqueColumn) == 1L);
                    if (index == null) {
                        break readIndices;
                    }
                    indexBuilder.add(index);
                }
                indices = SetUtils.toSet(indexBuilder);
            }
        } catch (Throwable t) {
            CloseUtils.closeSafely(indexQuery, t);
            throw t;
        }
        CloseUtils.closeSafely(indexQuery, null);
        // indices may be null, meaning unknown, while columns and foreignKeys are always set on
        // this path.
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    /**
     * Maps ordinals 0 to 5 to the soonest, latest, newest, oldest, priority and alphabetical
     * labels. Any other ordinal is passed to Preconditions.unreachable.
     */
    public static final int getSortLabelRes(SortOrder sortOrder) {
        int ordinal = sortOrder.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                return R.string.view_sort_alphabetical;
                            }
                            Preconditions.unreachable();
                            return 0;
                        }
                        return R.string.view_sort_priority;
                    }
                    return R.string.view_sort_oldest;
                }
                return R.string.view_sort_newest;
            }
            return R.string.view_sort_latest;
        }
        return R.string.view_sort_soonest;
    }

    /**
     * Returns the subtitle text for a section, or null when there is none.
     */
    public static final String formatDateRange(Section section, Context context, LocalDate localDate) {
        LocalDate date = section.date;
        // Formats with the first locale of the current configuration.
        DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("EEE d MMM", context.getResources().getConfiguration().getLocales().get(0));
        SectionType type = section.type;
        // A Day section gets a full weekday-day-month date only when it is dated today or
        // tomorrow; other days return null.
        if (type == SectionType.Day && (ObjectEquality.equal(date, localDate) || ObjectEquality.equal(date, localDate.plusDays(1L)))) {
            return date.format(ofPattern);
        }
        // Week sections produce "d MMM – d MMM" from the start date to endDate, so endDate must be
        // set whenever date is.
        if (ArrayUtils.listOfValues(new SectionType[] { SectionType.ThisWeek, SectionType.NextWeek }).contains(type) && date != null) {
            String string = date.format(DateTimeFormatter.ofPattern("d MMM", context.getResources().getConfiguration().getLocales().get(0)));
            LocalDate endDate = section.endDate;
            return string + " \u2013 " + endDate.format(DateTimeFormatter.ofPattern("d MMM", context.getResources().getConfiguration().getLocales().get(0)));
        }
        return null;
    }

    /**
     * Builds the one-line subtitle for a task. Parts are added in a fixed order: due date,
     * priority, weight label, checklist progress.
     */
    public static final String buildTaskSummary(Context context, TodoItem todoItem, Section section, LocalDate localDate) {
        List checklist = todoItem.checklist;
        ListBuilder parts = CloseUtils.listBuilder();
        LocalDate dueDate = ModifierFactory.dueDate(todoItem);
        SectionType type = section.type;
        int doneCount = 0;
        // The due date is left out for Day sections. Elsewhere it reads as no date, today,
        // tomorrow, or a formatted date.
        if (type != SectionType.Day) {
            String s;
            if (dueDate == null) {
                s = context.getString(R.string.view_no_date);
            }
            else if (dueDate.equals(localDate)) {
                s = context.getString(R.string.time_today);
            }
            else if (dueDate.equals(localDate.plusDays(1L))) {
                s = context.getString(R.string.time_tomorrow);
            }
            else {
                s = dueDate.format(DateTimeFormatter.ofPattern("EEE d MMM", context.getResources().getConfiguration().getLocales().get(0)));
            }
            parts.add(s);
        }
        Number priority = todoItem.priority;
        if (priority != null) {
            parts.add(PriorityFormatter.format(priority.intValue()));
        }
        float weight = todoItem.weight;
        WeightLevel weightLevel = FontWeightFactory.fromWeight(weight);
        // The default weight level adds no text.
        if (weightLevel != WeightLevel.Default) {
            parts.add(context.getString(weightLevel.labelRes));
        }
        if (!checklist.isEmpty()) {
            if (!checklist.isEmpty()) {
                Iterator iterator = checklist.iterator();
                while (iterator.hasNext()) {
                    // Counts finished checklist entries. If the count passed Integer.MAX_VALUE it
                    // would turn negative and go to throwOverflow.
                    if (((SearchItem) iterator.next()).done && ++doneCount < 0) {
                        CloseUtils.throwOverflow();
                        throw null;
                    }
                }
            }
            // Example: 1 of 3 entries done passes 1 and 3 to the checklist progress string.
            parts.add(context.getString(R.string.view_checklist_progress, Integer.valueOf(doneCount), Integer.valueOf(checklist.size())));
        }
        // Only when no other part exists are up to two of the task's tags shown instead.
        if (parts.isEmpty()) {
            parts.addAll(ListUtils.takeFirst(2, TagExtractor.extract(todoItem)));
        }
        // Parts are joined with a spaced middle dot.
        return ListUtils.joinToString(CloseUtils.build(parts), " \u00b7 ", null, null, null, 62);
    }

    /**
     * Picks a colour by section type: ordinal 0 overdue, 1 soon, 2 and 3 upcoming, 8 the tag
     * colour for the label, anything else the fallback. Each branch opens its own group with a
     * distinct key, so the composer can tell the branches apart.
     */
    public static final IntervalProvider resolveSectionColor(Section section, Map tagColors, ActionContext actionContext) {
        SectionType type = section.type;
        String label = section.label;
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2 && ordinal != 3) {
                    if (ordinal != 8) {
                        actionContext.startGroup(-1909051887);
                        IntervalProvider fallback = ((ThemeColors) actionContext.consume(Locals.colors)).fallback;
                        actionContext.endGroup(false);
                        return fallback;
                    }
                    actionContext.startGroup(-1909059975);
                    actionContext.endGroup(false);
                    if (label != null) {
                        // The label's colour int comes from the map built by ListMapper.associate
                        // and is shifted into the high 32 bits of a ColorLong. getOrFail is used
                        // for a label with no entry.
                        long packedColor = (long) ((Number) MapUtils.getOrFail(ListMapper.associate(CloseUtils.toCodeList(label), tagColors), label)).intValue() << 32;
                        return new ColorLong(packedColor);
                    }
                    // A tag section without a label is passed to checkNotNull and gets no colour.
                    Preconditions.checkNotNull("Required value was null.");
                    return null;
                }
                actionContext.startGroup(-1909053206);
                IntervalProvider upcoming = ((ThemeColors) actionContext.consume(Locals.colors)).upcoming;
                actionContext.endGroup(false);
                return upcoming;
            }
            actionContext.startGroup(-1909055800);
            IntervalProvider soon = ((ThemeColors) actionContext.consume(Locals.colors)).soon;
            actionContext.endGroup(false);
            return soon;
        }
        actionContext.startGroup(-1909061050);
        IntervalProvider overdue = ((ThemeColors) actionContext.consume(Locals.colors)).overdue;
        actionContext.endGroup(false);
        return overdue;
    }

    /**
     * Adds the section background drawable tinted with the given colour. The corner radius is the
     * scale local times factor; for example, a scale of 100 with factor 0.045 gives 4.5.
     */
    public static final ModifierChain sectionBackground(ModifierChain modifierChain, IntervalProvider intervalProvider, float factor, ActionContext actionContext) {
        DrawableRes drawable = new DrawableRes(R.drawable.widget_section_background);
        BrushFill brushFill = new BrushFill(new SolidColor(intervalProvider));
        float cornerRadius = ((Number) actionContext.consume(DynamicColorTheme.scale)).floatValue() * factor;
        return modifierChain.then(new ImageBackground(drawable, brushFill, cornerRadius));
    }

    /**
     * Returns a section's heading. Ordinal 1 uses the date, ordinal 8 uses the label, and every
     * other type uses a fixed string resource.
     */
    public static final String sectionTitle(Section section, Context context, LocalDate localDate) {
        LocalDate date = section.date;
        SectionType type = section.type;
        int ordinal = type.ordinal();
        if (ordinal != 1) {
            if (ordinal != 8) {
                int kind = type.ordinal();
                int titleRes;
                // Ordinal 0 gives overdue and 9 gives no tag. Ordinals 2 to 7 each have their own
                // string, and anything else falls back to search results.
                if (kind != 0) {
                    if (kind != 9) {
                        switch (kind) {
                            case 2:
                                titleRes = R.string.view_this_week;
                                break;
                            case 3:
                                titleRes = R.string.widget_next_week;
                                break;
                            case 4:
                                titleRes = R.string.widget_later;
                                break;
                            case 5:
                                titleRes = R.string.view_other_dates;
                                break;
                            case 6:
                                titleRes = R.string.view_earlier;
                                break;
                            case 7:
                                titleRes = R.string.view_no_date;
                                break;
                            default:
                                titleRes = R.string.view_search_results;
                                break;
                        }
                    } else {
                        titleRes = R.string.widget_no_tag;
                    }
                } else {
                    titleRes = R.string.view_overdue;
                }
                return context.getString(titleRes);
            }
            String label = section.label;
            // A tag section with no label shows an empty heading.
            return label == null ? "" : label;
        }
        String s;
        // The date sections read as today or tomorrow first. A later date is formatted, and a
        // missing date is passed to checkNotNull.
        if (ObjectEquality.equal(date, localDate)) {
            s = context.getString(R.string.time_today);
        }
        else if (ObjectEquality.equal(date, localDate.plusDays(1L))) {
            s = context.getString(R.string.time_tomorrow);
        }
        else {
            if (date == null) {
                Preconditions.checkNotNull("Required value was null.");
                return null;
            }
            s = date.format(DateTimeFormatter.ofPattern("EEE d MMM", context.getResources().getConfiguration().getLocales().get(0)));
        }
        return s;
    }

    /**
     * Same upward walk as visitAncestorsWithNodeKey, but a node matches on key equality alone,
     * whatever its class. The key must be non-null because equals is called on it.
     */
    public static final void visitAncestorsIfKeyEquals(ContentNode contentNode, Object key, Action action) {
        if (!((LayoutNode) contentNode).head.attached) {
            IllegalStateChecks.check("visitAncestors called on an unattached node");
        }
        // The walk starts at the head's parent, so the head itself is never passed to the action.
        LayoutNode parentNode = ((LayoutNode) contentNode).head.parent;
        NodeChain chain = NodeTraversalUtils.chainOf(contentNode);
        while (chain != null) {
            if ((((LayoutNode) chain.holder.node).aggregateMask & 0x40000) != 0) {
                for (; parentNode != null; parentNode = parentNode.parent) {
                    if ((parentNode.kindMask & 0x40000) != 0) {
                        LayoutNode current = parentNode;
                        NodeBuffer nodeBuffer = null;
                        while (current != null) {
                            boolean isModifierNode = current instanceof ModifierNode;
                            boolean proceed = true;
                            if (isModifierNode) {
                                ModifierNode modifierNode = (ModifierNode) current;
                                // A false result from the action ends the walk; non-matching nodes
                                // never stop it.
                                if (key.equals(modifierNode.getKey())) {
                                    proceed = (Boolean) action.run(modifierNode);
                                }
                                if (!proceed) {
                                    return;
                                }
                            } else if ((current.kindMask & 0x40000) != 0 && current instanceof DelegatingNode) {
                                // Delegates are flattened as elsewhere: one matching delegate is
                                // examined directly, and several are queued in a lazily created
                                // buffer.
                                LayoutNode delegate = ((DelegatingNode) current).delegateHead;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindMask & 0x40000) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (nodeBuffer == null) {
                                                nodeBuffer = new NodeBuffer(new LayoutNode[16]);
                                            }
                                            if (current != null) {
                                                nodeBuffer.add(current);
                                                current = null;
                                            }
                                            nodeBuffer.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversalUtils.pop(nodeBuffer);
                        }
                    }
                }
            }
            // The walk moves to the next chain's tail, or clears parentNode when no next chain or
            // holder exists.
            chain = chain.next();
            if (chain != null) {
                NodeHolder holder = chain.holder;
                if (holder != null) {
                    parentNode = (TailNode) holder.tail;
                    continue;
                }
            }
            parentNode = null;
        }
    }

}
