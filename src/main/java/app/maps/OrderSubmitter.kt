/*
 * Turns a product and the user's option selections into a new order and sends it to the API as a
 * stream of Resource values. placeOrder fills in every option value, attaches an attribution code
 * when it is fresh and saves the addresses as recent. It sends the order only after the product
 * check completes. Each created order is then cleaned or kept depending on ServicesHelper, tracked
 * in analytics and may trigger a notification permission request.
 */
package app.maps

import app.analytics.Analytics
import app.analytics.AnalyticsCategory
import app.api.ApiService
import app.core.ServicesHelper
import app.core.ServicesHelperKt
import app.origin.AttributeData
import app.origin.UserOriginHolder
import app.payment4.PaymentOptionCleaner
import app.resource.Resource
import app.resource.wrapResource
import app.activity.BaseActivity
import eu.syrelio.api.model.order.NewOrder
import eu.syrelio.api.model.order.OptionDate
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueAddress
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.Order
import eu.syrelio.api.model.order.OrderStatus
import eu.syrelio.api.model.order.Product
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.UserStatus
import eu.syrelio.features.maps.address.RecentLocationStore
import eu.syrelio.features.maps.order.ProductOptionMapper
import eu.syrelio.features.maps.order.mandatory.ScheduleTimesKt
import app.notifications.NotificationPermissionManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class OrderSubmitter internal constructor(
        private val apiService: ApiService,
        private val attributionManager: UserOriginHolder,
        private val validateConditions: ProductConditionChecker,
        private val saveRecentLocationUseCase: RecentLocationStore,
        private val notificationPermissionManager: NotificationPermissionManager,
        private val activity: BaseActivity,
        private val servicesHelper: ServicesHelper) {

    /**
     * The code is tracked in analytics whenever attribution data is present, even when it is too
     * old to attach. For example, data stamped six minutes ago is tracked but yields null.
     */
    private fun attributionCode(): String? {
        val attributeData: AttributeData = attributionManager.consume() ?: return null
        Analytics.trackEventWithLabel(AnalyticsCategory.ORDER, "ORDER_ATTRIBUTION", attributeData.code)
        // The code is only sent with the order while it is at most five minutes old
        return if (System.currentTimeMillis() - attributeData.timestamp <= TimeUnit.MINUTES.toMillis(5L)) attributeData.code else null
    }

    /**
     * Only values with these ids that cast to OptionValueAddress and hold a non-null address are
     * saved. Other value types with the same ids are skipped by the safe cast.
     */
    private fun saveRecentAddresses(list: List<OptionValue>) {
        val pickup = list.find { it.id == "A-ADR" } as? OptionValueAddress
        val destination = list.find { it.id == "Z-ADR" } as? OptionValueAddress
        pickup?.value?.run { saveRecentLocationUseCase.saveRecent(this) }
        destination?.value?.run { saveRecentLocationUseCase.saveRecent(this) }
    }

    /**
     * Cleaning runs before tracking, so trackOrderCreated sees the order in the form that is
     * finally emitted.
     */
    private fun submitOrder(newOrder: NewOrder): Observable<Resource<Order>> {
        // Only non-HMS builds keep the order as the API returned it
        return apiService.createOrder(newOrder)
                .map { if (ServicesHelperKt.isNotHms(servicesHelper)) it else PaymentOptionCleaner.cleanOrder(it) }
                .doOnNext { order -> trackOrderCreated(order) }
                .wrapResource()
    }

    /**
     * Runs once for each emitted order. The permission request is subscribed here and its result
     * is discarded.
     */
    private fun trackOrderCreated(order: Order) {
        Analytics.trackEvent(AnalyticsCategory.ORDER, "ORDER_CREATED")
        if (order.orderStatus == OrderStatus.PRE_ORDERED) {
            Analytics.trackEvent(AnalyticsCategory.ORDER, "ORDER_IS_PREORDER")
        } else {
            notificationPermissionManager.requestPermission(activity)
                    .toObservable<Unit>().subscribe()
        }
    }

    /**
     * Several side effects happen at call time, before any subscription: attribution data is
     * consumed and recent addresses are saved, even if the product check later fails.
     */
    fun placeOrder(parameter: OrderData): Observable<Resource<Order>> {
        val product = parameter.product
        val map = parameter.selections

        val options = OptionBuilder.buildOptions(product, map)
        val attributionCode = attributionCode()
        val newOrder = NewOrder(product.id, options, attributionCode)
        saveRecentAddresses(options)
        // The order stream is subscribed only after the product check completes, so a failed check
        // sends no order.
        return validateConditions.checkProduct(product).andThen(submitOrder(newOrder))
    }

    operator fun invoke(orderData: OrderData): Observable<Resource<Order>> {
        return placeOrder(orderData)
    }

    companion object OptionBuilder {
        private val requiredStatuses = listOf(UserStatus.PHONE_NUMBER_VERIFIED, UserStatus.EMAIL_VERIFIED, UserStatus.COMPLETE_PROFILE)

        /**
         * A user selection for an option id takes precedence over the mapper's default value.
         * Options whose resolved value is null are dropped from the result.
         */
        private fun buildOptions(product: Product, selections: Map<String, OptionValue>): MutableList<OptionValue> {
            return product.allOptions.mapNotNull { option ->
                val value = selections[option.id] ?: ProductOptionMapper.instance.toOptionValue(option)
                resolveOption(option, value)
            }.toMutableList()
        }

        // A date option without a chosen value falls back to the next available time
        private fun resolveOption(option: ProductOption<*>, value: OptionValue?): OptionValue? = when (option) {
            is OptionDate -> when (value) {
                // Both a missing value and an explicit empty value count as unchosen. The
                // replacement keeps the option's id and type.
                null, is OptionValueEmpty -> OptionValueLocalDateTime(option.id, option.type, ScheduleTimesKt.nextSlotTime(option))
                else -> value
            }
            else -> value
        }
    }

    /**
     * Selections are keyed by option id, which matches how buildOptions looks them up.
     */
    data class OrderData(val product: Product, val selections: Map<String, OptionValue>)
}
