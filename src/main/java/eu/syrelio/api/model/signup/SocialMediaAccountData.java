/*
 * Holds a linked social media account's id, type, token and callback URL in a mutable bean. Moshi
 * reads and writes the id and type under the keys id and typ, and Android can pass the object
 * between components as a Parcelable. writeToParcel writes the four strings in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package eu.syrelio.api.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class SocialMediaAccountData implements Parcelable {

    /**
     * Known values for the type field; setType accepts any string and does not check it against
     * them.
     */
    public static final String TYPE_FACEBOOK = "FACEBOOK";

    public static final String TYPE_GOOGLE = "GOOGLE";

    public static final String TYPE_AMAZON = "AMAZON";

    @Json(name = "id")
    private String mID;

    @Json(name = "typ")
    private String mType;

    private String mSocialMediaToken;

    private String mCallbackUrl;

    public SocialMediaAccountData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings in exactly this order, so adding a field
        // means changing both places in step.
        dest.writeString(this.mID);
        dest.writeString(this.mType);
        dest.writeString(this.mSocialMediaToken);
        dest.writeString(this.mCallbackUrl);
    }

    protected SocialMediaAccountData(Parcel in) {
        this.mID = in.readString();
        this.mType = in.readString();
        this.mSocialMediaToken = in.readString();
        this.mCallbackUrl = in.readString();
    }

    public static final Parcelable.Creator<SocialMediaAccountData> CREATOR = new Parcelable.Creator<SocialMediaAccountData>() {
        @Override
        public SocialMediaAccountData createFromParcel(Parcel source) {
            return new SocialMediaAccountData(source);
        }

        @Override
        public SocialMediaAccountData[] newArray(int size) {
            return new SocialMediaAccountData[size];
        }
    };

    public String getCallbackUrl() {
        return mCallbackUrl;
    }

    public String getID() {
        return mID;
    }

    public String getSocialMediaToken() {
        return mSocialMediaToken;
    }

    public String getType() {
        return mType;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.mCallbackUrl = callbackUrl;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public void setSocialMediaToken(String socialMediaToken) {
        this.mSocialMediaToken = socialMediaToken;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
