/*
 * Wraps an order resource with the time it was created, taken from the monotonic elapsedRealtime
 * clock, which wall-clock changes do not affect. getElapsedMillis and isWithinSeconds measure age
 * from that moment. Equality and hashing look only at the resource, so two wrappers of equal
 * resources created at different times are equal.
 */
package eu.syrelio.features.maps.active;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Order;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

import app.resource.Resource;

public final class TimedOrder {
    private final Resource<Order> order;
    /**
     * Set once in the constructor. Both age checks measure against this timestamp.
     */
    private final long createdAtElapsed;

    public TimedOrder(Resource<Order> order) {
        Intrinsics.checkNotNullParameter(order, "order");
        this.order = order;
        this.createdAtElapsed = SystemClock.elapsedRealtime();
    }

    public final long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - this.createdAtElapsed;
    }

    public final Resource<Order> getOrder() {
        Resource<Order> result = this.order;
        return result;
    }

    /**
     * Example: created at 10000 ms with seconds 5 gives true while the clock is below 15000 ms,
     * and false from then on.
     */
    public final boolean isWithinSeconds(int seconds) {
        boolean within;
        if (this.createdAtElapsed + TimeUnit.SECONDS.toMillis((long)seconds) > SystemClock.elapsedRealtime()) {
            within = true;
        } else {
            within = false;
        }

        return within;
    }

    /**
     * The timestamp is left out on purpose, so objects made at different moments can still be
     * equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimedOrder)) {
            return false;
        } else {
            TimedOrder otherOrder = (TimedOrder)other;
            if (!Intrinsics.areEqual(this.order, otherOrder.order)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.order.hashCode();
    }

    @Override
    public String toString() {
        String text = "OrderState(order=" + this.order + ")";
        return text;
    }
}
