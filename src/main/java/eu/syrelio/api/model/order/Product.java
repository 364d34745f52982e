/*
 * Immutable product model built from JSON, where each constructor parameter is bound to a JSON key
 * by @Json and the class asks Moshi for a generated adapter. The constructor and copy reject null
 * for every reference field not marked @Nullable, so the getters for those fields never return
 * null. copy builds a new product from a full set of values, and copy$default uses a bit mask to
 * take each value either from an existing product or from its argument. getAllOptions merges the
 * two option lists into one lazy sequence, and getMandatoryOptions filters that sequence. equals,
 * hashCode and toString cover all 27 fields in declaration order.
 */
package eu.syrelio.api.model.order;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

import eu.syrelio.api.model.HexColor;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * The primary product description, consisting of both display and formal information.
 */
@JsonClass(generateAdapter = true)
public final class Product {
  private final String id;
  private final OrderMode mode;
  private final String supportId;
  private final String title;
  private final String sliderTitle;
  private final MapIcons mapIcons;
  private final String icon;
  private final String sliderIcon;
  private final int productColor;
  private final boolean hasDescription;
  private final boolean shouldShowDescription;
  /**
   * Never null; the constructor stores the list it is given and does not copy it.
   */
  private final List<ProductInfo> additionalInfo;
  /**
   * May be null; equals compares it with a null-aware check, and hashCode counts null as 0.
   */
  @Nullable
  private final String stationRequired;
  private final boolean priceEstimateAvailable;
  private final boolean canShowVehicles;
  /**
   * Boxed so that it can be null; in that case hashCode adds 0 for it.
   */
  @Nullable
  private final Long minPickupTimeMinutes;
  private final boolean oneClickOrderAvailable;
  private final String moreOptionsCaption;
  private final String servicePhoneNumber;
  @Nullable
  private final String personInfo;
  /**
   * List read from the telefonliste key, stored as passed in and never null.
   */
  private final List<PhoneData> phoneData;
  private final ButtonCaptions buttonCaptions;
  /**
   * Options under the optionen_startseite key; getAllOptions visits them after advancedOptions.
   */
  private final List<ProductOption<?>> options;
  /**
   * Options under the optionen_weitere key; they come first in getAllOptions.
   */
  private final List<ProductOption<?>> advancedOptions;
  /**
   * Never null, and it holds a required status that its own constructor also keeps non-null.
   */
  private final ProductCondition conditions;
  @Nullable
  private final String backgroundImage;
  @Nullable
  private final String iconHighRes;

