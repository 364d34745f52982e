/*
 * Keeps a persisted list of pending orders in AppPreferences as strings, each parsed back with
 * PendingOrder.Companion.fromString. updateFromOrders merges a new order list with the stored
 * entries, stamps times, keeps only entries active now and writes them back. closestOrderId picks
 * the stored active entry nearest to the current server time. Both read the preferences on each
 * call and keep no state of their own.
 */
package app.order;

import eu.syrelio.api.model.order.Order;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.RangesKt;

import app.galsalix.TimeProvider;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import prefs.AppPreferences;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PendingOrderStore {
    public PendingOrderStore(final AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        this.appPreferences = appPreferences;
    }

    private final AppPreferences appPreferences;

    /**
     * Converts every stored string in the preference set's iteration order; an empty set gives an
     * empty list.
     */
    private final List<PendingOrder> loadPendingOrders() {
        final Iterable storedIds = appPreferences.getPendingOrderIds();
        final PendingOrder.Companion companion = PendingOrder.Companion;
        final ArrayList<PendingOrder> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storedIds, 10));
        for (final String id : (Iterable<String>) storedIds) {
            destination.add(companion.fromString(id));
        }
        return destination;
    }

    /**
     * Replaces the stored set with the serialized list. The LinkedHashSet keeps list order and
     * collapses entries whose strings are identical; the old set is read only to size the new one.
     */
    private final void savePendingOrders(final List<PendingOrder> list) {
        final Set<String> stored = appPreferences.getPendingOrderIds();
        final AppPreferences preferences = appPreferences;
        final LinkedHashSet<String> serialized = new LinkedHashSet<>(stored.size());
        final Iterator<PendingOrder> iterator = list.iterator();
        while (iterator.hasNext()) {
            serialized.add(iterator.next().toString());
        }
        preferences.setPendingOrderIds(serialized);
    }

    @Nullable
    public final String closestOrderId() {
        // Uses server time both for the activity check and for the distance. Only a strictly
        // smaller distance replaces the current pick, so ties keep the earlier entry. Example: at
        // 12:00 with active entries at 11:30 and 12:10, the distances are 30 and 10 minutes, so
        // the 12:10 entry's id is returned; with no active entries the result is null.
        final LocalDateTime now = TimeProvider.INSTANCE.currentServerTime();
        final Iterable pendingOrders = loadPendingOrders();
        final ArrayList active = new ArrayList<>();
        for (final Object element : pendingOrders) {
            if (((PendingOrder) element).isActiveAt(now)) {
                active.add(element);
            }
        }
        final Iterator iterator = active.iterator();
        Object closest;
        if (!iterator.hasNext()) {
            closest = null;
        } else {
            closest = iterator.next();
            if (iterator.hasNext()) {
                Comparable closestDistance = Duration.between(((PendingOrder) closest).getDateTime(), now).abs();
                do {
                    final Object candidate = iterator.next();
                    final Comparable distance = Duration.between(((PendingOrder) candidate).getDateTime(), now).abs();
                    if (closestDistance.compareTo(distance) > 0) {
                        closest = candidate;
                        closestDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }
        final PendingOrder value = (PendingOrder) closest;
        return (value != null) ? value.getOrderId() : null;
    }

    public final void updateFromOrders(final List<Order> orders) {
        Intrinsics.checkNotNullParameter(orders, "orders");
        final LocalDateTime now = TimeProvider.INSTANCE.currentServerTime();
        // Indexes the orders by id, so a later order with the same id replaces an earlier one.
        final int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(orders, 10)), 16);
        final Map associate = new LinkedHashMap<>(capacity);
        final Iterator<Order> orderIterator = orders.iterator();
        while (orderIterator.hasNext()) {
            final Order order = orderIterator.next();
            associate.put(order.getId(), order);
        }
        final Iterable pendingOrders = loadPendingOrders();
        final int capacity2 = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(pendingOrders, 10)), 16);
        final Map byId = new LinkedHashMap<>(capacity2);
        for (final Object element : pendingOrders) {
            byId.put(((PendingOrder) element).getOrderId(), element);
        }
        // The union lists order ids first, then ids found only in the store, so entries for orders
        // missing from the list are still reconsidered.
        final Iterable orderIds = CollectionsKt.toList(SetsKt.plus(associate.keySet(), byId.keySet()));
        final ArrayList<PendingOrder> updated = new ArrayList<>();
        for (final String orderId : (Iterable<String>) orderIds) {
            final Order existing = (Order) associate.get(orderId);
            final PendingOrder prev = (PendingOrder) byId.get(orderId);
            LocalDateTime dateTime;
            // The time falls back from the order's appointment time to the stored time and then to
            // now; an order with neither gets now.
            if (existing == null || (dateTime = existing.getAppointmentTime()) == null) {
                if (prev != null) {
                    dateTime = prev.getDateTime();
                } else {
                    dateTime = now;
                }
            }
            PendingOrder kept = null;
            Instant instant;
            // A stored instant is kept as it is. Without one, an open order gets none, while a
            // closed order or one absent from the list is stamped with now in UTC, so the stamp is
            // set only once.
            if (prev == null || (instant = prev.getInstant()) == null) {
                if (existing != null && existing.getOrderStatus().isOpen()) {
                    instant = null;
                } else {
                    instant = TimeProvider.INSTANCE.toUtcInstant(now);
                }
            }
            final PendingOrder created = new PendingOrder(orderId, dateTime, instant);
            // Only entries active now are kept; the save below drops all the others from the
            // store.
            if (created.isActiveAt(now)) {
                kept = created;
            }
            if (kept != null) {
                updated.add(kept);
            }
        }
        savePendingOrders(updated);
    }
}
