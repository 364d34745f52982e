/*
 * DiffUtil callback that compares an old and a new list of map elements by position. Elements
 * count as the same item when their uids match and as unchanged when they are equal as whole
 * objects, and a changed item's payload is the new element itself.
 */
package app.map;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

final class MarkerDiffCallback extends DiffUtil.Callback {
    private final List<MapElement> newItems;
    private final List<MapElement> oldItems;

    public MarkerDiffCallback(List<? extends MapElement> old, List<? extends MapElement> newList) {
        super();
        Intrinsics.checkNotNullParameter(old, "old");
        Intrinsics.checkNotNullParameter(newList, "new");
        // The lists are kept by reference, so later changes to them show up in the diff.
        this.oldItems = (List<MapElement>)old;
        this.newItems = (List<MapElement>)newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition).getUid(), this.newItems.get(newItemPosition).getUid());
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks for this only for pairs with the same uid whose contents differ.
        return this.newItems.get(newItemPosition);
    }
}
