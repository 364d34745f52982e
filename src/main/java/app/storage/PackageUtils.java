/*
 * Queries the package manager: whether any package from a list is installed, and whether an intent
 * resolves to at least one default activity.
 */
package app.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PackageUtils {
  public static boolean anyPackageInstalled(Context context, List<String> packages) {
    if (context != null && packages != null) {
      PackageManager packageManager = context.getPackageManager();

      boolean anyInstalledPackage = false;
      for (String packageName : packages) {
        // getPackageInfo throws NameNotFoundException for a missing package, so a successful call
        // marks it installed; an empty or null list gives false.
        try {
          packageManager.getPackageInfo(packageName, 0);
          anyInstalledPackage = true;
        } catch (PackageManager.NameNotFoundException e) {
          // package not found
        }
      }

      return anyInstalledPackage;
    }

    return false;
  }

  public static boolean hasActivityFor(PackageManager packageManager, Intent intent) {
    final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return activities != null && activities.size() > 0;
  }
}
