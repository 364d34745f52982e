/*
 * Mutable Serializable bean for a chosen reason: the reason ID can be read and written, but the
 * text can only be set. Moshi maps the fields to the JSON keys stornogrund_id and text.
 */
package eu.syrelio.api.model.order;

import java.io.Serializable;

import com.squareup.moshi.Json;

public class SelectedStornoReason implements Serializable {

    @Json(name = "stornogrund_id")
    private String mReasonID;

    @Json(name = "text")
    private String mText;

    public String getReasonID() {
        return mReasonID;
    }

    public void setReasonID(String mReasonID) {
        this.mReasonID = mReasonID;
    }

    public void setText(String mText) {
        this.mText = mText;
    }
}
