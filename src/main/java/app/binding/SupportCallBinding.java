/*
 * Binds the support call screen layout: a call button, a description text, a number LinearLayout
 * and a support id text, all under a LinearLayout root. inflate creates the layout and delegates
 * to bind. bind looks up the four views in the order btCallSupport, description, number,
 * tvSupportID. The first one missing stops binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.austrosoft.t4me.Holl_Inge.R;

public final class SupportCallBinding implements ViewBinding {
   private final LinearLayout rootView;
   public final Button callSupportButton;
   public final TextView descriptionView;
   /**
    * A container, not a text view; bind casts the view with the number id to LinearLayout.
    */
   public final LinearLayout numberLayout;
   public final TextView supportIdView;

   private SupportCallBinding(LinearLayout rootView, Button callSupportButton, TextView descriptionView, LinearLayout numberLayout, TextView supportIdView) {
      this.rootView = rootView;
      this.callSupportButton = callSupportButton;
      this.descriptionView = descriptionView;
      this.numberLayout = numberLayout;
      this.supportIdView = supportIdView;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   public static SupportCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps control of attachment here, so the same root can be bound whether or
      // not it is added to parent.
      View root = inflater.inflate(R.layout.activity_support_call, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static SupportCallBinding bind(View rootView) {
      // id is updated before each lookup, so after a miss it names that view; for example, a
      // missing tvSupportID with the other three present reports tvSupportID.
      int id = R.id.btCallSupport;
      Button callSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (callSupportButton != null) {
         id = R.id.description;
         TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
         if (descriptionView != null) {
            id = R.id.number;
            // A view with the number id that is not a LinearLayout throws ClassCastException.
            LinearLayout numberLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (numberLayout != null) {
               id = R.id.tvSupportID;
               TextView supportIdView = ViewBindings.findChildViewById(rootView, id);
               if (supportIdView != null) {
                  // The root cast happens only after all four children are found.
                  return new SupportCallBinding((LinearLayout)rootView, callSupportButton, descriptionView, numberLayout, supportIdView);
               }
            }
         }
      }

      // Throws NullPointerException with the resource name of the missing view.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
