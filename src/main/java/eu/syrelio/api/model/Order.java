/*
 * Serializable order record filled from JSON under the @Json key names, exposing trip, payment,
 * driver and address data through plain getters and no setters. Its option list holds typed
 * product options. Each get...Option method scans that list for a fixed type string and casts the
 * first match to the matching option class. Each has...() method reports whether that scan found
 * anything.
 */
package eu.syrelio.api.model;

import android.text.TextUtils;

import eu.syrelio.api.model.order.OptionBill;
import eu.syrelio.api.model.order.OptionFavoriteDriver;
import eu.syrelio.api.model.order.OptionHelp;
import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.OptionStorno;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.payment.InvoiceLineItem;
import eu.syrelio.api.model.payment.PaymentInstrument;
import eu.syrelio.api.model.payment.TaxLineItem;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;

import com.squareup.moshi.Json;

public class Order implements Serializable {
   private static final String STATUS_NUMBER_CANCELED = "STORNO";
   @Json(
      name = "id"
   )
   private String id;
   @Json(
      name = "fahrzeug_bild"
   )
   private String mCarImage;
   @Json(
      name = "termin"
   )
   private LocalDateTime mAppointment;
   @Json(
      name = "gesamtbetrag"
   )
   private double mAmountTotal;
   @Json(
      name = "ziel_adresse"
   )
   private Address mDestinationAddress;
   @Json(
      name = "waehrung"
   )
   private String mCurrency;
   @Json(
      name = "fahrer_bild"
   )
   private String mDriverImage;
   @Json(
      name = "fahrer_name"
   )
   private String mDriverName;
   @Json(
      name = "gefahrene_kilometer"
   )
   private double mDistance;
   @Json(
      name = "support_id"
   )
   private String mSupportId;
   @Json(
      name = "route_einblenden"
   )
   private boolean mShowRoute;
   @Json(
      name = "zeige_bewerten"
   )
   private boolean mShowRating;
   @Json(
      name = "kennzeichen"
   )
   private String mLicensePlate;
   @Json(
      name = "zentrale_name"
   )
   private String mHeadquarterName;
   @Json(
      name = "marketype"
   )
   private String mCarType;
   @Json(
      name = "rechnungspositionliste"
   )
   private List<InvoiceLineItem> mInvoiceLines;
   @Json(
      name = "abgeschlossen"
   )
   private LocalDateTime mFinished;
   @Json(
      name = "zahlungsmittelliste"
   )
   private List<PaymentInstrument> mPaymentInstruments;
   /**
    * Marked nullable, so getTaxLines can return null when the key is absent from the JSON.
    */
   @org.jetbrains.annotations.Nullable
   @Json(
      name = "mehrwertsteuerliste"
   )
   private List<TaxLineItem> mTaxLines;
   @Json(
      name = "telefon_kundenservice"
   )
   private String mCustomerServicePhone;
   @Json(
      name = "abfahrt_adresse"
   )
   private Address mStartAddress;
   @Json(
      name = "fahrtdauer"
   )
   private double mDuration;
   @Json(
      name = "gutschein"
   )
   private Voucher mVoucher;
   @Json(
      name = "status"
   )
   private String status;
   /**
    * The element type is a wildcard ProductOption, so decoding this list relies on whatever
    * adapter the Moshi instance has for ProductOption.
    */
   @Json(
      name = "optionen"
   )
   private List<ProductOption<?>> mOptions;
   @Json(
      name = "status_nummer"
   )
   private String statusNumber;

   /**
    * Linear scan that returns the first option whose type equals the given string. A null list or
    * no match gives null, and null elements are skipped. Every call rescans, so calling hasBill()
    * and then getBillOption() walks the list twice.
    */
   private ProductOption<?> findOption(String type) {
      if (this.mOptions != null) {
         Iterator<ProductOption<?>> iterator = this.mOptions.iterator();

         while(iterator.hasNext()) {
            ProductOption<?> option = iterator.next();
            if (option != null && option.getType().equals(type)) {
               return option;
            }
         }
      }

      return null;
   }

   public String getSupportId() {
      return this.mSupportId;
   }

   public List<TaxLineItem> getTaxLines() {
      return this.mTaxLines;
   }

   public Voucher getVoucher() {
      return this.mVoucher;
   }

   public boolean hasBill() {
      return this.getBillOption() != null;
   }

   public boolean hasDriver() {
      // True when either the name or the image is non-empty. TextUtils.isEmpty treats null as
      // empty, so an order with neither value yields false.
      return !TextUtils.isEmpty(this.mDriverName) || !TextUtils.isEmpty(this.mDriverImage);
   }

   public boolean hasHelp() {
      return this.getHelpOption() != null;
   }

   public boolean hasRating() {
      return this.getRatingOption() != null;
   }

   public boolean hasStorno() {
      return this.getStornoOption() != null;
   }

   public boolean isCanceled() {
      // Compares against the same literal that STATUS_NUMBER_CANCELED holds. A null statusNumber
      // simply gives false, because the literal is the receiver of equals.
      return "STORNO".equals(this.statusNumber);
   }

   public boolean isShowRating() {
      return this.mShowRating;
   }

   public boolean isShowRoute() {
      return this.mShowRoute;
   }

   public double getAmountTotal() {
      return this.mAmountTotal;
   }

   public LocalDateTime getAppointment() {
      return this.mAppointment;
   }

   public OptionBill getBillOption() {
      // The cast assumes any option with this type string is an OptionBill; an option of another
      // class with the same type would raise ClassCastException. The same holds for the other
      // option getters.
      return (OptionBill)this.findOption("QuittungAnfordern");
   }

   public String getCarImage() {
      return this.mCarImage;
   }

   public String getCarType() {
      return this.mCarType;
   }

   public String getCurrency() {
      return this.mCurrency;
   }

   public String getCustomerServicePhone() {
      return this.mCustomerServicePhone;
   }

   public Address getDestinationAddress() {
      return this.mDestinationAddress;
   }

   public double getDistance() {
      return this.mDistance;
   }

   public String getDriverImage() {
      return this.mDriverImage;
   }

   public String getDriverName() {
      return this.mDriverName;
   }

   public double getDuration() {
      return this.mDuration;
   }

   public OptionFavoriteDriver getFavoriteDriverOption() {
      return (OptionFavoriteDriver)this.findOption("Stammfahrer");
   }

   public LocalDateTime getFinished() {
      return this.mFinished;
   }

   public String getHeadquarterName() {
      return this.mHeadquarterName;
   }

   public OptionHelp getHelpOption() {
      return (OptionHelp)this.findOption("Hilfe");
   }

   public String getId() {
      return this.id;
   }

   public List<InvoiceLineItem> getInvoiceLines() {
      return this.mInvoiceLines;
   }

   public String getLicensePlate() {
      return this.mLicensePlate;
   }

   public List<PaymentInstrument> getPaymentInstruments() {
      return this.mPaymentInstruments;
   }

   public OptionPayment getPaymentOption() {
      return (OptionPayment)this.findOption("Payment");
   }

   public OptionRating getRatingOption() {
      return (OptionRating)this.findOption("Bewerten");
   }

   public Address getStartAddress() {
      return this.mStartAddress;
   }

   public OptionStorno getStornoOption() {
      return (OptionStorno)this.findOption("Storno");
   }
}
