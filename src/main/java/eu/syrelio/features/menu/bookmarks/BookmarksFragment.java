/*
 * A screen that lists bookmarks and acts as the passive view for a BookmarksPresenterImpl. Adapter
 * clicks, popup menu actions, dialog results and address picker results are handed to the
 * presenter, and the presenter calls back into the show and on methods to change the UI.
 * onCreateView reads the arguments, then setUp builds the presenter from the injected fields,
 * creates the adapter and starts loading. This requires the injection in onAttach to have run
 * first. Searching filters the presenter's list locally, and picking a bookmark returns it as the
 * host activity's result and finishes that activity.
 */
package eu.syrelio.features.menu.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.austrosoft.t4me.Holl_Inge.R;

import app.cache.DataCache;

import eu.syrelio.api.model.AllowedZip;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.Bookmark;
import eu.syrelio.api.model.BookmarkCategory;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.user.User;
import eu.syrelio.features.maps.address.AddressConversionsKt;
import eu.syrelio.features.maps.address.AddressSelectionActivity;
import eu.syrelio.features.menu.bookmarks.dialogs.BookmarkCategoryDialog;
import eu.syrelio.features.menu.bookmarks.dialogs.BookmarkLabelDialog;
import eu.syrelio.forms.Dimension;
import eu.syrelio.forms.DividerItemDecoration;

import hi.BookmarksPresenter;
import hi.BookmarksPresenterImpl;
import hi.BookmarksView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;

import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;

import listitem.BookmarkListViews;

import app.common.Text;

import app.login.UserSession;

import listener.FavoriteDriverListener;

import timber.log.Timber;

import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.dialogs.TextInputPrompt;

