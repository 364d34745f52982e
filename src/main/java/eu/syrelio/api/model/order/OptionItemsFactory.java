/*
 * Holds shared string constants and no behavior: a group of TYPE_* codes and two ADDRESS_TYPE_*
 * codes. INSTANCE is the only instance because the constructor is private, and it carries no state
 * because every field is static.
 */
package eu.syrelio.api.model.order;

public final class OptionItemsFactory {
   /**
    * The two ADDRESS_TYPE_* values form a group separate from the TYPE_* codes below. All of these
    * are exact strings, so comparing against them with String.equals is case-sensitive.
    */
   public static final String ADDRESS_TYPE_START = "A";
   public static final String ADDRESS_TYPE_DESTINATION = "Z";
   public static final String TYPE_ADDRESS = "Address";
   public static final String TYPE_STORNO = "Storno";
   public static final String TYPE_HELP = "Hilfe";
   public static final String TYPE_SHARE = "FahrtTeilen";
   public static final String TYPE_PRICEINFO = "Preisfeld";
   public static final String TYPE_PAYMENT = "Payment";
   public static final String TYPE_INFOBOX = "Infobox";
   public static final String TYPE_BILL = "QuittungAnfordern";
   public static final String TYPE_APP_RATING = "AppBewerten";
   public static final String TYPE_DATE = "Date";
   public static final String TYPE_RATING = "Bewerten";
   public static final String TYPE_PAY_NOW = "JetztBezahlen";
   public static final String TYPE_STATION = "Station";
   public static final String TYPE_LIST = "Liste";
   public static final String TYPE_TEXTFIELD = "Textfeld";
   public static final String TYPE_MORE_OPTIONS = "Weitere";
   public static final String TYPE_COST_CENTER = "BusinessCostCenter";
   public static final String TYPE_FAVORITE_DRIVER = "Stammfahrer";
   public static final String TYPE_LIST_WITH_INPUT = "ListeMitTextfeld";
   public static final String TYPE_CHECKBOX = "Checkbox";
   public static final String TYPE_CONTACT = "Kontakt";
   public static final String TYPE_STATION_SCHEDULE = "StationSchedule";
   public static final String TYPE_NOTIFICATION = "Benachrichtigung";
   /**
    * Exposed as a singleton object, but the constants are static and can be reached without it.
    */
   public static final OptionItemsFactory INSTANCE = new OptionItemsFactory();

   private OptionItemsFactory() {
   }
}
