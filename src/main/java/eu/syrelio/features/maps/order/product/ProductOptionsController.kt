/*
 * Builds the models of a product's order-options form. buildModels runs a fixed sequence of steps:
 * a payment or product header and info box, the message-to-driver option, the first help entry, a
 * product image, the remaining options under a list header, and a save-as-default entry. header,
 * helpHeaders and currentCity are delegated to ModelRebuildProperty. headerPosition is written by
 * addRemainingOptions and read by addSaveAsDefault, so those two must keep that order within one
 * build. Exceptions that get swallowed are logged to Crashlytics along with the current option
 * ids.
 */
package eu.syrelio.features.maps.order.product

import at.austrosoft.t4me.Holl_Inge.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import eu.syrelio.api.model.order.OptionPayment
import eu.syrelio.features.maps.address.ListHeader
import eu.syrelio.forms.FormItem
import eu.syrelio.forms.FormOptionController
import eu.syrelio.forms.ModelRebuildProperty
import app.resource.Resource
import io.reactivex.Observable
import app.common.Text

/**
 * [FormOptionController] that takes [PaymentInfoData] in its [header] and the name of the
 * current city in [currentCity].
 */
class ProductOptionsController(
        onOptionChanged: (FormItem) -> Unit,
        onOptionClicked: (FormItem) -> Unit = NoOpOptionClicked,
        onOptionCleared: (FormItem) -> Unit = NoOpOptionCleared,
        private val onSaveAsDefaultClicked: () -> Unit,
        private val onPaymentMethodClicked: (OptionPayment, newState: String) -> Unit,
        private val dividerCallback: (Int, Int) -> Unit,
        private val fullscreenProgress: Observable<Float>
) : FormOptionController(onOptionChanged, onOptionClicked, onOptionCleared) {

    var header: PaymentInfoData by ModelRebuildProperty(PaymentInfoData.empty)

    /** Optional, empty by default. */
    var helpHeaders: Resource<List<FormItem>> by ModelRebuildProperty(Resource.EmptyResource())

    /** Name of the city we are currently in. */
    var currentCity: String? by ModelRebuildProperty(null)

    /**
     * Model count just after the options header, or 0 when no header was added; only meaningful
     * within the build that set it.
     */
    private var headerPosition = 0

    init { setFilterDuplicates(true) }

    private fun addInfoHeaders() {
        // Only the first help entry is added, however many exist; nothing is added while
        // helpHeaders holds no data.
        helpHeaders.data?.asSequence()?.take(1)?.forEach { addOption(it) }
    }

    private fun addInfoPaymentHeader() {
        header.run {
            when {
                // With a payment option the payment header is shown; otherwise a product header
                // from additionalInfo entries 0 and 2, skipping index 1.
                optionPayment != null -> {
                    PaymentInfoHeaderModel(optionPayment, optionValue)
                            .setFullscreenProgress(fullscreenProgress)
                            .setListener(onPaymentMethodClicked)
                            .id("payment_info")
                            .addTo(this@ProductOptionsController)
                }
                else -> {
                    val pin = additionalInfo?.getOrNull(0)
                    val spon = additionalInfo?.getOrNull(2)
                    // Added if either entry exists, e.g. a two-entry list gives pin from index 0
                    // and spon null, so the header still appears.
                    ProductInfoHeaderModel(pin, spon)
                            .id("product_info")
                            .addIf(pin != null || spon != null, this@ProductOptionsController)
                }
            }

            // The info box depends on a non-empty helpHeaders list as well as on infoBox itself.
            infoBox?.run {
                InfoHeaderModel(this)
                        .id("info")
                        .addIf(helpHeaders.data?.isNotEmpty() == true, this@ProductOptionsController)
            }
        }
    }

    /**
     * Adds only the first option with this id, ahead of the others; addRemainingOptions filters
     * the id out so it is not added twice.
     */
    private fun addMessageToDriver() {
        options.data
                ?.find { it.id == MESSAGE_TO_DRIVER }
                ?.also { addOption(it) }
    }

    private fun bindHelp(b: FormItem.Line) {
        ProductInfoHeaderImageModel(b.value, Text.Empty, colors, header.highResImage, true)
                .setOnClickListener { onOptionClicked(b) }
                .id("product_info_image")
                .addTo(this@ProductOptionsController)
    }

    private fun addProductInfo() {
        val infoBox = header.infoBox

        // A help entry of type Line replaces the product image
        (helpHeaders.data?.firstOrNull() as? FormItem.Line)?.let {
            // The early return skips the info-box and additional-info image for this build.
            bindHelp(it)
            return
        }

        val (left, right) = if (infoBox != null) {
            TextStateFactory.fromText(infoBox.title) to TextStateFactory.fromText(infoBox.text)
        } else {
            // Without a payment option and without an info box no image is built; that case
            // already got ProductInfoHeaderModel above.
            if (header.optionPayment == null) return
            val products = header.additionalInfo
            TextStateFactory.fromText(products?.getOrNull(0)?.title) to TextStateFactory.fromText(products?.getOrNull(2)?.title)
        }

        // Skipped only when both texts are Text.Empty.
        ProductInfoHeaderImageModel(left, right, colors, header.highResImage)
                .id("product_info_image")
                .addIf(left !is Text.Empty || right !is Text.Empty, this)
    }

    private fun addRemainingOptions() {
        val options = this.options.data
        val showHeader = !options.isNullOrEmpty()

        ListHeader(Text.Resource(R.string.title_order_options))
                .id("options_header")
                .addIf(showHeader, this@ProductOptionsController)
        // The count includes the header just added, so with two models before it headerPosition
        // becomes 3.
        headerPosition = if (showHeader) modelCountBuiltSoFar else 0

        this.options.data
                ?.asSequence()
                ?.filter { it.id != MESSAGE_TO_DRIVER }
                ?.forEach { addOption(it) }
    }

    private fun addSaveAsDefault() {
        // A null city returns before dividerCallback, so no divider positions are reported in that
        // build.
        val cityName = currentCity ?: return
        val text = Text.Resource(R.string.save_default_options, cityName)
        val options = this.options.data
        val showDefaultOption = !options.isNullOrEmpty()

        SaveAsDefaultModel(text, colors)
                .withOnClick { onSaveAsDefaultClicked() }
                .id("save_default")
                .addIf(showDefaultOption, this)

        // The second value is the count after the save entry, or 0 when there are no options.
        dividerCallback(headerPosition, if (showDefaultOption) modelCountBuiltSoFar else 0)
    }

    override fun buildModels() {
        addInfoPaymentHeader()
        addMessageToDriver()
        addInfoHeaders()
        addProductInfo()
        addRemainingOptions()
        addSaveAsDefault()
    }

    override fun onExceptionSwallowed(exception: RuntimeException) {
        super.onExceptionSwallowed(exception)
        // Comma-separated option ids, or "none" when options hold no data.
        val list = options.data
                ?.joinToString { it.id }
                ?: "none"
        Firebase.crashlytics.log(list)
        Firebase.crashlytics.recordException(exception)
    }

    /**
     * Default for the constructor's click callback; ignores the item.
     */
    private object NoOpOptionClicked : (FormItem) -> Unit {
        override fun invoke(item: FormItem) = Unit
    }

    private object NoOpOptionCleared : (FormItem) -> Unit {
        override fun invoke(item: FormItem) = Unit
    }

    companion object {
        private const val MESSAGE_TO_DRIVER = "A-TEXT"
    }
}