  public Product(@Json(name = "id") String id, @Json(name = "modus") OrderMode mode,
      @Json(name = "support_id") String supportId, @Json(name = "titel") String title,
      @Json(name = "titel_slider") String sliderTitle, @Json(name = "map_icon") MapIcons mapIcons,
      @Json(name = "produkt_icon") String icon, @Json(name = "produkt_icon_slider") String sliderIcon,
      @HexColor @Json(name = "produkt_farbe") int productColor,
      @Json(name = "product_description") boolean hasDescription,
      @Json(name = "show_product_description") boolean shouldShowDescription,
      @Json(name = "produkt_info") List<ProductInfo> additionalInfo,
      @Json(name = "haltestelle_pflicht") @Nullable String stationRequired,
      @Json(name = "preisauskunft_moeglich") boolean priceEstimateAvailable,
      @Json(name = "radar_moeglich") boolean canShowVehicles,
      @Json(name = "anfahrtszeit") @Nullable Long minPickupTimeMinutes,
      @Json(name = "oneclick_moeglich") boolean oneClickOrderAvailable,
      @Json(name = "optionen_weitere_beschriftung") String moreOptionsCaption,
      @Json(name = "servicetelefonnummer") String servicePhoneNumber,
      @Json(name = "persons") @Nullable String personInfo, @Json(name = "telefonliste") List<PhoneData> phoneData,
      @Json(name = "button_beschriftung") ButtonCaptions buttonCaptions,
      @Json(name = "optionen_startseite") List<? extends ProductOption<?>> options,
      @Json(name = "optionen_weitere") List<? extends ProductOption<?>> advancedOptions,
      @Json(name = "bedingungen") ProductCondition conditions,
      @Json(name = "produkt_backgroundimage") @Nullable String backgroundImage,
      @Json(name = "produkt_icon_hires") @Nullable String iconHighRes) {
    // Sixteen reference parameters are checked, and a null one fails with an exception that names
    // the parameter. The four @Nullable strings, the @Nullable Long and the six primitives are not
    // checked. Every check runs before any field is assigned.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(mode, "mode");
    Intrinsics.checkNotNullParameter(supportId, "supportId");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(sliderTitle, "sliderTitle");
    Intrinsics.checkNotNullParameter(mapIcons, "mapIcons");
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(sliderIcon, "sliderIcon");
    Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
    Intrinsics.checkNotNullParameter(moreOptionsCaption, "moreOptionsCaption");
    Intrinsics.checkNotNullParameter(servicePhoneNumber, "servicePhoneNumber");
    Intrinsics.checkNotNullParameter(phoneData, "phoneData");
    Intrinsics.checkNotNullParameter(buttonCaptions, "buttonCaptions");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(advancedOptions, "advancedOptions");
    Intrinsics.checkNotNullParameter(conditions, "conditions");
    // Fields are assigned only after all required values have passed their checks.
    this.id = id;
    this.mode = mode;
    this.supportId = supportId;
    this.title = title;
    this.sliderTitle = sliderTitle;
    this.mapIcons = mapIcons;
    this.icon = icon;
    this.sliderIcon = sliderIcon;
    this.productColor = productColor;
    this.hasDescription = hasDescription;
    this.shouldShowDescription = shouldShowDescription;
    this.additionalInfo = additionalInfo;
    this.stationRequired = stationRequired;
    this.priceEstimateAvailable = priceEstimateAvailable;
    this.canShowVehicles = canShowVehicles;
    this.minPickupTimeMinutes = minPickupTimeMinutes;
    this.oneClickOrderAvailable = oneClickOrderAvailable;
    this.moreOptionsCaption = moreOptionsCaption;
    this.servicePhoneNumber = servicePhoneNumber;
    this.personInfo = personInfo;
    this.phoneData = phoneData;
    this.buttonCaptions = buttonCaptions;
    // The double cast through the raw List only changes the declared element type from a wildcard
    // to ProductOption<?>. The caller's list object itself is stored, and no element is checked.
    this.options = (List<ProductOption<?>>) (List) options;
    this.advancedOptions = (List<ProductOption<?>>) (List) advancedOptions;
    this.conditions = conditions;
    this.backgroundImage = backgroundImage;
    this.iconHighRes = iconHighRes;
  }

  /**
   * Copies the given product; every value whose bit is set in mask is taken from the product
   * instead of the matching argument.
   */
  public static Product copy$default(Product product, String id, OrderMode mode, String supportId, String title,
      String sliderTitle, MapIcons mapIcons, String icon, String sliderIcon, int productColor, boolean hasDescription,
      boolean shouldShowDescription, List additionalInfo, String stationRequired, boolean priceEstimateAvailable,
      boolean canShowVehicles, Long minPickupTimeMinutes, boolean oneClickOrderAvailable, String moreOptionsCaption,
      String servicePhoneNumber, String personInfo, List phoneData, ButtonCaptions buttonCaptions, List options,
      List advancedOptions, ProductCondition conditions, String backgroundImage, String iconHighRes, int mask,
      Object marker) {
    // Bit n (counted from 0) selects the n-th parameter in declaration order, from id at 1 up to
    // iconHighRes at 0x4000000. For example, mask 0x9 keeps the product's id and title and takes
    // the other 25 values from the arguments, and mask 0x7FFFFFF gives a product equal to the
    // given one. The chosen values still pass through copy, so a null argument whose bit is clear
    // fails there.
    return product.copy((mask & 1) != 0 ? product.id : id, (mask & 2) != 0 ? product.mode : mode,
        (mask & 4) != 0 ? product.supportId : supportId, (mask & 8) != 0 ? product.title : title,
        (mask & 0x10) != 0 ? product.sliderTitle : sliderTitle, (mask & 0x20) != 0 ? product.mapIcons : mapIcons,
        (mask & 0x40) != 0 ? product.icon : icon, (mask & 0x80) != 0 ? product.sliderIcon : sliderIcon,
        (mask & 0x100) != 0 ? product.productColor : productColor,
        (mask & 0x200) != 0 ? product.hasDescription : hasDescription,
        (mask & 0x400) != 0 ? product.shouldShowDescription : shouldShowDescription,
        (mask & 0x800) != 0 ? product.additionalInfo : additionalInfo,
        (mask & 0x1000) != 0 ? product.stationRequired : stationRequired,
        (mask & 0x2000) != 0 ? product.priceEstimateAvailable : priceEstimateAvailable,
        (mask & 0x4000) != 0 ? product.canShowVehicles : canShowVehicles,
        (mask & 0x8000) != 0 ? product.minPickupTimeMinutes : minPickupTimeMinutes,
        (mask & 0x10000) != 0 ? product.oneClickOrderAvailable : oneClickOrderAvailable,
        (mask & 0x20000) != 0 ? product.moreOptionsCaption : moreOptionsCaption,
        (mask & 0x40000) != 0 ? product.servicePhoneNumber : servicePhoneNumber,
        (mask & 0x80000) != 0 ? product.personInfo : personInfo,
        (mask & 0x100000) != 0 ? product.phoneData : phoneData,
        (mask & 0x200000) != 0 ? product.buttonCaptions : buttonCaptions,
        (mask & 0x400000) != 0 ? product.options : options,
        (mask & 0x800000) != 0 ? product.advancedOptions : advancedOptions,
        (mask & 0x1000000) != 0 ? product.conditions : conditions,
        (mask & 0x2000000) != 0 ? product.backgroundImage : backgroundImage,
        (mask & 0x4000000) != 0 ? product.iconHighRes : iconHighRes);
  }

