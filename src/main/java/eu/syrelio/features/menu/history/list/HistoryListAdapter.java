/*
 * Shows a list of orders in a RecyclerView and gives each position a date-group header that
 * carries the group's summed amounts. Orders arrive through addOrders, are cleared by clearOrders,
 * or are dropped one at a time by removeOrder. Each of these paths extends or rebuilds the
 * per-group currency totals and then the formatted header strings that getHeaderItem reads. Rows
 * are bound from the held order list, and taps on a row or its buttons go to the single
 * OrderActionListener, if one is set. A secondary date mode switches rows to pre-order dates,
 * shows the pre-order action area and sends row taps to the pre-order callback.
 */
package eu.syrelio.features.menu.history.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import places.LocationUtilsKt;

import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.OrderGroup;
import eu.syrelio.common.extensions.StringExtensionsKt;

import app.common.CurrencyFormatter;
import app.common.DateFormatter;
import app.ui.list.StickyHeaderDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.collections.MapsKt;

import ui.OrderViewHolder;

public class HistoryListAdapter extends RecyclerView.Adapter<OrderViewHolder> implements StickyHeaderDecoration.ItemProvider<OrderGroup> {

    private Context context;
    private List<Order> orders;
    private OrderActionListener listener;
    /**
     * Maps each group title to a map of currency code to summed amount; the inner TreeMap keeps
     * currencies in code order, so header text lists them alphabetically.
     */
    private HashMap<String, SortedMap<String, BigDecimal>> totalsByGroup;
    /**
     * Holds the formatted header amount per group title, rebuilt from totalsByGroup at the end of
     * each accumulateTotals run; it starts empty, so getHeaderItem yields null before any orders
     * are added.
     */
    private Map<String, String> amountsByGroup = Collections.emptyMap();
    /**
     * Set only through setSecondaryDateMode and never reset, so a pre-order adapter stays in that
     * mode for its lifetime.
     */
    private boolean useSecondaryDate = false;

    public HistoryListAdapter(Context context) {
        this.context = context;
        this.orders = new ArrayList<>();
        this.totalsByGroup = new HashMap<>();
    }

    /**
     * Adds each order's total to its group and currency bucket, grouping by the formatted
     * appointment title. Orders with a zero total are skipped before a bucket is created, so a
     * group made only of such orders gets no entry and thus no header amount. A missing or empty
     * currency is counted as EUR. Example: same-day orders of 10.5 EUR, 5 USD and 4.5 with no
     * currency give {EUR: 15.0, USD: 5}, formatted as the EUR text, then ", ", then the USD text.
     */
    private void accumulateTotals(List<Order> newOrders) {
        for (Order order : newOrders) {
            final String title = DateFormatter.formatGroupTitle(order.getAppointment());
            Map<String, BigDecimal> totals = totalsByGroup.get(title);

            final BigDecimal amount = new BigDecimal(order.getAmountTotal());
            if (amount.equals(BigDecimal.ZERO)) {
                continue;
            }

            if (totals == null) {
                totals = new TreeMap<>();
                totalsByGroup.put(title, (SortedMap<String, BigDecimal>) totals);
            }

            String currency = order.getCurrency();
            if (currency == null || currency.isEmpty()) {
                currency = "EUR";
            }

            BigDecimal currencyTotal = totals.get(currency);
            if (currencyTotal == null) {
                currencyTotal = new BigDecimal(0.0);
            }
            currencyTotal = currencyTotal.add(amount);
            totals.put(currency, currencyTotal);
        }

        // mapValues builds a new map with the same group titles, each value computed by
        // formatGroupTotals from its entry, and it replaces the previous formatted map as a whole.
        this.amountsByGroup = MapsKt.<String, SortedMap<String, BigDecimal>, String>mapValues(totalsByGroup, this::formatGroupTotals);
    }

    /**
     * Adapts a map entry to formatTotals so it fits the mapValues transform.
     */
    private String formatGroupTotals(Map.Entry<? extends String, ? extends SortedMap<String, BigDecimal>> input) {
        final SortedMap<String, BigDecimal> value = input.getValue();
        return formatTotals(value);
    }

    /**
     * Joins each currency's formatted total with ", " in the map's key order; null or empty totals
     * give an empty string.
     */
    private String formatTotals(SortedMap<String, BigDecimal> totals) {

        if (totals == null || totals.isEmpty()) {
            return "";
        }

        // formatted "amount text"
        String totalAmount = "";

        for (Map.Entry<String, BigDecimal> entry : totals.entrySet()) {
            // doubleValue turns the BigDecimal sum back into a double for the formatter.
            final String formattedGroupAmount = CurrencyFormatter.formatAmount(entry.getKey(), entry.getValue().doubleValue());

            if (totalAmount.isEmpty()) {
                totalAmount = formattedGroupAmount;
            } else {
                totalAmount += ", " + formattedGroupAmount;
            }
        }

        return totalAmount;
    }

    private void onStornoClicked(Order order, View view) {
        if (listener != null) {
            listener.onStornoClicked(order);
        }
    }

    private void onPreOrderClicked(Order order, View view) {
        if (listener != null) {
            listener.onPreOrderClicked(order);
        }
    }

    /**
     * In secondary date mode, row taps go to the pre-order callback; otherwise they go to the
     * plain order callback. Nothing happens while no listener is set.
     */
    private void onItemClicked(Order item, View view) {
        if (listener != null) {
            if (useSecondaryDate) {
                listener.onPreOrderClicked(item);
            } else {
                listener.onOrderClicked(item);
            }
        }
    }

