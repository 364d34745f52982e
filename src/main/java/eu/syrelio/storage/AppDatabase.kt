/*
 * Declares the database's three access points. The implementing class creates each one on its
 * first call and returns that same instance afterwards.
 */
package eu.syrelio.storage

import androidx.room.RoomDatabase
import app.data.CostCenterDao
import app.data.RecentLocationRepository
import app.data.RouteCache

/**
 * The app's Room database "storage": visited and bookmarked locations, the business cost
 * centers with their full-text index, and the cached routes. Room builds it through the generated AppDatabase_Impl.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun locationDao(): RecentLocationRepository

    abstract fun costCenterDao(): CostCenterDao

    abstract fun routeCache(): RouteCache
}
