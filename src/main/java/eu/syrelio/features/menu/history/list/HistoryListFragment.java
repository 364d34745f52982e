/*
 * Lists the orders of one OrderState, which is passed as its ordinal in the "state" argument, and
 * reacts to the presenter through the HistoryListView and StornoResultView callbacks. onCreateView
 * inflates the layout and wraps it in a binding. It then builds both presenters, the adapter and
 * the recycler before the first load, so callbacks arriving later find all of them set. Row
 * actions from the adapter open detail or pre-order screens with request code 101, or start the
 * cancel flow through the cancel dialog and StornoActions. Results from those screens either
 * reload everything or remove one order, and a static flag lets other code request a reload at the
 * next resume.
 */
package eu.syrelio.features.menu.history.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.snackbar.Snackbar;

import app.api.ApiService;
import app.history.HistoryListPresenterImpl;
import app.history.HistoryListView;
import app.history.HistoryPresenter;
import app.order.ActiveOrdersRepository;
import app.storno.StornoActions;
import app.storno.StornoPresenter;
import app.storno.StornoResultView;
import app.ui.list.EndlessScrollListener;
import app.ui.list.StickyHeaderDecoration;
import app.ui.list.ViewHeaderBinder;

import eu.syrelio.App;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.OrderGroup;
import eu.syrelio.api.model.order.CriteriaReason;
import eu.syrelio.api.model.order.SelectedStornoReason;
import eu.syrelio.features.main.map.OrderState;
import eu.syrelio.features.main.order.CancelOrderDialog;
import eu.syrelio.features.menu.history.detail.HistoryDetailActivity;
import eu.syrelio.features.menu.history.preorder.PreOrderDetailActivity;

import java.util.List;

import ui.HistoryListBinding;

public class HistoryListFragment extends Fragment implements HistoryListView, StornoResultView, CancelOrderDialog.CancelOrderListener {

    /**
     * Public and static, so any code can set it; onResume consumes it once, resetting it before
     * reloading while keeping the scroll position.
     */
    public static boolean reloadOnResume = false;
    private HistoryListBinding binding;
    private HistoryListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private HistoryPresenter listPresenter;
    private StornoActions orderPresenter;
    /**
     * First visible position saved by onResume and applied by the next showOrders; zero otherwise.
     */
    private int pendingScrollPosition;

    private HistoryListAdapter.OrderActionListener orderListener = new HistoryListAdapter.OrderActionListener() {
        @Override
        public void onPreOrderClicked(Order order) {
            Intent intent = PreOrderDetailActivity.createIntent(requireContext(), order.getId());
            startActivityForResult(intent, 101);
        }

        @Override
        public void onStornoClicked(Order order) {
            // The presenter keeps the order set here, so the later onCancelOrder call passes only
            // the selected reason. The dialog is filled from the order's own storno option reasons
            // right after loadStornoOption is called.
            orderPresenter.setOrder(order);
            orderPresenter.loadStornoOption(order);
            showCancelDialog(order.getStornoOption().getReasons());
        }

        @Override
        public void onOrderClicked(Order order) {
            listPresenter.openOrder(order);
        }

    };

    /**
     * Asks the presenter to reload, empties the adapter and its totals, and stops the swipe
     * spinner; the fresh orders then arrive through showOrders.
     */
    private void reloadOrders() {
        listPresenter.reloadOrders();
        adapter.clearOrders();
        binding.swipeRefresh.setRefreshing(false);
    }

    private void initFragment() {
        final App app = (App) requireActivity().getApplication();
        final ApiService api = app.getSessionStore();
        final ActiveOrdersRepository activeOrdersRepository = app.userManager.getActiveComponent().getFeatureFlags();
        listPresenter = new HistoryListPresenterImpl(this, api);
        orderPresenter = new StornoPresenter(this, api, activeOrdersRepository);


        binding.swipeRefresh.setOnRefreshListener(() -> {
            reloadOrders();
        });

        // The argument holds an ordinal written by newInstance, so reordering the OrderState
        // values would map stored arguments to a different state.
        OrderState orderType = OrderState.values()[getArguments().getInt("state")];

        final boolean isPreOrder = OrderState.PRE_ORDER == orderType;
        if (isPreOrder) {
            binding.emptyText.setText(R.string.history_list_tab_preorder_empty);
        }
        // Recycler setup comes before setFilter and loadOrders, so the adapter exists when orders
        // are delivered.
        setUpRecyclerView(isPreOrder);
        listPresenter.setFilter(orderType);
        listPresenter.loadOrders();

    }


