/*
 * Shows a support ID and a button that hands that ID and a support phone number to
 * SupportContactLauncher. Callers build the intent with createIntent or createIntentFromRaw, which
 * store both values under the keys the argument delegates are declared with. BindingDelegate
 * inflates the layout lazily, so the first access in onCreate creates it.
 */
package eu.syrelio.features.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.bundle.ArgKeys
import at.austrosoft.t4me.Holl_Inge.R
import app.activity.BaseActivity2
import app.common.PhoneNumber
import common.argument
import app.binding.SupportCallBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.support.SupportContactLauncher
import app.support.SupportId

class SupportCallActivity : BaseActivity2() {

    /**
     * The binding is cached in this one delegate instance, so onCreate and later reads share the
     * same views.
     */
    private val viewBindingDelegate = BindingDelegate()
    private val viewBinding by viewBindingDelegate

    /**
     * The lambda wraps the raw argument with SupportId.create, and supportId exposes the result.
     */
    private val supportIdDelegate = supportIdKey argument { SupportId.create(it) }
    private val supportId by supportIdDelegate

    private val phoneNumberDelegate =
        phoneKey argument { PhoneNumber.format(it) }
    private val phoneNumber by phoneNumberDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first access inflates the layout; it must come before the view fields below are
        // touched.
        setContentView(viewBinding.root)
        setupToolbar()

        setTitle(R.string.support_id_title)
        viewBinding.supportIdView.text = supportId.string
        viewBinding.callSupportButton.setOnClickListener { onSupportCallClick(it) }
    }

    private fun onSupportCallClick(@Suppress("UNUSED_PARAMETER") v: View?) {
        SupportContactLauncher(this).contactSupport(supportId.string, phoneNumber.string)
    }

    companion object {
        private val supportIdKey = ArgKeys.create("id")
        private val phoneKey = ArgKeys.create("phone")

        fun createIntent(
            context: Context,
            supportId: String,
            supportPhoneNumber: String
        ): Intent {
            return Intent(context, SupportCallActivity::class.java)
                .putExtra(supportIdKey, supportId)
                .putExtra(phoneKey, supportPhoneNumber)
        }

        /**
         * Normalizes the raw input first, then delegates, so the extras hold the SupportId and
         * PhoneNumber string forms.
         */
        fun createIntentFromRaw(
            context: Context,
            supportIdStr: String,
            supportPhoneNumberStr: String
        ): Intent {
            return createIntent(
                context,
                SupportId.create(supportIdStr).string,
                PhoneNumber.format(supportPhoneNumberStr).string
            )
        }
    }

    // Inflates the view binding on first access and keeps it for later calls.
    private class BindingDelegate : ReadOnlyProperty<Activity, SupportCallBinding> {

        private var binding: SupportCallBinding? = null

        override fun getValue(
            thisRef: Activity,
            property: KProperty<*>
        ): SupportCallBinding {
            return resolveBinding(thisRef, property)
        }

        private fun resolveBinding(
            thisRef: Activity,
            @Suppress("UNUSED_PARAMETER") property: KProperty<*>?
        ): SupportCallBinding {
            // The local copy allows a smart cast; a cached binding returns at once, so it is never
            // inflated twice.
            var binding = binding
            if (binding != null) return binding

            // Passing the content frame with attachToRoot false gives the root layout params
            // without adding it; setContentView attaches it.
            val group = thisRef.findViewById<ViewGroup>(android.R.id.content)
            val layoutInflater = thisRef.layoutInflater
            binding = SupportCallBinding.inflate(layoutInflater, group, false)
            this.binding = binding
            return binding
        }
    }
}
