/*
 * Fetches Glide's request manager for a context or view, cast to GlideRequestManager; the cast
 * throws if Glide returns another manager type.
 */
package glide.ext;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideAccess {
    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager)Glide.with(context);
    }

    public static GlideRequestManager with(View view) { return (GlideRequestManager)Glide.with(view); }
}
