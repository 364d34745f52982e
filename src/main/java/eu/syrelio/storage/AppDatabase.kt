package eu.syrelio.storage

import androidx.room.RoomDatabase
import app.data.CostCenterDao
import app.data.RecentLocationRepository

/**
 * The app's Room database "storage": visited and bookmarked locations, and the business cost
 * centers with their full-text index. Room builds it through the generated AppDatabase_Impl.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun locationDao(): RecentLocationRepository

    abstract fun costCenterDao(): CostCenterDao
}
