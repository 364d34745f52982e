/*
 * Maps the list of tracked SettingsSource objects to their settings streams, one stream per source
 * in the same order, for FlattenObservables to merge.
 */
package app.maps;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SettingsSourcesToObservables extends Lambda<List<? extends Observable<MapUiSettings>>> implements
		Function1<List<? extends LocationVisibilityController.SettingsSource>, List<? extends Observable<MapUiSettings>>> {

	public static final SettingsSourcesToObservables INSTANCE = new SettingsSourcesToObservables();

	@Override
	public final List<Observable<MapUiSettings>> invoke(List<? extends LocationVisibilityController.SettingsSource> all) {
		Intrinsics.checkNotNullParameter(all, "all");
		// Presized to the input size because a List is a Collection; 10 is only the fallback for
		// iterables that are not collections.
		Collection<Observable<MapUiSettings>> arr = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
		Iterator<?> iterator = all.iterator();

		while (iterator.hasNext()) {
			Object item = iterator.next();
			// An empty input yields an empty list, which FlattenObservables later turns into the
			// default settings.
			arr.add(((LocationVisibilityController.SettingsSource) item).observeSettings());
		}

		return (List) arr;
	}

	SettingsSourcesToObservables() {
		super(1);
	}

}