public class BookmarksFragment extends Fragment implements BookmarksView, FavoriteDriverListener {
    public static BookmarksFragment newInstance(List<AllowedZip> allowedZips, boolean editMode, boolean showAddressHint) {
        BookmarksFragment fragment = new BookmarksFragment();
        Bundle args = new Bundle();
        args.putBoolean("editMode", editMode);
        args.putBoolean("showAddressHint", showAddressHint);
        // A null list stores no key, so it reads back as null later and the adapter then allows
        // every zip.
        if (allowedZips != null) {
            args.putSerializable("allowedZips", (ArrayList) allowedZips);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private BookmarkListViews binding;
    private BookmarkAdapter adapter;
    private BookmarksPresenter presenter;
    private boolean editMode;
    private List<AllowedZip> allowedZips;
    private boolean showAddressHint;

    /**
     * These fields are package-private so BookmarksFragmentInjector can set them; onAttach fills
     * them before the view is created.
     */
    ApiService dataProvider;
    DataCache<List<Bookmark>> bookmarksSource;
    UserSession userRepository;

    private BookmarkAdapter.BookmarkClickListener adapterListener = new BookmarkAdapter.BookmarkClickListener() {
        @Override
        public void onItemClick(View v, Bookmark bookmark, int position) {
            presenter.onItemClick(v, bookmark, position);
        }

        @Override
        public void onRowSelected(Bookmark bookmark) {
            // Rows are selected without a view, so the presenter receives null here.
            presenter.onRowSelected(null, bookmark);
        }
    };

    private PopupMenu.OnMenuItemClickListener menuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuDelete:
                    presenter.deleteBookmark();
                    return true;
                case R.id.menuChangeAddress: {
                    // The address picker opens prefilled with a cleared copy of the selected
                    // bookmark's address, or with null if nothing is selected. Its result comes
                    // back to onActivityResult under request code 2000.
                    Bookmark bookmark = presenter.getSelectedBookmark();
                    Address address = null;
                    if (bookmark != null)
                        address = AddressConversionsKt.fromApiAddress(bookmark).copyCleared();
                    Intent selectIntent = AddressSelectionActivity.createIntentWithAddress(requireContext(), address);
                    startActivityForResult(selectIntent, 2000);
                    return true;
                }
                case R.id.menuChangeCategory:
                    presenter.changeCategory();
                    return true;
                case R.id.menuChangePickupHint:
                    presenter.changePickupHint();
                    return true;
                default:
                    return false;
            }
        }
    };

    private BookmarkCategoryDialog.CategorySelectionListener categoryListener = new BookmarkCategoryDialog.CategorySelectionListener() {
        @Override
        public void onCategorySelected(BookmarkCategory category) {
            presenter.onCategorySelected(category);
        }
    };

    private BookmarkLabelDialog.LabelSaveListener labelListener = new BookmarkLabelDialog.LabelSaveListener() {
        @Override
        public void onLabelSaved(String label) {
            // The label is handed to the presenter before saveLabel is called, so the save uses
            // the new label.
            presenter.onLabelSaved(label);
            presenter.saveLabel();
        }
    };

    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // The filter always starts from the presenter's full list rather than the rows on
            // screen, so shortening or clearing the query brings hidden rows back. The adapter is
            // then diffed in place instead of being reset.
            List<Bookmark> filteredBookmarks = filterBookmarks(presenter.getBookmarks(), newText);
            adapter.updateBookmarks(filteredBookmarks);
            binding.bookmarksList.scrollToPosition(0);
            presenter.onItemCountChanged(adapter.getItemCount());
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks a submit as handled, so the SearchView takes no default action;
            // filtering already happens on each text change.
            return true;
        }
    };

    private void setUp() {
        presenter = new BookmarksPresenterImpl(getContext(), bookmarksSource, this, dataProvider);
        User user = userRepository.getCurrent().getData();
        // The address hint stays on only if it was requested and a current user exists whose
        // business member id is not blank. This must come before setupRecyclerView, because the
        // adapter copies the flag when it is constructed.
        showAddressHint = showAddressHint && user != null && user.isBusinessMemberIdNotBlank();
        setupRecyclerView();
        reloadBookmarks();
    }

    private void setupRecyclerView() {
        adapter = new BookmarkAdapter(showAddressHint, allowedZips, editMode);
        adapter.setClickListener(adapterListener);
        // Stable ids here come from BookmarkAdapter.getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        binding.bookmarksList.setHasFixedSize(true);
        binding.bookmarksList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.bookmarksList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), Dimension.getListPaddingStart(), Dimension.Zero.INSTANCE);
        binding.bookmarksList.addItemDecoration(decoration);
    }

    // The search plate is a private SearchView field, so it is reached via reflection to give it a white background
    private void tintSearchView(SearchView searchView) {
        try {
            Field f = SearchView.class.getDeclaredField("mSearchPlate");
            f.setAccessible(true);
            View v = (LinearLayout) f.get(searchView);
            if (v != null) {
                v.setBackgroundColor(Color.WHITE);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field cannot be reached, the failure is only logged and the search view keeps
            // its default background.
            Timber.e(e);
        }
    }

    private List<Bookmark> filterBookmarks(List<Bookmark> bookmarks, String query) {
        // Matching is a case-insensitive substring test on label or street name. An empty query
        // matches everything, and for example "ma" matches the label "Main Office".
        query = query.toLowerCase();
        List<Bookmark> filteredBookmarks = new ArrayList<>();
        for (Bookmark address : bookmarks) {
            String businessName = address.getLabel().toLowerCase();
            String streetName = address.getStreetName().toLowerCase();
            if (businessName.contains(query) || streetName.contains(query)) {
                filteredBookmarks.add(address);
            }
        }
        return filteredBookmarks;
    }

    @Override
    public void showBookmarks(List<Bookmark> bookmarks) {
        // A null list is ignored, which leaves the current visibility of the list and the empty
        // state unchanged.
        if (bookmarks == null) return;

        binding.emptyStateContainer.setVisibility(View.GONE);
        binding.bookmarksList.setVisibility(View.VISIBLE);
        adapter.setBookmarks(bookmarks);
    }

    @Override
    public void onPlaceUpdated(Bookmark bookmark, int position) {
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "PLACE_UPDATED");
        // The whole list is reloaded from the presenter rather than updating just one row.
        presenter.loadBookmarks();
    }

    @Override
    public void showActionsMenu(View button) {
        Activity context = requireActivity();
        PopupMenu popup = new PopupMenu(context, button);
        MenuInflater inflater = popup.getMenuInflater();
        popup.setOnMenuItemClickListener(menuListener);
        inflater.inflate(R.menu.menu_bookmark_actions, popup.getMenu());
        // The pickup-hint action is made visible only when address hints are enabled.
        if (showAddressHint) {
            MenuItem menuItem = popup.getMenu().findItem(R.id.menuChangePickupHint);
            menuItem.setVisible(true);
        }
        popup.show();
    }

    @Override
    public void onPlaceCreated() {
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "PLACE_CREATED");
        presenter.loadBookmarks();
    }

    @Override
    public void onPlaceDeleted(int position) {
        Analytics.trackEvent(AnalyticsCategory.FAVORITES, "PLACE_DELETED");
        // The row is removed locally, without a reload, and the new count is passed to the
        // presenter.
        adapter.removeBookmark(position);
        presenter.onItemCountChanged(adapter.getItemCount());
    }

    @Override
    public void showLoading() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        binding.emptyStateContainer.setVisibility(View.GONE);
        binding.bookmarksList.setVisibility(View.GONE);
    }

    @Override
    public void onBookmarkSelected(Bookmark bookmark) {
        Analytics.trackEvent(AnalyticsCategory.ORDER, "FAVORITE_PLACE_SELECTED");
        Intent intent = new Intent();
        // The chosen bookmark goes back to the host activity under the "address" extra, after
        // which that activity closes.
        intent.putExtra("address", bookmark);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    @Override
    public void showEmptyState() {
        binding.emptyStateContainer.setVisibility(View.VISIBLE);
        binding.bookmarksList.setVisibility(View.GONE);
    }

    @Override
    public void showLabelDialog(Bookmark bookmark) {
        BookmarkLabelDialog dialog = BookmarkLabelDialog.newInstance();
        dialog.setBookmark(bookmark);
        dialog.setLabelListener(labelListener);
        dialog.show(requireFragmentManager(), "dialog_bookmark_label");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. The picked address is read from the "start" extra and
        // converted to the API model. Code 2000 changes the selected bookmark's address and code
        // 2001 creates a new bookmark; any other code is only passed on to super.
        if (resultCode == Activity.RESULT_OK) {
            Address address = (Address) data.getSerializableExtra("start");
            eu.syrelio.api.model.Address apiAddress = AddressConversionsKt.toApiAddress(address);
            if (requestCode == 2000) {
                presenter.addressChanged(apiAddress);
            } else if (requestCode == 2001) {
                Bookmark bookmark = new Bookmark(apiAddress);
                presenter.addBookmark(bookmark);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(android.content.Context context) {
        // Injection runs before super.onAttach so the dependency fields are set before setUp uses
        // them in onCreateView.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and neither the search nor the add
        // action would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bookmarks, menu);
        MenuItem menuSearch = menu.findItem(R.id.menuSearch);
        SearchView search = (SearchView) menuSearch.getActionView();
        // Removing the width cap lets the expanded search field span the toolbar.
        search.setMaxWidth(Integer.MAX_VALUE);
        tintSearchView(search);
        search.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        binding = new BookmarkListViews(view);
        // The arguments are read before setUp because the adapter and the address-hint check
        // depend on them. Without arguments the flags stay false and allowedZips stays null.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean("editMode");
            showAddressHint = getArguments().getBoolean("showAddressHint");
            allowedZips = (List<AllowedZip>) getArguments().getSerializable("allowedZips");
        }
        setUp();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached along with the view; the next onCreateView builds a new one.
        presenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuAdd) {
            Intent selectIntent = AddressSelectionActivity.createIntent(requireContext());
            // Adding a bookmark opens an empty address picker whose result arrives in
            // onActivityResult under code 2001.
            startActivityForResult(selectIntent, 2001);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContent() {
        binding.emptyStateContainer.setVisibility(View.GONE);
        binding.bookmarksList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategoryDialog(List<BookmarkCategory> categories) {
        BookmarkCategoryDialog dialog = BookmarkCategoryDialog.newInstance();
        dialog.setCategories(categories);
        dialog.setListener(categoryListener);
        dialog.show(requireFragmentManager(), "dialog_categories");
    }

    @Override
    public void showPickupHintDialog(String hint) {
        new TextInputPrompt(requireContext(), 0)
                .prompt(
                        new Text.Resource(R.string.favorite_dialog_change_pickup_hint_title),
                        hint,
                        new Text.Resource(R.string.favorite_dialog_change_pickup_hint_hint),
                        new Text.Resource(R.string.favorite_dialog_change_pickup_hint_description),
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                        new Text.Resource(R.string.favorite_dialog_change_pickup_hint_action_save))
                .subscribe(this::savePickupHint);
    }

    private void savePickupHint(String hint) {
        presenter.savePickupHint(hint);
    }

    @Override
    public void showError(BackendError message) {
        BackendErrorDialog.showError(requireContext(), message);
    }

    private void reloadBookmarks() {
        presenter.loadBookmarks();
    }

    @Override
    public void showNetworkError() {
        AlertDialogs.showConnectionError(getContext());
    }

    @Override
    public void hideLoading() {
        binding.loadingContainer.setVisibility(View.GONE);
    }
}
