/*
 * Tries to reach support for the selected product, falls back to the brand's phone number, and
 * shows an alert when neither works. callSupport runs the two attempts in order. Each attempt
 * returns SUCCEEDED only after it has started an activity, so the dialog appears only when neither
 * attempt could build a usable number or id.
 */
package app.maps;

import android.content.Intent;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.order.Product;
import eu.syrelio.features.maps.order.SelectedProductHolder;
import eu.syrelio.features.support.SupportCallActivity;

import app.activity.BaseActivity;
import app.common.IntentFactory;
import app.common.PhoneNumber;
import app.config.BrandingData;
import app.dialogs.AlertDialogs;
import app.support.SupportId;

import kotlin.jvm.internal.Intrinsics;

public final class SupportCallHelper {

	private final BaseActivity activity;
	private final BrandingData brandingData;
	private final SelectedProductHolder lastProductHolder;

	public SupportCallHelper(BaseActivity activity, BrandingData brandingData, SelectedProductHolder lastProductHolder) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(brandingData, "brandingData");
		Intrinsics.checkNotNullParameter(lastProductHolder, "lastProductHolder");
		this.activity = activity;
		this.brandingData = brandingData;
		this.lastProductHolder = lastProductHolder;
	}

	private final void showNoCallPossibleDialog() {
		String title = this.activity.getString(R.string.dialog_no_call_possible_title);
		Intrinsics.checkNotNullExpressionValue(title, "this.activity.getString(\u2026g_no_call_possible_title)");
		String body = this.activity.getString(R.string.dialog_no_call_possible_body);
		Intrinsics.checkNotNullExpressionValue(body, "this.activity.getString(\u2026og_no_call_possible_body)");
		AlertDialogs.create(this.activity, title, body, null);
	}

	private final CallResult dialBrandingPhone() {
		// A missing branding number is passed on as an empty string, so formatOrNull alone decides
		// whether dialing happens.
		String num = this.brandingData.getPhoneNumber();
		if (num == null) {
			num = "";
		}

		String number = PhoneNumber.Companion.formatOrNull(num, "");
		CallResult result;
		// No activity is started when the number cannot be formatted; FAILED lets callSupport move
		// on to the dialog.
		if (number == null) {
			result = CallResult.FAILED;
		} else {
			final Intent intent = IntentFactory.INSTANCE.dialIntent(number);
			this.activity.startActivity(intent);
			result = CallResult.SUCCEEDED;
		}

		return result;
	}

	private final CallResult startSupportCall() {
		String num;
		String abook;
		Product product = this.lastProductHolder.getSelectedProduct();
		SupportId.Companion supportIdCompanion = SupportId.Companion;

		// Without a selected product, both the support id and the service number fall back to
		// empty strings.
		if (product != null) {
			abook = product.getSupportId();
		} else {
			abook = null;
		}

		num = abook;

		if (num == null) {
			num = "";

		}
		String supportId = supportIdCompanion.createOrNull(num);
		PhoneNumber.Companion phoneCompanion = PhoneNumber.Companion;

		if (product != null) {
			abook = product.getServicePhoneNumber();
		} else {
			abook = null;
		}

		String rawNum = abook;

		if (rawNum == null) {
			rawNum = "";
		}
		num = phoneCompanion.formatOrNull(rawNum, "");

		CallResult result;
		// Both the support id and the formatted service number are required; if either is missing,
		// the attempt fails and callSupport moves on to the branding phone.
		if (supportId != null && num != null) {
			final Intent intent = SupportCallActivity.Companion.createIntent(this.activity, supportId, num);
			this.activity.startActivity(intent);
			result = CallResult.SUCCEEDED;
		} else {
			result = CallResult.FAILED;
		}

		return result;
	}

	public final void callSupport() {
		// Short-circuit chain: dialBrandingPhone runs only after a failed support call, and the
		// dialog appears only after both attempts have failed.
		if (this.startSupportCall() == CallResult.SUCCEEDED) {


		} else if (this.dialBrandingPhone() == CallResult.SUCCEEDED) {

		} else {
			this.showNoCallPossibleDialog();
		}
	}

	/**
	 * The outcome of one attempt, used only to choose the next fallback.
	 */
	private enum CallResult {
		SUCCEEDED,
		FAILED
	}
}
