/*
 * Lets the user pick one of several titled phone numbers in a dialog and passes the picked number
 * to a callback. createFragment stores the title, the numbers and the callback in the arguments
 * Bundle, and the property delegates read them back, so all three survive fragment recreation.
 * show skips the dialog when exactly one number is given, and showDialog requires a non-empty
 * list.
 */
package eu.syrelio.features.main.order.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import arguments.parcelableListArgument
import arguments.serializableArgument
import at.austrosoft.t4me.Holl_Inge.R
import app.bundle.ArgKeys
import app.bundle.BundleExtensionsKt
import app.binding.DialogListBinding
import app.common.Text
import app.ui.extensions.TextViewBinder
import java.io.Serializable
import phone.PhoneNumberInput

internal class PhoneNumberSelectionDialogFragment : AppCompatDialogFragment() {
    private val titleDelegate = serializableArgument<Text>(TITLE_KEY)
    private val titledNumbersDelegate = parcelableListArgument<PhoneNumberInput>(TITLED_PHONE_NUMBERS_KEY)
    private val callbackDelegate = serializableArgument<Callback>(CALLBACK_KEY)
    private val title: Text by titleDelegate
    private val titledPhoneNumbers: List<PhoneNumberInput> by titledNumbersDelegate
    private val callback: Callback by callbackDelegate

    private fun createBinding(inflater: LayoutInflater): DialogListBinding {
        val binding = DialogListBinding.inflate(inflater)
        // Taking one list up front means the adapter labels and the click handler index the same
        // elements, so a row position maps to the number shown in that row.
        val titledPhoneNumbers = titledPhoneNumbers.toList()
        binding.listView.adapter = ArrayAdapter(
            binding.listView.context,
            R.layout.item_phone_call_choice,
            R.id.text1,
            titledPhoneNumbers.map { titledPhoneNumber -> titledPhoneNumber.title.resolve(binding.listView.context) }
        )
        // The callback receives the fragment's context at tap time, not the context that was given
        // to show.
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            callback.onNumberSelected(requireContext(), titledPhoneNumbers[position].number)
        }
        return binding
    }

    /**
     * The list is inflated with the builder's context, so its views use the same themed context as
     * the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        TextViewBinder.setDialogTitle(AlertDialog.Builder(requireContext()), title).let { builder ->
            builder.setView(createBinding(LayoutInflater.from(builder.context)).root).create()
        }


    /**
     * Serializable because the callback is stored in the arguments Bundle with putSerializable and
     * read back when the fragment is restored.
     */
    fun interface Callback : Serializable {
        fun onNumberSelected(context: Context, number: String)
    }

    companion object {
        private val TITLE_KEY = ArgKeys.create("title")
        private val TITLED_PHONE_NUMBERS_KEY = ArgKeys.create("titled_phone_numbers")
        private val CALLBACK_KEY = ArgKeys.create("callback")

        private fun createFragment(
            title: Text,
            titledPhoneNumbers: List<PhoneNumberInput>,
            callback: Callback,
        ): PhoneNumberSelectionDialogFragment = PhoneNumberSelectionDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(TITLE_KEY, title)
                BundleExtensionsKt.putParcelableList(this, TITLED_PHONE_NUMBERS_KEY, titledPhoneNumbers)
                putSerializable(CALLBACK_KEY, callback)
            }
        }

        fun show(
            context: Context,
            title: Text,
            titledPhoneNumbers: List<PhoneNumberInput>,
            callback: Callback,
            fragmentManager: FragmentManager,
            tag: String?,
        ) {
            // With exactly one number there is nothing to choose, so it is used directly
            titledPhoneNumbers.singleOrNull()?.let {
                // With exactly one number, no dialog is created. An empty list also gives null
                // from singleOrNull, so it falls through to showDialog.
                callback.onNumberSelected(context, it.number)
            } ?: showDialog(title, titledPhoneNumbers, callback, fragmentManager, tag)
        }

        fun showDialog(
            title: Text,
            titledPhoneNumbers: List<PhoneNumberInput>,
            callback: Callback,
            fragmentManager: FragmentManager,
            tag: String?,
        ) {
            // For example, an empty list that reaches here from show fails with
            // IllegalArgumentException before any fragment is created.
            require(titledPhoneNumbers.isNotEmpty()) {
                "Titled phone numbers must not be empty"
            }
            createFragment(title, titledPhoneNumbers, callback).show(fragmentManager, tag)
        }

    }

}
