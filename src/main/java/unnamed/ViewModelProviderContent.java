/*
 * Renders a navigation host as a content lambda that receives padding, a context and a change
 * mask. When the context decides to execute, it remembers saveable-state and view-model entry
 * decorators, a store owner scoped to the current key, and a lifecycle-bound effect. It then
 * registers fifteen routes with their content, remembers a start callback and three state
 * callbacks, and passes all of it to NavigationHostKt.NavigationHost. Each remembered object is
 * rebuilt only when its key changes or its slot still holds EMPTY. Without a store owner in the
 * context, it logs an error and returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public final class ViewModelProviderContent implements SuspendFunction3 {
    public final ItemSource source;
    public final ScreenHost host;
    public final UiState state;
    public final long id;

    public ViewModelProviderContent(ScreenHost host, ItemSource source, UiState state, long id) {
        this.host = host;
        this.source = source;
        this.state = state;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentPadding padding = (ContentPadding) obj;
        ActionContext actionContext = (ActionContext) obj2;
        int changed = (Integer) obj3;
        padding.getClass();
        // If neither bit 1 nor bit 2 (mask 6) says whether padding changed, it asks the context
        // and records 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= actionContext.changed(padding) ? 4 : 2;
        }
        // Passes bit 0 and whether the bits under mask 19 differ from 18. Starting from 16 with
        // unchanged padding, the mask becomes 18 and gives false; with changed padding it becomes
        // 20 and gives true.
        if (actionContext.shouldExecute(changed & 1, (changed & 19) != 18)) {
            ScreenHost host = this.host;
            NavigationController controller = host.controller;
            SaveableHolder saveableHolder = SaveableHolders.rememberSaveableHolder(actionContext);
            boolean holderChanged = actionContext.changed(saveableHolder);
            // rememberedValue takes no key, so remembered slots are matched by call order; adding,
            // removing or reordering these blocks changes which value each one reads.
            Object rememberedSaveable = actionContext.rememberedValue();
            Sentinel empty = EmptyMarker.EMPTY;
            // Rebuilt when the saveable holder differs or when the slot still holds EMPTY.
            if (holderChanged || rememberedSaveable == empty) {
                rememberedSaveable = new SaveableEntryDecorator(new StateLambda(saveableHolder, (byte) 2), new ActionScope(-1320822745, true, new ContentLambda(saveableHolder, (byte) 11)));
                actionContext.updateRememberedValue(rememberedSaveable);
            }
            SaveableEntryDecorator saveableDecorator = (SaveableEntryDecorator) rememberedSaveable;
            // The owner is read from StoreOwnerLocal through the context.
            StoreOwner owner = (StoreOwner) actionContext.consume(StoreOwnerLocal.local);
            // Without an owner, the function logs and returns null rather than Unit.
            if (owner == null) {
                Logger.error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return null;
            }
            // The bundle starts empty because no pairs are given.
            Bundle bundle = Helpers.bundleOf(Arrays.copyOf(new Pair[0], 0));
            CreationParams params;
            // Owners of type DefaultFactoryOwner supply both the creation extras and the factory;
            // other owners get EmptyCreationParams and DefaultModelFactory.
            if (owner instanceof DefaultFactoryOwner) {
                params = ((DefaultFactoryOwner) owner).defaultExtras();
            } else {
                params = EmptyCreationParams.INSTANCE;
            }
            ModelFactory factory = DefaultModelFactory.INSTANCE;
            if (owner instanceof DefaultFactoryOwner) {
                factory = ((DefaultFactoryOwner) owner).defaultFactory();
            }
            Long key = actionContext.currentKey;
            // The non-short-circuit | makes both changed calls run every time. The scoped owner is
            // rebuilt when either the owner or the current key changes.
            boolean ownerChanged = actionContext.changed(owner) | actionContext.changed(key);
            Object rememberedOwner = actionContext.rememberedValue();
            if (ownerChanged || rememberedOwner == empty) {
                ScopedStoreOwner newOwner = new ScopedStoreOwner(owner, key, bundle, params, factory);
                actionContext.updateRememberedValue(newOwner);
                rememberedOwner = newOwner;
            }
            ScopedStoreOwner scopedOwner = (ScopedStoreOwner) rememberedOwner;
            // Reads the lifecycle of the LifecycleHost provided through LifecycleHostLocal.
            LifecycleRef lifecycle = ((LifecycleHost) actionContext.consume(LifecycleHostLocal.local)).lifecycle();
            // The effect is rebuilt when the scoped owner or the lifecycle instance changes, and
            // disposableEffect is keyed on the same two values.
            boolean effectChanged = actionContext.changedInstance(scopedOwner) | actionContext.changedInstance(lifecycle);
            Object rememberedEffect = actionContext.rememberedValue();
            if (effectChanged || rememberedEffect == empty) {
                EffectLambda effect = new EffectLambda(scopedOwner, lifecycle, (byte) 20);
                actionContext.updateRememberedValue(effect);
                rememberedEffect = effect;
            }
            GraphicsLayer.disposableEffect(scopedOwner, lifecycle, (Action) rememberedEffect, actionContext);
            boolean scopedChanged = actionContext.changed(scopedOwner);
            Object rememberedViewModel = actionContext.rememberedValue();
            if (scopedChanged || rememberedViewModel == empty) {
                // The view-model decorator depends only on the scoped owner, so a new key or a new
                // owner yields a new decorator.
                rememberedViewModel = new ViewModelEntryDecorator(new OwnerLambda(scopedOwner, (byte) 2), new ActionScope(-1481256515, true, new ContentLambda(scopedOwner, (byte) 19)));
                actionContext.updateRememberedValue(rememberedViewModel);
            }
            // Decorators are passed in this order: saveable state first, then view model.
            List decorators = Helpers.listOf(new EntryDecorator[]{saveableDecorator, (ViewModelEntryDecorator) rememberedViewModel});
            // The route registrations sit inside a replace group that is closed by end(false)
            // below.
            actionContext.startReplaceGroup(-764374638);
            ViewModelFactoryBuilder viewModelFactoryBuilder = new ViewModelFactoryBuilder((byte) 0);
            // Each add pairs a route class, its key and a route lambda with content remembered
            // under a distinct int key; most content lambdas take only host and a kind byte.
            viewModelFactoryBuilder.add(Reflection.kotlinClass(HomeRoute.class), RouteLambda.HOME_KEY, new RouteLambda((byte) 28), WidgetUiUtils.rememberStateHolder(-286939632, new ScreenContent(host, (byte) 7), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(SettingsRoute.class), RouteLambda.SETTINGS_KEY, new PlainRouteLambda((byte) 1), WidgetUiUtils.rememberStateHolder(1875691142, new ScreenContent(host, (byte) 0), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(AboutRoute.class), RouteLambda.ABOUT_KEY, new PlainRouteLambda((byte) 0), WidgetUiUtils.rememberStateHolder(664134482, new ScreenContent(host, (byte) 1), actionContext));
            // The detail and edit routes get arguments built from id, and their content also takes
            // padding; the other typed routes get empty arguments.
            LinkedHashMap detailArguments = RouteArguments.forId(this.id);
            viewModelFactoryBuilder.add(Reflection.kotlinClass(DetailRoute.class), RouteLambda.DETAIL_KEY, new TypedRouteLambda(detailArguments, (byte) 10), WidgetUiUtils.rememberStateHolder(-1212882085, new PaddedScreenContent(padding, host, (byte) 0), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(ThemeRoute.class), RouteLambda.THEME_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 0), WidgetUiUtils.rememberStateHolder(-1406826617, new ScreenContent(host, (byte) 2), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(EditRoute.class), RouteLambda.EDIT_KEY, new TypedRouteLambda(RouteArguments.forId(this.id), (byte) 1), WidgetUiUtils.rememberStateHolder(-1482697956, new PaddedScreenContent(padding, host, (byte) 1), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(SearchRoute.class), RouteLambda.SEARCH_KEY, new RouteLambda((byte) 27), WidgetUiUtils.rememberStateHolder(-190523956, new ScreenContent(host, (byte) 3), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(ListRoute.class), RouteLambda.LIST_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 2), WidgetUiUtils.rememberStateHolder(421377336, new ScreenContent(host, (byte) 4), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(CalendarRoute.class), RouteLambda.CALENDAR_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 3), WidgetUiUtils.rememberStateHolder(-369356654, new ScreenContent(host, (byte) 5), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(WidgetRoute.class), RouteLambda.WIDGET_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 4), WidgetUiUtils.rememberStateHolder(9213241, new ScreenContent(host, (byte) 6), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(ImportRoute.class), RouteLambda.IMPORT_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 5), WidgetUiUtils.rememberStateHolder(-415241442, new ScreenContent(host, (byte) 8), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(ExportRoute.class), RouteLambda.EXPORT_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 6), WidgetUiUtils.rememberStateHolder(-2030850830, new ScreenContent(host, (byte) 9), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(HistoryRoute.class), RouteLambda.HISTORY_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 7), WidgetUiUtils.rememberStateHolder(1009224966, new ScreenContent(host, (byte) 10), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(HelpRoute.class), RouteLambda.HELP_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 8), WidgetUiUtils.rememberStateHolder(-442094441, new ScreenContent(host, (byte) 11), actionContext));
            viewModelFactoryBuilder.add(Reflection.kotlinClass(FeedbackRoute.class), RouteLambda.FEEDBACK_KEY, new TypedRouteLambda(RouteArguments.empty(), (byte) 9), WidgetUiUtils.rememberStateHolder(-1422617531, new ScreenContent(host, (byte) 12), actionContext));
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Wraps the builder with a new empty map to form the entry provider passed to
            // NavigationHost.
            BuilderLambda entryProvider = new BuilderLambda(viewModelFactoryBuilder, linkedHashMap, (byte) 18);
            actionContext.end(false);
            boolean hostChanged = actionContext.changedInstance(host);
            Object rememberedStart = actionContext.rememberedValue();
            if (hostChanged || rememberedStart == empty) {
                rememberedStart = new HostLambda(host, (byte) 13);
                actionContext.updateRememberedValue(rememberedStart);
            }
            ClickCallback startCallback = (ClickCallback) rememberedStart;
            UiState state = this.state;
            // The three callbacks are all keyed on the same state instance, but each occupies its
            // own remembered slot.
            boolean firstStateChanged = actionContext.changedInstance(state);
            Object rememberedFirst = actionContext.rememberedValue();
            if (firstStateChanged || rememberedFirst == empty) {
                rememberedFirst = new StateCallbackLambda(state, (byte) 0);
                actionContext.updateRememberedValue(rememberedFirst);
            }
            Action firstAction = (Action) rememberedFirst;
            boolean secondStateChanged = actionContext.changedInstance(state);
            Object rememberedSecond = actionContext.rememberedValue();
            if (secondStateChanged || rememberedSecond == empty) {
                rememberedSecond = new StateCallbackLambda(state, (byte) 1);
                actionContext.updateRememberedValue(rememberedSecond);
            }
            Action secondAction = (Action) rememberedSecond;
            boolean thirdStateChanged = actionContext.changedInstance(state);
            Object rememberedThird = actionContext.rememberedValue();
            if (thirdStateChanged || rememberedThird == empty) {
                rememberedThird = new StateBinaryLambda(state, (byte) 14);
                actionContext.updateRememberedValue(rememberedThird);
            }
            BinaryFunction stateFunction = (BinaryFunction) rememberedThird;
            // The third, sixth and seventh arguments are null, and the change mask passed is 0.
            NavigationHostKt.NavigationHost(controller, this.source, null, startCallback, decorators, null, null, firstAction, secondAction, stateFunction, entryProvider, actionContext, 0);
        } else {
            // When the context decides not to execute, the group is skipped and none of the steps
            // above run.
            actionContext.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
