/*
 * A form field that puts an EditText and a barcode scanner button side by side in a horizontal
 * row. Every text change is written into valueStore under the field's id, and that same key seeds
 * the EditText when the view is built. A scanned value is set into the EditText, so it reaches the
 * store through the same text watcher.
 */
package paymentform

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import at.austrosoft.t4me.Holl_Inge.R
import eu.syrelio.features.payment.addpaymentmethod.standard.BarcodeScannerFragment
import formfield.BasicFormField
import form.FieldValidator

class BarcodeInputField(
    context: Context,
    label: String?,
    description: String?,
    private val hint: String?,
    validators: Set<FieldValidator>,
    inputType: Int
) : BasicFormField(context, label, description, hint, validators, inputType) {
    /**
     * Generated per instance so getEditText can find this field's EditText inside the view that
     * createView built.
     */
    private val viewId = View.generateViewId()
    override fun createView(): View {

        val mEdit = EditText(context).also { text ->
            text.id = viewId
            text.setSingleLine(!isMultiLine)
            if (hint != null)
                text.hint = hint
            text.inputType = inputType
            // Seeds the text before the watcher is attached, so the initial fill does not write
            // back to the store.
            refreshText(text)

            text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(editable: Editable) {
                    // Stores the full text under the field's id, the same key that refreshText
                    // reads.
                    valueStore.set(id, text.text.toString())
                }
            })
        }


        return LinearLayout(context).also { layout ->
            layout.orientation = LinearLayout.HORIZONTAL
            layout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )


            val btn = ImageButton(context)
            btn.setImageResource(R.drawable.ic_qr_code_scanner_black_18dp)
            btn.setOnClickListener { openScanner(btn, mEdit, it) }

            // Zero width with weight 1 lets the EditText take the remaining width while the button
            // keeps its natural size.
            layout.addView(
                mEdit,
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { weight = 1f })
            layout.addView(
                btn,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    override fun getEditText(): EditText {
        return view.findViewById(viewId)!!
    }


    private fun refreshText(text: EditText) {
        val newText = valueStore.get(this.id)?.toString().orEmpty()
        // Sets the text only when it differs, so an unchanged value causes no extra watcher write.
        if (newText != text.text.toString()) {
            text.setText(newText)
        }
    }

    private fun openScanner(btn: ImageButton, editText: EditText, it: View) {
        // The button's context must be an AppCompatActivity. The scanner is shown over
        // android.R.id.content, and the scanned string goes into the EditText, where the watcher
        // stores it.
        val context = btn.context as AppCompatActivity
        BarcodeScannerFragment().show(
            android.R.id.content,
            context.supportFragmentManager
        ) { editText.setText(it) }
    }
}
