/*
 * Defines the app's single Room database file, FamilyCare-db, with fourteen entity tables and
 * fourteen DAO accessors. Callers reach it only through getInstance, which builds the database
 * lazily from CommonUtil.appContext and then caches it. When the database opens, Room runs the
 * registered migrations in a chain from the stored version up to 7. Every step from 1 to 7 must
 * therefore stay registered. Converters lets entities keep Calendar values as millisecond longs.
 */
package com.vivo.common.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.vivo.common.util.CommonUtil
import com.vivo.common.database.dao.AccountSwitchDao
import com.vivo.common.database.dao.AlwaysAllowAppDao
import com.vivo.common.database.dao.AvailableTimeDao
import com.vivo.common.database.dao.ChildAccountInfoDao
import com.vivo.common.database.dao.ChildAppInfoDao
import com.vivo.common.database.dao.DevoteDetectionAppDao
import com.vivo.common.database.dao.ExtendUsageStatsDao
import com.vivo.common.database.dao.HomeUsageDao
import com.vivo.common.database.dao.ParentRoleDao
import com.vivo.common.database.dao.StopTimeDao
import com.vivo.common.database.dao.StopTimeOldDao
import com.vivo.common.database.dao.TimeLimitDao
import com.vivo.common.database.dao.UsageStatsDao
import com.vivo.common.database.dao.VisionProtectDao
import com.vivo.common.database.entity.*

/**
 * The version must equal the highest migration target, 7, which AppDatabase_Impl opens. A higher
 * version needs a migration to it, or Room fails unless destructive migration is enabled.
 */
@Database(
    entities = [UsageStatsDO::class, ChildAppInfoDO::class, TimeLimitDO::class, ExtendUsageStatsDO::class,
        VisionProtectDO::class, HomeUsageDO::class, AccountSwitchDO::class, ParentRoleDO::class, StopTimeDO::class,
        AvailableTimeDO::class, ChildAccountInfoDO::class, AlwaysAllowAppDO::class, DevoteDectionAppDO::class,
        StopTimeOldDO::class], version = 7, exportSchema = true
)
/**
 * Declared at database level, so every entity and DAO here can use Calendar, which is read and
 * written as a Long.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    // Room generates the bodies of these abstract accessors in its implementation class.
    abstract fun usageStatsDao(): UsageStatsDao

    abstract fun stopTimeOldDao(): StopTimeOldDao

    abstract fun stopTimeDao(): StopTimeDao

    abstract fun availableTimeDao(): AvailableTimeDao

    abstract fun timeLimitDao(): TimeLimitDao

    abstract fun childAppInfoDao(): ChildAppInfoDao

    abstract fun extendUsageStatsDao(): ExtendUsageStatsDao

    abstract fun homeUsageDao(): HomeUsageDao

    abstract fun childAccountInfoDao(): ChildAccountInfoDao

    abstract fun visionProtectDao(): VisionProtectDao

    abstract fun accountSwitchDao(): AccountSwitchDao

    abstract fun parentRoleDao(): ParentRoleDao

    abstract fun alwaysAllowAppDaoDao(): AlwaysAllowAppDao

    abstract fun devoteDetectionDao(): DevoteDetectionAppDao

    companion object {
        private const val DATABASE_NAME = "FamilyCare-db"

        /**
         * Volatile makes an instance, once written, visible to other threads, and the unlocked
         * first check in getInstance relies on this.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the fast path returns the cached instance without taking the
         * lock. The second null check inside synchronized stops two racing threads from each
         * building a database.
         */
        fun getInstance(): AppDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(CommonUtil.appContext).also { instance = it }
            }
        }

        /**
         * Room picks a path through these migrations by start and end version. For example, a
         * version-4 file runs 4_5, then 5_6, then 6_7. The callback is attached for the create,
         * open and destructive-migration events.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addCallback(AppDatabaseCallback())
                .build()
        }

        private var MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // SQLite only accepts ADD COLUMN with NOT NULL when a default is given, so
                // existing time_limited rows get event_id 0.
                database.execSQL("ALTER TABLE time_limited ADD COLUMN event_id INTEGER NOT NUll DEFAULT 0")
            }
        }

        private var MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {

                //子账号信息表添加设备类型字段和显示账号字段
                database.execSQL("ALTER TABLE child_account ADD COLUMN device_Type INTEGER NOT NUll DEFAULT 0")
                database.execSQL("ALTER TABLE child_account ADD COLUMN show_account TEXT NOT NUll DEFAULT ''")
                database.execSQL("ALTER TABLE parent_role ADD COLUMN show_account TEXT NOT NUll DEFAULT ''")
                //创建潜心侦测app列表
                database.execSQL("CREATE TABLE devote_detection_app_list (package_name TEXT PRIMARY KEY NOT NUll DEFAULT '',app_name TEXT NOT NUll DEFAULT '', app_icon TEXT NOT NUll DEFAULT '', type INTEGER NOT NUll DEFAULT 0)")
                //护眼模式表新增字段
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN rest_time_value INTEGER NOT NUll DEFAULT 45")
                // Rows present at upgrade get rest_time_value 45 from the line above and 1 for
                // each of these four switches.
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN shake_remind_switch INTEGER NOT NUll DEFAULT 1")
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN distance_remind_switch INTEGER NOT NUll DEFAULT 1")
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN recline_remind_switch INTEGER NOT NUll DEFAULT 1")
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN sit_remind_switch INTEGER NOT NUll DEFAULT 1")
            }
        }

        private var MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // authority_grant lives only from version 4 to version 5, since MIGRATION_5_6
                // drops it, and it is not among the declared entities.
                database.execSQL("CREATE TABLE authority_grant (networking_authority INTEGER NOT NUll DEFAULT 0, id INTEGER PRIMARY KEY NOT NUll DEFAULT 0)")
            }
        }

        private var MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing vision_protect rows get single_rest_value 10.
                database.execSQL("ALTER TABLE vision_protect ADD COLUMN single_rest_value INTEGER NOT NUll DEFAULT 10")
            }
        }

        private var MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF EXISTS keeps this step from failing when the table is absent.
                database.execSQL("DROP TABLE IF EXISTS authority_grant")
            }
        }

        private var MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates stop_time_new, with period defaulting to the text '1,2,3,4,5,6,7'; this
                // step neither alters nor copies any existing table.
                database.execSQL(
                    "CREATE TABLE stop_time_new(" +
                            "    id TEXT not null primary key DEFAULT '',\n" +
                            "    account_id TEXT DEFAULT '',\n" +
                            "    begin_time INTEGER not null DEFAULT 0,\n" +
                            "    end_time INTEGER not null DEFAULT 0,\n" +
                            "    period TEXT  not null DEFAULT '1,2,3,4,5,6,7',\n" +
                            "    update_time TEXT DEFAULT '')"
                )
            }
        }
    }
}