    /**
     * In secondary date (pre-order) mode, the adapter shows pre-order dates and actions, and no
     * endless scroll listener is added, so scrolling requests no further pages. Otherwise, each
     * near-end scroll asks the presenter to load again. The sticky header decoration uses one
     * inflated group header view bound through GroupHeaderViewHolder.
     */
    private void setUpRecyclerView(boolean secondaryDate) {
        this.adapter = new HistoryListAdapter(getActivity());
        if (secondaryDate) {
            adapter.setSecondaryDateMode();
        }
        adapter.setListener(orderListener);
        adapter.setHasStableIds(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        final StickyHeaderDecoration<OrderGroup> decoration = new StickyHeaderDecoration<>(new GroupHeaderViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_history_list_group, binding.recyclerView, false)));
        binding.recyclerView.addItemDecoration(decoration);
        if (!secondaryDate) {
            binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    listPresenter.loadOrders();
                }
            });
        }
    }

    /**
     * Stores the state as its ordinal under "state", the key that initFragment reads back.
     */
    public static HistoryListFragment newInstance(OrderState orderType) {
        HistoryListFragment newHistoryListFragment = new HistoryListFragment();

        Bundle args = new Bundle();
        args.putInt("state", orderType.ordinal());
        newHistoryListFragment.setArguments(args);

        return newHistoryListFragment;
    }

    /**
     * Opens the dialog with empty initial text and the given reasons; the chosen reason comes back
     * through onCancelOrder.
     */
    public void showCancelDialog(List<CriteriaReason> criteriaReasonList) {
        CancelOrderDialog.newInstance("", criteriaReasonList).show(getChildFragmentManager(), "dialog_storno");
    }

    /**
     * Swaps the list for the empty view, whose button finishes the host activity.
     */
    @Override
    public void showEmpty() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.emptyButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage() {
        if (getView() != null) {
            // -1 is Snackbar.LENGTH_SHORT; no message appears when the fragment has no view.
            Snackbar.make(getView(), R.string.error_connection, -1).show();
        }
    }

    /**
     * Replaces the whole list, unlike appendOrders, which adds a page; null leaves the current
     * list untouched. The scroll position saved by onResume is applied once and then reset to 0.
     */
    @Override
    public void showOrders(List<Order> orders) {
        if (orders == null) {
            return;
        }

        adapter.clearOrders();
        appendOrders(orders);
        layoutManager.scrollToPosition(pendingScrollPosition);
        pendingScrollPosition = 0;
    }

    @Override
    public void hideRefreshing() {
        binding.progress.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Adds a page and switches from the empty view back to the list; null is ignored.
     */
    @Override
    public void appendOrders(List<Order> orders) {
        if (orders == null) {
            return;
        }

        binding.emptyView.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.VISIBLE);
        adapter.addOrders(orders);
    }

    @Override
    public void showOrder(Order order) {

        // 101 matches the request code handled in onActivityResult.
        startActivityForResult(HistoryDetailActivity.createIntentForOrderId(requireContext(), order.getId()), 101);
    }

    /**
     * For request 101, result 123 clears and reloads the list. For -11, the order named by the
     * "orderID" extra is removed from the adapter, and the empty view is shown when no rows
     * remain. Other results and request codes go to the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // 123: reload all orders; -11: drop the returned order from the list
                if (resultCode == 123) {
                    reloadOrders();
                } else if (resultCode == -11) {
                    String orderId = data.getStringExtra("orderID");
                    adapter.removeOrder(orderId);
                    if (adapter.getItemCount() == 0) {
                        showEmpty();
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initFragment, which wires the swipe listener and recycler
        // through it.
        final View view;
        view = inflater.inflate(R.layout.fragment_history_list, container, false);
        binding = new HistoryListBinding(view);
        initFragment();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            // remember the scroll position to restore once the orders are shown again
            pendingScrollPosition = layoutManager.findFirstVisibleItemPosition();
            listPresenter.reloadOrders();
        }
    }


    /**
     * Retry finishes the host activity rather than reloading.
     */
    private void onRetryClicked(View view) {
        closeScreen();
    }

    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
    }

    /**
     * A completed cancellation reloads through the presenter without clearing the adapter first,
     * so the current rows stay until the presenter delivers new ones.
     */
    @Override
    public void onStornoCompleted(Order item, String newOrderId) {
        this.listPresenter.reloadOrders();
    }

    @Override
    public void showRefreshing() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    /**
     * The id passed by the dialog is not used; StornoActions acts on the order set in
     * onStornoClicked.
     */
    @Override
    public void onCancelOrder(String orderId, SelectedStornoReason selectedStornoReason) {
        orderPresenter.requestStorno(selectedStornoReason);
    }


    public void closeScreen() {
        requireActivity().finish();
    }

    /**
     * Binds OrderGroup headers for the sticky decoration into one reused header view that holds a
     * title and an amount text.
     */
    private static class GroupHeaderViewHolder extends ViewHeaderBinder<OrderGroup> {


        public GroupHeaderViewHolder(View view) {
            super(view);
            final TextView amountView = view.findViewById(R.id.tvSectionAmount);
            // After each layout of the amount view, it is hidden if its last line is ellipsized,
            // so a truncated total is not shown.
            amountView.addOnLayoutChangeListener((view1, i, i1, i2, i3, i4, i5, i6, i7) -> hideIfEllipsized(amountView, view1, i, i1, i2, i3, i4, i5, i6, i7));
        }

        /**
         * Acts only on a laid-out TextView: with no Layout yet or no lines, visibility is left as
         * is. Only the last line's ellipsis count is checked.
         */
        private static void hideIfEllipsized(TextView targetView, View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            final Layout layout = targetView.getLayout();
            if (layout != null) {
                final int lines = layout.getLineCount();
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        targetView.setVisibility(View.GONE);
                    } else {
                        targetView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        protected void bindHeader(View view, OrderGroup item) {

            final TextView titleView, amountView;
            titleView = view.findViewById(R.id.tvSectionTitle);
            amountView = view.findViewById(R.id.tvSectionAmount);

            // The views are looked up before this check, and a null item leaves the previous
            // header text in place.
            if (item == null) {
                return;
            }

            final String title, amount;
            title = item.getLeftTitle();
            amount = item.getRightTitle();

            // Text is set only when the title or amount differs, so an unchanged header gets no
            // text update. The amount is made visible again so the layout listener can recheck
            // ellipsis for the new text.
            if (!titleView.getText().toString().equals(title) || !amountView.getText().toString().equals(amount)) {
                titleView.setText(title);
                amountView.setText(amount);

                amountView.setVisibility(View.VISIBLE);
            }
        }
    }
}
