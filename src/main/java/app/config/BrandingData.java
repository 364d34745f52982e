/*
 * Carries branding settings read by Moshi from JSON and lets a second parsed copy be overlaid on
 * it. Callers read values through getters, and several of them turn raw fields into answers, such
 * as the Android URL schemes, the payment-registration check and a null-safe start-with-products
 * flag. mergeFrom is the only method that writes fields after parsing, so a merged instance mixes
 * values from both sources.
 */
package app.config;

import android.text.TextUtils;

import at.norvatix.moshi.converter.envelope.EnvelopeJson;

import com.squareup.moshi.Json;

import eu.syrelio.common.brandingconfig.AmazonConfig;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class BrandingData {

	@Json(name = "favorite_driver_text_onesky_id")
	@Nullable
	private String favoriteDriverTextOneskyId;

	/**
	 * Keyed by platform name; only the android entry is read, by getAndroidUrlSchemes.
	 */
	@Json(name = "url_schemes")
    private Map<String, List<String>> urlSchemes;

	@Json(name = "dispatch_center")
	private String dispatchCenter;

	@Json(name = "default_location")
	private BrandingCoordinates defaultLocation;

	@Json(name = "branding_image")
	private String brandingImage;

	@Json(name = "phone_number")
	private String phoneNumber;

	@Json(name = "agb_url")
	private String agbUrl;

	@Json(name = "impressum_url")
	private String impressumUrl;

	@Json(name = "dsgvo_url")
	private String dsgvoUrl;

	@Json(name = "skip_destination_button_style")
	@Nullable
	private String skipDestinationButtonStyle;

	/**
	 * Boxed so that an absent value stays null and mergeFrom can tell it apart from an explicit
	 * false.
	 */
	@Json(name = "skip_registration")
	private Boolean skipRegistration;

	@Json(name = "show_favorite_driver")
	private Boolean showFavoriteDriver;

	@Json(name = "verify_mobile_number")
	private Boolean verifyMobileNumber;

	@Json(name = "show_voucher")
	private Boolean showVoucher;

    @EnvelopeJson("android")
    @Json(name = "min_version")
    @Nullable
    private String minVersion;

    @Json(name = "adjust")
    private AdjustPlatforms adjust;

    @Json(name = "start_with_products")
    private Boolean startWithProducts;

    /**
     * Compared case-insensitively against PAYMENT by isPaymentRegistration.
     */
    @Json(name = "register")
	private String registerType;

	@Json(name = "show_help")
	private boolean showHelp;

	/**
	 * Initialised to true, and mergeFrom never changes it.
	 */
	@Json(name = "taxieu_network")
	private boolean taxieuNetwork = true;

	@Json(name = "amazon")
	private AmazonConfig amazon;

	@Json(name = "stations_enabled")
	private boolean stationsEnabled;

	@Json(name = "has_branding")
	private boolean hasBranding;

	/**
	 * Overlays other onto this instance: text fields are taken only when non-empty
	 * (TextUtils.isEmpty treats null and the empty string alike), and Boolean fields only when
	 * non-null, so an explicit false still wins. The favourite-driver text id, URL schemes,
	 * skip-destination style, adjust, register type, show-help, network, amazon and has-branding
	 * fields are not copied and keep this instance's values.
	 */
	public void mergeFrom(BrandingData other) {
		if (!TextUtils.isEmpty(other.getDispatchCenter())) {
			this.dispatchCenter = other.getDispatchCenter();
		}

		if (!TextUtils.isEmpty(other.getBrandingImage())) {
			this.brandingImage = other.getBrandingImage();
		}

		if (other.getDefaultLocation() != null) {
			this.defaultLocation = other.getDefaultLocation();
		}

		if (other.getSkipRegistration() != null) {
			this.skipRegistration = other.getSkipRegistration();
		}

		if (other.getShowFavoriteDriver() != null) {
			this.showFavoriteDriver = other.getShowFavoriteDriver();
		}

		if (other.getVerifyMobileNumber() != null) {
			this.verifyMobileNumber = other.getVerifyMobileNumber();
		}

		if (other.getShowVoucher() != null) {
			this.showVoucher = other.getShowVoucher();
		}

		if (!TextUtils.isEmpty(other.getPhoneNumber())) {
			this.phoneNumber = other.getPhoneNumber();
		}

		if (!TextUtils.isEmpty(other.getAgbUrl())) {
			this.agbUrl = other.getAgbUrl();
		}

		if (!TextUtils.isEmpty(other.getImpressumUrl())) {
			this.impressumUrl = other.getImpressumUrl();
		}

		if (!TextUtils.isEmpty(other.getDsgvoUrl())) {
			this.dsgvoUrl = other.getDsgvoUrl();
		}

        // Copied unconditionally, so a null minVersion in other clears this one.
        this.minVersion = other.getMinVersion();

        // Read from the field directly; null means the other config did not set it, and the
        // current value stays.
        if (other.startWithProducts != null) {
            this.startWithProducts = other.startWithProducts;
        }

        // a plain flag: the newer config always decides whether station products are offered
        this.stationsEnabled = other.getStationsEnabled();
	}

	public AdjustPlatforms getAdjust() {
		return adjust;
	}

	public String getAgbUrl() {
		return agbUrl;
	}

	@Nullable
	public boolean getStationsEnabled() {
		return stationsEnabled;
	}

	public boolean getHasBranding() {
		return hasBranding;
	}

	public AmazonConfig getAmazon() {
		return amazon;
	}

	public String getBrandingImage() {
		return brandingImage;
	}

	public BrandingCoordinates getDefaultLocation() {
		return defaultLocation;
	}

	public String getDsgvoUrl() {
		return dsgvoUrl;
	}

	@Nullable
	public String getFavoriteDriverTextOneskyId() {
		return favoriteDriverTextOneskyId;
	}

	public String getDispatchCenter() {
		return dispatchCenter;
	}

	public String getImpressumUrl() {
		return impressumUrl;
	}

	public String getMinVersion() {
        return minVersion;
    }

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Nullable
	public List<String> getAndroidUrlSchemes() {
		// Returns null when no schemes map was parsed or when it has no android key.
		return urlSchemes == null ? null : urlSchemes.get("android");
	}

	public Boolean getShowFavoriteDriver() {
		return showFavoriteDriver;
	}

	public Boolean getShowVoucher() {
		return showVoucher;
	}

	public String getSkipDestinationButtonStyle() {
		return skipDestinationButtonStyle;
	}

	public Boolean getSkipRegistration() {
		return skipRegistration;
	}

	public Boolean getVerifyMobileNumber() {
		return verifyMobileNumber;
	}

	public boolean isPaymentRegistration() {
		// Putting the literal first makes a null registerType give false rather than throw.
		return "PAYMENT".equalsIgnoreCase(this.registerType);
	}

	public boolean isShowHelp() {
		return showHelp;
	}

    public boolean isStartWithProducts() {
        // A missing value counts as false.
        return startWithProducts != null && startWithProducts;
    }

	public boolean isTaxieuNetwork() {
		return taxieuNetwork;
	}

}
