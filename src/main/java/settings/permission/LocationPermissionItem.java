/*
 * Shows a settings row for location access and sends a tap to the next step for the current state.
 * If fine location is granted, the tap opens the app settings screen. If only coarse is granted,
 * it requests fine. If neither is granted, it requests both. If location is disabled, it opens the
 * system location settings. The constructor registers two result launchers, and each shows a
 * dialog offering the app settings screen when the request comes back denied. inflateInto must run
 * before updateStatusText, because both use the binding it stores.
 */
package settings.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import app.binding.SimpleSettingItemBinding;
import app.common.IntentFactory;
import app.common.LocationPermissionState;
import app.common.LocationPrecision;
import app.common.MultiPermissionRequest;
import app.common.PermissionRequests;
import app.common.SinglePermissionRequest;

import settings.SettingsItem;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.NoWhenBranchMatchedException;

public final class LocationPermissionItem extends SettingsItem {
	private final ComponentActivity activity;
	/**
	 * Wraps the multi-permission launcher with both location permissions preset, so launching it
	 * needs no arguments.
	 */
	private final MultiPermissionRequest coarseAndFineRequest;
	/**
	 * Wraps the single-permission launcher with fine location preset; it is used only to upgrade
	 * from the COARSE state.
	 */
	private final SinglePermissionRequest fineRequest;
	/**
	 * Assigned only in inflateInto; until then updateStatusText throws an uninitialized-property
	 * exception.
	 */
	private SimpleSettingItemBinding binding;
	public LocationPermissionItem(ComponentActivity activity){
		super();
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
		// registerForActivityResult must be called before the activity reaches STARTED, so this
		// item must be constructed early in the activity's lifecycle.
		final ActivityResultLauncher<String[]> coarseAndFineLauncher = activity.registerForActivityResult(new RequestMultiplePermissions(), result -> {
			Intrinsics.checkNotNullParameter(result, "result");
			// Only the coarse result decides whether the denial dialog appears. If coarse is
			// granted but fine is denied, nothing is shown and the state becomes COARSE. A missing
			// key counts as denied through the false default.
			boolean coarseGranted = result.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false);
			if (coarseGranted){
				return;
			}
			// The negative button has no listener, so it only dismisses. The positive button opens
			// this app's settings screen, where the permission can be granted by hand.
			new MaterialAlertDialogBuilder(activity).setTitle(R.string.settings_coarse_location_access_permission_denied_dialog_title).setMessage(R.string.settings_coarse_location_access_permission_denied_dialog_message).setNegativeButton(R.string.settings_coarse_location_access_permission_denied_dialog_action_keep_denied, null).setPositiveButton(R.string.settings_coarse_location_access_permission_denied_dialog_action_open_settings, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialogInterface, int which){
					Intent intent = IntentFactory.INSTANCE.appSettingsIntent(activity);
					activity.startActivity(intent);
				}
			}).show();
		});
		Intrinsics.checkNotNullExpressionValue(coarseAndFineLauncher, "activity\n        .regist\u2026        .show()\n        }");
		// Coarse and fine are asked for in one system request, because this request is launched
		// only from the NONE state.
		this.coarseAndFineRequest = PermissionRequests.multiRequest(coarseAndFineLauncher, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
		// A denial here shows a dialog like the coarse one, but with fine-location texts.
		final ActivityResultLauncher<String> fineLauncher = activity.registerForActivityResult(new RequestPermission(), granted -> {
			if (granted) {
				return;
			}
			new MaterialAlertDialogBuilder(activity).setTitle(R.string.settings_fine_location_access_permission_denied_dialog_title).setMessage(R.string.settings_fine_location_access_permission_denied_dialog_message).setNegativeButton(R.string.settings_fine_location_access_permission_denied_dialog_action_keep_denied, null).setPositiveButton(R.string.settings_fine_location_access_permission_denied_dialog_action_open_settings, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialogInterface, int which){
					Intent intent = IntentFactory.INSTANCE.appSettingsIntent(activity);
					activity.startActivity(intent);
				}
			}).show();
		});
		Intrinsics.checkNotNullExpressionValue(fineLauncher, "activity\n        .regist\u2026        .show()\n        }");
		this.fineRequest = PermissionRequests.singleRequest(fineLauncher, "android.permission.ACCESS_FINE_LOCATION");
	}
	@Override
	public void inflateInto(ViewGroup parent){
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Passing true attaches the inflated row to parent at once, so the caller does not add it.
		var binding = SimpleSettingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, true);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      true,\n            )");
		// Stored before the listener is set so that updateStatusText can later reach the caption
		// view.
		this.binding = binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		binding.titleView.setText(R.string.settings_permission_location_access);
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		// The click handler resolves the permission state again at tap time rather than trusting
		// the caption. The action then matches the current permissions even if the caption is
		// stale.
		binding.containerLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View clickedView){
				Intrinsics.checkNotNullParameter(clickedView, "clickedView");
				Context context = clickedView.getContext();
				Intrinsics.checkNotNullExpressionValue(context, "clickedView.context");
				LocationPermissionItem.this.requestLocationPermission(context);
			}
		});
	}
	@Override
	public void updateStatusText(){
		// Maps the state to a caption: FINE to fine, COARSE to coarse, NONE to denied, and
		// disabled to disabled. Any other value throws NoWhenBranchMatchedException.
		LocationPermissionState.Companion companion = LocationPermissionState.Companion;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		Context context = binding.getRoot().getContext();
		Intrinsics.checkNotNullExpressionValue(context, "this.binding.root.context");
		LocationPermissionState state = companion.resolveState(context);
		int statusText;
		if (state == LocationPrecision.FINE){
			statusText = R.string.settings_location_status_fine;
		} else if (state == LocationPrecision.COARSE){
			statusText = R.string.settings_location_status_coarse;
		} else if (state == LocationPrecision.NONE){
			statusText = R.string.settings_location_status_denied;
		} else if (Intrinsics.areEqual(state, LocationPermissionState.LocationPermissionDisabled.INSTANCE)){
			statusText = R.string.settings_location_status_disabled;
		} else {
			throw new NoWhenBranchMatchedException();
		}
		var binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
		}
		binding.captionView.setText(statusText);
	}
	/**
	 * With FINE granted, nothing is left to request, so the tap only opens the app settings
	 * screen. With location disabled, it opens the system location settings instead. A state that
	 * matches no branch does nothing.
	 */
	private final void requestLocationPermission(Context context){
		LocationPermissionState state = LocationPermissionState.Companion.resolveState(context);
		if (state == LocationPrecision.FINE){
			context.startActivity(IntentFactory.INSTANCE.appSettingsIntent(context));
		} else if (state == LocationPrecision.COARSE){
			requestFineOnly(context);
		} else if (state == LocationPrecision.NONE){
			requestCoarseAndFine(context);
		} else if (Intrinsics.areEqual(state, LocationPermissionState.LocationPermissionDisabled.INSTANCE)){
			context.startActivity(IntentFactory.INSTANCE.locationSettingsIntent());
		}
	}
	private final void requestCoarseAndFine(Context context){
		// Checks the state again and throws IllegalStateException unless it is NONE. The combined
		// request is therefore never launched when some location access is already granted.
		if (LocationPermissionState.Companion.resolveState(context) != LocationPrecision.NONE) {
			throw new IllegalStateException("Only try requesting both coarse and fine location permission if both are denied");
		}
		// If no rationale is needed, the request launches at once. Otherwise it starts only from
		// the dialog's positive button; the negative button dismisses without requesting.
		if (!shouldShowCoarseRationale()) {
			launchCoarseRequest();
			return;
		}
		new MaterialAlertDialogBuilder(context).setTitle(R.string.settings_coarse_location_access_permission_rationale_dialog_title).setMessage(R.string.settings_coarse_location_access_permission_rationale_dialog_message).setNegativeButton(17039360, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which){
				launchCoarseRequest();
			}
		}).show();
	}
	private final boolean shouldShowCoarseRationale(){
		// A rationale is shown if either permission calls for one. For example, coarse false and
		// fine true gives true.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")) return shouldShowFineRationale();
		return true;
	}
	private final void launchCoarseRequest(){
		coarseAndFineRequest.launch();
	}
	private final void requestFineOnly(Context context){
		// Throws unless the state is exactly COARSE, so the fine-only request runs only as an
		// upgrade from coarse.
		if (LocationPermissionState.Companion.resolveState(context) != LocationPrecision.COARSE) {
			throw new IllegalStateException("Only try requesting fine location permission if it coarse-only is granted");
		}
		// Same pattern as the coarse path: launch directly, or launch only after the rationale
		// dialog's positive button.
		if (!shouldShowFineRationale()) {
			launchFineRequest();
			return;
		}
		new MaterialAlertDialogBuilder(context).setTitle(R.string.settings_fine_location_access_permission_rationale_dialog_title).setMessage(R.string.settings_fine_location_access_permission_rationale_dialog_message).setNegativeButton(17039360, null).setPositiveButton(17039370, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialogInterface, int which){
				launchFineRequest();
			}
		}).show();
	}
	private final boolean shouldShowFineRationale(){
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION");
	}
	private final void launchFineRequest(){
		fineRequest.launch();
	}
}
