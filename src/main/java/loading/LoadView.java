/*
 * Callbacks for a user load: success, a mapped backend error, or any other failure.
 */
package loading;

import eu.syrelio.api.model.BackendError;

public interface LoadView {
    void onLoaded();

    void onError(BackendError error);

    void onGenericError();
}
