package eu.syrelio.features.login.signin

import android.os.Bundle

/**
 * This fragment is used by [eu.syrelio.features.login.signin.RegisterSignInActivity] for user sign in.
 */
class SignInFragment : BaseSignInRegisterFragment() {

  override fun getFormMode(): Int = 1

  companion object Factory {
    fun create() = SignInFragment().also {
      // Existing arguments are kept, otherwise an empty Bundle is attached so arguments is never
      // null.
      it.arguments = it.arguments ?: Bundle()
    }
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
