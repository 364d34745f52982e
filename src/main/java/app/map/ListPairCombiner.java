/*
 * Scan step that moves a pair of element lists forward by one list. Given the previous (old, new)
 * pair and the latest list, it returns (previous new, latest), so each emission pairs the list
 * just replaced with the list that replaces it.
 */
package app.map;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ListPairCombiner extends Lambda<Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement> > > implements Function2<Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement>>, List<? extends MapElement>, Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement>>>
{
    public static final ListPairCombiner INSTANCE;

    @Override
    public final Pair<List<MapElement>, List<MapElement>> invoke(final Pair<? extends List<? extends MapElement>, ? extends List<? extends MapElement>> pair, final List<? extends MapElement> list) {
        Intrinsics.checkNotNullParameter((Object)pair, "<name for destructuring parameter 0>");
        Intrinsics.checkNotNullParameter((Object)list, "new");
        // The previous "new" list becomes the "old" one
        final List previous = pair.component2();
        // Example: the pair ([a], [a, b]) with the list [b] gives ([a, b], [b]), and the first
        // component [a] is dropped.
        return new Pair(previous, list);
    }

    static {
        INSTANCE = new ListPairCombiner();
    }

    ListPairCombiner() {
        super(2);
    }
}
