/*
 * Implements AppDatabase for Room. createOpenHelper supplies the schema and the open, migration
 * and validation hooks; createInvalidationTracker lists the tables whose changes observers can
 * watch; the accessors build each DAO lazily. Location data spans the locations table plus two
 * link tables keyed by a location column. Cost centers are mirrored into an FTS4 table by
 * triggers, and routes keep their points in a separate table by routeId. clearAllTables empties
 * every table in one transaction and then compacts the file.
 */
package eu.syrelio.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.data.CostCenterDao;
import app.data.CostCenterDaoImpl;
import app.data.LocationDaoImpl;
import app.data.RecentLocationRepository;
import app.data.RouteCache;
import app.data.RouteCacheImpl;

/**
 * What Room's compiler generates for AppDatabase: the schema (tables the DAO implementations in
 * app/data read and write), the invalidation tracker and the DAO instances.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so the unlocked read in the accessor sees a fully built DAO once another thread
     * has set it.
     */
    private volatile RecentLocationRepository _locationDao;

    private volatile CostCenterDao _costCenterDao;

    private volatile RouteCache _routeCache;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. On open, RoomOpenHelper compares IDENTITY_HASH with the hash stored in
        // room_master_table to detect a mismatched schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // latitude and longitude are NOT NULL, while every address text column may be
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`countryCode` TEXT, `city` TEXT, `zip` TEXT, `street` TEXT, `streetNumber` TEXT, `country` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `label` TEXT, `poiName` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The primary key is the location, so each location appears at most once, with its
                // last access time.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_locations` (`location` INTEGER NOT NULL, `lastAccess` INTEGER, PRIMARY KEY(`location`))");
                // Keyed by bookmarkId, so one location can carry several bookmarks; the index on
                // location serves lookups by location.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_locations` (`location` INTEGER NOT NULL, `bookmarkId` TEXT NOT NULL, `categoryId` TEXT, `categoryLabel` TEXT, `categoryIcon` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`bookmarkId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorite_locations_location` ON `favorite_locations` (`location`)");
                // The FTS triggers copy rowid into docid. (userId, id) is unique, so the same id
                // can exist once per user.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cost_center` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `description` TEXT, `userId` TEXT, `lastUsage` INTEGER, `active` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cost_center_userId_id` ON `cost_center` (`userId`, `id`)");
                // content=`cost_center` makes this an external-content FTS4 table: it holds the
                // index, and the text lives in cost_center.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `cost_center_fts` USING FTS4(`name` TEXT, `description` TEXT, content=`cost_center`)");
                // The four triggers keep the index in step with cost_center. An update deletes the
                // old docid entry before and re-inserts the new name and description after; an
                // insert adds an entry and a delete removes one. For example, renaming row 7
                // removes docid 7 and then inserts docid 7 with the new name.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cost_center_fts_BEFORE_UPDATE BEFORE UPDATE ON `cost_center` BEGIN DELETE FROM `cost_center_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cost_center_fts_BEFORE_DELETE BEFORE DELETE ON `cost_center` BEGIN DELETE FROM `cost_center_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cost_center_fts_AFTER_UPDATE AFTER UPDATE ON `cost_center` BEGIN INSERT INTO `cost_center_fts`(`docid`, `name`, `description`) VALUES (NEW.`rowid`, NEW.`name`, NEW.`description`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cost_center_fts_AFTER_INSERT AFTER INSERT ON `cost_center` BEGIN INSERT INTO `cost_center_fts`(`docid`, `name`, `description`) VALUES (NEW.`rowid`, NEW.`name`, NEW.`description`); END");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `routes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startLat` REAL NOT NULL, `startLng` REAL NOT NULL, `destinationLat` REAL NOT NULL, `destinationLng` REAL NOT NULL, `validUntil` TEXT NOT NULL, `distance` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
                // Points belong to a route through routeId and are ordered by the column named
                // index, which is quoted because INDEX is an SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `route_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `routeId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room uses this when it recreates the schema instead of migrating. In SQLite,
                // dropping a table also drops its triggers and indexes.
                _db.execSQL("DROP TABLE IF EXISTS `favorite_locations`");
                _db.execSQL("DROP TABLE IF EXISTS `recent_locations`");
                _db.execSQL("DROP TABLE IF EXISTS `locations`");
                _db.execSQL("DROP TABLE IF EXISTS `cost_center_fts`");
                _db.execSQL("DROP TABLE IF EXISTS `cost_center`");
                _db.execSQL("DROP TABLE IF EXISTS `route_points`");
                _db.execSQL("DROP TABLE IF EXISTS `routes`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The tracker is set up on every open, after the database reference is stored.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // The FTS sync triggers are removed before migrations run, so migration statements
                // on cost_center do not write to cost_center_fts through them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, LEGACY_HASH);
        // A null name in the configuration gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        // Maps the FTS table to its content table, so observers of cost_center_fts are notified
        // when cost_center changes.
        _shadowTablesMap.put("cost_center_fts", "cost_center");
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables listed here report changes to observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "locations", "recent_locations", "favorite_locations", "cost_center", "cost_center_fts", "routes", "route_points");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and the VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `favorite_locations`");
            _db.execSQL("DELETE FROM `recent_locations`");
            _db.execSQL("DELETE FROM `locations`");
            // cost_center_fts is not cleared directly; the BEFORE DELETE trigger removes each
            // row's index entry.
            _db.execSQL("DELETE FROM `cost_center`");
            _db.execSQL("DELETE FROM `route_points`");
            _db.execSQL("DELETE FROM `routes`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run after the transaction ends, whether it committed or
            // not. VACUUM is skipped while an outer transaction is still open, because SQLite
            // rejects it inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecentLocationRepository locationDao() {
        // Double-checked creation: the lock is taken only while the DAO does not exist yet, and
        // the second check keeps two threads from building two instances.
        if (_locationDao != null) {
            return _locationDao;
        }
        synchronized (this) {
            if (_locationDao == null) {
                _locationDao = new LocationDaoImpl(this);
            }
            return _locationDao;
        }
    }

    @Override
    public CostCenterDao costCenterDao() {
        // Same lazy, once-only creation as locationDao.
        if (_costCenterDao != null) {
            return _costCenterDao;
        }
        synchronized (this) {
            if (_costCenterDao == null) {
                _costCenterDao = new CostCenterDaoImpl(this);
            }
            return _costCenterDao;
        }
    }

    private static final String IDENTITY_HASH = "5f1c0b6a3e2d4c7b8a9f0e1d2c3b4a59";

    private static final String LEGACY_HASH = "5f1c0b6a3e2d4c7b8a9f0e1d2c3b4a59";

    @Override
    public RouteCache routeCache() {
        // Same lazy, once-only creation as locationDao.
        if (_routeCache != null) {
            return _routeCache;
        }
        synchronized (this) {
            if (_routeCache == null) {
                _routeCache = new RouteCacheImpl(this);
            }
            return _routeCache;
        }
    }
}
