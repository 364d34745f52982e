/*
 * A compound view that shows a date and time, offers three quick-pick buttons measured from an
 * earliest allowed time, and opens date and time dialogs for custom choices. Every choice goes
 * through notifyListener, which redraws both fields and rebinds their click handlers around the
 * new value before passing it to listener. setup stores the title, dialog version and earliest
 * time that the dialogs use. applyColors stores the colors that dialogs created afterwards
 * receive. Until setup runs, dateTime holds the time the view was created.
 */
package eu.syrelio.features.maps.order.mandatory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import at.austrosoft.t4me.Holl_Inge.R
import app.common.DateFormatter
import kotlinx.android.synthetic.main.view_time_picker.view.*
import app.theme.ButtonColorizer
import app.theme.ProductColors
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class TimePickerView constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, R.attr.timePickerViewStyle) {

    /**
     * Receives each chosen time. When it is null, choices only update the display.
     */
    var listener: ((LocalDateTime) -> Unit)? = null

    private var title: String = ""
    /**
     * Holds the earliest allowed date and time set by setup, not the current selection. Both
     * pickers compare against it.
     */
    private var dateTime: LocalDateTime = LocalDateTime.now()
    private var dialogVersion: Int = 1

    private var colors = ProductColors.getDefault()

    init {
        // Inflates the layout into this view itself, so the synthetic child views used below exist
        // once construction finishes.
        View.inflate(context, R.layout.view_time_picker, this)
    }

    /**
     * Updating the display first rebinds the click handlers, so the next dialog opens from the
     * value just chosen.
     */
    private fun notifyListener(time: LocalDateTime) {
        updateDisplayedTime(time)
        listener?.invoke(time)
    }

    /**
     * currentDateTime is the value the dialog opens with, and its date is attached to the result.
     * callback is handed to createTimePicker unchanged.
     */
    private fun showTimePicker(currentDateTime: LocalDateTime, callback: (() -> Unit) = {}) {
        val valueDate = dateTime.toLocalDate()
        val valueTime = dateTime.toLocalTime()
        val nowDate = currentDateTime.toLocalDate()
        val nowTime = currentDateTime.toLocalTime()
        // Only on the earliest date are earlier times limited
        val limit = if (nowDate == valueDate) valueTime else null
        // The result keeps the date of currentDateTime, so this dialog only changes the time of
        // day.
        val dialog = PickerDialogsKt.createTimePicker(nowTime, colors, title, limit, dialogVersion, callback) {
            notifyListener(it.atDate(currentDateTime.toLocalDate()))
        }

        // The cast requires the view to sit in a FragmentActivity; the dialog is shown under the
        // "timePicker" tag.
        PickerDialogsKt.replaceAndShow(dialog, (context as FragmentActivity).supportFragmentManager, "timePicker")
    }

    /**
     * Runs from setup and after every choice, so the handlers set here always close over the
     * latest displayed time.
     */
    private fun updateDisplayedTime(currentDateTime: LocalDateTime) {
        mapPickerDate.setText(DateFormatter.formatDate(currentDateTime))

        mapPickerTime.setText(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(currentDateTime))

        val valueDate = dateTime.toLocalDate()
        val valueTime = dateTime.toLocalTime()

        mapPickerDate.setOnClickListener {
            val date = currentDateTime.toLocalDate()

            // Picking a date does not notify at once. It chains into the time dialog, which starts
            // from the adjusted time.
            val dialog = PickerDialogsKt.createDatePicker(date, colors, title, null) {
                val previousTime = currentDateTime.toLocalTime()
                val selectedDate = it
                // Keep the previous time unless it lies before the earliest time on the earliest date
                val newDate = selectedDate.atTime(if (valueDate == selectedDate && previousTime.isBefore(valueTime)) {
                    valueTime
                } else {
                    previousTime
                })

                // newDate is both the time dialog's start value and the value this callback
                // reports through notifyListener.
                showTimePicker(newDate) {
                    notifyListener(newDate)
                }
            }

            PickerDialogsKt.replaceAndShow(dialog, (context as FragmentActivity).supportFragmentManager, "datePicker")
        }

        // No callback is passed, so the default empty one applies and only a time picked in the
        // dialog reaches notifyListener.
        mapPickerTime.setOnClickListener {
            showTimePicker(currentDateTime)
        }
    }

    fun setup(title: String, dialogVersion: Int, currentDateTime: LocalDateTime, earliestDateTime: LocalDateTime) {
        // Quick picks are offsets from earliestDateTime, not from now or the displayed value. An
        // earliest time of 14:30 gives 14:30, 15:00 and 15:30.
        mapPickerInNMinutes.setOnClickListener { notifyListener(earliestDateTime) }
        mapPickerIn30Minutes.setOnClickListener { notifyListener(earliestDateTime.plusMinutes(30)) }
        mapPickerIn1Hour.setOnClickListener { notifyListener(earliestDateTime.plusHours(1)) }

        this.title = title
        // Stored before updateDisplayedTime, which reads dateTime as the lower bound for the date
        // and time handlers.
        this.dateTime = earliestDateTime
        this.dialogVersion = dialogVersion

        // Shows currentDateTime without calling listener, so setup never reports a choice.
        updateDisplayedTime(currentDateTime)
    }

    /**
     * Dialogs read the stored colors when they are created, so only dialogs opened after this call
     * use them. The quick-pick buttons and both input layouts are tinted at once.
     */
    fun applyColors(colors: ProductColors) {
        this.colors = colors

        val buttons = listOf(mapPickerInNMinutes, mapPickerIn30Minutes, mapPickerIn1Hour)
        buttons.forEach { ButtonColorizer.tintButton(it, colors.accent) }

        ButtonColorizer.tintInputLayout(date_input, colors)
        ButtonColorizer.tintInputLayout(time_input, colors)
    }
}
