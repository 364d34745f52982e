/*
 * Takes the fetched category list, appends the category returned by getOtherCategory for the
 * activity, and opens the category dialog with the combined list.
 */
package eu.syrelio.features.maps.address;

import androidx.fragment.app.FragmentActivity;

import eu.syrelio.api.model.BookmarkCategory;

import io.reactivex.MaybeSource;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CategoryListMapper extends Lambda<MaybeSource<? extends BookmarkCategory>> implements Function1<List<BookmarkCategory>, MaybeSource<? extends BookmarkCategory>> {
    final FragmentActivity activity;

    CategoryListMapper(FragmentActivity activity) {
        super(1);
        this.activity = activity;

    }

    @Override
    public final MaybeSource<? extends BookmarkCategory> invoke(List<BookmarkCategory> categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        // plus builds a new list and leaves the fetched one unchanged; if the fetched list is
        // empty, the dialog still offers the appended category on its own.
        List list = CollectionsKt.plus(categories, BookmarkCategory.getOtherCategory(this.activity));
        return BookmarkAddressResolver.access$selectCategory(BookmarkAddressResolver.instance, this.activity, list);
    }
}
