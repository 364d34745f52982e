/*
 * Moshi payload that carries an error code, message, message id and URL under snake_case JSON
 * keys; it has setters but no getters.
 */
package eu.syrelio.api.model;

import com.squareup.moshi.Json;

public class ErrorLogData {
	@Json( name = "error_code")
	private int	    mErrorCode;

	@Json( name ="message")
	private String mMessage;

	@Json( name ="message_id")
	private String mMessageID;

	@Json( name ="url")
	private String mUrl;

	public void setErrorCode(int val) {
		mErrorCode = val;
	}

	public void setMessage(String val) {
		mMessage = val;
	}

	public void setMessageID(String val) {
		mMessageID = val;
	}

	public void setUrl(String val) {
		mUrl = val;
	}
}
