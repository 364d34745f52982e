/*
 * Base for fragments placed inside an OrderFragment: they find it by walking up their parent
 * fragments, and clear their view cache when their view is destroyed.
 */
package eu.syrelio.features.maps.order;

import android.view.View;

import androidx.fragment.app.Fragment;

import eu.syrelio.features.maps.MapBaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OrderPartFragment extends MapBaseFragment {

    public Map<Integer, View> viewCache4 = new LinkedHashMap<>();

    /**
     * Returns the given fragment if it is an OrderFragment, else recurses into its parent;
     * reaching the top of the chain without a match throws rather than returning null.
     */
    protected final OrderFragment findOrderFragment(Fragment fragment)
    {
        OrderFragment orderFragment;
        if (fragment instanceof OrderFragment) {
            orderFragment = (OrderFragment) fragment;
        } else {
            fragment = fragment.getParentFragment();
            if (fragment != null) {
                orderFragment = this.findOrderFragment(fragment);
            } else {
                orderFragment = null;
            }

            if (orderFragment == null) {
                throw new IllegalStateException("no order fragment found");
            }
        }

        return orderFragment;
    }

    // default-argument form: when bit 0 of the mask is set, the search starts at this fragment
    public static OrderFragment findOrderFragment$default(OrderPartFragment self, Fragment fragment, int mask, Object handler)
    {
        // A non-null handler marks a super call, which is rejected.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findOrderFragment");
        }

        return self.findOrderFragment((mask & 1) != 0 ? self : fragment);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache4.clear();
    }

}
