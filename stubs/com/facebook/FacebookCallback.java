// Stand-in for the Facebook SDK: com.facebook.FacebookCallback (Facebook's servers are not available here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
