/*
 * Interceptor that watches every response for HTTP 401 and, when one arrives, logs out the user id
 * it was built with and restarts the app on the maps screen; the 401 response itself is still
 * returned unchanged to the caller.
 */
package app.headers;

import android.content.Context;
import android.content.Intent;

import logging.Logger;

import eu.syrelio.features.maps.MapsActivity;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import session.UserSessionManager;

public final class LogoutInterceptor implements Interceptor {

    private final Context context;
    private final String userId;
    private final UserSessionManager userManager;

    public LogoutInterceptor(Context context, String userId, UserSessionManager userManager) {
        this.context = context;
        this.userId = userId;
        this.userManager = userManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only exactly 401 triggers logout; other errors pass through untouched.
        if (response.code() == 401) {
            this.logoutAndRedirect(request, response);
        }
        return response;
    }

    private final void logoutAndRedirect(Request request, Response response) {
        // blockingFirst holds the network thread until the session manager emits; the set is only
        // used for the user count in the log line.
        Set userIds = (Set) this.userManager.getLoggedInUserIdsObservable().blockingFirst();
        Logger.INSTANCE.log(userIds.size() + " users");
        Logger.INSTANCE.log(response.code() + " Logout after " + request.url());
        this.userManager.logout(this.userId);
        Intent intent = MapsActivity.Companion.newIntent(this.context);
        // These flags together discard the existing back stack and start the maps screen as a
        // fresh task; NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
