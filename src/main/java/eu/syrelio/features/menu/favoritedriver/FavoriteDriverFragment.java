/*
 * Shows the user's favorite drivers in a list with sticky city headers, pull-to-refresh, an empty
 * state, and delete and rename actions for each row. onCreateView builds the view holder, then
 * setupPresenter wires up the list and applies the branded empty-state text. It then creates a
 * FavoriteDriversPresenterImpl that reads from a typed cache and the API and reports back through
 * the FavoriteDriversView methods. Loaded lists arrive in showDrivers, which submits them to the
 * adapter and updates the empty state once the adapter has taken them. Delete and rename requests
 * go from the adapter menu through this fragment to the presenter.
 */
package eu.syrelio.features.menu.favoritedriver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.austrosoft.t4me.Holl_Inge.R;

import app.cache.DataCache;

import eu.syrelio.App;
import eu.syrelio.api.model.FavoriteDriver;
import eu.syrelio.api.model.OrderGroup;

import java.util.List;

import app.api.ApiService;

import app.favorites.FavoriteDriversPresenter;
import app.favorites.FavoriteDriversPresenterImpl;
import app.favorites.FavoriteDriversView;

import app.favorites.ui.DriversListViewHolder;

import app.config.BrandingRepository;

import app.ui.list.ListDividers;
import app.ui.list.StickyHeaderDecoration;
import app.ui.list.ViewHeaderBinder;

import com.squareup.moshi.Types;

import app.dialog.FavoriteDriverDialogs;

public class FavoriteDriverFragment extends Fragment implements FavoriteDriversView {

    private FavoriteDriverAdapter adapter;
    private FavoriteDriversPresenter presenter;
    private DriversListViewHolder binding;

    private void setupPresenter() {
        // The recycler is wired before the presenter exists, which works because the adapter
        // listener only uses presenter on a later tap. loadDrivers is then called at once, while
        // the view is still being created.
        setupRecycler();
        applyConfiguredTitle();
        App application = (App) requireActivity().getApplication();
        ApiService apiService = application.getSessionStore();
        // The cache stores a List of FavoriteDriver, so a Moshi parameterized type is passed
        // rather than the raw List class.
        DataCache cache = application.getUserStore().createTypedCache("favorite_drivers.cache",
                Types.newParameterizedType(List.class, FavoriteDriver.class));
        presenter = new FavoriteDriversPresenterImpl(cache, this, apiService);
        presenter.loadDrivers();
    }

    private void setupRecycler() {
        adapter = new FavoriteDriverAdapter();
        adapter.setListener(new FavoriteDriverAdapter.FavoriteDriverActionListener() {
            @Override
            public void onDelete(FavoriteDriver fd) {
                presenter.deleteDriver(fd);
            }

            @Override
            public void onEdit(FavoriteDriver fd) {
                showRenameDialog(fd);
            }
        });
        binding.driversList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.driversList.setLayoutManager(layoutManager);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_driver_list_group, binding.driversList, false);
        // A single header view is inflated against the list without being attached. The decoration
        // binds it with the OrderGroup the adapter builds for a position.
        binding.driversList.addItemDecoration(new StickyHeaderDecoration<>(new SectionHeaderViewHolder(headerView)));

        binding.refreshLayout.setOnRefreshListener(this::refreshDrivers);

        ListDividers.addDivider(requireContext(), binding.driversList, 72, 0);
    }

    private void applyConfiguredTitle() {
        // The branding config may name a string resource by key. getIdentifier returns 0 for an
        // unknown name, so the default empty text is kept unless the key resolves.
        String titleKey = BrandingRepository.getInstance().blockingConfig().getFavoriteDriverTextOneskyId();
        if (!TextUtils.isEmpty(titleKey)) {
            int id = getResources().getIdentifier(titleKey, "string", requireContext().getPackageName());
            if (id > 0) {
                binding.emptyText.setText(id);
            }
        }
    }

    /**
     * Reads the adapter count once submitList has committed the new list, so the new count is
     * in place at that point.
     */
    private void updateEmptyState() {
        binding.progressBar.setVisibility(View.GONE);
        if (adapter.getItemCount() == 0) {
            binding.driversList.setVisibility(View.GONE);
            binding.emptyStateContainer.setVisibility(View.VISIBLE);
        } else {
            binding.driversList.setVisibility(View.VISIBLE);
            binding.emptyStateContainer.setVisibility(View.GONE);
        }
    }

    private void renameDriver(FavoriteDriver fd, String label) {
        // An empty label from the edit dialog is ignored, so the presenter never receives a blank
        // rename.
        if (!TextUtils.isEmpty(label)) {
            presenter.renameDriver(label, fd);
        }
    }

    @Override
    public void showDrivers(List<FavoriteDriver> favoriteDrivers) {
        // The refresh spinner stops as soon as data arrives; the progress bar and list visibility
        // wait for the submit callback.
        binding.refreshLayout.setRefreshing(false);
        adapter.submitList(favoriteDrivers, this::updateEmptyState);
    }

    @Override
    public void notifyDriversChanged() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favoritedriver, container, false);
        binding = new DriversListViewHolder(view);
        setupPresenter();
        return view;
    }

    public static FavoriteDriverFragment newInstance() {
        return new FavoriteDriverFragment();
    }

    private void showRenameDialog(final FavoriteDriver driver) {
        FavoriteDriverDialogs.showEditDialog(getContext(),
                driver.getName(),
                driver.getLabel(),
                (label) -> renameDriver(driver, label));
    }

    private void refreshDrivers() {
        presenter.loadDrivers();
    }

    private static class SectionHeaderViewHolder extends ViewHeaderBinder<OrderGroup> {
        private SectionHeaderViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindHeader(View view, OrderGroup orderGroup) {
            TextView text = view.findViewById(R.id.tvSectionTitle);
            // A null group leaves the previous title in place.
            if (orderGroup != null) {
                text.setText(orderGroup.getLeftTitle());
            }
        }
    }
}
