/*
 * Static setters that fill BookmarksFragment's three package-private dependency fields, one method
 * per field, so that code outside the class can supply the API service, the bookmark cache and the
 * user session.
 */
package eu.syrelio.features.menu.bookmarks;

import app.cache.DataCache;

import eu.syrelio.api.model.Bookmark;

import java.util.List;

import app.api.ApiService;

import app.login.UserSession;

public final class BookmarksFragmentInjector {
    public static void injectDataProvider(BookmarksFragment instance, ApiService dataProvider) {
        instance.dataProvider = dataProvider;
    }

    public static void injectBookmarksSource(BookmarksFragment instance, DataCache<List<Bookmark>> bookmarksSource) {
        instance.bookmarksSource = bookmarksSource;
    }

    public static void injectUserRepository(BookmarksFragment instance, UserSession userRepository) {
        instance.userRepository = userRepository;
    }
}
