/*
 * Value object that bundles an old element list, a new element list and the DiffUtil result
 * computed between them. The constructor only casts the wildcard lists, so the stored lists are
 * the objects passed in. dispatchUpdates replays the diff's operations onto a list callback, and
 * getNewElements exposes the target list that the callback reads from.
 */
package app.map;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class MapUpdate
{
    private final List<MapElement> oldElements;
    private final List<MapElement> newElements;
    private final DiffUtil.DiffResult diffResult;

    public MapUpdate(final List<? extends MapElement> oldList, final List<? extends MapElement> newList, final DiffUtil.DiffResult updates) {
        Intrinsics.checkNotNullParameter((Object)oldList, "old");
        Intrinsics.checkNotNullParameter((Object)newList, "new");
        Intrinsics.checkNotNullParameter((Object)updates, "updates");
        this.oldElements = (List<MapElement>)oldList;
        this.newElements = (List<MapElement>)newList;
        this.diffResult = updates;
    }

    /**
     * The callback gets the positions in order, each valid for the old list as it stands after the
     * earlier operations have been applied.
     */
    public final void dispatchUpdates(final MapView.MarkerListDiffBase callback) {
        Intrinsics.checkNotNullParameter((Object)callback, "callback");
        this.diffResult.dispatchUpdatesTo(callback);
    }

    public final List<MapElement> getNewElements() {
        return this.newElements;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapUpdate)) {
            return false;
        }
        final MapUpdate other = (MapUpdate)o;
        // Both lists are compared by content, and the diff result by its own equals.
        return Intrinsics.areEqual((Object)this.oldElements, (Object)other.oldElements) && Intrinsics.areEqual((Object)this.newElements, (Object)other.newElements) && Intrinsics.areEqual((Object)this.diffResult, (Object)other.diffResult);
    }

    @Override
    public int hashCode() {
        // Folds the three hashes in field order with the multiplier 31, which matches the fields
        // that equals compares.
        return (this.oldElements.hashCode() * 31 + this.newElements.hashCode()) * 31 + this.diffResult.hashCode();
    }

    @Override
    public String toString() {
        return "MapUpdate(old=" + this.oldElements + ", new=" + this.newElements + ", updates=" + this.diffResult + ")";
    }
}
