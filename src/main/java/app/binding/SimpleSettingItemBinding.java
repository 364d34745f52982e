/*
 * Binds the simple setting item layout: a LinearLayout root that holds caption and title text
 * views. inflate creates the layout under an optional parent and passes the root to bind. bind
 * checks caption and then title, and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.austrosoft.t4me.Holl_Inge.R;

public final class SimpleSettingItemBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView captionView;
   public final LinearLayout containerLayout;
   public final TextView titleView;

   private SimpleSettingItemBinding(LinearLayout rootView, TextView captionView, LinearLayout containerLayout, TextView titleView) {
      this.rootView = rootView;
      this.captionView = captionView;
      this.containerLayout = containerLayout;
      this.titleView = titleView;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static SimpleSettingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the root is always returned, then added by hand; a
      // null parent with attachToParent true throws at addView.
      View root = inflater.inflate(R.layout.item_setting_simple, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static SimpleSettingItemBinding bind(View rootView) {
      int id = R.id.caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView != null) {
         // containerLayout is the root itself, cast before title is checked, so a root of another
         // type fails even if title exists.
         LinearLayout containerLayout = (LinearLayout)rootView;
         id = R.id.title;
         TextView titleView = ViewBindings.findChildViewById(rootView, id);
         if (titleView != null) {
            return new SimpleSettingItemBinding((LinearLayout)rootView, captionView, containerLayout, titleView);
         }
      }

      // Only reached when caption or title was missing; id holds whichever check failed.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
