/*
 * Implements the cost center queries on a Room database. Writes go through compiled statements
 * held in fields: an INSERT OR IGNORE adapter and two shared UPDATE statements. Each write is
 * bound, run in its own transaction and then released. Reads bind their arguments into a pooled
 * RoomSQLiteQuery up front and return RxJava streams. Their callable maps every cursor row into a
 * CostCenter, converting lastUsage through DateConverter and reading active from an integer. The
 * Observables re-run their query whenever Room reports a change to the listed tables, while
 * getRecentlyUsed runs once per subscription as a Single.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.DateConverter;
import app.data.entity.CostCenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class CostCenterDaoImpl implements CostCenterDao {
    /**
     * Database that every statement runs against; it also supplies the begin, success and end
     * transaction calls that each write wraps around its statement.
     */
    private final RoomDatabase __db;

    /**
     * Binds the seven columns of a CostCenter into one compiled insert statement that is reused
     * across inserts.
     */
    private final EntityInsertionAdapter<CostCenter> __insertionAdapterOfCostCenter;

    /**
     * Converts between Date and the Long timestamp stored in lastUsage, in both directions, for
     * the insert, the row mapping and updateLastUsage.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * Shared statement for updateDetails; acquire hands out the compiled statement, and release
     * must follow so the next call can rebind and reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDetails;

    /**
     * Shared statement for updateLastUsage, with the same acquire and release pairing as the
     * details update.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastUsage;

    public CostCenterDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCostCenter = new EntityInsertionAdapter<CostCenter>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final CostCenter entity) {
                // A null rowId binds NULL, which lets SQLite assign the next rowid to the new row.
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getRowId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUserId());
                }
                // A null timestamp from the converter binds NULL, which is the state getUnused
                // selects as never used.
                final Long _tmp = __dateConverter.toTimestamp(entity.getLastUsage());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
                // SQLite has no boolean type, so active is stored as 1 or 0; the search and unused
                // queries filter on active = 1.
                final int _tmp_1 = entity.getActive() ? 1 : 0;
                statement.bindLong(7, _tmp_1);
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes a row that conflicts with an existing key get skipped instead of
                // raising an error.
                return "INSERT OR IGNORE INTO `cost_center` (`rowid`,`id`,`name`,`description`,`userId`,`lastUsage`,`active`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdateDetails = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE cost_center SET name = ?, description = ?, active = ? WHERE userId = ? AND id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateLastUsage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE cost_center SET lastUsage = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final CostCenter vararg) {
        // Throws if called from inside a coroutine-based Room transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new rowid, or -1 when OR IGNORE skipped the row because of a conflict.
            final long _result = __insertionAdapterOfCostCenter.insertAndReturnId(vararg);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; if the insert throws,
            // that call is skipped and the work is rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public Observable<List<CostCenter>> getUnused(final String userId) {
        // Selects the user's active entries that were never used, sorted by name and then
        // description, capped at 50 rows.
        final String _sql = "SELECT * FROM cost_center WHERE userId = ? AND cost_center.active = 1 AND lastUsage IS NULL ORDER BY name, description LIMIT 50";
        final int _argCount = 1;
        // The pooled query is bound once here and handed back only in the callable's finalize,
        // because the Observable re-runs the same bound query on every table change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null userId binds NULL, and userId = NULL is never true in SQL, so the result is then
        // an empty list.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Only changes to cost_center trigger a new run; the false flag keeps the query out of a
        // transaction.
        return RxRoom.createObservable(__db, false, new String[] {"cost_center"}, new Callable<List<CostCenter>>() {
            @Override
            public List<CostCenter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run, so the table's column
                    // order does not matter; a missing column throws.
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfLastUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsage");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    // getCount only sizes the list up front; with LIMIT 50 it holds at most 50
                    // entries.
                    final List<CostCenter> _result = new ArrayList<CostCenter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CostCenter _item;
                        final Long _tmpRowid;
                        // rowid and lastUsage are read as nullable Longs; isNull is checked first
                        // so a NULL stays null instead of being read as a number.
                        if (_cursor.isNull(_cursorIndexOfRowid)) {
                            _tmpRowid = null;
                        } else {
                            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                        }
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final Long _tmpLastUsage;
                        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
                            _tmpLastUsage = null;
                        } else {
                            _tmpLastUsage = _cursor.getLong(_cursorIndexOfLastUsage);
                        }
                        final Date _tmpLastUsage_1;
                        // The stored Long becomes a Date again; how a null timestamp is handled is
                        // left to the converter.
                        _tmpLastUsage_1 = __dateConverter.fromTimestamp(_tmpLastUsage);
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        // Any non-zero integer reads as active, which matches the 1 or 0 written
                        // by the insert and by updateDetails.
                        _tmpActive = _tmp != 0;
                        _item = new CostCenter(_tmpRowid,_tmpId,_tmpName,_tmpDescription,_tmpUserId,_tmpLastUsage_1,_tmpActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only once the callable is collected, since the
                // Observable may still need the bound statement until then.
                _statement.release();
            }
        });
    }

    @Override
    public Observable<List<CostCenter>> search(final String userId, final String query) {
        // Joins each entry to its full-text row by rowid = docid, matches query against the
        // full-text index and keeps only the user's active entries, at most 10. With no ORDER BY,
        // SQLite decides the order.
        final String _sql = "SELECT * FROM cost_center JOIN cost_center_fts ON (cost_center.`rowid` = cost_center_fts.docid) WHERE userId = ? AND cost_center.active = 1 AND cost_center_fts MATCH ? LIMIT 10";
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            // query is passed straight to MATCH, so it follows full-text query syntax rather than
            // acting as a plain substring filter.
            _statement.bindString(_argIndex, query);
        }
        // Both tables are observed, so a change to the entries or to their full-text index re-runs
        // the search.
        return RxRoom.createObservable(__db, false, new String[] {"cost_center",
            "cost_center_fts"}, new Callable<List<CostCenter>>() {
            @Override
            public List<CostCenter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfLastUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsage");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    // The join yields a second name and description column from the full-text
                    // table; these indexes serve only the discarded reads further down.
                    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final List<CostCenter> _result = new ArrayList<CostCenter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CostCenter _item;
                        final Long _tmpRowid;
                        if (_cursor.isNull(_cursorIndexOfRowid)) {
                            _tmpRowid = null;
                        } else {
                            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                        }
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final Long _tmpLastUsage;
                        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
                            _tmpLastUsage = null;
                        } else {
                            _tmpLastUsage = _cursor.getLong(_cursorIndexOfLastUsage);
                        }
                        final Date _tmpLastUsage_1;
                        _tmpLastUsage_1 = __dateConverter.fromTimestamp(_tmpLastUsage);
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        // the full-text table columns are read but not kept
                        _cursor.getString(_cursorIndexOfName_1);
                        _cursor.getString(_cursorIndexOfDescription_1);
                        _item = new CostCenter(_tmpRowid,_tmpId,_tmpName,_tmpDescription,_tmpUserId,_tmpLastUsage_1,_tmpActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<CostCenter>> getRecentlyUsed(final String userId) {
        // Takes the three entries with the latest lastUsage. Entries that were never used are
        // excluded, and inactive ones are included because there is no active filter.
        final String _sql = "SELECT * FROM cost_center WHERE userId = ? AND lastUsage IS NOT NULL ORDER BY lastUsage DESC LIMIT 3";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Runs the query once per subscription and observes no tables, so a later updateLastUsage
        // is not pushed to existing subscribers. An empty result still emits an empty list, since
        // the callable never returns null.
        return RxRoom.createSingle(new Callable<List<CostCenter>>() {
            @Override
            public List<CostCenter> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfLastUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUsage");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final List<CostCenter> _result = new ArrayList<CostCenter>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CostCenter _item;
                        final Long _tmpRowid;
                        if (_cursor.isNull(_cursorIndexOfRowid)) {
                            _tmpRowid = null;
                        } else {
                            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                        }
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final Long _tmpLastUsage;
                        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
                            _tmpLastUsage = null;
                        } else {
                            _tmpLastUsage = _cursor.getLong(_cursorIndexOfLastUsage);
                        }
                        final Date _tmpLastUsage_1;
                        _tmpLastUsage_1 = __dateConverter.fromTimestamp(_tmpLastUsage);
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        _item = new CostCenter(_tmpRowid,_tmpId,_tmpName,_tmpDescription,_tmpUserId,_tmpLastUsage_1,_tmpActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query goes back to Room's pool only when this callable is collected, the
                // same as in the observable queries.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(final Iterable<CostCenter> vararg) {
        // One transaction wraps the whole batch. The transactions opened by updateDetails and
        // insert nest inside it, so the batch commits only if the loop finishes, and an exception
        // part way rolls back the rows already written.
        __db.beginTransaction();
        try {
            CostCenterDao.CostCenterDaoHelpers.insertMissing(this, vararg);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateDetails(final String userId, final String id, final String name,
            final String description, final boolean active) {
        __db.assertNotSuspendingTransaction();
        // Takes the compiled statement; it is handed back in finally so the next call can rebind
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetails.acquire();
        int _argIndex = 1;
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (description == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, description);
        }
        _argIndex = 3;
        // active is stored as 1 or 0, the same as in the insert adapter.
        final int _tmp = active ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 5;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // Returns the number of changed rows, where 0 means no row has this userId and id;
            // insertMissing reads that 0 as a missing entry.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction, whether the update succeeded or threw.
            __preparedStmtOfUpdateDetails.release(_stmt);
        }
    }

    @Override
    public int updateLastUsage(final String str, final Date date) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastUsage.acquire();
        int _argIndex = 1;
        // A null result binds NULL, which clears lastUsage; an active entry can then show up in
        // getUnused again.
        final Long _tmp = __dateConverter.toTimestamp(date);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (str == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, str);
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows whose lastUsage was set.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateLastUsage.release(_stmt);
        }
    }
}
