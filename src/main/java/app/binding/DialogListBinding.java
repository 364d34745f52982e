/*
 * Holds typed references to the views of the dialog list layout, whose root must be a FrameLayout
 * with a ListView child under the list id. The inflate overloads create the layout and pass its
 * root to bind, which looks up the child and builds the holder, or throws if the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.austrosoft.t4me.Holl_Inge.R;

public final class DialogListBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final ListView listView;

   private DialogListBinding(FrameLayout rootView, ListView listView) {
      this.rootView = rootView;
      this.listView = listView;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /**
    * Inflates with no parent and no attachment, so the root gets no layout parameters from a
    * parent.
    */
   public static DialogListBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static DialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching and then adds the root itself when asked; attachToParent true
      // with a null parent fails at addView.
      View root = inflater.inflate(R.layout.dialog_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static DialogListBinding bind(View rootView) {
      ListView listView = (ListView)ViewBindings.findChildViewById(rootView, R.id.list);
      if (listView == null) {
         String resourceName = rootView.getResources().getResourceName(R.id.list);
         // The message uses the resource name rather than the raw integer id, so the missing view
         // can be found in the layout.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         // The cast throws ClassCastException if the root is not a FrameLayout, even though the
         // ListView was found.
         return new DialogListBinding((FrameLayout)rootView, listView);
      }
   }
}
