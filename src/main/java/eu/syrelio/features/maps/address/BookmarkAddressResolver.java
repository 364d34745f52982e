/*
 * Drives the interactive flow that turns a nearby location into a bookmark. It fetches bookmark
 * categories, asks the user to pick one in a dialog, asks for a label when the chosen category
 * needs one, and then builds the bookmark. Each step is a Maybe chained with flatMap or map, and
 * the mapper classes in this package carry out the steps. Those mappers call back into the private
 * dialog methods through the two forwarding methods. The resolver holds no state and is used
 * through its single instance.
 */
package eu.syrelio.features.maps.address;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiService;

import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;
import eu.syrelio.features.menu.bookmarks.dialogs.BookmarkCategoryDialog;
import eu.syrelio.features.menu.bookmarks.dialogs.BookmarkLabelDialog;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposables;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.data.entity.NearbyLocation;

public final class BookmarkAddressResolver {
    public static final BookmarkAddressResolver instance = new BookmarkAddressResolver();

    private BookmarkAddressResolver() {
    }

    /**
     * Nothing happens until the result is subscribed. The dialogs are then shown from inside
     * flatMap, on whichever thread delivered the categories, and showing a fragment needs the main
     * thread. Disposing the result dismisses whichever dialog is open.
     */
    public final Maybe<Bookmark> resolveBookmark(FragmentActivity activity, ApiService apiService, NearbyLocation location) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(location, "location");
        // firstElement keeps only the first category list; if the source completes without
        // emitting, the result completes empty and no dialog appears.
        Maybe<List<BookmarkCategory>> categoriesMaybe = apiService.getBookmarkCategories().firstElement();
        Function1 categoryListMapper = new CategoryListMapper(activity);
        Maybe selectionMaybe = categoriesMaybe.flatMap(categories -> (MaybeSource) categoryListMapper.invoke(categories));
        Function1 categorySelectionMapper = new CategorySelectionMapper(location, activity);
        Maybe bookmarkMaybe = selectionMaybe.flatMap(category -> (MaybeSource) categorySelectionMapper.invoke(category));
        Function1 bookmarkMapper = new BookmarkFromSelectionMapper(location);
        Maybe resultMaybe = bookmarkMaybe.map(selection -> (Bookmark) bookmarkMapper.invoke(selection));
        Intrinsics.checkNotNullExpressionValue(resultMaybe, "activity: FragmentActivi…n\n            }\n        }");
        return resultMaybe;
    }

    /**
     * Forwarders that let the mapper classes, which live outside this class, reach the private
     * dialog methods.
     */
    public static final Maybe access$selectCategory(BookmarkAddressResolver resolver, FragmentActivity activity, List categories) {
        return resolver.selectCategory(activity, categories);
    }

    public static final Maybe access$promptLabel(BookmarkAddressResolver resolver, FragmentActivity activity, Bookmark bookmark) {
        return resolver.promptLabel(activity, bookmark);
    }

    private final Maybe<BookmarkCategory> selectCategory(FragmentActivity activity, List<? extends BookmarkCategory> categories) {
        // The dialog is created per subscription, so subscribing twice opens two dialogs.
        Maybe maybe = Maybe.create(emitter -> showCategoryDialog(activity, categories, emitter));
        Intrinsics.checkNotNullExpressionValue(maybe, "create { emitter ->\n    …kmarkCategory\")\n        }");
        return maybe;
    }

    private static final void showCategoryDialog(FragmentActivity activity, List categories, MaybeEmitter emitter) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(categories, "$categories");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        BookmarkCategoryDialog dialog = BookmarkCategoryDialog.newInstance();
        // The first pick ends the Maybe with that category; an emitter ignores further signals
        // once it has terminated.
        dialog.setListener(category -> emitter.onSuccess(category));
        dialog.setCategories(categories);
        // Disposing the subscription closes the dialog
        emitter.setDisposable(Disposables.fromAction(() -> dialog.dismiss()));
        dialog.show(activity.getSupportFragmentManager(), "bookmarkCategory");
    }

    private final Maybe<String> promptLabel(FragmentActivity activity, Bookmark bookmark) {
        Maybe maybe = Maybe.create(emitter -> showLabelDialog(activity, bookmark, emitter));
        Intrinsics.checkNotNullExpressionValue(maybe, "create { emitter ->\n    …bookmarkLabel\")\n        }");
        return maybe;
    }

    private static final void showLabelDialog(FragmentActivity activity, Bookmark bookmark, MaybeEmitter emitter) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        BookmarkLabelDialog dialog = BookmarkLabelDialog.newInstance();
        dialog.setBookmark(bookmark);
        // Completes with whatever text the label dialog reports; the label is not checked for
        // being empty here.
        dialog.setLabelListener(label -> emitter.onSuccess(label));
        emitter.setDisposable(Disposables.fromAction(() -> dialog.dismiss()));
        dialog.show(activity.getSupportFragmentManager(), "bookmarkLabel");
    }
}
