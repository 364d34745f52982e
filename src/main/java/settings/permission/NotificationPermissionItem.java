/*
 * Shows a settings row for notification permission and updates its caption from the current state.
 * When notifications are enabled or disabled, a tap opens the system notification settings. When
 * they are denied on API 33 or later, a tap requests POST_NOTIFICATIONS, after a rationale dialog
 * if the system advises one. The launcher registered in the constructor handles the result and
 * offers the notification settings screen on denial. inflateInto must run before updateStatusText,
 * because both use the stored binding.
 */
package settings.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import at.austrosoft.t4me.Holl_Inge.R;

import app.binding.SimpleSettingItemBinding;
import app.common.IntentFactory;
import app.common.NotificationPermissionState;

import settings.SettingsItem;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.NoWhenBranchMatchedException;

public final class NotificationPermissionItem extends SettingsItem {
	private final ComponentActivity activity;
	/**
	 * A raw launcher, unlike the location wrappers, so the permission name is passed at each
	 * launch.
	 */
	private final ActivityResultLauncher<String> notificationRequest;
	private SimpleSettingItemBinding binding;
	public NotificationPermissionItem(ComponentActivity activity){
		super();
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
		// Registered in the constructor because registration must happen before the activity
		// reaches STARTED.
		final ActivityResultLauncher<String> launcher = activity.registerForActivityResult(new RequestPermission(), granted -> {
			if (granted) return;
			// Unlike the location denial dialogs, the positive button here opens the notification
			// settings screen, not the general app settings.
			new MaterialAlertDialogBuilder(activity).setTitle(R.string.settings_notifications_permission_denied_dialog_title).setMessage(R.string.settings_notifications_permission_denied_dialog_message).setNegativeButton(R.string.settings_notifications_permission_denied_dialog_action_keep_denied, null).setPositiveButton(R.string.settings_notifications_permission_denied_dialog_action_open_settings, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialogInterface, int which){
					Intent intent = IntentFactory.INSTANCE.notificationSettingsIntent(activity);
					activity.startActivity(intent);
				}
			}).show();
		});
		Intrinsics.checkNotNullExpressionValue(launcher, "activity\n        .regist\u2026        .show()\n        }");
		this.notificationRequest = launcher;
	}
	@Override
	public void inflateInto(ViewGroup parent){
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Passing true attaches the row to parent immediately; the binding is kept for later
		// caption updates.
		var binding = SimpleSettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, true);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      true,\n            )");
		this.binding = binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		binding.titleView.setText(R.string.settings_permission_notifications);
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		// The state is resolved again on each tap, so the action reflects the current permission
		// even if the caption is stale.
		binding.containerLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View clickedView){
				Intrinsics.checkNotNullParameter(clickedView, "clickedView");
				Context context = clickedView.getContext();
				Intrinsics.checkNotNullExpressionValue(context, "clickedView.context");
				NotificationPermissionItem.this.handleStatusClick(context);
			}
		});
	}
	@Override
	public void updateStatusText(){
		NotificationPermissionState.Companion companion = NotificationPermissionState.Companion;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		Context context = binding.getRoot().getContext();
		Intrinsics.checkNotNullExpressionValue(context, "this.binding.root.context");
		// ENABLED splits by API level, while DISABLED and DENIED each have a single caption. Any
		// other value throws NoWhenBranchMatchedException.
		NotificationPermissionState state = companion.resolveState(context);
		int statusText;
		switch (state){
		case ENABLED:
			// From API 33 on, notifications are a runtime permission that can be granted
			if (Build.VERSION.SDK_INT >= 33) {
				statusText = R.string.settings_notification_status_granted;
			} else {
				statusText = R.string.settings_notification_status_enabled;
			}
			break;
		case DISABLED:
			statusText = R.string.settings_notification_status_disabled;
			break;
		case DENIED:
			statusText = R.string.settings_notification_status_denied;
			break;
		default:
			throw new NoWhenBranchMatchedException();
		}
		var binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		binding.captionView.setText(statusText);
	}
	/**
	 * ENABLED and DISABLED both lead to the notification settings screen, since neither can be
	 * changed by an in-app request.
	 */
	private final void handleStatusClick(Context context){
		NotificationPermissionState state = NotificationPermissionState.Companion.resolveState(context);
		switch (state){
		case ENABLED:
		case DISABLED:
			context.startActivity(IntentFactory.INSTANCE.notificationSettingsIntent(context));
			break;
		case DENIED:
			// A runtime request is possible only from API 33 on. Reaching DENIED below that level
			// throws IllegalStateException instead of launching.
			if (Build.VERSION.SDK_INT < 33) {
				throw new IllegalStateException("API level < 33");
			}
			this.requestNotificationPermission(context);
			break;
		default:
			break;
		}
	}
	private final void requestNotificationPermission(Context context){
		// Without a rationale, the request launches at once. Otherwise only the dialog's positive
		// button launches it; the negative button dismisses.
		if (!shouldShowNotificationRationale()) {
			launchNotificationRequest();
			return;
		}
		new MaterialAlertDialogBuilder(context).setTitle(R.string.settings_notifications_permission_rationale_dialog_title).setMessage(R.string.settings_notifications_permission_rationale_dialog_message).setNegativeButton(17039360, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which){
				launchNotificationRequest();
			}
		}).show();
	}
	private final boolean shouldShowNotificationRationale(){
		// Returns true when the system advises explaining the request before asking again.
		return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
	}
	private final void launchNotificationRequest(){
		// The permission name is supplied here because the raw launcher holds no preset input.
		notificationRequest.launch("android.permission.POST_NOTIFICATIONS");
	}
}
