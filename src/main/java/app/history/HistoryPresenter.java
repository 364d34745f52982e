/*
 * Actions the history screen forwards: load more, reload, open one order, set the state filter.
 */
package app.history;

import eu.syrelio.api.model.Order;
import eu.syrelio.features.main.map.OrderState;

public interface HistoryPresenter {

    void loadOrders();
    void reloadOrders();
    void openOrder(Order order);
    void setFilter(OrderState state);

}
