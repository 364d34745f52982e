/*
 * Builds the Epoxy list of recent locations and bookmarks from the recents property, which is held
 * in a ModelRebuildProperty delegate. buildModels draws rows only when recents is a
 * Resource.Success with a non-empty list. Each element becomes an AddressModel through location or
 * bookmark, depending on its type, and elements of other types are skipped. Tapping a row passes
 * the original Bookmark or NearbyLocation to the matching constructor callback. Exceptions that
 * Epoxy swallows during building are also recorded in Crashlytics.
 */
package eu.syrelio.features.maps.order.target;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.api.model.Bookmark;
import eu.syrelio.features.maps.address.AddressModel;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.KProperty;

import app.common.Text;

import kotlin.text.StringsKt;

import app.resource.Resource;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.data.entity.NearbyLocation;

public final class RecentController extends EpoxyController {

   /**
    * Property metadata passed to the delegate on every get and set; index 0 describes recents.
    */
   static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RecentController.class, "recents", "getRecents()Leu/syrelio/repository/Resource;", 0))};
   private final Function1<Bookmark, Unit> onBookmarkSelected;
   private final Function1<NearbyLocation, Unit> onRecentSelected;
   /**
    * Starts as an EmptyResource, so buildModels draws nothing until setRecents supplies a Success.
    */
   private final ModelRebuildProperty recentsDelegate;

   public RecentController(Function1<? super Bookmark, Unit> onBookmarkSelected, Function1<? super NearbyLocation, Unit> onRecentSelected) {
      Intrinsics.checkNotNullParameter(onBookmarkSelected, "onBookmarkSelected");
      Intrinsics.checkNotNullParameter(onRecentSelected, "onRecentSelected");
      this.onBookmarkSelected = (Function1<Bookmark, Unit>) onBookmarkSelected;
      this.onRecentSelected = (Function1<NearbyLocation, Unit>) onRecentSelected;
      this.recentsDelegate = new ModelRebuildProperty(new Resource.EmptyResource());
      // Models with the same id are filtered out rather than treated as an error, so a repeated
      // item shows once.
      this.setFilterDuplicates(true);
   }

   private final void bookmark(Bookmark bookmark) {
      // Candidate text lines in priority order. Null and empty entries are dropped, and the first
      // two that remain become the title and subtitle. Example: label null, street "Main St 1",
      // zip "1010" gives the title "Main St 1" and the subtitle "1010".
      List lines = CollectionsKt.listOf(new String[] { bookmark.getLabel(), bookmark.getStreetLine(), bookmark.getZip(), bookmark.getLocality() });
      Collection nonEmptyLines = new ArrayList();

      // keep only the lines that are neither null nor empty
      for(Object element : lines) {
         String it = (String)element;
         if (it != null && it.length() != 0) {
            nonEmptyLines.add(element);
         }
      }

      List textLines = (List)nonEmptyLines;
      // A missing title or subtitle falls back to empty text instead of null.
      String nameText = (String)CollectionsKt.getOrNull(textLines, 0);
      if (nameText == null) {
         nameText = "";
      }

      String addressText = (String)CollectionsKt.getOrNull(textLines, 1);
      if (addressText == null) {
         addressText = "";
      }

      // map the bookmark's icon key to a drawable, anything unknown gets the generic one
      String icon = bookmark.getIcon();
      int iconRes = R.drawable.icon_other_category;
      if (icon != null) {
         // Switches on the string's hash code, and equals then confirms the exact key. Only
         // icon_home and icon_work map to their own drawables; any other key, or a null one, keeps
         // the generic category icon.
         switch(icon.hashCode()) {
         case -1390783259:
            if (icon.equals("icon_home")) {
               iconRes = R.drawable.icon_home;
            }
            break;
         case -1390336233:
            if (icon.equals("icon_work")) {
               iconRes = R.drawable.icon_work;
            }
            break;
         }
      }

      // Captures this bookmark so that the row's tap reports this exact object. The row id built
      // afterwards joins the ID, category, house number, city, street and coordinates, so with
      // duplicate filtering on, bookmarks equal in all of these appear once.
      final class SelectBookmark extends Lambda implements Function0 {
         SelectBookmark() {
            super(0);
         }

         @Override
         public Object invoke() {
            select();
            return Unit.INSTANCE;
         }

         public final void select() {
            RecentController.this.onBookmarkSelected.invoke(bookmark);
         }
      }
      (new AddressModel(new Text.Literal(nameText), new Text.Literal(addressText), iconRes, true, new SelectBookmark())).id(bookmark.getID(), bookmark.getCategoryID(), bookmark.getHouseNumber(), bookmark.getCity(), bookmark.getStreetName(), String.valueOf(bookmark.getLatitude()), String.valueOf(bookmark.getLongitude())).addTo(this);
   }

   private final void location(NearbyLocation nearby) {
      // listOfNotNull drops null fields. The last entry is built by concatenation, so it is never
      // null, and the blank filter below removes it only if it contains nothing but whitespace.
      List lines = CollectionsKt.listOfNotNull(new String[] { nearby.getPoiName(), nearby.getStreet(), nearby.getCity(), nearby.getStreetNumber() + " " + nearby.getZip() });
      Collection nonBlankLines = new ArrayList();

      for(Object element : lines) {
         String it = (String)element;
         // Keeps lines with at least one non-whitespace character. Unlike bookmark,
         // whitespace-only lines are dropped here too.
         if (StringsKt.isBlank(it) ^ true) {
            nonBlankLines.add(element);
         }
      }

      List textLines = CollectionsKt.toList(nonBlankLines);
      String nameText = (String)CollectionsKt.getOrNull(textLines, 0);
      if (nameText == null) {
         nameText = "";
      }

      String addressText = (String)CollectionsKt.getOrNull(textLines, 1);
      if (addressText == null) {
         addressText = "";
      }

      // Captures nearby so a tap reports this item. The row id uses street number, zip,
      // coordinates and street, and every recent row gets the same recently-used icon.
      final class SelectRecent extends Lambda implements Function0 {
         SelectRecent() {
            super(0);
         }

         @Override
         public Object invoke() {
            select();
            return Unit.INSTANCE;
         }

         public final void select() {
            RecentController.this.onRecentSelected.invoke(nearby);
         }
      }
      (new AddressModel(new Text.Literal(nameText), new Text.Literal(addressText), R.drawable.ic_options_recently, true, new SelectRecent())).id(nearby.getStreetNumber(), nearby.getZip(), String.valueOf(nearby.getLatitude()), String.valueOf(nearby.getLongitude()), nearby.getStreet()).addTo(this);
   }

   private final void showRecents() {
      // Null or empty data adds no models, leaving the list blank.
      Collection recents = (Collection)this.getRecents().getData();
      if (recents != null && !recents.isEmpty()) {
         Iterable items = (List)this.getRecents().getData();
         if (items != null) {
            for(Object item : items) {
               // The list mixes two types, and each element's type picks its row builder; elements
               // of any other type add nothing.
               if (item instanceof NearbyLocation) {
                  this.location((NearbyLocation)item);
               } else if (item instanceof Bookmark) {
                  this.bookmark((Bookmark)item);
               }
            }
         }
      }

   }

   @Override
   protected void buildModels() {
      // The Loading, Error and EmptyResource states all leave the list empty.
      Resource result = this.getRecents();
      if (result instanceof Resource.Success) {
         this.showRecents();
      }

   }

   @Override
   protected void onExceptionSwallowed(RuntimeException exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      super.onExceptionSwallowed(exception);
      // After the default handling, the exception is recorded in Crashlytics so that swallowed
      // build failures still get reported.
      FirebaseCrashlytics.getInstance().recordException(exception);
   }

   public final Resource<List<Object>> getRecents() {
      // Reads through the delegate using the metadata at index 0; the cast to Resource is
      // unchecked.
      return (Resource)this.recentsDelegate.getValue(this, delegatedProperties[0]);
   }

   public final void setRecents(Resource<List<Object>> recents) {
      Intrinsics.checkNotNullParameter(recents, "<set-?>");
      // Writes through the delegate and rejects null.
      this.recentsDelegate.setValue(this, delegatedProperties[0], recents);
   }
}
