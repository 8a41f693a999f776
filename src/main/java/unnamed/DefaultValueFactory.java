/*
 * Task that returns a default value chosen by kind. Some kinds build a fresh object on every call
 * (NodeFactory, UUID, HashSet, holders, states), others return shared singletons or serializers,
 * several return null or Unit, and kind 0 throws instead of returning. Callers that need to share
 * a constructed value must keep the result themselves.
 */
package unnamed;

import android.graphics.PathMeasure;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class DefaultValueFactory implements Task {
    public final byte kind;

    public DefaultValueFactory(byte b) {
        this.kind = b;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Kind 0 never returns; it always throws IllegalStateException with its fixed
                // message.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 1:
                return new NodeFactory(2);
            case 2:
                // Returns the boxed Integer 1.
                return 1;
            case 3:
                return Boolean.FALSE;
            case 4:
                return new ResolvedStyle(StyleFactory.create(0L, 0L, 0L, 0L, -1), new Density(), new Layout(), Empty.INSTANCE);
            case 5:
                // A new random UUID on every call.
                return UUID.randomUUID();
            case 6:
            // Kinds 6, 7 and 8 all return Unit.
            case 7:
            case 8:
                return unit;
            case 9:
                return new VisibilityState(Visibility.Visible);
            case 10:
                return SharedDefaults.initial;
            case 11:
                return new OverviewState();
            case 12:
                {
                    OverviewCard[] cards = OverviewCard.values();
                    cards.getClass();
                    // Builds a serializer from the enum's values() array under a fixed type name;
                    // kinds 13 and 14 instead return the companions' own serializers.
                    return new EnumTypeSerializer("cn.draratix.todo.logic.model.OverviewCard", cards);
                }
            case 13:
                return OverviewCard.Companion.serializer();
            case 14:
                return OverviewCardSize.Companion.serializer();
            case 15:
                {
                    OverviewCardSize[] sizes = OverviewCardSize.values();
                    sizes.getClass();
                    return new EnumTypeSerializer("cn.draratix.todo.logic.model.OverviewCardSize", sizes);
                }
            case 16:
                return new SingleValueLambda(CardDefaults.INSTANCE, (byte) 0);
            case 17:
                return new PathMeasureWrapper(new PathMeasure());
            case 18:
                // Kinds 18, 20 and 25, and any kind not listed, return null.
                return null;
            case 19:
                {
                    TaskDispatcher dispatcher = AppDispatchers.main;
                    return DispatcherValues.immediate;
                }
            case 20:
                return null;
            case 21:
                return StateFactory.create("");
            case 22:
                {
                    RepeatFrequency[] frequencies = RepeatFrequency.values();
                    frequencies.getClass();
                    return new EnumTypeSerializer("cn.draratix.todo.logic.RepeatFrequency", frequencies);
                }
            case 23:
                return AppUtils.defaultStatus;
            case 24:
                // A new holder around an empty insertion-ordered map on each call.
                return new MapHolder(new LinkedHashMap<>());
            case 25:
                return null;
            case 26:
                return new HashSet<>();
            case 27:
                // IntHolder starts at 0, while the LongHolder of kind 28 starts at 1.
                return new IntHolder(0);
            case 28:
                return new LongHolder(1L);
            default:
                return null;
        }
    }
}
