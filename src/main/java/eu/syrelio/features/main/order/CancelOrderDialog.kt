/*
 * A dialog fragment that lists cancellation reasons for one order. Picking a reason without
 * custom-message support submits it at once. Otherwise a text field is shown, and the save button
 * submits the typed text. submitCancel builds a SelectedStornoReason, hands it to the listener
 * found in onAttach and dismisses the dialog. Create instances with newInstance, because
 * onCreateDialog reads the "id" and "data" arguments that it stores.
 */
package eu.syrelio.features.main.order

import app.ui.list.SimpleListAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.api.model.order.CriteriaReason
import eu.syrelio.api.model.order.SelectedStornoReason
import eu.syrelio.common.extensions.ParentFragmentGetter
import app.storno2.StornoViewHolder

class CancelOrderDialog : AppCompatDialogFragment() {

  private lateinit var cancelId: String
  private lateinit var reasons: List<CriteriaReason>
  private lateinit var callback: CancelOrderListener
  private lateinit var viewHolder: StornoViewHolder
  /**
   * Assigned only in onReasonItemClick, so onConfirmClick relies on a row having been chosen
   * before save is pressed.
   */
  private lateinit var selectedReason: CriteriaReason

  private val clickListener: View.OnClickListener = View.OnClickListener {
    onConfirmClick(it)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // A missing id argument becomes an empty string.
    cancelId = arguments!!.getString("id") ?: ""
    @Suppress("UNCHECKED_CAST")
    reasons = arguments!!.getSerializable("data") as List<CriteriaReason>

    val dialogView = LayoutInflater.from(requireContext())
        .inflate(R.layout.dialog_list_with_custom_message, null, false)
    val listView = dialogView.findViewById<ListView>(R.id.listStorno)!!
    viewHolder = StornoViewHolder(dialogView)
    viewHolder.saveButton.setOnClickListener(clickListener)
    val builder = AlertDialog.Builder(activity!!)
    listView.adapter = SimpleListAdapter(
        context, reasonLabels
    )
    listView.setOnItemClickListener { parent, view, position, id ->
      onReasonItemClick(parent, view, position, id)
    }
    builder.setView(dialogView)
    builder.setTitle(R.string.order_storno_button_title)
    return builder.create()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Walks a sequence that starts with this fragment and steps through ParentFragmentGetter, and
    // takes the first element that implements CancelOrderListener. If none does, it falls back to
    // the activity. If the activity doesn't implement it either, it throws.
    callback = generateSequence<Fragment>(this, ParentFragmentGetter.INSTANCE)
        .firstOrNull { it is CancelOrderListener } as? CancelOrderListener
        ?: activity as? CancelOrderListener
            ?: throw IllegalStateException("Parent does not implement "
            + CancelOrderListener::class.java.simpleName)
  }

  /**
   * Labels keep the same indices as reasons, so a clicked list position maps straight back to its
   * reason. A null title shows as an empty row.
   */
  private val reasonLabels: Array<String>
    get() = reasons.indices.map { reasons[it].title ?: "" }.toTypedArray()

  private fun onConfirmClick(view: View) {
    submitCancel(selectedReason.id, viewHolder.reasonInput.text.toString())
  }

  private fun onReasonItemClick(adapterView: AdapterView<*>, view: View, position: Int, rowId: Long) {
    selectedReason = reasons[position]
    if (selectedReason.supportsCustomMessage) {
      viewHolder.stornoContainer.visibility = View.VISIBLE
      // Puts the cursor at the start of the message field.
      viewHolder.reasonInput.setSelection(0)
    } else {
      submitCancel(selectedReason.id, "")
    }
  }

  private fun submitCancel(reasonId: String, message: String) {
    val reason = SelectedStornoReason()
    reason.reasonID = reasonId
    reason.setText(message)

    // The listener is notified before the dialog is dismissed.
    callback.onCancelOrder(cancelId, reason)
    dismiss()
  }

  interface CancelOrderListener {
    fun onCancelOrder(cancelId: String, reason: SelectedStornoReason)
  }

  companion object {

    @JvmStatic
    fun newInstance(cancelId: String, reasons: List<CriteriaReason>): CancelOrderDialog {
      val args = Bundle()
      // The reasons are stored as a Serializable, so any list that is not already an ArrayList is
      // copied into one.
      args.putSerializable("data", reasons as? ArrayList<CriteriaReason> ?: ArrayList(reasons))
      args.putString("id", cancelId)
      val dialog = CancelOrderDialog()
      dialog.arguments = args
      return dialog
    }
  }
}
