package eu.syrelio.features.login.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import eu.syrelio.api.model.signup.UserBasicData
import eu.syrelio.features.login.register.RegisterFragment

class RegisterSignInActivity : BaseActivity2() {
  private lateinit var fragment: BaseSignInRegisterFragment

  private fun createFragmentFromIntent() {
    val isForPayment = intent.getBooleanExtra("payment", false)
    val isForProfileCompletion = intent.getBooleanExtra("completeUserData", false)
    val isForFullPhoneNumberCompletion = intent.getBooleanExtra("phoneNumberCompletionFull", false)
    // Payment takes precedence over profile completion, which takes precedence over phone number
    // completion; if none is set, plain registration with optional user data is used.
    fragment = when {
      isForPayment ->
        RegisterFragment.createForPayment()
      isForProfileCompletion ->
        RegisterFragment.createForProfileCompletion()
      isForFullPhoneNumberCompletion ->
        RegisterFragment.createForPhoneNumberCompletion()
      else -> {
        val userData = intent.getParcelableExtra<UserBasicData?>("userData")
        RegisterFragment.createWithUserData(userData)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_base_with_frame)
    setupToolbar()

    // After recreation the fragment manager has already restored the fragment, so it is looked up
    // rather than created again, which would add a duplicate.
    if (savedInstanceState != null) {
      // Restore the fragment's instance
      fragment = supportFragmentManager.findFragmentById(R.id.vwContainer) as BaseSignInRegisterFragment
      return
    }
    val isRegister = intent.getBooleanExtra("register", false)
    if (isRegister) {
      setTitle(R.string.title_register)
      createFragmentFromIntent()
      // The registration reason is added after the factory has filled the arguments, so it sits
      // next to the mode flags; a null extra is stored as null.
      val reason = intent.getStringExtra("attribute_registration")
      (fragment.arguments ?: Bundle().also { fragment.arguments = it })
          .putString("attribute_registration", reason)
    } else {
      setTitle(R.string.title_signin)
      fragment = SignInFragment.create()
    }

    // The fragment is added only on first creation, into vwContainer, the same id used for the
    // lookup above.
    supportFragmentManager.beginTransaction()
        .add(R.id.vwContainer, fragment)
        .commit()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Only intents carrying data are passed on as Amazon callbacks; the fragment must already be
    // set, either created or restored in onCreate.
    intent.data?.let {
      fragment.handleAmazonCallback(it)
    }
  }

  companion object IntentFactory {
    /**
     * Every register intent sets "register"; without it the activity opens in sign in mode.
     */
    private fun createRegisterIntent(context: Context): Intent =
        Intent(context, RegisterSignInActivity::class.java)
            .putExtra("register", true)

    /**
     * Creates a new [Intent] that will start up the sign in/register
     * activity in "payment" mode.
     *
     * @see createUserDataIntent
     */
    @JvmStatic
    fun createPaymentIntent(context: Context): Intent =
        createRegisterIntent(context).putExtra("payment", true)

    fun createPhoneCompletionIntent(context: Context): Intent =
        createRegisterIntent(context).putExtra("phoneNumberCompletionFull", true)

    @JvmStatic
    fun createCompleteUserDataIntent(context: Context): Intent =
        createRegisterIntent(context).putExtra("completeUserData", true)

    /**
     * Creates a new [Intent] that will start up the sign in/register
     * activity in register mode without a [UserBasicData] argument.
     *
     * @see createUserDataIntent
     */
    @JvmStatic
    fun createRegisterIntentWithoutData(
        context: Context
    ) = createUserDataIntent(context)

    /**
     * With a null data argument this is the same as plain registration.
     */
    fun createUserDataIntent(
        context: Context,
        data: UserBasicData? = null
    ): Intent = createRegisterIntent(context)
        .putExtra("userData", data)

    /**
     * Creates a new [Intent] that will start up the sign in/register
     * activity in sign in mode.
     */
    @JvmStatic
    @JvmOverloads
    fun createSignInIntent(context: Context, verifiedEmail: String? = null): Intent {
      // No "register" extra is set, so onCreate shows the sign in fragment.
      val intent = Intent(context, RegisterSignInActivity::class.java)
      // With an e-mail the sign in screen asks for that account's e-mail to be verified.
      if (verifiedEmail != null) {
        intent.putExtra("require_verified_email", true).putExtra(Intent.EXTRA_EMAIL, verifiedEmail)
      }
      return intent
    }

    /** The plain sign in intent (the screen offers the switch to registration). */
    @JvmStatic
    fun newIntent(context: Context): Intent = createSignInIntent(context)

    /** The plain sign in intent (the screen offers the switch to registration). */
    @JvmStatic
    fun createIntent(context: Context): Intent = createSignInIntent(context)

    /** Registration with the given user data filled in. */
    @JvmStatic
    fun createIntentForData(context: Context, data: UserBasicData?): Intent =
        createUserDataIntent(context, data)

    /** Registration with the given user data filled in. */
    @JvmStatic
    fun createRegisterIntent(context: Context, data: UserBasicData?): Intent =
        createUserDataIntent(context, data)

    /** The default (sign in) mode, reached from the register screen's switch. */
    @JvmStatic
    fun createDefaultIntent(context: Context): Intent = createSignInIntent(context)
  }
}
