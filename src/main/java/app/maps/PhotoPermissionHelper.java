/*
 * Wraps, in a Completable, a dialog that explains the profile-picture permission. Confirming
 * registers a one-off activity-result callback and opens the app settings screen. The Completable
 * completes when that screen returns, whatever its result. Cancelling the dialog fails it with
 * IllegalStateException. A new dialog is shown for each subscription.
 */
package app.maps;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import at.austrosoft.t4me.Holl_Inge.R;

import app.common.IntentFactory;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposables;

public final class PhotoPermissionHelper {
    public static final Completable requestPermission(FragmentActivity activity, String tag) {
        return Completable.create(emitter ->
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.profile_picture_permissions_title)
                        .setMessage(R.string.profile_picture_permissions_text)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // The registration key is built from the tag. This register overload
                            // takes no LifecycleOwner, so nothing unregisters it automatically.
                            ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register(
                                    "settings:" + tag,
                                    new ActivityResultContracts.StartActivityForResult(),
                                    result -> emitter.onComplete());

                            Intent intent = IntentFactory.INSTANCE.appSettingsIntent(activity);

                            launcher.launch(intent);
                            // Disposing the Completable unregisters the launcher and releases the
                            // registry key.
                            emitter.setDisposable(Disposables.fromAction(launcher::unregister));
                        })
                        .setOnCancelListener(dialog -> emitter.onError(new IllegalStateException("cancelled")))
                        .show());
    }
}
