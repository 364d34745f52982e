// Stand-in for the Facebook SDK: com.facebook.FacebookException (Facebook's servers are not available here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
