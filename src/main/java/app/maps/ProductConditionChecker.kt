/*
 * Turns a product's required user status into a Completable that completes when the current
 * session user meets it and errors otherwise.
 */
package app.maps

import eu.syrelio.api.model.order.Product
import eu.syrelio.api.model.order.UserStatus
import eu.syrelio.features.maps.ConditionsNotSatisfiedException
import eu.syrelio.features.maps.PhoneNumberNotVerifiedException
import io.reactivex.Completable
import app.login.UserSession

class ProductConditionChecker(private val userDataRepository: UserSession) {

    companion object {
        private val REQUIRED_STATUSES = listOf(UserStatus.PHONE_NUMBER_VERIFIED, UserStatus.EMAIL_VERIFIED, UserStatus.COMPLETE_PROFILE)
    }

    fun checkProduct(product: Product): Completable {
        return checkConditions(product)
    }

    fun checkConditions(parameter: Product): Completable {
        // May be null when no user data is held, and the branches below then let only NONE pass.
        val user = userDataRepository.current.data
        val condition = parameter.conditions
        val status = condition.requiredStatus
        return if (status === UserStatus.NONE) {
            Completable.complete()
        } else if (status === UserStatus.PHONE_NUMBER && !user?.userPhoneNumber?.number.isNullOrEmpty()) {
            Completable.complete()
        } else if (REQUIRED_STATUSES.contains(status) && user != null) {
            if (user.isPhoneNumberVerified) {
                Completable.complete()
            } else {
                Completable.error(PhoneNumberNotVerifiedException(condition))
            }
        } else {
            Completable.error(ConditionsNotSatisfiedException(status))
        }
    }
}
