// Stand-in for the Facebook SDK: com.facebook.AccessToken (Facebook's servers are not available here).
// There is no current token unless a test sets one with setCurrentAccessToken; login answers "cancelled" without.
package com.facebook;

public final class AccessToken {
    /**
     * The token is held in memory only, while the Facebook SDK also saves the current token on the
     * device across restarts.
     */
    private static volatile AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
