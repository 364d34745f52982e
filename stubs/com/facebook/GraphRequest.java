// Stand-in for the Facebook SDK: com.facebook.GraphRequest (Facebook's servers are not available here).
// Only the "me" request: it answers from the access token alone (its user id), as nothing else of the profile is
// known without Facebook's servers, unless a test has set the account's profile (setProfile, a member of the stand-in
// only); without a token it answers an error. The answer comes next on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static volatile JSONObject profile;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** For tests: first_name, last_name and email that "me" answers with besides the id; null answers the id only. */
    public static void setProfile(String firstName, String lastName, String email) {
        try {
            profile = email == null ? null : new JSONObject().put("first_name", firstName).put("last_name", lastName).put("email", email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (callback == null) return;
        if (accessToken == null) {
            FacebookRequestError error = new FacebookRequestError("An active access token must be used to query information about the current user.");
            callback.onCompleted(null, new GraphResponse(null, error));
            return;
        }
        // The fields parameter is ignored, so the answer always holds the id plus any test profile
        // fields, while the Graph API returns only the fields asked for.
        JSONObject me = new JSONObject();
        try {
            JSONObject fields = profile;
            if (fields != null) me = new JSONObject(fields.toString());
            me.put("id", accessToken.getUserId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCompleted(me, new GraphResponse(me, null));
    }
}
