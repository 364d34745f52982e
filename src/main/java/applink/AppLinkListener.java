/*
 * Callback for an opened app link; only the uri must be non-null.
 */
package applink;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public interface AppLinkListener {
    void onAppLink(@Nullable String scheme, Uri uri, @Nullable Uri referrer);
}
