/*
 * Turns the options of a product into form items that a screen can show. buildForms splits the
 * matched product's options into help options and a second list, and runs each list through
 * mapOptions. toFormFields first keeps only the options that are worth showing and then maps
 * those. Both paths call createField, which builds the Meta and hands off to a private extension
 * that handles each option type. In that extension a typed selection wins over the option's own
 * value, and an OptionValueEmpty selection suppresses that value.
 */
package eu.syrelio.features.maps.order.product

import android.content.Context
import androidx.core.content.ContextCompat
import at.austrosoft.t4me.Holl_Inge.R
import app.channel.ProductOptionMappersKt
import app.common.CurrencyFormatter
import app.common.DateFormatter
import app.common.NotificationPermissionState
import eu.syrelio.api.model.order.OptionAppRating
import eu.syrelio.api.model.order.OptionCheckbox
import eu.syrelio.api.model.order.OptionCostCenter
import eu.syrelio.api.model.order.OptionDate
import eu.syrelio.api.model.order.OptionHelp
import eu.syrelio.api.model.order.OptionInfoBox
import eu.syrelio.api.model.order.OptionList
import eu.syrelio.api.model.order.OptionListWithInput
import eu.syrelio.api.model.order.OptionNotification
import eu.syrelio.api.model.order.OptionPayNow
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.api.model.order.OptionPriceInfo
import eu.syrelio.api.model.order.OptionShare
import eu.syrelio.api.model.order.OptionStationSchedule
import eu.syrelio.api.model.order.OptionTextField
import eu.syrelio.api.model.order.OptionValue
import eu.syrelio.api.model.order.OptionValueBoolean
import eu.syrelio.api.model.order.OptionValueCostCenter
import eu.syrelio.api.model.order.OptionValueEmpty
import eu.syrelio.api.model.order.OptionValueLocalDateTime
import eu.syrelio.api.model.order.OptionValueSelectionWithInput
import eu.syrelio.api.model.order.OptionValueString
import eu.syrelio.api.model.order.OptionValueStringList
import eu.syrelio.api.model.order.OptionView
import eu.syrelio.api.model.order.ProductOption
import eu.syrelio.api.model.order.TextInputType
import eu.syrelio.features.maps.order.DraftOrder
import eu.syrelio.forms.FormItem
import eu.syrelio.forms.Meta
import eu.syrelio.forms.MultiFormOption
import eu.syrelio.forms.OptionItem
import eu.syrelio.forms.SingleFormOption
import logging.Logger
import app.common.Text

/**
 * The Context is used only to read the notification permission state and to resolve the info box
 * colour resources.
 */
class ProductOptionFormMapper(private val context: Context) {

    fun toFormFields(
        options: Sequence<ProductOption<*>>,
        selections: Map<String, OptionValue?>
    ): List<FormItem> =
        options.mapNotNull { option ->
            val selected = selections[option.id]
            // Because && binds tighter than ||, an option is kept if it is step or mandatory, if
            // it has a non-empty selection, or if it has its own value and no selection at all.
            // For example, an optional non-step option whose selection is OptionValueEmpty is
            // dropped.
            if (isStepOrRequired(option) || selected != null && selected !is OptionValueEmpty || option.hasValue() && selected == null) {
                createField(option, selected)
            } else {
                null
            }
        }.toList()


    /**
     * The title is the option's title shown as a literal. The result is null when the option type
     * is unsupported or when a station schedule option has no value.
     */
    fun createField(option: ProductOption<*>, selected: OptionValue?) =
        option.createField(
            selected = selected,
            title = Text.Literal(option.title),
            meta = ProductOptionMappersKt.toProductOption(Meta, option)
        )

