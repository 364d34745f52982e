/*
 * Derives one analytics category from a list of fragments. Each fragment is mapped by its runtime
 * type and unmatched ones are dropped. The first category left, in list order, is returned; the
 * result is null when the list is empty or nothing matches.
 */
package fragments;

import app.analytics.AnalyticsCategory;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.features.maps.order.product.ProductPickerFragment;
import eu.syrelio.features.maps.order.target.DestinationSelectionFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public final class FragmentOrderTypesKt {
    // Maps the known fragments to their analytics category and picks from the mapped ones.
    @Nullable
    public static final AnalyticsCategory orderTypes(List<? extends Fragment> fragments) {
        Intrinsics.checkNotNullParameter((Object) fragments, "<this>");
        ArrayList<AnalyticsCategory> arrayList = new ArrayList<>();
        for (Fragment fragment : fragments) {
            AnalyticsCategory analyticsCategory;
            // Only these two types map to a category; every other fragment yields null and is
            // skipped below, so for [other, product picker, destination selection] the result is
            // ORDER.
            if (fragment instanceof DestinationSelectionFragment) {
                analyticsCategory = AnalyticsCategory.DESTINATION_SELECTION;
            } else {
                analyticsCategory = fragment instanceof ProductPickerFragment ? AnalyticsCategory.ORDER : null;
            }
            if (analyticsCategory != null) {
                arrayList.add(analyticsCategory);
            }
        }
        return (AnalyticsCategory) CollectionsKt.firstOrNull(arrayList);
    }
}
