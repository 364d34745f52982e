/*
 * Attaches a fixed category to a label, producing the pair the later bookmark step expects;
 * CategorySelectionMapper applies it to the label the user typed.
 */
package eu.syrelio.features.maps.address;

import eu.syrelio.api.model.BookmarkCategory;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CategoryLabelPairMapper extends Lambda<Pair<? extends BookmarkCategory, ? extends String>> implements Function1<String, Pair<? extends BookmarkCategory, ? extends String>> {
    final BookmarkCategory category;

    CategoryLabelPairMapper(BookmarkCategory category) {
        super(1);
        this.category = category;

    }

    @Override
    public final Pair<BookmarkCategory, String> invoke(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        return new Pair<>(this.category, label);
    }
}
