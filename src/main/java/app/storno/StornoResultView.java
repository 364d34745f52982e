/*
 * Receives the cancelled order and its reason ID after a successful storno.
 */
package app.storno;

import eu.syrelio.api.model.Order;

public interface StornoResultView {

    void onStornoCompleted(Order order, String reason);
}
