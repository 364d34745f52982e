/*
 * Steps to cancel an order: set it, load its storno option, request the storno.
 */
package app.storno;

import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.SelectedStornoReason;

public interface StornoActions {

    void requestStorno(SelectedStornoReason stornoReason);
    void loadStornoOption(Order order);
    void setOrder(Order order);
}