    /**
     * Only the new batch is accumulated, so totals already held for earlier batches are kept and
     * extended.
     */
    public void addOrders(List<Order> orders) {
        this.orders.addAll(orders);
        accumulateTotals(orders);
        notifyDataSetChanged();
    }

    public void clearOrders() {
        this.orders.clear();
        this.totalsByGroup.clear();
        notifyDataSetChanged();
    }

    /**
     * Searches linearly for the first order with a matching id; an unknown id leaves the list and
     * totals untouched. On a match, the totals are rebuilt from scratch over the remaining orders
     * rather than by subtracting the removed amount.
     */
    public void removeOrder(String orderId) {

        int orderIndex = -1;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getId().equals(orderId)) {
                orderIndex = i;
                break;
            }
        }

        if (orderIndex != -1) {
            orders.remove(orderIndex);
            notifyDataSetChanged();

            //re calculate total
            totalsByGroup.clear();
            accumulateTotals(orders);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OrderGroup getHeaderItem(int position) {
        // Builds a fresh header for the position's order: the left title is the order's group
        // title, and the right title is the formatted total stored under it, null when the group
        // has no non-zero total.
        final String title = DateFormatter.formatGroupTitle(orders.get(position).getAppointment());
        final String totalAmount = amountsByGroup.get(title);
        final OrderGroup group = new OrderGroup();
        group.setLeftTitle(title);
        group.setRightTitle(totalAmount);
        return group;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(OrderViewHolder viewHolder, int i) {

        // Reads the order by the holder's adapter position rather than the passed index. The
        // avatar uses the driver image, falls back to the car image when that is null or blank,
        // and shows a profile icon as placeholder. Because holders are reused, each branch below
        // sets visibility in both cases, so no state carries over from a previously bound order.
        final Order order = orders.get(viewHolder.getAdapterPosition());
        String orderImageURL = order.getDriverImage();
        if (StringExtensionsKt.isNullOrBlank(orderImageURL)) {
            orderImageURL = order.getCarImage();
        }

        viewHolder.avatar.load(orderImageURL, R.drawable.icon_profile);

        // A total of zero or less keeps the amount's space (INVISIBLE), so row layout stays
        // aligned.
        if (order.getAmountTotal() > 0.0) {
            viewHolder.amount.setVisibility(View.VISIBLE);
            viewHolder.amount.setText(CurrencyFormatter.formatAmount(order.getCurrency(), order.getAmountTotal()));
        } else {
            viewHolder.amount.setVisibility(View.INVISIBLE);
        }

        if (order.isCanceled()) {
            viewHolder.details.setVisibility(View.VISIBLE);
            viewHolder.details.setText(R.string.order_canceled);
        } else {
            final String bullet = " " + context.getString(R.string.bullet_sign) + " ";

            final String hqName = order.getHeadquarterName();
            final String licensePlate = order.getLicensePlate();
            final String carType = order.getCarType();

            final StringBuilder tagBuilder = new StringBuilder();
            // joinParts writes the parts into tagBuilder separated by the bullet; if the builder
            // is still empty afterwards, the details line is removed.
            LocationUtilsKt.joinParts(tagBuilder, bullet, hqName, licensePlate, carType);

            if (tagBuilder.length() == 0) {
                viewHolder.details.setVisibility(View.GONE);
            } else {
                viewHolder.details.setText(tagBuilder.toString());
                viewHolder.details.setVisibility(View.VISIBLE);
            }
        }

        if (useSecondaryDate) {
            viewHolder.preOrderActions.setVisibility(View.VISIBLE);
            final String text = DateFormatter.formatPreOrderDate(order.getAppointment());
            viewHolder.date.setText(text);
        } else {
            viewHolder.preOrderActions.setVisibility(View.GONE);
            viewHolder.date.setText(DateFormatter.formatOrderDate(order.getAppointment()));
        }


        if (order.getStartAddress() != null) {
            viewHolder.startContainer.setVisibility(View.VISIBLE);
            viewHolder.startAddress.setAddress(order.getStartAddress());
        } else {
            viewHolder.startContainer.setVisibility(View.GONE);
        }

        if (order.getDestinationAddress() != null) {
            viewHolder.destinationContainer.setVisibility(View.VISIBLE);
            viewHolder.destinationLine.setVisibility(View.VISIBLE);
            viewHolder.destinationIcon.setVisibility(View.VISIBLE);
            viewHolder.destinationLine.setVisibility(View.VISIBLE);
            viewHolder.destinationAddress.setAddress(order.getDestinationAddress());
        } else {
            viewHolder.destinationIcon.setVisibility(View.GONE);
            viewHolder.destinationLine.setVisibility(View.GONE);
            viewHolder.destinationContainer.setVisibility(View.GONE);

        }

        // Listeners are replaced on each bind, so the lambdas capture the order this holder
        // currently shows.
        viewHolder.stornoButton.setOnClickListener((view) -> onStornoClicked(order, view));
        viewHolder.preOrderButton.setOnClickListener((view) -> onPreOrderClicked(order, view));
        viewHolder.itemView.setOnClickListener((view) -> onItemClicked(order, view));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_history_list, viewGroup, false);
        return new OrderViewHolder(view);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        // orders is set in the constructor, so in practice the count is its size.
        return orders == null ? 0 : orders.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, paired with setHasStableIds in the fragment.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // A single constant type, so every row uses the same holder kind.
        return 1;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void setSecondaryDateMode() {
        this.useSecondaryDate = true;
    }

    public interface OrderActionListener {
        void onStornoClicked(Order orderItem);

        void onPreOrderClicked(Order orderItem);

        void onOrderClicked(Order orderItem);
    }

}
