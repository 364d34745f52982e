/*
 * Keeps no state except the application context stored by setUp. Each method builds its formatter
 * at call time from the current default locale and the 24-hour check, so later changes to either
 * show up in the next call. Display methods use localized styles, while form methods use fixed
 * patterns with Locale.US.
 */
package app.common

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats the dates the app shows, in the current default locale and with the device's 12/24 hour
 * setting (known once setUp has run; 24 hours before that). A null date formats as "".
 * Form values travel as "yyyy-MM-dd" (dates) and "HH:mm" (times).
 */
object DateFormatter {

    /**
     * Form values are written and read with these patterns and Locale.US in both directions, so
     * their text does not depend on the user's locale.
     */
    private const val FORM_DATE_PATTERN = "yyyy-MM-dd"
    private const val FORM_TIME_PATTERN = "HH:mm"

    /**
     * The application context outlives any activity, so keeping it here holds no screen in memory.
     */
    private var appContext: Context? = null

    @JvmStatic
    fun setUp(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Read on each call; LocaleContext.wrap changes this default.
     */
    private fun locale(): Locale = Locale.getDefault()

    private fun timePattern(): String {
        val context = appContext
        // On a 12-hour device, 14:05 shows as "2:05 PM" in an English locale.
        return if (context == null || DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
    }

    /**
     * The pattern is chosen on each call, so setUp takes effect without rebuilding anything.
     */
    private fun formatTime(dateTime: LocalDateTime): String =
        DateTimeFormatter.ofPattern(timePattern(), locale()).format(dateTime)

    /** Medium date, e.g. "14 Dec 2026". */
    @JvmStatic
    fun formatDate(dateTime: LocalDateTime?): String =
        dateTime?.let { DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale()).format(it) } ?: ""

    /** Medium date and time. */
    @JvmStatic
    fun formatDateTime(dateTime: LocalDateTime?): String =
        dateTime?.let { formatDate(it) + ", " + formatTime(it) } ?: ""

    /** Same as formatDateTime. */
    @JvmStatic
    fun format(dateTime: LocalDateTime?): String = formatDateTime(dateTime)

    /** Month and year, the title of a group of orders. */
    @JvmStatic
    fun formatGroupTitle(dateTime: LocalDateTime?): String =
        dateTime?.let { DateTimeFormatter.ofPattern("LLLL yyyy", locale()).format(it) } ?: ""

    /** Weekday, short date and time of an order booked in advance. */
    @JvmStatic
    fun formatPreOrderDate(dateTime: LocalDateTime?): String =
        dateTime?.let {
            DateTimeFormatter.ofPattern("EEE", locale()).format(it) + ", " +
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale()).format(it) + ", " +
                formatTime(it)
        } ?: ""

    /** Short date and time of an order. */
    @JvmStatic
    fun formatOrderDate(dateTime: LocalDateTime?): String =
        dateTime?.let {
            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale()).format(it) + ", " + formatTime(it)
        } ?: ""

    /** Weekday, day and month written out, e.g. "Monday, 14 December". */
    @JvmStatic
    fun textifiedWeekdayDayMonth(date: LocalDate): String =
        DateTimeFormatter.ofPattern("EEEE, d MMMM", locale()).format(date)

    /** A form value: the date part when isDate, otherwise the time part. */
    @JvmStatic
    fun format(date: Date, isDate: Boolean): String =
        SimpleDateFormat(if (isDate) FORM_DATE_PATTERN else FORM_TIME_PATTERN, Locale.US).format(date)

    /** Reads a form date value. */
    @JvmStatic
    fun parseDate(value: String): Calendar = parse(value, FORM_DATE_PATTERN)

    /** Reads a form time value. */
    @JvmStatic
    fun parseTime(value: String): Calendar = parse(value, FORM_TIME_PATTERN)

    /**
     * Parsing keeps SimpleDateFormat's lenient default: "13:75" becomes 14:15 rather than an
     * error, and text after a full match is ignored.
     */
    private fun parse(value: String, pattern: String): Calendar {
        val calendar = Calendar.getInstance()
        // Text that does not match throws ParseException. The device's default time zone applies,
        // and a time-only value keeps the epoch day as its date.
        calendar.time = SimpleDateFormat(pattern, Locale.US).parse(value)!!
        return calendar
    }
}
