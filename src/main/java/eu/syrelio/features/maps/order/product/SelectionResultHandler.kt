/*
 * Converts a finished option input activity into a selection on the fragment's view model,
 * combining the returned id and optional message with this input list's id and type.
 */
package eu.syrelio.features.maps.order.product

import android.app.Activity
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionValueSelectionWithInput
import eu.syrelio.api.model.order.SelectionWithInput
import app.activity.ActivityResult

/** Applies option input activity results to the order view model. */
internal class SelectionResultHandler(
    private val input: OptionListWithInput,
    private val fragment: ProductPickerFragment
) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // Other result codes leave the selection untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            // The "id" extra is required on success; "message" may be null.
            val selectionId = intent.getStringExtra("id")!!
            val message = intent.getStringExtra("message")
            val optionValue = input.id
            val selection = SelectionWithInput(selectionId, message)
            fragment.viewModel.selectOptionValue(
                OptionValueSelectionWithInput(optionValue, input.type, selection)
            )
        }
    }
}