        /**
         * Most branches follow the same order: a selection of the matching OptionValue subtype,
         * then the option's own value unless the selection is OptionValueEmpty, then a blank
         * default such as "" or false.
         */
        private fun ProductOption<*>.createField(
            selected: OptionValue?,
            title: Text,
            meta: Meta
        ): FormItem? =
            when (this) {
                is OptionTextField -> createTextField(
                    option = this,
                    title = title,
                    value = (selected as? OptionValueString)?.value
                        ?: valueOrNullIfEmpty(selected, value) ?: "",
                    meta = meta
                )

                is OptionCheckbox -> FormItem.CheckBox(
                    meta = meta,
                    text = title,
                    isChecked = (selected as? OptionValueBoolean)?.value
                        ?: valueOrNullIfEmpty(selected, checked)
                        ?: false
                )

                is OptionList -> {
                    // Each choice id becomes the key of its OptionItem, so selections are matched
                    // by id.
                    val options = choiceList.map { choice ->
                        OptionItem(choice.id, Text.Literal(choice.text))
                    }
                    if (multiChoiceMode) {
                        // In multi-choice mode the option's value is used whenever there is no
                        // string list selection, including when the selection is OptionValueEmpty.
                        val selection = (selected as? OptionValueStringList)?.value ?: value
                        MultiFormOption(
                            meta.applyFlag(selection.isNotEmpty()),
                            title,
                            options,
                            selection
                        )
                    } else {
                        // Single choice falls back to the first entry of value. With value
                        // ["a","b"] and no selection the result is "a". An OptionValueEmpty
                        // selection gives "" instead.
                        val selection = ((selected as? OptionValueString)?.value
                            ?: valueOrNullIfEmpty(selected, value.firstOrNull())).orEmpty()
                        SingleFormOption(
                            meta.applyFlag(selection.isNotEmpty()),
                            title,
                            options,
                            selection
                        )
                    }
                }

                is OptionListWithInput -> {
                    // The selection stays null if there is neither a typed selection nor an option
                    // value.
                    val selection = (selected as? OptionValueSelectionWithInput)?.value ?: value
                    // A selection id that matches no choice leaves choice as null, and the line
                    // then shows Text.Empty.
                    val choice = choiceList.find { choice -> choice.id == selection?.selection }

                    FormItem.Line(
                        value = if (selection != null && choice != null) {
                            // Blank additional text shows only the choice's short text. Otherwise
                            // a string resource combines the short text with the additional text.
                            if (selection.additionalText.isNullOrBlank()) {
                                Text.Literal(choice.shortText)
                            } else {
                                Text.Resource(
                                    R.string.option_list_with_input_display,
                                    choice.shortText,
                                    selection.additionalText.orEmpty()
                                )
                            }
                        } else {
                            Text.Empty
                        },
                        meta = meta,
                        title = title
                    )
                }

                is OptionPayment -> {
                    // The payment line ignores the selections map and reads only the option's own
                    // paymentMethodID. An unknown id shows an empty string.
                    val paymentMethod = paymentMethodList.find { it.id == value.paymentMethodID }
                    FormItem.Line(
                        value = Text.Literal(paymentMethod?.title ?: ""),
                        meta = meta,
                        title = title,
                    )
                }

                is OptionDate -> {
                    // If no date is selected, the option's selectedDate is used unless the
                    // selection is OptionValueEmpty.
                    val dateTime = (selected as? OptionValueLocalDateTime)?.value
                        ?: valueOrNullIfEmpty(
                            value = selected,
                            o = selectedDate
                        )

                    FormItem.Line(
                        value = when {
                            dateTime != null -> Text.Literal(DateFormatter.format(dateTime))
                            // Without a date, an earliestDateAfterMinutes of 5 or less shows the
                            // "now" text. For example, 5 shows "now" and 6 shows nothing.
                            earliestDateAfterMinutes <= 5 ->
                                Text.Resource(R.string.option_date_default_now)
                            else -> Text.Empty
                        },
                        meta = meta.applyFlag(dateTime != null),
                        title = title,
                    )
                }

                is OptionShare,
                is OptionHelp,
                is OptionAppRating -> FormItem.Line(
                    value = Text.Empty,
                    meta = meta,
                    title = title
                )

                is OptionStationSchedule -> {
                    // A null value yields no item, and mapNotNull in the callers then drops the
                    // option.
                    value?.let {
                        FormItem.Line(
                            value = Text.Literal(it.name),
                            meta = meta,
                            title = title,
                        )
                    }
                }

                is OptionPriceInfo -> FormItem.Line(
                    value = Text.Literal(CurrencyFormatter.formatAmountInternal(currency, amount)),
                    meta = meta,
                    title = title,
                    clickable = true,
                )

                is OptionCostCenter -> {
                    // Only an OptionValueCostCenter selection supplies a cost centre. Any other
                    // selection falls back to the option value's name, unless that selection is
                    // empty.
                    val costCenter = if (selected is OptionValueCostCenter) selected.value else null
                    val name = costCenter?.name ?: valueOrNullIfEmpty(selected, value?.name)
                    FormItem.Line(
                        value = name?.let { Text.Literal(it) } ?: Text.Empty,
                        meta = meta.applyFlag(!name.isNullOrEmpty()),
                        title = title
                    )
                }

                is OptionPayNow -> FormItem.Line(
                    value = Text.Empty,
                    meta = meta,
                    title = title,
                )

                is OptionNotification -> {
                    // The permission state is read each time the item is built, so rebuilding the
                    // form picks up any change in settings.
                    val state = NotificationPermissionState.resolveState(context)
                    when (state) {
                        // When notifications are disabled or denied, a fixed, non-clickable
                        // message replaces the choice list.
                        NotificationPermissionState.DISABLED -> FormItem.Line(
                            value = Text.Resource(R.string.option_notification_disabled),
                            meta = meta,
                            title = title,
                            clickable = false,
                        )

                        NotificationPermissionState.DENIED -> FormItem.Line(
                            value = Text.Resource(R.string.option_notification_permission_denied),
                            meta = meta,
                            title = title,
                            clickable = false,
                        )

                        else -> {
                            // The selection is the stored string, the option's value, or "" when
                            // the selection is OptionValueEmpty.
                            val selection = ((selected as? OptionValueString)?.value
                                ?: valueOrNullIfEmpty(selected, value)).orEmpty()
                            val options = notifications.map { notification ->
                                OptionItem(
                                    notification.id,
                                    Text.Literal(notification.text)
                                )
                            }
                            // Unlike OptionList, this passes meta unchanged, so canClear is never
                            // set here.
                            SingleFormOption(
                                meta,
                                title,
                                options,
                                selection
                            )
                        }
                    }
                }

                is OptionInfoBox -> FormItem.InfoText(
                    meta = meta,
                    value = Text.Literal(text),
                    backgroundColor = when (importance) {
                        "INFO" -> ContextCompat.getColor(context, R.color.infobox_color_info)
                        "WARN" -> ContextCompat.getColor(context, R.color.infobox_color_warning)
                        "ERROR" -> ContextCompat.getColor(context, R.color.infobox_color_error)
                        else -> 0
                    }
                )

                else -> {
                    // The simple class name is logged and null is returned, so the option is left
                    // out of the form.
                    Logger.INSTANCE.log("${this::class.java.simpleName} not supported")
                    null
                }
            }

