package phone

import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.common.Text
import kotlinx.parcelize.Parcelize

/**
 * One phone number offered to the user, with the label it is shown under.
 */
@Parcelize
data class PhoneNumberInput(
    val title: Text,
    val number: String,
    @DrawableRes val icon: Int? = null
) : Parcelable