  public final String getSliderTitle() {
    return sliderTitle;
  }

  @Nullable
  public final String getStationRequired() {
    return stationRequired;
  }

  public final String getSupportId() {
    return supportId;
  }

  public final String getTitle() {
    return title;
  }

  public final List<ProductInfo> getAdditionalInfo() {
    return additionalInfo;
  }

  /**
   * Returns the stored list itself, so it is the same list object that was passed at construction.
   */
  public final List<ProductOption<?>> getAdvancedOptions() {
    return advancedOptions;
  }

  /**
   * Builds a new Product from exactly the values given and reads no field of this instance, so
   * every value must be supplied; copy$default is the way to keep current values. The checks below
   * match the constructor's, so a null fails here before construction starts.
   */
  public final Product copy(@Json(name = "id") String id, @Json(name = "modus") OrderMode mode,
      @Json(name = "support_id") String supportId, @Json(name = "titel") String title,
      @Json(name = "titel_slider") String sliderTitle, @Json(name = "map_icon") MapIcons mapIcons,
      @Json(name = "produkt_icon") String icon, @Json(name = "produkt_icon_slider") String sliderIcon,
      @HexColor @Json(name = "produkt_farbe") int productColor,
      @Json(name = "product_description") boolean hasDescription,
      @Json(name = "show_product_description") boolean shouldShowDescription,
      @Json(name = "produkt_info") List<ProductInfo> additionalInfo,
      @Json(name = "haltestelle_pflicht") @Nullable String stationRequired,
      @Json(name = "preisauskunft_moeglich") boolean priceEstimateAvailable,
      @Json(name = "radar_moeglich") boolean canShowVehicles,
      @Json(name = "anfahrtszeit") @Nullable Long minPickupTimeMinutes,
      @Json(name = "oneclick_moeglich") boolean oneClickOrderAvailable,
      @Json(name = "optionen_weitere_beschriftung") String moreOptionsCaption,
      @Json(name = "servicetelefonnummer") String servicePhoneNumber,
      @Json(name = "persons") @Nullable String personInfo,
      @Json(name = "telefonliste") List<PhoneData> phoneData,
      @Json(name = "button_beschriftung") ButtonCaptions buttonCaptions,
      @Json(name = "optionen_startseite") List<? extends ProductOption<?>> options,
      @Json(name = "optionen_weitere") List<? extends ProductOption<?>> advancedOptions,
      @Json(name = "bedingungen") ProductCondition conditions,
      @Json(name = "produkt_backgroundimage") @Nullable String backgroundImage,
      @Json(name = "produkt_icon_hires") @Nullable String iconHighRes) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(mode, "mode");
    Intrinsics.checkNotNullParameter(supportId, "supportId");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(sliderTitle, "sliderTitle");
    Intrinsics.checkNotNullParameter(mapIcons, "mapIcons");
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(sliderIcon, "sliderIcon");
    Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
    Intrinsics.checkNotNullParameter(moreOptionsCaption, "moreOptionsCaption");
    Intrinsics.checkNotNullParameter(servicePhoneNumber, "servicePhoneNumber");
    Intrinsics.checkNotNullParameter(phoneData, "phoneData");
    Intrinsics.checkNotNullParameter(buttonCaptions, "buttonCaptions");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(advancedOptions, "advancedOptions");
    Intrinsics.checkNotNullParameter(conditions, "conditions");
    // The constructor repeats these same checks on the values passed here.
    return new Product(id, mode, supportId, title, sliderTitle, mapIcons, icon, sliderIcon, productColor,
        hasDescription, shouldShowDescription, additionalInfo, stationRequired, priceEstimateAvailable,
        canShowVehicles, minPickupTimeMinutes, oneClickOrderAvailable, moreOptionsCaption, servicePhoneNumber,
        personInfo, phoneData, buttonCaptions, options, advancedOptions, conditions, backgroundImage, iconHighRes);
  }

  /**
   * All advanced and start page options, with the options inside an [OptionMore] taking its place.
   */
  public final Sequence<ProductOption<?>> getAllOptions() {
    // advancedOptions becomes a sequence with options appended, and each element is then expanded
    // by Product$allOptions$1. Nothing is computed until the sequence is iterated. Example:
    // advancedOptions [A, M], where M is an OptionMore holding [B, C], and options [D] give A, B,
    // C, D; M itself does not appear.
    return SequencesKt.flatMap(SequencesKt.plus(CollectionsKt.asSequence(advancedOptions), options), Product$allOptions$1.INSTANCE);
  }

  @Nullable
  public final String getBackgroundImage() {
    return backgroundImage;
  }

  /**
   * Stops at the first field that differs, in declaration order. mode is compared by identity and
   * the primitives with !=. The rest go through Intrinsics.areEqual, which treats two nulls as
   * equal and otherwise calls equals, so lists match when their elements are equal in the same
   * order.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Product)) {
      return false;
    }
    Product product = (Product) o;
    if (!Intrinsics.areEqual(id, product.id)) {
      return false;
    }
    if (mode != product.mode) {
      return false;
    }
    if (!Intrinsics.areEqual(supportId, product.supportId)) {
      return false;
    }
    if (!Intrinsics.areEqual(title, product.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(sliderTitle, product.sliderTitle)) {
      return false;
    }
    if (!Intrinsics.areEqual(mapIcons, product.mapIcons)) {
      return false;
    }
    if (!Intrinsics.areEqual(icon, product.icon)) {
      return false;
    }
    if (!Intrinsics.areEqual(sliderIcon, product.sliderIcon)) {
      return false;
    }
    if (productColor != product.productColor) {
      return false;
    }
    if (hasDescription != product.hasDescription) {
      return false;
    }
    if (shouldShowDescription != product.shouldShowDescription) {
      return false;
    }
    if (!Intrinsics.areEqual(additionalInfo, product.additionalInfo)) {
      return false;
    }
    if (!Intrinsics.areEqual(stationRequired, product.stationRequired)) {
      return false;
    }
    if (priceEstimateAvailable != product.priceEstimateAvailable) {
      return false;
    }
    if (canShowVehicles != product.canShowVehicles) {
      return false;
    }
    if (!Intrinsics.areEqual(minPickupTimeMinutes, product.minPickupTimeMinutes)) {
      return false;
    }
    if (oneClickOrderAvailable != product.oneClickOrderAvailable) {
      return false;
    }
    if (!Intrinsics.areEqual(moreOptionsCaption, product.moreOptionsCaption)) {
      return false;
    }
    if (!Intrinsics.areEqual(servicePhoneNumber, product.servicePhoneNumber)) {
      return false;
    }
    if (!Intrinsics.areEqual(personInfo, product.personInfo)) {
      return false;
    }
    if (!Intrinsics.areEqual(phoneData, product.phoneData)) {
      return false;
    }
    if (!Intrinsics.areEqual(buttonCaptions, product.buttonCaptions)) {
      return false;
    }
    if (!Intrinsics.areEqual(options, product.options)) {
      return false;
    }
    if (!Intrinsics.areEqual(advancedOptions, product.advancedOptions)) {
      return false;
    }
    if (!Intrinsics.areEqual(conditions, product.conditions)) {
      return false;
    }
    if (!Intrinsics.areEqual(backgroundImage, product.backgroundImage)) {
      return false;
    }
    if (!Intrinsics.areEqual(iconHighRes, product.iconHighRes)) {
      return false;
    }
    return true;
  }

  public final ButtonCaptions getButtonCaptions() {
    return buttonCaptions;
  }

  public final boolean getCanShowVehicles() {
    return canShowVehicles;
  }

  public final ProductCondition getConditions() {
    return conditions;
  }

  @Override
  public int hashCode() {
    // Non-null fields are hashed directly, since the constructor has already rejected null for
    // them.
    int result = id.hashCode();
    // Each step multiplies the running value r by 31 before adding, and int overflow wraps. At
    // hasDescription, for example, r becomes 31*r + 1 when it is true, and at stationRequired it
    // becomes 31*r when that is null. Equal products therefore get equal hashes.
    result = result * 31 + mode.hashCode();
    result = result * 31 + supportId.hashCode();
    result = result * 31 + title.hashCode();
    result = result * 31 + sliderTitle.hashCode();
    result = result * 31 + mapIcons.hashCode();
    result = result * 31 + icon.hashCode();
    result = result * 31 + sliderIcon.hashCode();
    result = result * 31 + productColor;
    result = result * 31 + (hasDescription ? 1 : 0);
    result = result * 31 + (shouldShowDescription ? 1 : 0);
    result = result * 31 + additionalInfo.hashCode();
    // Each @Nullable field adds 0 when null instead of calling hashCode on it.
    result = result * 31 + (stationRequired == null ? 0 : stationRequired.hashCode());
    result = result * 31 + (priceEstimateAvailable ? 1 : 0);
    result = result * 31 + (canShowVehicles ? 1 : 0);
    result = result * 31 + (minPickupTimeMinutes == null ? 0 : minPickupTimeMinutes.hashCode());
    result = result * 31 + (oneClickOrderAvailable ? 1 : 0);
    result = result * 31 + moreOptionsCaption.hashCode();
    result = result * 31 + servicePhoneNumber.hashCode();
    result = result * 31 + (personInfo == null ? 0 : personInfo.hashCode());
    result = result * 31 + phoneData.hashCode();
    result = result * 31 + buttonCaptions.hashCode();
    result = result * 31 + options.hashCode();
    result = result * 31 + advancedOptions.hashCode();
    result = result * 31 + conditions.hashCode();
    result = result * 31 + (backgroundImage == null ? 0 : backgroundImage.hashCode());
    result = result * 31 + (iconHighRes == null ? 0 : iconHighRes.hashCode());
    return result;
  }

  public final boolean getHasDescription() {
    return hasDescription;
  }

  public final String getIcon() {
    return icon;
  }

  @Nullable
  public final String getIconHighRes() {
    return iconHighRes;
  }

  public final String getId() {
    return id;
  }

  /**
   * The options of {@link #getAllOptions()} that are mandatory.
   */
  public final Sequence<ProductOption<?>> getMandatoryOptions() {
    // Because it builds on getAllOptions, an OptionMore is never tested itself; only the options
    // it holds are. With A, B, C and D from that sequence and only A mandatory, the result is just
    // A. It is lazy like its source.
    return SequencesKt.filter(getAllOptions(), Product$mandatoryOptions$1.INSTANCE);
  }

  public final MapIcons getMapIcons() {
    return mapIcons;
  }

  @Nullable
  public final Long getMinPickupTimeMinutes() {
    return minPickupTimeMinutes;
  }

  public final OrderMode getMode() {
    return mode;
  }

  public final String getMoreOptionsCaption() {
    return moreOptionsCaption;
  }

  public final boolean getOneClickOrderAvailable() {
    return oneClickOrderAvailable;
  }

  /**
   * Returns the stored list itself, and it is not copied.
   */
  public final List<ProductOption<?>> getOptions() {
    return options;
  }

  @Nullable
  public final String getPersonInfo() {
    return personInfo;
  }

  @Override
  public String toString() {
    // Prints all 27 fields as name=value in declaration order; null values print as null, and
    // lists use their own toString.
    return "Product(id=" + id + ", mode=" + mode + ", supportId=" + supportId + ", title=" + title
        + ", sliderTitle=" + sliderTitle + ", mapIcons=" + mapIcons + ", icon=" + icon + ", sliderIcon="
        + sliderIcon + ", productColor=" + productColor + ", hasDescription=" + hasDescription
        + ", shouldShowDescription=" + shouldShowDescription + ", additionalInfo=" + additionalInfo
        + ", stationRequired=" + stationRequired + ", priceEstimateAvailable=" + priceEstimateAvailable
        + ", canShowVehicles=" + canShowVehicles + ", minPickupTimeMinutes=" + minPickupTimeMinutes
        + ", oneClickOrderAvailable=" + oneClickOrderAvailable + ", moreOptionsCaption=" + moreOptionsCaption
        + ", servicePhoneNumber=" + servicePhoneNumber + ", personInfo=" + personInfo + ", phoneData="
        + phoneData + ", buttonCaptions=" + buttonCaptions + ", options=" + options + ", advancedOptions="
        + advancedOptions + ", conditions=" + conditions + ", backgroundImage=" + backgroundImage
        + ", iconHighRes=" + iconHighRes + ")";
  }

  public final List<PhoneData> getPhoneData() {
    return phoneData;
  }

  public final boolean getPriceEstimateAvailable() {
    return priceEstimateAvailable;
  }

  public final int getProductColor() {
    return productColor;
  }

  public final String getServicePhoneNumber() {
    return servicePhoneNumber;
  }

  public final boolean getShouldShowDescription() {
    return shouldShowDescription;
  }

  public final String getSliderIcon() {
    return sliderIcon;
  }
}