    fun buildForms(
        draft: DraftOrder
    ): ProductForm {
        // A draft with no matched product gives two empty lists.
        val product = draft.matchedProduct ?: return ProductForm(
            emptyList<FormItem>(),
            emptyList<FormItem>()
        )
        val selections = draft.selections
        // Help options go only into the first list, because the second filter excludes them.
        val help = product.allOptions.filter {
            it is OptionHelp
        }

        // Payment and info box options appear in neither list built here.
        val others = product.allOptions.filter {
            it !is OptionPayment && it !is OptionHelp && it !is OptionInfoBox
        }

        // Both lists share the same selections map. mapOptions does not apply the visibility
        // filter that toFormFields uses.
        return ProductForm(
            mapOptions(
                options = help,
                selections = selections
            ),
            mapOptions(
                options = others,
                selections = selections
            )
        )
    }

    /**
     * An option counts as shown when it is mandatory or when its view is STEP.
     */
    private fun isStepOrRequired(option: ProductOption<*>): Boolean =
        option.isMandatory || option.view == OptionView.STEP

    /**
     * Every option is mapped, and only null results are removed.
     */
    fun mapOptions(
        options: Sequence<ProductOption<*>>,
        selections: Map<String, OptionValue?>
    ): List<FormItem> =
        options.mapNotNull { option ->
            createField(option, selections[option.id])
        }.toList()


    companion object {
        // A true flag returns a copy with canClear set. A false flag returns the same instance
        // unchanged.
        private fun Meta.applyFlag(flag: Boolean): Meta =
            if (flag) {
                copy(canClear = true)
            } else {
                this
            }

        // The option's own value is used only when the caller passes null. createField always
        // passes a non-null string, defaulting to "".
        fun createTextField(
            option: OptionTextField,
            title: Text,
            value: String?,
            meta: Meta
        ) = FormItem.TextInput(
            meta = meta,
            hint = title,
            type = when (option.inputType) {
                // Numeric, phone and the two alphanumeric types each map to their own input type.
                // Any other type becomes plain TEXT.
                TextInputType.TYPE_NUMERIC -> FormItem.TextInput.InputType.NUMBER
                TextInputType.TYPE_PHONE -> FormItem.TextInput.InputType.PHONE
                TextInputType.TYPE_ALPHA_NUMERIC -> FormItem.TextInput.InputType.TEXT
                TextInputType.TYPE_ALPHA_NUMERIC_MULTI -> FormItem.TextInput.InputType.TEXT_MULTILINE
                else -> FormItem.TextInput.InputType.TEXT
            },
            text = value ?: option.value
        )

        // Returns null only for an OptionValueEmpty marker and o otherwise, including when value
        // is null. This lets a "cleared" selection skip the option's default while a missing
        // selection still uses it.
        private fun <T> valueOrNullIfEmpty(
            value: OptionValue?,
            o: T
        ) =
            if (value is OptionValueEmpty) {
                null
            } else {
                o
            }
    }
}
