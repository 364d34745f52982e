/*
 * View callbacks for the order history: loading and refreshing indicators, error and empty states,
 * and showing, appending or opening orders.
 */
package app.history;

import eu.syrelio.api.model.Order;

import java.util.List;

public interface HistoryListView {

    void showLoading();
    void hideLoading();
    void showRefreshing();
    void hideRefreshing();
    void showErrorMessage();
    void showEmpty();

    void showOrders(List<Order> orders);
    void appendOrders(List<Order> orders);

    void showOrder(Order order);
}
