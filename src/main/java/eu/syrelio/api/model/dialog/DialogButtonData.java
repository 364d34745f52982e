/*
 * Holds the three button captions read from the JSON keys yes, no and later, and carries them
 * across Android Parcels so that a DialogData can embed them.
 */
package eu.syrelio.api.model.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class DialogButtonData implements Parcelable {

    @Json(name = "yes")
    private String mYes;

    @Json(name = "no")
    private String mNo;

    @Json(name = "later")
    private String mLater;

    public DialogButtonData() {}

    /**
     * Writes the strings in the order yes, no, later; the Parcel constructor reads them back in
     * that same order, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mYes);
        dest.writeString(mNo);
        dest.writeString(mLater);
    }

    protected DialogButtonData(Parcel in) {
        mYes = in.readString();
        mNo = in.readString();
        mLater = in.readString();
    }

    // getter ------

    public String getLater() {
        return mLater;
    }

    public String getNo() {
        return mNo;
    }

    public String getYes() {
        return mYes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DialogButtonData> CREATOR = new Parcelable.Creator<DialogButtonData>() {
        @Override
        public DialogButtonData createFromParcel(Parcel source) {
            return new DialogButtonData(source);
        }

        @Override
        public DialogButtonData[] newArray(int size) {
            return new DialogButtonData[size];
        }
    };
}
