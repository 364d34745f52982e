/*
 * Decides how the label for a chosen category is obtained. A category whose id equals "0" opens a
 * label dialog, while any other category uses its own name as the label. Either way it yields a
 * (category, label) pair for the final bookmark step.
 */
package eu.syrelio.features.maps.address;

import androidx.fragment.app.FragmentActivity;

import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.data.entity.NearbyLocation;

final class CategorySelectionMapper extends Lambda<MaybeSource<? extends Pair<? extends BookmarkCategory, ? extends String>>> implements Function1<BookmarkCategory, MaybeSource<? extends Pair<? extends BookmarkCategory, ? extends String>>> {
    final NearbyLocation location;
    final FragmentActivity activity;

    CategorySelectionMapper(NearbyLocation location, FragmentActivity activity) {
        super(1);
        this.location = location;
        this.activity = activity;

    }

    @Override
    public final MaybeSource<? extends Pair<BookmarkCategory, String>> invoke(BookmarkCategory category) {
        Intrinsics.checkNotNullParameter(category, "category");
        Maybe maybe;
        // The category with id "0" takes a label entered by the user
        if (Intrinsics.areEqual(category.getID(), "0")) {
            // This Bookmark only feeds the label dialog and is then dropped; the bookmark that is
            // actually returned is built again later from the same location.
            Bookmark bookmark = new Bookmark(AddressConversionsKt.toApiAddress(AddressConversionsKt.fromRecentLocation(this.location)));
            Maybe labelMaybe = BookmarkAddressResolver.access$promptLabel(BookmarkAddressResolver.instance, this.activity, bookmark);
            Function1 labelPairMapper = new CategoryLabelPairMapper(category);
            // If the label Maybe completes without a value, the whole chain ends with no bookmark.
            maybe = labelMaybe.map(label -> (Pair) labelPairMapper.invoke(label));
            Intrinsics.checkNotNullExpressionValue(maybe, "category ->\n            …y, label) }\n            }");
        } else {
            // This branch shows no dialog, so the pair is emitted at once.
            maybe = Maybe.just(new Pair<>(category, category.getName()));
            Intrinsics.checkNotNullExpressionValue(maybe, "{\n                Maybe.…gory.name))\n            }");
        }
        return maybe;
    }
}
