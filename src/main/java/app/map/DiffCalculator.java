package app.map;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Computes a DiffUtil result between the two lists of a pair on the computation scheduler.
 */
final class DiffCalculator extends Lambda<app.map.MapUpdate> implements Function1<Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement>>, app.map.MapUpdate> {
    public static final DiffCalculator INSTANCE = new DiffCalculator();

    @Override
    public final app.map.MapUpdate invoke(final Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement>> pair) {
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        final List list = pair.component1();
        final List list2 = pair.component2();
        // The callback's comparisons decide which elements count as changed or replaced; moves are not
        // detected, so ListSync can resolve inserted elements from the end of the new list.
        final DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new MarkerDiffCallback(list, list2), false);
        Intrinsics.checkNotNullExpressionValue((Object) calculateDiff, "calculateDiff(DisplayMapDiffCallback(old, new))");
        // Keeps both lists with the result so positions in the dispatched diff can be resolved
        // against them.
        return new app.map.MapUpdate(list, list2, calculateDiff);
    }

    DiffCalculator() {
        super(1);
    }
}
