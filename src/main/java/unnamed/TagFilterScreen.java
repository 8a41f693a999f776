/*
 * Builds the content for a tag-filtered list screen. A box fills its parent and holds a column
 * with an optional search field, a header that depends on the empty flag and on currentTag, an
 * ex2.c element, and a content box with one list per page tag. All inputs come through the
 * constructor, and invoke reads the gb2 holders with getValue on each pass. Every lambda handed
 * down is kept in a composer slot and rebuilt only when an input it captures is reported changed.
 * Each node is opened with f0, built or reused depending on composer.T, then given its measure
 * policy, locals, hash and modifier in that order, and closed with q(true), so each start call
 * must keep its matching end call.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import studio.beldavan.vervetwodo.R;

/**
 * Holds twenty-five constructor arguments as final fields; the instance is a three-argument y81
 * callback invoked with a scope, a composer and a flags integer.
 */
public final class TagFilterScreen implements y81 {
    public final gb2 searchQuery;
    public final String currentTag;
    public final t81 onTagClick;
    public final Resources resources;
    public final w14 actions;
    public final b82 modifier;
    public final gb2 showSearch;
    public final gb2 isEmptyState;
    public final String swipeHint;
    public final String deleteHint;
    public final j64 textStyle;
    /**
     * Used as the list items, unchanged, for the page whose tag matches currentTag or is null;
     * other pages compute their own items.
     */
    public final List tags;
    public final gb2 uiState;
    public final gb2 expandedState;
    /**
     * Read only when layoutSettings.g() is non-zero; when it is null, only one page is composed
     * even then.
     */
    public final String fallbackTag;
    public final Configuration configuration;
    public final pn2 layoutSettings;
    /**
     * Passed to the c30 placement lambda of every page and checked with composer.d, so a new value
     * rebuilds that lambda.
     */
    public final int maxRows;
    public final gb2 localeState;
    public final gb2 dismissState;
    public final t81 onSelect;
    public final t81 onDelete;
    public final View anchorView;
    public final hc0 scope;
    public final vn3 formatter;

    /**
     * Stores every argument as given, with no null checks; currentTag, fallbackTag, onTagClick,
     * swipeHint and deleteHint may be null, and invoke handles each null case.
     */
    public TagFilterScreen(gb2 searchQuery, String currentTag, t81 onTagClick, Resources resources, w14 actions, b82 modifier, gb2 showSearch, gb2 isEmptyState, String swipeHint, String deleteHint, j64 textStyle, List tags, gb2 uiState, gb2 expandedState, String fallbackTag, Configuration configuration, pn2 layoutSettings, int maxRows, gb2 localeState, gb2 dismissState, t81 onSelect, t81 onDelete, View anchorView, hc0 scope, vn3 formatter) {
        this.searchQuery = searchQuery;
        this.currentTag = currentTag;
        this.onTagClick = onTagClick;
        this.resources = resources;
        this.actions = actions;
        this.modifier = modifier;
        this.showSearch = showSearch;
        this.isEmptyState = isEmptyState;
        this.swipeHint = swipeHint;
        this.deleteHint = deleteHint;
        this.textStyle = textStyle;
        this.tags = tags;
        this.uiState = uiState;
        this.expandedState = expandedState;
        this.fallbackTag = fallbackTag;
        this.configuration = configuration;
        this.layoutSettings = layoutSettings;
        this.maxRows = maxRows;
        this.localeState = localeState;
        this.dismissState = dismissState;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.anchorView = anchorView;
        this.scope = scope;
        this.formatter = formatter;
    }

