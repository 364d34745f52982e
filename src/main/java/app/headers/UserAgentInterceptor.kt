/*
 * Builds a User-Agent string once, from the package name, version code, Android release, SDK level
 * and version name, and logs it. On every request it then replaces any existing User-Agent header
 * with that string.
 */
package app.headers

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {

    /**
     * Computed in the constructor, so the package lookup runs once per interceptor.
     */
    private val userAgent: String = context.run {
        val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)

        "${this.packageName}/${versionCode(packageInfo)} (Android; ${Build.VERSION.RELEASE}; ${Build.VERSION.SDK_INT}) Version/${packageInfo.versionName}"
    }

    init {
        Logger.INSTANCE.log("Initialized user agent as `$userAgent`")
    }

    // longVersionCode exists only from API 28 on.
    @Suppress("DEPRECATION")
    private fun versionCode(info: PackageInfo): Long =
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
