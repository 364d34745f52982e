/*
 * Carries a user's basic profile between Android components as a Parcelable: name, email, image, a
 * UserStatus condition and an optional linked social media account. writeToParcel and the Parcel
 * constructor must stay in step. The strings come first, then the condition as an int, then the
 * nested account, and all are read back in the same sequence. The platform calls CREATOR to
 * rebuild instances.
 */
package eu.syrelio.api.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import eu.syrelio.api.model.order.UserStatus;

public class UserBasicData implements Parcelable {

    private String mFirstName;

    private String mLastName;

    private String mUserImage;

    private String mEmail;

    private UserStatus mCondition;

    /**
     * Optional; a null here is written by writeParcelable and read back as null by readParcelable.
     */
    private SocialMediaAccountData mSocialMediaAccountData;

    public UserBasicData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is first name, last name, email; the Parcel constructor reads strings by
        // position, so swapping two lines swaps the values on the other side.
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        dest.writeString(this.mEmail);
        // A condition that was never set is written as -1.
        dest.writeInt(this.mCondition == null ? -1 : this.mCondition.ordinal());
        dest.writeParcelable(this.mSocialMediaAccountData, flags);
    }

    protected UserBasicData(Parcel in) {
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        this.mEmail = in.readString();
        // Stores the enum by ordinal, so reordering or inserting UserStatus constants remaps
        // parcelled values; -1 reads back as null, any other out-of-range ordinal throws.
        int condition = in.readInt();
        this.mCondition = condition == -1 ? null : UserStatus.values()[condition];
        // The nested object is read with SocialMediaAccountData's class loader so the platform can
        // find its CREATOR; a null written by writeToParcel comes back as null.
        this.mSocialMediaAccountData = in.readParcelable(SocialMediaAccountData.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserBasicData> CREATOR = new Parcelable.Creator<UserBasicData>() {
        @Override
        public UserBasicData createFromParcel(Parcel source) {
            return new UserBasicData(source);
        }

        @Override
        public UserBasicData[] newArray(int size) {
            return new UserBasicData[size];
        }
    };

    public UserStatus getCondition() {
        return mCondition;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public SocialMediaAccountData getSocialMediaAccountData() {
        return mSocialMediaAccountData;
    }

    public String getUserImage() {
        return mUserImage;
    }

    public void setCondition(UserStatus condition) {
        this.mCondition = condition;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public void setSocialMediaAccountData(SocialMediaAccountData socialMediaAccountData) {
        this.mSocialMediaAccountData = socialMediaAccountData;
    }

    public void setUserImage(String userImage) {
        this.mUserImage = userImage;
    }
}
