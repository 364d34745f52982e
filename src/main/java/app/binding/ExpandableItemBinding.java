/*
 * Binds an expandable item layout that has already been inflated to typed public fields; there is
 * no inflate method, so callers pass in a root view they created. bind looks up nine required
 * children in a fixed order, and the first missing one ends the search and is named in the thrown
 * exception. The root serves as both rootView and containerLayout, so it must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

public final class ExpandableItemBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final TextView amountView;
   public final ImageView checkView;
   /**
    * Same object as rootView, exposed as a public field in addition to getRoot.
    */
   public final LinearLayout containerLayout;
   public final TextView explanationView;
   public final TaxiImageView iconView;
   public final ImageButton moreButton;
   public final LinearLayout optionsLayout;
   public final TextView subtitleView;
   public final LinearLayout titleLayout;
   public final TextView titleView;

   /**
    * Parameter order differs from field order, and several arguments share a type (four TextViews,
    * three LinearLayouts), so swapping two positions compiles but silently binds the wrong views.
    */
   private ExpandableItemBinding(LinearLayout rootView, TextView explanationView, ImageButton moreButton, ImageView checkView, TaxiImageView iconView, TextView amountView, TextView subtitleView, TextView titleView, LinearLayout optionsLayout, LinearLayout containerLayout, LinearLayout titleLayout) {
      this.rootView = rootView;
      this.explanationView = explanationView;
      this.moreButton = moreButton;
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

   public static ExpandableItemBinding bind(View rootView) {
      // id is overwritten before each lookup, so when the nested checks fall through it names the
      // first view that was missing. For example, if explanation and ibMore are found but ivCheck
      // is not, the exception reports ivCheck.
      int id = R.id.explanation;
      // No cast is written here because findChildViewById is generic and takes its type from the
      // assignment target.
      TextView explanationView = ViewBindings.findChildViewById(rootView, id);
      if (explanationView != null) {
         id = R.id.ibMore;
         ImageButton moreButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
         if (moreButton != null) {
            id = R.id.ivCheck;
            ImageView checkView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (checkView != null) {
               id = R.id.ivIcon;
               // If the ivIcon child is not a TaxiImageView, this cast throws ClassCastException
               // instead of the missing-view exception.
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
                              // The root is cast before vgTitleText is looked up, so a root that
                              // is not a LinearLayout fails here even if every child is present.
                              LinearLayout containerLayout = (LinearLayout)rootView;
                              id = R.id.vgTitleText;
                              LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                              if (titleLayout != null) {
                                 return new ExpandableItemBinding((LinearLayout)rootView, explanationView, moreButton, checkView, iconView, amountView, subtitleView, titleView, optionsLayout, containerLayout, titleLayout);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a lookup returns null; id still holds that lookup's resource id.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
