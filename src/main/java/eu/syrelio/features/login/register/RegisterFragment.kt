/*
 * Builds registration fragments in four modes, each factory writing mode flags into the fragment's
 * argument bundle. All of them report form mode 2, where SignInFragment reports 1.
 */
package eu.syrelio.features.login.register

import android.os.Bundle
import eu.syrelio.api.model.signup.UserBasicData
import eu.syrelio.features.login.signin.BaseSignInRegisterFragment

class RegisterFragment : BaseSignInRegisterFragment() {

  override fun getFormMode(): Int = 2

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object Factory {
    fun createWithUserData(data: UserBasicData?) = RegisterFragment().also {
      // A new fragment has no arguments, so a Bundle is created and attached first, and the flags
      // below land in that attached bundle.
      val args = it.arguments ?: Bundle().apply {
        it.arguments = this
      }

      // A null data is stored as a null parcelable under "userData".
      args.putParcelable("userData", data)
      args.putBoolean("isPayment", false)
    }

    fun createForPayment() = RegisterFragment().also {
      val args = it.arguments ?: Bundle().apply {
        it.arguments = this
      }

      args.putBoolean("isPayment", true)
    }

    /**
     * This mode also sets isProfileCompletion, so it carries both flags.
     */
    fun createForPhoneNumberCompletion() = RegisterFragment().also {
      val args = it.arguments ?: Bundle().apply {
        it.arguments = this
      }
      args.putBoolean("isPhoneNumberCompletion", true)
      args.putBoolean("isProfileCompletion", true)
    }

    fun createForProfileCompletion() = RegisterFragment().also {
      val args = it.arguments ?: Bundle().apply {
        it.arguments = this
      }

      args.putBoolean("isProfileCompletion", true)
    }
  }
}
