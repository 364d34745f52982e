/*
 * Turns an order resource into a Triple of start address, destination address and the order's
 * show-route flag, which PreOrderViewModel.trip compares for changes and uses to decide whether to
 * fetch a route. One shared INSTANCE is enough because the mapper keeps no state.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.OptionAddress;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.ProductOption;

import java.util.Iterator;
import java.util.Objects;

import app.resource.Resource;

import app.util.Triple;

final class AddressPairMapper extends Lambda<Triple<? extends Address, ? extends Address, ? extends Boolean>> implements Function1<Resource<Order>, Triple<? extends Address, ? extends Address, ? extends Boolean>> {
    public static final AddressPairMapper INSTANCE = new AddressPairMapper();

    AddressPairMapper() {
        super(1);
    }

    // Start ("A-ADR") and destination ("Z-ADR") addresses of the order.
    @Override
    public final Triple<Address, Address, Boolean> invoke(final Resource<Order> it) {
        final Order order = it.getData();
        // With no order data, both searches are skipped and the result is (null, null, false).
        final Iterable options = order != null ? order.getOptions() : null;

        ProductOption start = null;
        if (options != null) {
            final Iterator iterator = options.iterator();
            // The first option whose id equals "A-ADR" wins, and later duplicates are ignored; for
            // options [X, A-ADR, Z-ADR] the start is the second entry.
            while (iterator.hasNext()) {
                final ProductOption option = (ProductOption) iterator.next();
                if (Objects.equals(option.getId(), "A-ADR")) {
                    start = option;
                    break;
                }
            }
        }
        // The option found under this id is expected to be an OptionAddress; when nothing matched
        // it stays null and gives a null address.
        final OptionAddress startOption = (OptionAddress) start;

        ProductOption destination = null;
        if (options != null) {
            final Iterator iterator = options.iterator();
            while (iterator.hasNext()) {
                final ProductOption option = (ProductOption) iterator.next();
                if (Objects.equals(option.getId(), "Z-ADR")) {
                    destination = option;
                    break;
                }
            }
        }
        final OptionAddress destinationOption = (OptionAddress) destination;

        // Data is read again here so the flag falls back to false when the resource holds no
        // order.
        final Order currentOrder = it.getData();
        return new Triple<>(
            startOption != null ? startOption.getAddress() : null,
            destinationOption != null ? destinationOption.getAddress() : null,
            currentOrder != null ? currentOrder.getShowRoute() : false
        );
    }
}
