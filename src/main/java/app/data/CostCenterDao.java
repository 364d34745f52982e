/*
 * Declares the storage operations for cost centers, which are keyed by user and id. It has
 * reactive queries for full-text search, unused entries and recently used entries, plus inserts
 * and in-place updates. The nested helper builds insert-if-missing out of updateDetails and
 * insert.
 */
package app.data;

import app.data.entity.CostCenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface CostCenterDao {

    Observable<List<CostCenter>> search(String userId, String query);

    Single<List<CostCenter>> getRecentlyUsed(String userId);

    long insert(CostCenter vararg);

    void insertAll(Iterable<CostCenter> vararg);

    Observable<List<CostCenter>> getUnused(String userId);

    int updateDetails(String userId, String id, String name, String description, boolean active);

    int updateLastUsage(String id, Date date);

    public static final class CostCenterDaoHelpers {
        // Updates each cost center and inserts the ones that do not exist yet.
        public static void insertMissing(CostCenterDao costCenterDao, Iterable<CostCenter> iterable) {
            // A null iterable is rejected before any row is touched.
            Intrinsics.checkNotNullParameter(iterable, "costCenters");
            for (CostCenter costCenter : iterable) {
                // Zero updated rows means no row has this userId and id, so only then is the
                // entity inserted.
                if (costCenterDao.updateDetails(costCenter.getUserId(), costCenter.getId(), costCenter.getName(), costCenter.getDescription(), costCenter.getActive()) == 0) {
                    costCenterDao.insert(costCenter);
                }
            }
        }
    }
}
