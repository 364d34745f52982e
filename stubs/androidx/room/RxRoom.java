// Stand-in for room-rxjava2's androidx.room.RxRoom (Maven Central serves no room-rxjava2 with the
// 4-argument createObservable that the DAO implementations call). Emits the query's result on subscribe
// and again whenever Room's invalidation tracker reports a change to one of the tables.
package androidx.room;

import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        Observable<Object> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        });
        // Room's own RxRoom runs the query on its executor and skips a null result; this stub runs
        // it on whichever thread emits, and a null result errors.
        return changes.map(ignored -> inTransaction ? database.runInTransaction(callable) : callable.call());
    }

    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