    @Override // unnamed.y81
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        k50 applyModifier = l5.G;
        k50 applyCompositeHash = l5.J;
        k50 applyLocals = l5.H;
        k50 applyMeasurePolicy = l5.I;
        sm2 boxScope = (sm2) scopeArg;
        v91 composer = (v91) composerArg;
        int flags = (Integer) flagsArg;
        aq boxAlignment = l5.i;
        hl rowArrangement = jy4.a;
        zp rowAlignment = l5.s;
        boxScope.getClass();
        // When bits 1 and 2 are both clear, one of them is filled from composer.f(boxScope): 4 if
        // it returns true, 2 if false. Example: flags 0 with f true gives 4, and 4 & 0x13 is 0,
        // not 18, so R is asked to run the body.
        if ((flags & 6) == 0) {
            flags |= composer.f(boxScope) ? 4 : 2;
        }
        // The body runs only when R returns true; R gets bit 0 and whether bits 0, 1 and 4 differ
        // from the pattern 18. Otherwise composer.U() is called and nothing is emitted.
        if (composer.R(flags & 1, (flags & 0x13) != 18)) {
            i11 fillMax = tl3.c;
            b82 outerModifier = sf2.Q(fillMax, boxScope);
            k52 outerPolicy = zr.c(l5.j, false);
            // Each node block reads the composer's U field as a hash and the current locals before
            // the node starts, then applies them after creation or reuse; the same block repeats
            // for the column, both rows, the content box and each page box.
            int outerHash = Long.hashCode(composer.U);
            up2 outerLocals = composer.l();
            b82 outerMaterialized = xj4.z(composer, outerModifier);
            h60.d.getClass();
            composer.f0();
            boolean inserting = composer.T;
            ue1 constructNode = oq1.X;
            // composer.T chooses between building a new node with constructNode and calling o0;
            // the setter calls that follow run either way.
            if (inserting) {
                composer.k(constructNode);
            } else {
                composer.o0();
            }
            c83.S(applyMeasurePolicy, composer, outerPolicy);
            c83.S(applyLocals, composer, outerLocals);
            jk2.v(outerHash, composer, applyCompositeHash, composer);
            c83.S(applyModifier, composer, outerMaterialized);
            y72 modifierBase = y72.h;
            // Content column is limited to 840 wide
            b82 columnModifier = tl3.p(modifierBase, 0.0F, 840.0F, 1).d(fillMax);
            d30 columnPolicy = b30.a(jy4.c, l5.u, composer, 0);
            int columnHash = Long.hashCode(composer.U);
            up2 columnLocals = composer.l();
            b82 columnMaterialized = xj4.z(composer, columnModifier);
            composer.f0();
            if (composer.T) {
                composer.k(constructNode);
            } else {
                composer.o0();
            }
            c83.S(applyMeasurePolicy, composer, columnPolicy);
            c83.S(applyLocals, composer, columnLocals);
            jk2.v(columnHash, composer, applyCompositeHash, composer);
            c83.S(applyModifier, composer, columnMaterialized);
            gb2 showSearch = this.showSearch;
            boolean searchVisible = (Boolean) showSearch.getValue();
            gb2 searchQuery = this.searchQuery;
            pa4 empty = m60.a;
            // The search field is emitted only while showSearch holds true; each branch opens its
            // own keyed group with b0 and closes it with q(false).
            if (searchVisible) {
                composer.b0(1186456427);
                String query = (String) searchQuery.getValue();
                b82 searchModifier = sf2.S(tl3.a, 16.0F, 4.0F);
                // The query-change lambda comes from the slot via M and is rebuilt and stored with
                // l0 only when f(searchQuery) returns true or the slot still holds the m60.a
                // marker; otherwise the stored instance is passed on.
                boolean queryChanged = composer.f(searchQuery);
                Object onQueryChange = composer.M();
                if (queryChanged || onQueryChange == empty) {
                    onQueryChange = new pc(searchQuery, (byte) 29);
                    composer.l0(onQueryChange);
                }
                // The ky3 content, wrapped by d52.M under a fixed key, captures both searchQuery
                // and showSearch, so it can reach the visibility state as well as the query.
                sb0.o(query, (t81) onQueryChange, searchModifier, false, false, null, zk1.s, null,
                        d52.M(1538423964, new ky3(searchQuery, showSearch, (byte) 1), composer), null, null, false, null, null, null, true, 0, 0,
                        null, null, composer, 806879616, 12582912, 8256952);
                composer.q(false);
            } else {
                composer.b0(1186926356);
                composer.q(false);
            }
            gb2 isEmptyState = this.isEmptyState;
            boolean emptyState = (Boolean) isEmptyState.getValue();
            String currentTag = this.currentTag;
            Resources resources = this.resources;
            w14 actions = this.actions;
            String deleteHint = this.deleteHint;
            j64 textStyle = this.textStyle;
            List tags = this.tags;
            gb2 uiState = this.uiState;
            // Three header cases. Not empty with a currentTag shows the hint row and the chip row.
            // Not empty with a null currentTag shows the scope summary. Empty shows nothing. The
            // empty flag is read again in the else-if, so cases two and three follow its value at
            // that point.
            if (!emptyState && currentTag != null) {
                composer.b0(1187049023);
                t81 onTagClick = this.onTagClick;
                // The hint row and its two buttons appear only when onTagClick is non-null; the
                // chip row below is emitted either way.
                if (onTagClick != null) {
                    composer.b0(-931539199);
                    b82 hintRowModifier = sf2.T(tl3.a, 8.0F, 0.0F, 2);
                    w43 hintRowPolicy = v43.a(rowArrangement, rowAlignment, composer, 48);
                    int hintRowHash = Long.hashCode(composer.U);
                    up2 hintRowLocals = composer.l();
                    b82 hintRowMaterialized = xj4.z(composer, hintRowModifier);
                    composer.f0();
                    if (composer.T) {
                        composer.k(constructNode);
                    } else {
                        composer.o0();
                    }
                    c83.S(applyMeasurePolicy, composer, hintRowPolicy);
                    c83.S(applyLocals, composer, hintRowLocals);
                    jk2.v(hintRowHash, composer, applyCompositeHash, composer);
                    c83.S(applyModifier, composer, hintRowMaterialized);
                    String swipeHint = this.swipeHint;
                    // Joined with | rather than ||, so both f calls always run, whichever returns
                    // true first.
                    boolean swipeChanged = composer.f(swipeHint) | composer.f(onTagClick);
                    Object swipeAction = composer.M();
                    if (swipeChanged || swipeAction == empty) {
                        swipeAction = new ow(swipeHint, onTagClick, (byte) 5);
                        composer.l0(swipeAction);
                    }
                    // The button is enabled only when swipeHint is non-null; its ow lambda, built
                    // with kind 5, captures swipeHint and onTagClick.
                    sf2.j((i81) swipeAction, null, swipeHint != null, null, null, zk1.u, composer, 1572864, 58);
                    String hintText = yb3.w(R.string.tag_swipe_hint, composer);
                    js1 hintWeight = new js1(1.0F, true);
                    du0 themeLocal = c52.b;
                    yb4 hintStyle = ((a52) composer.j(themeLocal)).b.l;
                    // The hint text takes weight 1 with the true flag, so it fills the space
                    // between the two buttons; its color is theme field a.s and its style b.l.
                    cb4.b(hintText, hintWeight, ((a52) composer.j(themeLocal)).a.s, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0,
                            131064);
                    boolean deleteChanged = composer.f(deleteHint) | composer.f(onTagClick);
                    Object deleteAction = composer.M();
                    if (deleteChanged || deleteAction == empty) {
                        deleteAction = new ow(deleteHint, onTagClick, (byte) 6);
                        composer.l0(deleteAction);
                    }
                    // Same pattern as the swipe button, with kind 6 and deleteHint; q(true) then
                    // closes the row node and q(false) the group from b0(-931539199).
                    sf2.j((i81) deleteAction, null, deleteHint != null, null, null, zk1.v, composer, 1572864, 58);
                    composer.q(true);
                    composer.q(false);
                } else {
                    composer.b0(1187935220);
                    composer.q(false);
                }
                // The chip content gu1 receives textStyle, actions, tags and uiState and is
                // wrapped by d52.M under key 1145331351.
                e70.h(sf2.S(tl3.a, 16.0F, 4.0F), new kl(8.0F, new gl((byte) 1)), null, rowAlignment, 0, 0,
                        d52.M(1145331351, new gu1(textStyle, actions, tags, uiState, (byte) 12), composer), composer, 1575990, 52);
                composer.q(false);
            } else if (!(Boolean) isEmptyState.getValue()) {
                composer.b0(1189326252);
                // tagCount is the size of c.h in the current s14 state; 0, 1 and more pick the
                // three summary forms below.
                int tagCount = ((s14) uiState.getValue()).c.h.size();
                String tagSummary;
                if (tagCount != 0) {
                    if (tagCount != 1) {
                        composer.b0(-931459285);
                        composer.q(false);
                        // More than one tag: the plural resource gets the count both as the
                        // quantity and as the format argument, so 3 tags gives the plural form for
                        // 3 with 3 filled in.
                        tagSummary = resources.getQuantityString(R.plurals.widget_tag_count,
                                ((s14) uiState.getValue()).c.h.size(), Integer.valueOf(((s14) uiState.getValue()).c.h.size()));
                        tagSummary.getClass();
                    } else {
                        composer.b0(1189439650);
                        // Exactly one tag: y00.c0 takes an element from c.h, and if that is an
                        // empty string, the widget_no_tag text is shown in its place.
                        CharSequence onlyTag = (CharSequence) y00.c0((Iterable) ((s14) uiState.getValue()).c.h);
                        tagSummary = (String) (onlyTag.length() == 0 ? yb3.w(R.string.widget_no_tag, composer)
                                : onlyTag);
                        composer.q(false);
                    }
                } else {
                    composer.b0(-931465386);
                    tagSummary = yb3.w(R.string.widget_all_tags, composer);
                    composer.q(false);
                }
                b82 scopeRowBase = tl3.e(tl3.a, 48.0F, 0.0F, 2);
                boolean scopeClickChanged = composer.h(actions);
                Object onScopeClick = composer.M();
                if (scopeClickChanged || onScopeClick == empty) {
                    // The row's click lambda is an i14 with kind 0 over actions, rebuilt only when
                    // composer.h(actions) returns true or the slot is empty.
                    onScopeClick = new i14(actions, (byte) 0);
                    composer.l0(onScopeClick);
                }
                b82 scopeRowModifier = sf2.V(nc4.r(scopeRowBase, false, null, null, null, null, (i81) onScopeClick, 255), 20.0F, 0.0F, 8.0F, 0.0F, 10);
                w43 scopeRowPolicy = v43.a(rowArrangement, rowAlignment, composer, 48);
                int scopeRowHash = Long.hashCode(composer.U);
                up2 scopeRowLocals = composer.l();
                b82 scopeRowMaterialized = xj4.z(composer, scopeRowModifier);
                composer.f0();
                if (composer.T) {
                    composer.k(constructNode);
                } else {
                    composer.o0();
                }
                c83.S(applyMeasurePolicy, composer, scopeRowPolicy);
                c83.S(applyLocals, composer, scopeRowLocals);
                jk2.v(scopeRowHash, composer, applyCompositeHash, composer);
                c83.S(applyModifier, composer, scopeRowMaterialized);
                // view_scope is formatted with three arguments in order: the string for
                // pb3.o(c.b), tagSummary, and the string for pb3.s(c.c).
                String scopeText = yb3.x(R.string.view_scope,
                        new Object[]{yb3.w(pb3.o(((s14) uiState.getValue()).c.b), composer), tagSummary,
                        yb3.w(pb3.s(((s14) uiState.getValue()).c.c), composer)}, composer);
                du0 themeLocal = c52.b;
                yb4 scopeStyle = ((a52) composer.j(themeLocal)).b.k;
                long scopeColor = ((a52) composer.j(themeLocal)).a.s;
                js1 scopeWeight = new js1(1.0F, true);
                cb4.b(scopeText, scopeWeight, scopeColor, 0L, null, 0L, null, null, 0L, 2, false, 2, 0, scopeStyle, composer, 0, 24960, 110584);
                boolean editChanged = composer.h(actions);
                Object onEditScope = composer.M();
                if (editChanged || onEditScope == empty) {
                    onEditScope = new i14(actions, (byte) 1);
                    composer.l0(onEditScope);
                }
                // The button after the text runs an i14 with kind 1 over actions and draws e9
                // content built from uiState; q(true) then closes the scope row.
                sf2.j((i81) onEditScope, null, false, null, null, d52.M(1853819601, new e9(uiState, (byte) 8), composer), composer, 1572864, 62);
                composer.q(true);
                // A second row, built by fe2 from actions, expandedState and uiState, is emitted
                // only when c.k is true in the current state.
                if (((s14) uiState.getValue()).c.k) {
                    composer.b0(-931414086);
                    e70.h(sf2.T(modifierBase, 16.0F, 0.0F, 2), new kl(8.0F, new gl((byte) 1)), null, null, 0, 0,
                            d52.M(-369680237, new fe2(actions, this.expandedState, uiState, (byte) 5), composer), composer, 1572918, 60);
                    composer.q(false);
                } else {
                    composer.b0(1191868500);
                    composer.q(false);
                }
                composer.q(false);
            } else {
                composer.b0(1191886356);
                composer.q(false);
            }
            // ex2.c is emitted only while uiState's e field is false; the q(false) after the if
            // closes whichever group was opened.
            if (!((s14) uiState.getValue()).e) {
                composer.b0(-931382178);
                ex2.c(tl3.a, 0L, 0L, 0, 0.0F, composer, 6);
            } else {
                composer.b0(1191969684);
            }
            composer.q(false);
            // The content box applies fillMax and then the caller's modifier; every page box is a
            // child of it.
            b82 contentModifier = f05.t(fillMax).d(this.modifier);
            k52 contentPolicy = zr.c(boxAlignment, false);
            int contentHash = Long.hashCode(composer.U);
            up2 contentLocals = composer.l();
            b82 contentMaterialized = xj4.z(composer, contentModifier);
            composer.f0();
            if (composer.T) {
                composer.k(constructNode);
            } else {
                composer.o0();
            }
            c83.S(applyMeasurePolicy, composer, contentPolicy);
            c83.S(applyLocals, composer, contentLocals);
            jk2.v(contentHash, composer, applyCompositeHash, composer);
            c83.S(applyModifier, composer, contentMaterialized);
            pn2 layoutSettings = this.layoutSettings;
            String fallbackTag;
            List pageTags;
            // While the offset is non-zero, the fallback tag is laid out next to the current one
            if (layoutSettings.g() != 0.0F && (fallbackTag = this.fallbackTag) != null) {
                String[] pair = new String[2];
                pair[0] = currentTag;
                pair[1] = fallbackTag;
                pageTags = z00.G(pair);
            } else {
                pageTags = z00.F(currentTag);
            }
            composer.b0(238539488);
            // Example: currentTag "a", fallback "b" and a non-zero g() compose two pages, "a" with
            // the given tags list and "b" with items computed below.
            for (String tag : (List<String>) pageTags) {
                // Each page is wrapped in a group keyed by its tag string, closed by the q(false)
                // at the end of the loop body.
                composer.Y(238540201, tag);
                List items;
                // Items are computed here only when z00.q(tag, currentTag) is false and tag is
                // non-null; otherwise the tags list is used, so a null tag always takes tags.
                if (!z00.q(tag, currentTag) && tag != null) {
                    composer.b0(-1195178129);
                    s14 stateValue = (s14) uiState.getValue();
                    String queryValue = (String) searchQuery.getValue();
                    uq3 localeState = this.localeState;
                    w73 localeValue = (w73) localeState.getValue();
                    // The filtered list is recomputed when tag, state, textStyle, query,
                    // configuration or locale state is reported changed, or when the slot holds
                    // m60.a; every check is joined with |, so each f call runs.
                    boolean inputsChanged = composer.f(tag) | composer.f(stateValue) | composer.f(textStyle) | composer.f(queryValue);
                    Configuration configuration = this.configuration;
                    boolean configChanged = inputsChanged | composer.f(configuration);
                    boolean localeChanged = composer.f(localeValue) | configChanged;
                    Object cachedItems = composer.M();
                    if (localeChanged || cachedItems == empty) {
                        List allItems = ((s14) uiState.getValue()).a;
                        // The filter for this page is a j64 built by j64.a from textStyle with
                        // hf3.C(tag) in one position.
                        j64 tagFilter = j64.a(textStyle, null, null, null, 0, false, false, false, hf3.C(tag), null, null, false, false,
                                3967);
                        LocalDate date = ((s14) uiState.getValue()).d;
                        String query = (String) searchQuery.getValue();
                        w73 locales = (w73) localeState.getValue();
                        // Only the first locale of the configuration is used, converted through
                        // locales.b; getClass throws NullPointerException if that locale is null.
                        Locale locale = configuration.getLocales().get(0);
                        locale.getClass();
                        cachedItems = d83.K(allItems, tagFilter, date, locales.b(locale), query, 8);
                        composer.l0(cachedItems);
                    }
                    items = (List) cachedItems;
                    composer.q(false);
                } else {
                    composer.b0(238538926);
                    composer.q(false);
                    items = tags;
                }
                i11 pageBase = tl3.c;
                // The page's c30 placement lambda is rebuilt when layoutSettings, tag, currentTag,
                // deleteHint or maxRows is reported changed, then attached to the fill-max base by
                // ok0.K.
                boolean pageChanged = composer.f(layoutSettings) | composer.f(tag) | composer.f(currentTag) | composer.f(deleteHint);
                int maxRows = this.maxRows;
                boolean pageInputsChanged = pageChanged | composer.d(maxRows);
                Object onPagePlaced = composer.M();
                if (pageInputsChanged || onPagePlaced == empty) {
                    onPagePlaced = new c30((byte) 3, maxRows, tag, currentTag, deleteHint, layoutSettings);
                    composer.l0(onPagePlaced);
                }
                b82 pageModifier = ok0.K(pageBase, (t81) onPagePlaced);
                k52 pagePolicy = zr.c(boxAlignment, false);
                int pageHash = Long.hashCode(composer.U);
                up2 pageLocals = composer.l();
                b82 pageMaterialized = xj4.z(composer, pageModifier);
                h60.d.getClass();
                composer.f0();
                if (composer.T) {
                    composer.k(constructNode);
                } else {
                    composer.o0();
                }
                c83.S(applyMeasurePolicy, composer, pagePolicy);
                c83.S(applyLocals, composer, pageLocals);
                jk2.v(pageHash, composer, applyCompositeHash, composer);
                c83.S(applyModifier, composer, pageMaterialized);
                // Each page gets its own list state from rv1.a, created inside its tag-keyed
                // group.
                qv1 listState = rv1.a(0, 3, composer);
                um2 listPadding = sf2.o(16.0F, 0.0F, 16.0F, 96.0F, 2);
                // The h14 list content captures fourteen values and is rebuilt when any is
                // reported changed; items, textStyle, actions, anchorView, scope and resources are
                // checked with h, the rest with f.
                boolean listChanged = composer.f(uiState) | composer.h(items) | composer.f(searchQuery) | composer.f(tag) | composer.h(textStyle) | composer.h(actions) | composer.f(isEmptyState);
                gb2 dismissState = this.dismissState;
                boolean dismissChanged = listChanged | composer.f(dismissState);
                t81 onSelect = this.onSelect;
                boolean selectChanged = dismissChanged | composer.f(onSelect);
                t81 onDelete = this.onDelete;
                boolean deleteChanged = selectChanged | composer.f(onDelete);
                View anchorView = this.anchorView;
                boolean viewChanged = deleteChanged | composer.h(anchorView);
                hc0 scope = this.scope;
                boolean anyChanged = viewChanged | composer.h(scope) | composer.h(resources) | composer.f(this.formatter);
                Object listContent = composer.M();
                if (anyChanged || listContent == empty) {
                    listContent = new h14(items, uiState, searchQuery, tag, textStyle, actions, isEmptyState, dismissState, onSelect, onDelete, anchorView, scope, resources, this.formatter);
                    composer.l0(listContent);
                }
                e32.a(pageBase, listState, listPadding, null, null, null, false, null, (t81) listContent, composer, 390, 504);
                // q(true) closes the page box node and q(false) the tag-keyed group.
                composer.q(true);
                composer.q(false);
            }
            // Closes the loop group from b0(238539488); the three q(true) calls then close the
            // content box, the column and the outer box, in reverse order of opening.
            composer.q(false);
            composer.q(true);
            composer.q(true);
            composer.q(true);
        } else {
            composer.U();
        }
        // Returns vl4.a whether or not the body ran.
        return vl4.a;
    }

}
