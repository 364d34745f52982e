/*
 * Stores locations, visit times and favorite entries in three SQLite tables through Room, and
 * reads them back as joined result objects. Writes go through adapter objects built once in the
 * constructor; each pairs an SQL template with a binder that maps entity getters onto numbered
 * placeholders. Reads build a query, run it against the shared RoomDatabase and map cursor columns
 * by name. The two list queries collect location ids from the main cursor, fill keyed side maps
 * through the relationship fetch helpers, rewind, and attach those values to each row. Every
 * single-statement write runs between begin, set-successful and end, so an exception rolls it
 * back.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import app.data.converter.DateConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Bookmark2;
import app.data.entity.FavoriteLocationWithDetails;
import app.data.entity.Location2;
import app.data.entity.LocationVisit;
import app.data.entity.NearbyLocation;

/**
 * Room-backed implementation of the repository's abstract data methods. It also overrides
 * saveLocations and saveBookmarkedLocation so that the superclass logic runs inside one database
 * transaction.
 */
public final class LocationDaoImpl extends RecentLocationRepository {
    /**
     * Database handle shared by every adapter, shared statement and query below; all transactions
     * in this class are begun and ended on it.
     */
    private final RoomDatabase __db;

    /**
     * Inserts Location2 rows with INSERT OR IGNORE, so a row that conflicts with an existing one
     * is dropped rather than replacing it or throwing.
     */
    private final EntityInsertionAdapter<Location2> __insertionAdapterOfLocation2;

    /**
     * Inserts visit rows with INSERT OR REPLACE, so a visit that conflicts on a unique key
     * overwrites the old row instead of failing.
     */
    private final EntityInsertionAdapter<LocationVisit> __insertionAdapterOfLocationVisit;

    /**
     * Inserts favorite rows with INSERT OR REPLACE; a conflicting favorite is overwritten by the
     * new values.
     */
    private final EntityInsertionAdapter<Bookmark2> __insertionAdapterOfBookmark2;

    /**
     * Deletes favorites matched only on bookmarkId; no other column of the Bookmark2 takes part in
     * the match.
     */
    private final EntityDeletionOrUpdateAdapter<Bookmark2> __deletionAdapterOfBookmark2;

    /**
     * Updates a location row found by its id, overwriting every column including the id itself.
     */
    private final EntityDeletionOrUpdateAdapter<Location2> __updateAdapterOfLocation2;

