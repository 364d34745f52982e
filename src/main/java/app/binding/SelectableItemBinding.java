/*
 * Binds an inflated selectable item layout to typed fields. It has the same views as the
 * expandable item except the more button. bind checks eight children in a fixed order under a
 * LinearLayout root and throws, naming the first one missing. Callers must inflate the root
 * themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

public final class SelectableItemBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView amountView;
   public final ImageView checkView;
   public final LinearLayout containerLayout;
   public final TextView explanationView;
   public final TaxiImageView iconView;
   public final LinearLayout optionsLayout;
   public final TextView subtitleView;
   public final LinearLayout titleLayout;
   public final TextView titleView;

   /**
    * Arguments are positional, and same-typed views (TextViews, LinearLayouts) are easy to swap
    * unnoticed; keep the call in bind in step with this order.
    */
   private SelectableItemBinding(LinearLayout rootView, TextView explanationView, ImageView checkView, TaxiImageView iconView, TextView amountView, TextView subtitleView, TextView titleView, LinearLayout optionsLayout, LinearLayout containerLayout, LinearLayout titleLayout) {
      this.rootView = rootView;
      this.explanationView = explanationView;
      this.checkView = checkView;
      this.iconView = iconView;
      this.amountView = amountView;
      this.subtitleView = subtitleView;
      this.titleView = titleView;
      this.optionsLayout = optionsLayout;
      this.containerLayout = containerLayout;
      this.titleLayout = titleLayout;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static SelectableItemBinding bind(View rootView) {
      // id always holds the view being looked up, so a failure names that view. For example, if
      // explanation, ivCheck and ivIcon are present but tvAmount is not, the message names
      // tvAmount.
      int id = R.id.explanation;
      TextView explanationView = ViewBindings.findChildViewById(rootView, id);
      if (explanationView != null) {
         id = R.id.ivCheck;
         ImageView checkView = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (checkView != null) {
            id = R.id.ivIcon;
            // A child under ivIcon of another class throws ClassCastException here, not the
            // missing-view exception.
            TaxiImageView iconView = (TaxiImageView)ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
               id = R.id.tvAmount;
               TextView amountView = ViewBindings.findChildViewById(rootView, id);
               if (amountView != null) {
                  id = R.id.tvSubtitle;
                  TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                  if (subtitleView != null) {
                     id = R.id.tvTitle;
                     TextView titleView = ViewBindings.findChildViewById(rootView, id);
                     if (titleView != null) {
                        id = R.id.vgOptions;
                        LinearLayout optionsLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (optionsLayout != null) {
                           // Casting the root before the last lookup means a non-LinearLayout root
                           // fails even when all children exist.
                           LinearLayout containerLayout = (LinearLayout)rootView;
                           id = R.id.vgTitleText;
                           LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                           if (titleLayout != null) {
                              return new SelectableItemBinding((LinearLayout)rootView, explanationView, checkView, iconView, amountView, subtitleView, titleView, optionsLayout, containerLayout, titleLayout);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the id recorded at the failing step into a readable name.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
