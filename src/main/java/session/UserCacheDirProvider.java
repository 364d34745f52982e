/*
 * Lazily computes a user's cache directory as a child of the app cache dir named by the user ID;
 * for example, ID 42 gives cacheDir/42. The path is recomputed on each invoke, and the directory
 * is not created here.
 */
package session;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.io.File;

final class UserCacheDirProvider extends Lambda<File> implements Function0<File> {
    final Context $context;
    final String $userId;

    UserCacheDirProvider(Context context, String str) {
        super(0);
        this.$context = context;
        this.$userId = str;
    }

    @Override
    public final File invoke() {
        return new File(this.$context.getCacheDir(), this.$userId);
    }
}