    /**
     * One compiled delete statement reused across deleteLocation calls; each call must pair
     * acquire with release so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOldFavorites;

    /**
     * Converts between Date and a nullable Long timestamp; it is used for the visit binder and for
     * reading lastAccess back.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * All adapters and the shared statement are created here once and bound to the same database.
     * Each one only holds its SQL text and binder until a write method uses it.
     */
    public LocationDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocation2 = new EntityInsertionAdapter<Location2>(__db) {
            @Override
            public String createQuery() {
                // The eleven placeholders line up with bind indexes 1 to 11 below. nullif(?, 0)
                // turns a bound id of 0 into NULL, so an entity whose id is still 0 is written
                // with a NULL id instead of the literal 0.
                return "INSERT OR IGNORE INTO `locations` (`countryCode`,`city`,`zip`,`street`,`streetNumber`,`country`,`latitude`,`longitude`,`label`,`poiName`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Location2 value) {
                // Every nullable text column gets this null check because bindString does not
                // accept null; a null getter result is written as SQL NULL instead.
                if (value.getCountryCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCountryCode());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCity());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getZip());
                }
                if (value.getStreet() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStreet());
                }
                if (value.getStreetNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStreetNumber());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountry());
                }
                // Latitude and longitude are primitive doubles, so they are bound directly with no
                // null branch.
                stmt.bindDouble(7, value.getLatitude());
                stmt.bindDouble(8, value.getLongitude());
                if (value.getLabel() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLabel());
                }
                if (value.getPoiName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPoiName());
                }
                // Bound as a plain long; the nullif in the SQL is what maps an id of 0 to NULL.
                stmt.bindLong(11, value.getId());
            }
        };
        this.__insertionAdapterOfLocationVisit = new EntityInsertionAdapter<LocationVisit>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `recent_locations` (`location`,`lastAccess`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    LocationVisit value) {
                // Index 1 is the id of the visited location and index 2 the visit time, matching
                // the column list `location`,`lastAccess`.
                stmt.bindLong(1, value.getLocation());
                final Long _tmp;
                // The Date is stored as a Long; when the converter gives null, the column is
                // written as NULL instead of calling bindLong.
                _tmp = __dateConverter.toTimestamp(value.getTimestamp());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
            }
        };
        this.__insertionAdapterOfBookmark2 = new EntityInsertionAdapter<Bookmark2>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `favorite_locations` (`location`,`bookmarkId`,`categoryId`,`categoryLabel`,`categoryIcon`,`timestamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Bookmark2 value) {
                // The location id and the timestamp are primitive longs and are bound without null
                // checks; the four text columns in between may be NULL.
                stmt.bindLong(1, value.getLocation());
                if (value.getBookmarkId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookmarkId());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCategoryId());
                }
                if (value.getCategoryLabel() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategoryLabel());
                }
                if (value.getCategoryIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategoryIcon());
                }
                stmt.bindLong(6, value.getTimestamp());
            }
        };
        this.__deletionAdapterOfBookmark2 = new EntityDeletionOrUpdateAdapter<Bookmark2>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause compares only bookmarkId, so every favorite sharing that id is
                // removed by one call.
                return "DELETE FROM `favorite_locations` WHERE `bookmarkId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Bookmark2 value) {
                // A null bookmarkId binds NULL, and since `bookmarkId = NULL` is never true in
                // SQL, no row is deleted in that case.
                if (value.getBookmarkId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBookmarkId());
                }
            }
        };
        this.__updateAdapterOfLocation2 = new EntityDeletionOrUpdateAdapter<Location2>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict abort this statement with an exception,
                // which then rolls back the surrounding transaction in updateLocation.
                return "UPDATE OR ABORT `locations` SET `countryCode` = ?,`city` = ?,`zip` = ?,`street` = ?,`streetNumber` = ?,`country` = ?,`latitude` = ?,`longitude` = ?,`label` = ?,`poiName` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    Location2 value) {
                if (value.getCountryCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCountryCode());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCity());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getZip());
                }
                if (value.getStreet() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStreet());
                }
                if (value.getStreetNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStreetNumber());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountry());
                }
                stmt.bindDouble(7, value.getLatitude());
                stmt.bindDouble(8, value.getLongitude());
                if (value.getLabel() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLabel());
                }
                if (value.getPoiName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPoiName());
                }
                // The id is bound twice: index 11 sets the id column to its current value and
                // index 12 selects the row in the WHERE clause.
                stmt.bindLong(11, value.getId());
                stmt.bindLong(12, value.getId());
            }
        };
        this.__preparedStmtOfDeleteOldFavorites = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only favorites whose timestamp equals the bound value. With timestamp 5,
                // rows stamped 3 and 7 are removed and rows stamped 5 remain.
                final String _query = "DELETE FROM favorite_locations WHERE timestamp != ?";
                return _query;
            }
        };
    }

    /**
     * Fills a map from location id to favorite row. The caller puts the wanted ids as keys with
     * null values; afterwards each key whose favorite row was found holds a Bookmark2, and the
     * rest stay null. If several favorites share one location, the later cursor row overwrites the
     * earlier one.
     */
    private void __fetchRelationshipFavoriteLocations(
            final androidx.collection.LongSparseArray<Bookmark2> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999 bind parameters.
        if (_map.size() > 999) {
            // With 2500 keys, for example, the loop builds chunks of 999, 999 and 502 ids. Each
            // chunk recurses with at most 999 keys, so it takes the direct query path below, and
            // its results are copied back into the outer map.
            androidx.collection.LongSparseArray<Bookmark2> _tmpInnerMap =
                    new androidx.collection.LongSparseArray<Bookmark2>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_tmpIndex < _limit) {
                // The chunk holds keys only; its null values are placeholders that the recursive
                // call replaces with fetched rows.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
                _tmpIndex++;
                _mapIndex++;
                if (_mapIndex == 999) {
                    __fetchRelationshipFavoriteLocations(_tmpInnerMap);
                    // putAll overwrites the outer entries for this chunk's keys with the fetched
                    // values, including null for ids that had no row.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap =
                            new androidx.collection.LongSparseArray<Bookmark2>(999);
                    _mapIndex = 0;
                }
            }
            // Flushes the last, partly filled chunk; without this step the remaining keys (502 in
            // the example above) would never be queried.
            if (_mapIndex > 0) {
                __fetchRelationshipFavoriteLocations(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The IN list is opened here and closed after the placeholders are added, so it matches
        // the number of keys exactly.
        _stringBuilder.append("SELECT `location`,`bookmarkId`,`categoryId`,`categoryLabel`,`categoryIcon`,`timestamp` FROM `favorite_locations` WHERE `location` IN (");
        final int _inputSize = _map.size();
        // Appends one '?' per key, comma separated; 3 keys give "?,?,?".
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per key; nothing else in this query takes a parameter.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, starting at parameter 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The third argument, false, reads the cursor as it is returned instead of letting Room
        // copy it first; there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "location");
            // If the key column is missing, the method returns early and leaves every map value
            // null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "location");
            final int _cursorIndexOfBookmarkId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "bookmarkId");
            final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "categoryId");
            final int _cursorIndexOfCategoryLabel = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "categoryLabel");
            final int _cursorIndexOfCategoryIcon = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "categoryIcon");
            final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "timestamp");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only ids that were asked for are stored; any other row from the cursor is
                // skipped.
                if (_map.containsKey(_tmpKey)) {
                    final Bookmark2 _item_1;
                    final long _tmpLocation;
                    // A column absent from the cursor gives its default here: 0 for numbers and
                    // null for text.
                    if (_cursorIndexOfLocation == -1) {
                        _tmpLocation = 0;
                    } else {
                        _tmpLocation = _cursor.getLong(_cursorIndexOfLocation);
                    }
                    final String _tmpBookmarkId;
                    if (_cursorIndexOfBookmarkId == -1) {
                        _tmpBookmarkId = null;
                    } else {
                        _tmpBookmarkId = _cursor.getString(_cursorIndexOfBookmarkId);
                    }
                    final String _tmpCategoryId;
                    if (_cursorIndexOfCategoryId == -1) {
                        _tmpCategoryId = null;
                    } else {
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                    }
                    final String _tmpCategoryLabel;
                    if (_cursorIndexOfCategoryLabel == -1) {
                        _tmpCategoryLabel = null;
                    } else {
                        _tmpCategoryLabel = _cursor.getString(_cursorIndexOfCategoryLabel);
                    }
                    final String _tmpCategoryIcon;
                    if (_cursorIndexOfCategoryIcon == -1) {
                        _tmpCategoryIcon = null;
                    } else {
                        _tmpCategoryIcon = _cursor.getString(_cursorIndexOfCategoryIcon);
                    }
                    final long _tmpTimestamp;
                    if (_cursorIndexOfTimestamp == -1) {
                        _tmpTimestamp = 0;
                    } else {
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    }
                    // The Bookmark2 is built from all six columns and stored under the location id
                    // that was read from the key column.
                    _item_1 = new Bookmark2(_tmpLocation, _tmpBookmarkId, _tmpCategoryId, _tmpCategoryLabel, _tmpCategoryIcon, _tmpTimestamp);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills a map from location id to Location2 in the same way as the favorites helper: keys go
     * in with null values, matched rows replace them, and unmatched keys stay null. Sets larger
     * than 999 keys are split and recursed the same way.
     */
    private void __fetchRelationshipLocations(
            final androidx.collection.LongSparseArray<Location2> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999 bind parameters.
        if (_map.size() > 999) {
            androidx.collection.LongSparseArray<Location2> _tmpInnerMap =
                    new androidx.collection.LongSparseArray<Location2>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_tmpIndex < _limit) {
                // The chunk keeps only the keys, so the recursive call sees no prior values.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
                _tmpIndex++;
                _mapIndex++;
                if (_mapIndex == 999) {
                    __fetchRelationshipLocations(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap =
                            new androidx.collection.LongSparseArray<Location2>(999);
                    _mapIndex = 0;
                }
            }
            // Queries the last, partly filled chunk of ids left after the loop.
            if (_mapIndex > 0) {
                __fetchRelationshipLocations(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // Rows are matched on the locations table's own id, not on a column that refers to it.
        _stringBuilder.append("SELECT `countryCode`,`city`,`zip`,`street`,`streetNumber`,`country`,`latitude`,`longitude`,`label`,`poiName`,`id` FROM `locations` WHERE `id` IN (");
        final int _inputSize = _map.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The cursor is read in place, without a copy, and is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            // With no id column in the cursor, nothing can be keyed, so all values are left null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "countryCode");
            final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "city");
            final int _cursorIndexOfZip = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "zip");
            final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "street");
            final int _cursorIndexOfStreetNumber = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "streetNumber");
            final int _cursorIndexOfCountry = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "country");
            final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "latitude");
            final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "longitude");
            final int _cursorIndexOfLabel = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "label");
            final int _cursorIndexOfPoiName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "poiName");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows for ids that were not requested are ignored.
                if (_map.containsKey(_tmpKey)) {
                    final Location2 _item_1;
                    final String _tmpCountryCode;
                    if (_cursorIndexOfCountryCode == -1) {
                        _tmpCountryCode = null;
                    } else {
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                    }
                    final String _tmpCity;
                    if (_cursorIndexOfCity == -1) {
                        _tmpCity = null;
                    } else {
                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                    }
                    final String _tmpZip;
                    if (_cursorIndexOfZip == -1) {
                        _tmpZip = null;
                    } else {
                        _tmpZip = _cursor.getString(_cursorIndexOfZip);
                    }
                    final String _tmpStreet;
                    if (_cursorIndexOfStreet == -1) {
                        _tmpStreet = null;
                    } else {
                        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                    }
                    final String _tmpStreetNumber;
                    if (_cursorIndexOfStreetNumber == -1) {
                        _tmpStreetNumber = null;
                    } else {
                        _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                    }
                    final String _tmpCountry;
                    if (_cursorIndexOfCountry == -1) {
                        _tmpCountry = null;
                    } else {
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                    }
                    final double _tmpLatitude;
                    // Missing coordinate columns fall back to 0 rather than null, because the
                    // fields are primitive doubles.
                    if (_cursorIndexOfLatitude == -1) {
                        _tmpLatitude = 0;
                    } else {
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                    }
                    final double _tmpLongitude;
                    if (_cursorIndexOfLongitude == -1) {
                        _tmpLongitude = 0;
                    } else {
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                    }
                    final String _tmpLabel;
                    if (_cursorIndexOfLabel == -1) {
                        _tmpLabel = null;
                    } else {
                        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    }
                    final String _tmpPoiName;
                    if (_cursorIndexOfPoiName == -1) {
                        _tmpPoiName = null;
                    } else {
                        _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                    }
                    // The Location2 constructor takes no id, so the id is set afterwards.
                    _item_1 = new Location2(_tmpCountryCode, _tmpCity, _tmpZip, _tmpStreet, _tmpStreetNumber, _tmpCountry, _tmpLatitude, _tmpLongitude, _tmpLabel, _tmpPoiName);
                    final long _tmpId;
                    // When the id column is absent, setId is skipped and the object keeps whatever
                    // id its class starts with.
                    if (_cursorIndexOfId != -1) {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                    }
                    // The finished Location2 replaces the null placeholder under its id.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Fills a map from location id to the Date of that location's lastAccess row, using the same
     * placeholder-key protocol and the same 999-key chunking as the other fetch helpers.
     */
    private void __fetchRelationshipRecentLocations(
            final androidx.collection.LongSparseArray<Date> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large key sets are queried in chunks of 999 bind parameters.
        if (_map.size() > 999) {
            androidx.collection.LongSparseArray<Date> _tmpInnerMap =
                    new androidx.collection.LongSparseArray<Date>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_tmpIndex < _limit) {
                // Only keys are copied into the chunk; dates are fetched by the recursive call.
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), null);
                _tmpIndex++;
                _mapIndex++;
                if (_mapIndex == 999) {
                    __fetchRelationshipRecentLocations(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap =
                            new androidx.collection.LongSparseArray<Date>(999);
                    _mapIndex = 0;
                }
            }
            // Handles the ids left over after the last full chunk of 999.
            if (_mapIndex > 0) {
                __fetchRelationshipRecentLocations(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // lastAccess is listed first because the loop below reads it by position 0, not by name;
        // reordering this column list would make it read the location id as a date.
        _stringBuilder.append("SELECT `lastAccess`,`location` FROM `recent_locations` WHERE `location` IN (");
        final int _inputSize = _map.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "location");
            // Without a location column the rows cannot be keyed, so every date stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (_map.containsKey(_tmpKey)) {
                    final Date _item_1;
                    final Long _tmp;
                    // A NULL lastAccess passes null on to the converter instead of reading it as
                    // 0.
                    if (_cursor.isNull(0)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(0);
                    }
                    // The converter turns the stored Long back into a Date; the result is stored
                    // under the location id.
                    _item_1 = __dateConverter.fromTimestamp(_tmp);
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Returns a Maybe that runs the join each time it is subscribed to and emits the full list of
     * favorites, which may be empty. Each favorite's location is not taken from the joined columns
     * but loaded in a second query through the location fetch helper.
     */
    @Override
    public Maybe<List<FavoriteLocationWithDetails>> getBookmarks() {
        final String _sql = "SELECT * \n" +
                "        FROM favorite_locations\n" +
                "        JOIN locations\n" +
                "            ON favorite_locations.location = locations.id";
        // The statement has no parameters and lives as long as the callable below, which releases
        // it in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Maybe.fromCallable(new Callable<List<FavoriteLocationWithDetails>>() {
            @Override
            public List<FavoriteLocationWithDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    // getColumnIndexOrThrow fails fast if a favorite column is missing, unlike the
                    // fetch helpers, which fall back to defaults.
                    final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfBookmarkId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkId");
                    final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCategoryLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLabel");
                    final int _cursorIndexOfCategoryIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIcon");
                    final int _cursorIndexOfTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // First pass: gather every favorite's location id as a key with a null value,
                    // so all locations can be loaded in one batched fetch.
                    final androidx.collection.LongSparseArray<Location2> _collectionLocations = new androidx.collection.LongSparseArray<Location2>();
                    while (_cursor.moveToNext()) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfLocation);
                        _collectionLocations.put(_tmpKey, null);
                    }
                    // Rewinds to before the first row so the second pass starts at row 0; without
                    // it the second loop would see no rows.
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipLocations(_collectionLocations);
                    // The list is sized from the row count, since each row gives exactly one item.
                    final List<FavoriteLocationWithDetails> _result = new ArrayList<FavoriteLocationWithDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteLocationWithDetails _item;
                        final long _tmpLocation;
                        _tmpLocation = _cursor.getLong(_cursorIndexOfLocation);
                        final String _tmpBookmarkId;
                        _tmpBookmarkId = _cursor.getString(_cursorIndexOfBookmarkId);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final String _tmpCategoryLabel;
                        _tmpCategoryLabel = _cursor.getString(_cursorIndexOfCategoryLabel);
                        final String _tmpCategoryIcon;
                        _tmpCategoryIcon = _cursor.getString(_cursorIndexOfCategoryIcon);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item = new FavoriteLocationWithDetails(_tmpLocation, _tmpBookmarkId, _tmpCategoryId, _tmpCategoryLabel, _tmpCategoryIcon, _tmpTimestamp);
                        // Looks up the location loaded for this row's id; it is null only if the
                        // fetch found no locations row for it.
                        final Location2 _tmpLocations = _collectionLocations.get(_cursor.getLong(_cursorIndexOfLocation));
                        _item.setLocation(_tmpLocations);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released when this callable is garbage-collected, so the same
            // statement can serve every subscription until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes one favorite in its own transaction and returns the row id that the insert reports.
     * The insert uses OR REPLACE, so a conflicting favorite is replaced rather than making the
     * call fail.
     */
    @Override
    protected long insertBookmark(Bookmark2 b) {
        // Throws if called inside one of Room's suspending transactions, where this blocking
        // transaction must not be opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = 0;
            // insertAndReturnId binds the entity through the adapter and runs the single insert.
            _result = this.__insertionAdapterOfBookmark2.insertAndReturnId(b);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one location in its own transaction and returns the new row id. Because the
     * statement uses INSERT OR IGNORE, a conflicting row is silently skipped, and the returned id
     * is then -1 rather than the id of the existing row.
     */
    @Override
    public long insertLocation(Location2 l) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = 0;
            _result = this.__insertionAdapterOfLocation2.insertAndReturnId(l);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Records one visit in its own transaction and returns the inserted row id; a conflicting
     * visit row is replaced.
     */
    @Override
    protected long insertVisit(LocationVisit v) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = 0;
            _result = this.__insertionAdapterOfLocationVisit.insertAndReturnId(v);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Looks up a location by seven of its text fields and returns the first match, or null if
     * there is none. Country, coordinates and id are not compared, so two rows that differ only in
     * those fields both match.
     */
    @Override
    public Location2 findLocation(String countryCode, String city, String zip, String street,
            String streetNumber, String label, String poiName) {
        final String _sql = "SELECT * FROM locations \n" +
                "        WHERE countryCode = ? \n" +
                "            AND city = ?\n" +
                "            AND zip = ?\n" +
                "            AND street = ?\n" +
                "            AND streetNumber = ?\n" +
                "            AND label = ?\n" +
                "            AND poiName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        // A null argument is bound as NULL, and `column = NULL` never matches in SQL, so any null
        // search field makes the lookup return null.
        if (countryCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, countryCode);
        }
        _argIndex = 2;
        if (city == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, city);
        }
        _argIndex = 3;
        if (zip == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, zip);
        }
        _argIndex = 4;
        if (street == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, street);
        }
        _argIndex = 5;
        if (streetNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, streetNumber);
        }
        _argIndex = 6;
        if (label == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, label);
        }
        _argIndex = 7;
        if (poiName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, poiName);
        }
        __db.assertNotSuspendingTransaction();
        Location2 _result = null;
        // Runs at once on the calling thread; unlike the reactive queries, nothing here is
        // deferred.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfZip = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfStreetNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streetNumber");
            final int _cursorIndexOfCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfPoiName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Only the first row is used; if several rows match, the rest are ignored, and with no
            // row the result stays null.
            if (_cursor.moveToFirst()) {
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                final String _tmpCity;
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
                final String _tmpZip;
                _tmpZip = _cursor.getString(_cursorIndexOfZip);
                final String _tmpStreet;
                _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                final String _tmpStreetNumber;
                _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                final String _tmpCountry;
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                final String _tmpPoiName;
                _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                _result = new Location2(_tmpCountryCode, _tmpCity, _tmpZip, _tmpStreet, _tmpStreetNumber, _tmpCountry, _tmpLatitude, _tmpLongitude, _tmpLabel, _tmpPoiName);
                final long _tmpId;
                // The id is read separately and set on the object, because the Location2
                // constructor does not take it.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
            }
        } finally {
            _cursor.close();
            // The statement is released straight after use, because this query runs once and
            // returns synchronously.
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns locations inside a latitude and longitude box that have a visit row, newest
     * lastAccess first and capped at limit rows. The bounds are strict: with minLatitude 47.0 and
     * maxLatitude 48.0, only rows where 47.0 < latitude < 48.0 pass, so a point exactly at 48.0 is
     * left out.
     */
    @Override
    protected Observable<List<NearbyLocation>> queryNearby(double minLatitude, double maxLatitude, double minLongitude,
            double maxLongitude, final int limit) {
        final String _sql = "SELECT * \n" +
                "        FROM locations\n" +
                "        JOIN recent_locations\n" +
                "            ON locations.id = recent_locations.location\n" +
                "        LEFT JOIN favorite_locations\n" +
                "            ON locations.id = favorite_locations.location\n" +
                "        WHERE latitude < ? AND latitude > ? AND longitude < ? AND longitude > ? \n" +
                "        ORDER BY lastAccess DESC \n" +
                "        LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        // Parameter order follows the SQL text, so the maximum is bound before the minimum for
        // each axis.
        _statement.bindDouble(_argIndex, maxLatitude);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, minLatitude);
        _argIndex = 3;
        _statement.bindDouble(_argIndex, maxLongitude);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, minLongitude);
        _argIndex = 5;
        // The limit is bound as a long for the LIMIT clause; a negative value means no limit in
        // SQLite.
        _statement.bindLong(_argIndex, limit);
        // createObservable runs the callable again and emits a fresh list whenever any of the
        // three named tables is changed through Room.
        return RxRoom.createObservable(__db, false, new String[]{"recent_locations","favorite_locations","locations"}, new Callable<List<NearbyLocation>>() {
            @Override
            public List<NearbyLocation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfStreetNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streetNumber");
                    final int _cursorIndexOfCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfPoiName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final androidx.collection.LongSparseArray<Date> _collectionRecent_locations = new androidx.collection.LongSparseArray<Date>();
                    final androidx.collection.LongSparseArray<Bookmark2> _collectionFavorite_locations = new androidx.collection.LongSparseArray<Bookmark2>();
                    // Both side maps are keyed by the locations id, so each location's visit date
                    // and favorite can be fetched in one batch per table.
                    while (_cursor.moveToNext()) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        _collectionRecent_locations.put(_tmpKey, null);
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionFavorite_locations.put(_tmpKey_1, null);
                    }
                    // Rewind so the second pass reads every row from the start.
                    _cursor.moveToPosition(-1);
                    // The visit date and the favorite are loaded in two separate queries, not read
                    // from the joined columns of this cursor.
                    __fetchRelationshipRecentLocations(_collectionRecent_locations);
                    __fetchRelationshipFavoriteLocations(_collectionFavorite_locations);
                    final List<NearbyLocation> _result = new ArrayList<NearbyLocation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NearbyLocation _item;
                        final String _tmpCountryCode;
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        final String _tmpCity;
                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        final String _tmpZip;
                        _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        final String _tmpStreet;
                        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                        final String _tmpStreetNumber;
                        _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpLabel;
                        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        final String _tmpPoiName;
                        _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpVisitedLast;
                        // The last-visit date comes from the fetched map for this row's location
                        // id.
                        _tmpVisitedLast = _collectionRecent_locations.get(_cursor.getLong(_cursorIndexOfId));
                        _item = new NearbyLocation(_tmpId, _tmpCountryCode, _tmpCity, _tmpZip, _tmpStreet, _tmpStreetNumber, _tmpCountry, _tmpLatitude, _tmpLongitude, _tmpLabel, _tmpVisitedLast, _tmpPoiName);
                        final Bookmark2 _tmpBookmark;
                        // Null when the location has no favorite row; the LEFT JOIN keeps such
                        // locations in the result.
                        _tmpBookmark = _collectionFavorite_locations.get(_cursor.getLong(_cursorIndexOfId));
                        _item.setBookmark(_tmpBookmark);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled statement once this callable is collected, so the statement
                // can be reused across every re-query until then.
                _statement.release();
            }
        });
    }

    /**
     * Like queryNearby but without the coordinate box: returns up to limit visited locations,
     * newest lastAccess first, each with its visit date and any favorite attached, and re-emits
     * whenever one of the three tables changes.
     */
    @Override
    public Observable<List<NearbyLocation>> recentLocations(final int limit) {
        final String _sql = "SELECT * FROM locations\n" +
                "        INNER JOIN recent_locations\n" +
                "            ON locations.id = recent_locations.location\n" +
                "        LEFT JOIN favorite_locations\n" +
                "            ON locations.id = favorite_locations.location\n" +
                "        ORDER BY lastAccess DESC\n" +
                "        LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The only parameter is the LIMIT value.
        _statement.bindLong(_argIndex, limit);
        return RxRoom.createObservable(__db, false, new String[]{"recent_locations","favorite_locations","locations"}, new Callable<List<NearbyLocation>>() {
            @Override
            public List<NearbyLocation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfCountryCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
                    final int _cursorIndexOfCity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfZip = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
                    final int _cursorIndexOfStreet = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "street");
                    final int _cursorIndexOfStreetNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "streetNumber");
                    final int _cursorIndexOfCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfPoiName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "poiName");
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final androidx.collection.LongSparseArray<Date> _collectionRecent_locations = new androidx.collection.LongSparseArray<Date>();
                    final androidx.collection.LongSparseArray<Bookmark2> _collectionFavorite_locations = new androidx.collection.LongSparseArray<Bookmark2>();
                    // First pass collects location ids into both side maps before the batched
                    // fetches.
                    while (_cursor.moveToNext()) {
                        final long _tmpKey;
                        _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        _collectionRecent_locations.put(_tmpKey, null);
                        final long _tmpKey_1;
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                        _collectionFavorite_locations.put(_tmpKey_1, null);
                    }
                    // Rewind before building items; the fetches below rely on the ids gathered in
                    // the first pass.
                    _cursor.moveToPosition(-1);
                    __fetchRelationshipRecentLocations(_collectionRecent_locations);
                    __fetchRelationshipFavoriteLocations(_collectionFavorite_locations);
                    final List<NearbyLocation> _result = new ArrayList<NearbyLocation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NearbyLocation _item;
                        final String _tmpCountryCode;
                        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                        final String _tmpCity;
                        _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        final String _tmpZip;
                        _tmpZip = _cursor.getString(_cursorIndexOfZip);
                        final String _tmpStreet;
                        _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
                        final String _tmpStreetNumber;
                        _tmpStreetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
                        final String _tmpCountry;
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpLabel;
                        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        final String _tmpPoiName;
                        _tmpPoiName = _cursor.getString(_cursorIndexOfPoiName);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpVisitedLast;
                        // Each item's visit date and bookmark come from the side maps keyed by the
                        // locations id.
                        _tmpVisitedLast = _collectionRecent_locations.get(_cursor.getLong(_cursorIndexOfId));
                        _item = new NearbyLocation(_tmpId, _tmpCountryCode, _tmpCity, _tmpZip, _tmpStreet, _tmpStreetNumber, _tmpCountry, _tmpLatitude, _tmpLongitude, _tmpLabel, _tmpVisitedLast, _tmpPoiName);
                        final Bookmark2 _tmpBookmark;
                        _tmpBookmark = _collectionFavorite_locations.get(_cursor.getLong(_cursorIndexOfId));
                        _item.setBookmark(_tmpBookmark);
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

    // Removes every favorite whose timestamp differs from the given one.
    @Override
    public void deleteLocation(long timestamp) {
        // Throws if called from inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it must be handed back by the release call in the
        // finally block.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOldFavorites.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        __db.beginTransaction();
        try {
            // Runs the delete; the affected-row count it returns is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction, in the finally block, so the statement is
            // returned even when the delete throws.
            this.__preparedStmtOfDeleteOldFavorites.release(_stmt);
        }
    }

    /**
     * Updates a location in its own transaction, matching the row by the entity's id. If no row
     * has that id, nothing changes and no error is raised, because the count that handle returns
     * is ignored.
     */
    @Override
    public void updateLocation(Location2 location) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds every column through the update adapter and runs the statement.
            this.__updateAdapterOfLocation2.handle(location);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass's saveLocations inside one transaction, so its writes commit together,
     * and an exception rolls all of them back. Unlike the single-statement writes, this method
     * makes no check for a suspending transaction before beginning.
     */
    @Override
    public void saveLocations(Location2... locations) {
        __db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only if the superclass call returns normally;
            // otherwise endTransaction rolls back.
            super.saveLocations(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the superclass's saveBookmarkedLocation in one transaction, so whatever it writes for
     * the location and its favorite is committed together or rolled back together on an exception.
     */
    @Override
    public void saveBookmarkedLocation(Location2 location, String bookmarkId, String categoryId,
            String categoryLabel, String categoryIcon, long time) {
        __db.beginTransaction();
        try {
            super.saveBookmarkedLocation(location, bookmarkId, categoryId, categoryLabel, categoryIcon, time);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the favorite with the bookmark's id.
    @Override
    public Completable deleteBookmark(final Bookmark2 bookmark) {
        // Nothing runs until the Completable is subscribed; each subscription runs the delete
        // again, and any exception is delivered as an error to the subscriber.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The delete adapter binds only bookmarkId, so every favorite with that id is
                    // removed, whatever the other fields of the passed Bookmark2 hold.
                    __deletionAdapterOfBookmark2.handle(bookmark);
                    __db.setTransactionSuccessful();
                    // Completable.fromCallable ignores the value returned; null simply ends the
                    // call after the transaction is marked successful.
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }
}
