/*
 * Turns a list of map fragments into one stream of combined insets by collecting each fragment's
 * view-inset observable and merging them with combineInsets. MapFragmentInsets uses it as its
 * switchMap function, so it runs again on each new fragment list.
 */
package app.maps;

import eu.syrelio.features.maps.MapBaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import geo.map.Insets;

import view.inset.RxViewKtKt;
import view.inset.ViewInset;

final class FragmentInsetsMapper extends Lambda<ObservableSource<? extends Insets>>
        implements Function1<List<? extends MapBaseFragment>, ObservableSource<? extends Insets>> {

    public static final FragmentInsetsMapper INSTANCE = new FragmentInsetsMapper();

    FragmentInsetsMapper() {
        super(1);
    }

    @Override
    public ObservableSource<? extends Insets> invoke(List<? extends MapBaseFragment> fragments) {
        // Presized to the list's size, since collectionSizeOrDefault returns the size for any
        // collection and uses 10 only for other iterables.
        List<Observable<ViewInset>> insets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fragments, 10));
        for (MapBaseFragment fragment : fragments) {
            insets.add(fragment.getViewInsets());
        }
        return RxViewKtKt.combineInsets(insets);
    }
}
