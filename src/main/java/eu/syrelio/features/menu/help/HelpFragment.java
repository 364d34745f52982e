/*
 * Loads and shows a list of help entries, either the sub items of a given Help or the results of a
 * presenter search by filter. onAttach reads the arguments, and onCreateView builds the views and
 * calls initialize. initialize creates the HelpPresenter with the app's ApiService, wires the list
 * and retry button, and starts loading. The presenter calls back through the HelpView methods to
 * switch between loading, empty, error and list states, or to open a detail screen or a URL, and
 * row taps go to presenter.openHelp.
 */
package eu.syrelio.features.menu.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.App;
import eu.syrelio.api.model.Help;
import eu.syrelio.features.dataprivacy.UrlLoadingActivity;

import java.util.List;

import app.api.ApiService;

import help.HelpActions;
import help.HelpPresenter;
import help.HelpView;

import help2.HelpListViews;

import app.ui.list.DividerItemDecoration;

public class HelpFragment extends Fragment implements HelpView {
    private HelpAdapter adapter;
    private HelpActions presenter;
    private HelpListViews views;
    private List<Help> helps;
    private String filter;

    private final View.OnClickListener retryClickListener =
            this::onRetryClicked;


    private void setupRecyclerView() {
        adapter = new HelpAdapter(getActivity());
        adapter.setItemClickListener(itemClickListener);
        // Stable ids come from HelpAdapter.getItemId, which returns the row position.
        adapter.setHasStableIds(true);
        views.helpList.setHasFixedSize(true);
        views.helpList.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(getResources(), ContextCompat.getColor(requireContext(), R.color.list_divider));
        divider.setInset(16, 0);
        views.helpList.addItemDecoration(divider);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        views.helpList.setLayoutManager(layoutManager);
    }

    /**
     * Sub items already known from the argument Help are shown directly with no search; otherwise
     * the presenter searches with the filter, which may be null. Retry clicks run this same path.
     */
    private void loadHelps() {
        if (helps != null) {
            showHelps(helps);
        } else {
            presenter.search(filter);
        }
    }

    private final HelpAdapter.OnHelpClickListener itemClickListener = new HelpAdapter.OnHelpClickListener() {
        @Override
        public void onHelpClicked(Help help) {
            presenter.openHelp(help);
        }
    };

    public static HelpFragment newInstanceWithHelp(Help help) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_HELP, help);
        fragment.setArguments(args);
        return fragment;
    }

    public static HelpFragment newInstanceWithFilter(String filter) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read back in onAttach with getString, which returns the
        // same String.
        args.putSerializable(ARG_SELECTED_FILTER, filter);
        fragment.setArguments(args);
        return fragment;
    }

    private void initialize() {
        ApiService apiService = ((App) requireActivity().getApplication()).getSessionStore();
        presenter = new HelpPresenter(this, apiService);
        setupRecyclerView();
        views.reloadButton.setOnClickListener(retryClickListener);
        // Runs last because both branches need the presenter and the adapter created above.
        loadHelps();
    }

    @Override
    public void showSingleHelp(Help help) {
        openHelpUrl(help);
        // Opens the URL screen and then closes the host activity, so going back from the URL
        // screen skips this list.
        requireActivity().finish();
    }

    @Override
    public void showHelps(List<Help> helps) {
        // A null list leaves every state view as it is.
        if (helps == null) return;
        views.emptyState.setVisibility(View.GONE);
        views.errorState.setVisibility(View.GONE);
        views.helpList.setVisibility(View.VISIBLE);
        adapter.setHelps(helps);
    }

    @Override
    public void showEmpty() {
        views.emptyState.setVisibility(View.VISIBLE);
        views.errorState.setVisibility(View.GONE);
        views.helpList.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        views.loadingState.setVisibility(View.VISIBLE);
        views.emptyState.setVisibility(View.GONE);
        views.helpList.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        views.loadingState.setVisibility(View.GONE);
        views.emptyState.setVisibility(View.GONE);
        views.helpList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        views.emptyState.setVisibility(View.GONE);
        views.errorState.setVisibility(View.VISIBLE);
        views.helpList.setVisibility(View.GONE);
    }

    @Override
    public void openHelpDetail(Help help) {
        // Opens another HelpActivity for the tapped entry, which lists that entry's sub items with
        // its title in the toolbar.
        startActivity(HelpActivity.createIntentForHelp(requireActivity(), help));
    }

    private void onRetryClicked(View v) {
        loadHelps();
    }

    @Override
    public void openHelpUrl(Help help) {
        startActivity(UrlLoadingActivity.createIntent(requireContext(), help.getTitle(), help.getUrl()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments come from one of the two newInstance factories, so only one of these two keys
        // is set and the other reads as null.
        Help selectedHelp = (Help) getArguments().getSerializable(ARG_SELECTED_HELP);
        filter = getArguments().getString(ARG_SELECTED_FILTER, null);
        if (selectedHelp != null) {
            // A non-null helps makes loadHelps skip the search.
            helps = selectedHelp.getSubItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // views must exist before initialize, which touches the list and the reload button.
        views = new HelpListViews(view);
        initialize();
        return view;
    }

    private static final String ARG_SELECTED_HELP = "ARG_SELECTED_HELP";
    private static final String ARG_SELECTED_FILTER = "ARG_SELECTED_FILTER";
}
