/*
 * Describes a dialog or push action, built by Moshi from JSON through the @Json keys, from an
 * Android Bundle, from a Uri's query parameters, or back from a Parcel. The Bundle and Uri
 * constructors both delegate to the Function1 constructor, which asks the supplied getter for
 * eight keys and stores whatever it returns. Parceling writes every field, including the nested
 * button data, and the Parcel constructor must read them in exactly that order.
 */
package eu.syrelio.api.model.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import kotlin.jvm.functions.Function1;

public class DialogData implements Parcelable {

    @Json(name = "id")
    private String mID;

    @Json(name = "action")
    private String mAction;

    @Json(name = "expire_date")
    private String mExpireDateString;

    @Json(name = "parameter")
    private String mParameter;

    @Json(name = "order_id")
    private String mOrderID;

    // not filled by the parameter constructors
    @Json(name = "show_dialog")
    private boolean mShowDialog;

    @Json(name = "image")
    private String mImage;

    @Json(name = "title")
    private String mTitle;

    @Json(name = "text")
    private String mText;

    /**
     * Nested object for the buttons key; like mShowDialog, it is left unset by the Function1,
     * Bundle and Uri constructors, so it stays null there.
     */
    @Json(name = "buttons")
    private DialogButtonData mDialogButtonData;

    /**
     * Each key is looked up once and the result is stored as is, so a getter that returns null for
     * an absent key leaves that field null.
     */
    public DialogData(Function1<String, String> parameterGetter) {
        this.mAction = parameterGetter.invoke("action");
        this.mExpireDateString = parameterGetter.invoke("expire_date");
        this.mID = parameterGetter.invoke("id");
        this.mText = parameterGetter.invoke("text");
        this.mImage = parameterGetter.invoke("image");
        this.mOrderID = parameterGetter.invoke("order_id");
        this.mTitle = parameterGetter.invoke("title");
        this.mParameter = parameterGetter.invoke("parameter");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mID);
        dest.writeString(this.mAction);
        dest.writeString(this.mExpireDateString);
        dest.writeString(this.mParameter);
        dest.writeString(this.mOrderID);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mShowDialog ? (byte) 1 : (byte) 0);
        dest.writeString(this.mImage);
        dest.writeString(this.mTitle);
        dest.writeString(this.mText);
        // The nested Parcelable is written with its class name; reading it back uses
        // DialogButtonData's class loader.
        dest.writeParcelable(this.mDialogButtonData, flags);
    }

    private static String getStringFromBundle(Bundle bundle, String key) {
        return bundle.getString(key);
    }

    public DialogData(Bundle bundle) {
        // Bundle.getString yields null for a missing key, so absent extras become null fields.
        this(key -> getStringFromBundle(bundle, key));
    }

    public DialogData(Uri data) {
        // Uri.getQueryParameter yields null for a missing parameter, so absent query keys become
        // null fields.
        this(data::getQueryParameter);
    }

    public DialogData() {}

    /**
     * Mirrors writeToParcel field for field; reordering either side shifts and corrupts every
     * later field.
     */
    protected DialogData(Parcel in) {
        this.mID = in.readString();
        this.mAction = in.readString();
        this.mExpireDateString = in.readString();
        this.mParameter = in.readString();
        this.mOrderID = in.readString();
        this.mShowDialog = in.readByte() != 0;
        this.mImage = in.readString();
        this.mTitle = in.readString();
        this.mText = in.readString();
        this.mDialogButtonData = in.readParcelable(DialogButtonData.class.getClassLoader());
    }

    // getter ---------------------------------------------------------------------------------

    public String getAction() {
        return this.mAction;
    }

    public DialogButtonData getDialogButtonData() {
        return this.mDialogButtonData;
    }

    public String getId() {
        return this.mID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DialogData> CREATOR =
            new Parcelable.Creator<DialogData>() {
                @Override
                public DialogData createFromParcel(Parcel source) {
                    return new DialogData(source);
                }

                @Override
                public DialogData[] newArray(int size) {
                    return new DialogData[size];
                }
            };

    public String getImage() {
        return this.mImage;
    }

    public String getOrderId() {
        return this.mOrderID;
    }

    public String getParameter() {
        return this.mParameter;
    }

    public String getText() {
        return this.mText;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public boolean getShowDialog() {
        return this.mShowDialog;
    }
}
