/*
 * One callback carrying the backend's error object; no success callback is declared.
 */
package signing;

import eu.syrelio.api.model.BackendError;

/**
 * A sign-in or sign-up screen: receives the backend's answer when a request fails.
 */
public interface SigningView {
    void onError(BackendError error);
}
