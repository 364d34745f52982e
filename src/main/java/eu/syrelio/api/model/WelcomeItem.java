/*
 * Holds a welcome page's title and image resource id. It can be passed in a Parcel and maps its
 * title from the JSON key title.
 */
package eu.syrelio.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class WelcomeItem implements Parcelable {

    @Json(name = "title")
    private String mTitle;
    private int mImageRes;

    public WelcomeItem() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: the int first, then
        // the string. Swapping either side would mix up the two fields.
        dest.writeInt(this.mImageRes);
        dest.writeString(this.mTitle);
    }

    protected WelcomeItem(Parcel in) {
        this.mImageRes = in.readInt();
        this.mTitle = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected
     * constructor, and to make typed arrays.
     */
    public static final Parcelable.Creator<WelcomeItem> CREATOR = new Parcelable.Creator<WelcomeItem>() {
        @Override public WelcomeItem createFromParcel(Parcel source) {
            return new WelcomeItem(source);
        }

        @Override public WelcomeItem[] newArray(int size) {
            return new WelcomeItem[size];
        }
    };

    public int getImageRes() {
        return mImageRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setImageRes(int imageRes) {
        this.mImageRes = imageRes;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
