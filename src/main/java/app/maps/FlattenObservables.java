/*
 * Merges the settings streams of all tracked sources into one stream. If the merged stream
 * completes without emitting, as it does for an empty list, it falls back to MapUiSettings'
 * default.
 */
package app.maps;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FlattenObservables extends Lambda<ObservableSource<? extends MapUiSettings>> implements
		Function1<List<? extends Observable<MapUiSettings>>, ObservableSource<? extends MapUiSettings>> {

	public static final FlattenObservables INSTANCE = new FlattenObservables();

	@Override
	public final ObservableSource<MapUiSettings> invoke(List<? extends Observable<MapUiSettings>> it) {
		Intrinsics.checkNotNullParameter(it, "it");
		return Observable.merge(it).defaultIfEmpty(MapUiSettings.Companion.getDefault());
	}

	FlattenObservables() {
		super(1);
	}

}
