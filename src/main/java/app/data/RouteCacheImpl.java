/*
 * Reads are wrapped in Maybe.fromCallable, so they run only on subscription and complete empty
 * when the callable returns null; inserts and the cleanup run at once on the caller's thread.
 * Routes are found by exact start and end coordinates, their points are stored with a position
 * index and read back in that order, and cleanCache removes expired routes together with their
 * points in one transaction.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Route;
import app.data.entity.RoutePoint;

import io.reactivex.Maybe;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The route cache's queries on the tables `routes` and `route_points` (what Room would generate for
 * RouteCache's abstract methods); a route's end date is kept as its ISO text.
 */
public final class RouteCacheImpl extends RouteCache {
    private final RoomDatabase __db;

    public RouteCacheImpl(final RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Maybe<Route> findRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        return Maybe.fromCallable(() -> {
            // Coordinates match by plain equality, so only a route stored with exactly these
            // doubles is found; when several match, ORDER BY id DESC LIMIT 1 picks the one with
            // the highest id.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM routes WHERE startLat = ? AND startLng = ? AND destinationLat = ? AND destinationLng = ? ORDER BY id DESC LIMIT 1", 4);
            _statement.bindDouble(1, fromLatitude);
            _statement.bindDouble(2, fromLongitude);
            _statement.bindDouble(3, toLatitude);
            _statement.bindDouble(4, toLongitude);
            try (Cursor _cursor = DBUtil.query(__db, _statement, false, null)) {
                if (!_cursor.moveToFirst()) {
                    // Returning null from fromCallable makes the Maybe complete without a value
                    // rather than fail, so a cache miss shows as an empty Maybe.
                    return null;
                }
                // The Route takes its coordinates from the arguments, not the row; validUntil is
                // read back with LocalDate.parse from the ISO text that insertRoute wrote.
                return new Route(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")), fromLatitude, fromLongitude, toLatitude, toLongitude,
                        LocalDate.parse(_cursor.getString(_cursor.getColumnIndexOrThrow("validUntil"))),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("distance")), _cursor.getInt(_cursor.getColumnIndexOrThrow("duration")));
            } finally {
                // The pooled query is handed back in finally, after try-with-resources has closed
                // the cursor, on both the hit and the miss path.
                _statement.release();
            }
        });
    }

    @Override
    public long insertRoute(Route route) {
        final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO routes (startLat, startLng, destinationLat, destinationLng, validUntil, distance, duration) VALUES (?, ?, ?, ?, ?, ?, ?)");
        _stmt.bindDouble(1, route.getStartLat());
        _stmt.bindDouble(2, route.getStartLng());
        _stmt.bindDouble(3, route.getDestinationLat());
        _stmt.bindDouble(4, route.getDestinationLng());
        // LocalDate.toString gives yyyy-MM-dd, whose text order equals date order for four-digit
        // years; the < comparison in cleanCache relies on that.
        _stmt.bindString(5, route.getValidUntil().toString());
        _stmt.bindLong(6, route.getDistance());
        _stmt.bindLong(7, route.getDuration());
        return _stmt.executeInsert();
    }

    @Override
    public void insertRoutePoints(List<RoutePoint> routePoints) {
        // One transaction around all inserts: either every point is stored or, if an insert
        // throws, none are; the batch also commits only once.
        __db.beginTransaction();
        try {
            // One compiled statement serves every row; all four parameters are bound again on each
            // pass, so no value carries over from the previous point.
            final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO route_points (routeId, `index`, lat, lng) VALUES (?, ?, ?, ?)");
            for (RoutePoint point : routePoints) {
                _stmt.bindLong(1, point.getRouteId());
                _stmt.bindLong(2, point.getIndex());
                _stmt.bindDouble(3, point.getLat());
                _stmt.bindDouble(4, point.getLng());
                _stmt.executeInsert();
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe<List<RoutePoint>> getRoutePoints(long routeId) {
        return Maybe.fromCallable(() -> {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM route_points WHERE routeId = ? ORDER BY `index`", 1);
            _statement.bindLong(1, routeId);
            try (Cursor _cursor = DBUtil.query(__db, _statement, false, null)) {
                // With no rows, the Maybe still emits an empty list rather than completing empty;
                // routeId in each point comes from the argument.
                final List<RoutePoint> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    _result.add(new RoutePoint(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")), routeId,
                            _cursor.getInt(_cursor.getColumnIndexOrThrow("index")),
                            _cursor.getDouble(_cursor.getColumnIndexOrThrow("lat")), _cursor.getDouble(_cursor.getColumnIndexOrThrow("lng"))));
                }
                return _result;
            } finally {
                _statement.release();
            }
        });
    }

    @Override
    public int cleanCache(LocalDate date) {
        __db.beginTransaction();
        try {
            // Points go first, while the expired routes still exist for the subquery to find;
            // deleting routes first would leave their points behind.
            final SupportSQLiteStatement points = __db.compileStatement("DELETE FROM route_points WHERE routeId IN (SELECT id FROM routes WHERE validUntil < ?)");
            points.bindString(1, date.toString());
            points.executeUpdateDelete();
            final SupportSQLiteStatement routes = __db.compileStatement("DELETE FROM routes WHERE validUntil < ?");
            routes.bindString(1, date.toString());
            // Only deleted routes are counted; two expired routes with 40 points between them
            // return 2.
            final int removed = routes.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return removed;
        } finally {
            __db.endTransaction();
        }
    }
}
