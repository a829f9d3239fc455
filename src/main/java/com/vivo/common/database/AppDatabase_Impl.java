/*
 * Implements the abstract AppDatabase on top of Room. It tells Room how to create, drop, validate
 * and open an SQLite schema of fourteen tables, and it hands out one lazily built object per DAO
 * interface. Room first calls createOpenHelper, whose callback creates the tables on a fresh file
 * and drops them during a destructive migration. The same callback checks every table against its
 * expected column layout before the database is used. createInvalidationTracker lists the same
 * tables so that change observers can watch them, and clearAllTables empties them in one
 * transaction. The DAO getters share the instance's monitor and volatile fields, so a DAO is built
 * once even when several threads ask for it first at the same time.
 */
package com.vivo.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vivo.common.database.dao.AccountSwitchDao;
import com.vivo.common.database.dao.AlwaysAllowAppDao;
import com.vivo.common.database.dao.AvailableTimeDao;
import com.vivo.common.database.dao.ChildAccountInfoDao;
import com.vivo.common.database.dao.ChildAppInfoDao;
import com.vivo.common.database.dao.DevoteDetectionAppDao;
import com.vivo.common.database.dao.ExtendUsageStatsDao;
import com.vivo.common.database.dao.HomeUsageDao;
import com.vivo.common.database.dao.ParentRoleDao;
import com.vivo.common.database.dao.StopTimeDao;
import com.vivo.common.database.dao.StopTimeOldDao;
import com.vivo.common.database.dao.TimeLimitDao;
import com.vivo.common.database.dao.UsageStatsDao;
import com.vivo.common.database.dao.VisionProtectDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.database.AccountSwitchDaoImpl;
import app.database.AlwaysAllowAppDaoImpl;
import app.database.AvailableTimeDaoImpl;
import app.database.ChildAccountDaoImpl;
import app.database.ChildAppDaoImpl;
import app.database.DevoteDetectionAppDaoImpl;
import app.database.ExtendUsageStatsDaoImpl;
import app.database.HomeUsageDaoImpl;
import app.database.ParentRoleDaoImpl;
import app.database.StopTimeDaoImpl;
import app.database.StopTimeOldDaoImpl;
import app.database.TimeLimitDaoImpl;
import app.database.UsageStatsDaoImpl;
import app.database.VisionProtectDaoImpl;

/**
 * The table list appears in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables. Adding, renaming or reshaping a table means
 * editing all of them together, along with the schema version and the identity hash, so that they
 * stay in step.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, one per getter below, each null until its getter is first called. They
   * are volatile so that a thread seeing a non-null value outside the lock also sees a fully
   * constructed object.
   */
  public volatile UsageStatsDaoImpl _usageStatsDao;

  public volatile TimeLimitDaoImpl _timeLimitDao;

  public volatile StopTimeDaoImpl _stopTimeDao;

  public volatile StopTimeOldDaoImpl _stopTimeOldDao;

  public volatile AvailableTimeDaoImpl _availableTimeDao;

  public volatile AlwaysAllowAppDaoImpl _alwaysAllowAppDao;

  public volatile VisionProtectDaoImpl _visionProtectDao;

  /**
   * Holds a ChildAppDaoImpl although the field is named after ChildAppInfoDao; childAppInfoDao
   * returns it through that interface.
   */
  public volatile ChildAppDaoImpl _childAppInfoDao;

  /**
   * Likewise named after ChildAccountInfoDao but typed as ChildAccountDaoImpl; it is filled by
   * childAccountInfoDao.
   */
  public volatile ChildAccountDaoImpl _childAccountInfoDao;

  public volatile ParentRoleDaoImpl _parentRoleDao;

  public volatile AccountSwitchDaoImpl _accountSwitchDao;

  public volatile ExtendUsageStatsDaoImpl _extendUsageStatsDao;

  public volatile HomeUsageDaoImpl _homeUsageDao;

  /**
   * Backs devoteDetectionDao, whose getter name differs from the field name.
   */
  public volatile DevoteDetectionAppDaoImpl _devoteDetectionAppDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 7. The two strings after it are the identity hash and
    // the legacy hash, which RoomOpenHelper compares with the value stored in room_master_table
    // when an existing file is opened. If the stored hash matches neither, Room refuses the file
    // instead of reading it, so a schema change made without new hashes shows up as an open
    // failure.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and nullability here must agree with the TableInfo built for the same table in
        // onValidateSchema. For example, update_time and account_id lack NOT NULL here and are
        // expected as nullable there, while id is the single AUTOINCREMENT primary key. CREATE
        // TABLE IF NOT EXISTS leaves an already present table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `always_allow` (`app_name` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_icon_url` TEXT NOT NULL, `allowOpen` INTEGER NOT NULL, `update_time` TEXT, `account_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `available_time` (`switch_open` INTEGER NOT NULL, `set_mode` INTEGER NOT NULL, `everyday_set_time` INTEGER NOT NULL, `monday_time` INTEGER NOT NULL, `tuesday_time` INTEGER NOT NULL, `wednesday_time` INTEGER NOT NULL, `thursday_time` INTEGER NOT NULL, `friday_time` INTEGER NOT NULL, `saturday_time` INTEGER NOT NULL, `sunday_time` INTEGER NOT NULL, `update_time` TEXT, `account_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // account_switch has no surrogate id: accountId itself is the primary key, so a second row
        // for the same account conflicts instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_switch` (`accountId` TEXT NOT NULL, `app_limit_switch` INTEGER NOT NULL, PRIMARY KEY(`accountId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `extend_usage_stats` (`account_id` TEXT NOT NULL, `extendTotalTime` TEXT, `extendTimeCount` INTEGER, `update_time` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // stop_time_new keys its rows by a TEXT id that must be given on insert, unlike the
        // integer autoincrement key of the stop_time table created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stop_time_new` (`id` TEXT NOT NULL, `account_id` TEXT, `begin_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `period` TEXT NOT NULL, `update_time` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stop_time` (`switch_open` INTEGER NOT NULL, `begin_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `update_time` TEXT, `account_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_limited` (`account_id` TEXT NOT NULL, `event_id` INTEGER NOT NULL, `limit_contents` TEXT NOT NULL, `limit_switch` INTEGER NOT NULL, `limit_time` INTEGER NOT NULL, `sleep_time_switch` INTEGER NOT NULL, `sleep_start_time` INTEGER NOT NULL, `sleep_end_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usage_stats` (`account_id` TEXT NOT NULL, `usage_message` TEXT, `usage_type` INTEGER, `update_time` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Here account_id is NOT NULL, unlike always_allow, available_time and stop_time. The
        // validation entry for this table matches this with notNull set to true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vision_protect` (`protect_eye_mode_switch` INTEGER NOT NULL, `light_remind_switch` INTEGER NOT NULL, `rest_remind_switch` INTEGER NOT NULL, `rest_time_value` INTEGER NOT NULL, `single_rest_value` INTEGER NOT NULL, `walk_remind_switch` INTEGER NOT NULL, `shake_remind_switch` INTEGER NOT NULL, `distance_remind_switch` INTEGER NOT NULL, `recline_remind_switch` INTEGER NOT NULL, `sit_remind_switch` INTEGER NOT NULL, `update_time` TEXT, `account_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `child_app_list` (`account_id` TEXT NOT NULL, `app_type_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `app_name` TEXT NOT NULL, `app_icon_url` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // device_Type keeps its capital T. Validation looks columns up by exact name, so the
        // spelling must match in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `child_account` (`account_id` TEXT NOT NULL, `show_account` TEXT NOT NULL, `nick_name` TEXT, `avatar_url` TEXT, `parent_role` TEXT, `update_time` TEXT, `device_Type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parent_role` (`child_account` TEXT NOT NULL, `show_account` TEXT NOT NULL, `parent_account` TEXT, `parent_role` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_usage` (`account_id` TEXT NOT NULL, `home_usage_msg` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // package_name is the primary key, so each package can appear only once in
        // devote_detection_app_list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `devote_detection_app_list` (`package_name` TEXT NOT NULL, `app_icon` TEXT NOT NULL, `app_name` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        // room_master_table holds the identity hash that Room checks on later opens. INSERT OR
        // REPLACE on the fixed row id 42 keeps a single row however often creation runs. The
        // string written must equal the identity hash passed to RoomOpenHelper below, or the next
        // open of the file is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6bdae31608784d53a4b8493f60522416')");
      }

      // RoomOpenHelper calls this during a destructive migration. It removes every table so that
      // createAllTables can rebuild them, and every stored row is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `always_allow`");
        _db.execSQL("DROP TABLE IF EXISTS `available_time`");
        _db.execSQL("DROP TABLE IF EXISTS `account_switch`");
        _db.execSQL("DROP TABLE IF EXISTS `extend_usage_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `stop_time_new`");
        _db.execSQL("DROP TABLE IF EXISTS `stop_time`");
        _db.execSQL("DROP TABLE IF EXISTS `time_limited`");
        _db.execSQL("DROP TABLE IF EXISTS `usage_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `vision_protect`");
        _db.execSQL("DROP TABLE IF EXISTS `child_app_list`");
        _db.execSQL("DROP TABLE IF EXISTS `child_account`");
        _db.execSQL("DROP TABLE IF EXISTS `parent_role`");
        _db.execSQL("DROP TABLE IF EXISTS `home_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `devote_detection_app_list`");
        // Registered RoomDatabase callbacks are told after all the drops, with the same database
        // handle. The null check covers a database built with no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file and forwards the event to each registered
      // callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else, so that code run from the callbacks below already finds
        // this connection set on the RoomDatabase.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection each time the file is opened,
        // before user callbacks see the database.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations and for files that lack room_master_table. It
      // returns a failure for the first table whose live layout differs and stops there, so tables
      // after a failing one are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block has the same shape. It builds the expected columns keyed by name, empty
        // foreign-key and index sets, and a TableInfo from them. It then reads the live table with
        // TableInfo.read and compares the two with equals. The map capacity 7 is the column count
        // of always_allow.
        final HashMap<String, TableInfo.Column> _columnsAlwaysAllow = new HashMap<String, TableInfo.Column>(7);
        // The Column arguments are name, declared type, notNull, primary-key position (0 means not
        // part of the key) and default value. For example, app_name is TEXT with notNull true, as
        // in the CREATE statement.
        _columnsAlwaysAllow.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlwaysAllow.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlwaysAllow.put("app_icon_url", new TableInfo.Column("app_icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlwaysAllow.put("allowOpen", new TableInfo.Column("allowOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // update_time is passed notNull false because the CREATE statement declares it without NOT
        // NULL. Flipping either side alone makes this comparison fail on every open.
        _columnsAlwaysAllow.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlwaysAllow.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id has position 1, the first and only primary-key column of this table.
        _columnsAlwaysAllow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // These sets are empty because no table in this schema declares a foreign key or an index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlwaysAllow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlwaysAllow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlwaysAllow = new TableInfo("always_allow", _columnsAlwaysAllow, _foreignKeysAlwaysAllow, _indicesAlwaysAllow);
        // Reads the live table's columns, keys and indices from the open database. For a table
        // that does not exist, the read finds no columns, and equals then fails.
        final TableInfo _existingAlwaysAllow = TableInfo.read(_db, "always_allow");
        if (! _infoAlwaysAllow.equals(_existingAlwaysAllow)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts. A false result stops the database from opening, so any drift between code and
          // file surfaces here.
          return new RoomOpenHelper.ValidationResult(false, "always_allow(com.vivo.common.database.entity.AlwaysAllowAppDO).\n"
                  + " Expected:\n" + _infoAlwaysAllow + "\n"
                  + " Found:\n" + _existingAlwaysAllow);
        }
        // available_time has 13 columns: switch_open, set_mode, everyday_set_time, one column per
        // weekday, update_time, account_id and id. Only update_time and account_id may be null.
        final HashMap<String, TableInfo.Column> _columnsAvailableTime = new HashMap<String, TableInfo.Column>(13);
        _columnsAvailableTime.put("switch_open", new TableInfo.Column("switch_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("set_mode", new TableInfo.Column("set_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("everyday_set_time", new TableInfo.Column("everyday_set_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("monday_time", new TableInfo.Column("monday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("tuesday_time", new TableInfo.Column("tuesday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("wednesday_time", new TableInfo.Column("wednesday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("thursday_time", new TableInfo.Column("thursday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("friday_time", new TableInfo.Column("friday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("saturday_time", new TableInfo.Column("saturday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("sunday_time", new TableInfo.Column("sunday_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAvailableTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAvailableTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAvailableTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAvailableTime = new TableInfo("available_time", _columnsAvailableTime, _foreignKeysAvailableTime, _indicesAvailableTime);
        final TableInfo _existingAvailableTime = TableInfo.read(_db, "available_time");
        if (! _infoAvailableTime.equals(_existingAvailableTime)) {
          return new RoomOpenHelper.ValidationResult(false, "available_time(com.vivo.common.database.entity.AvailableTimeDO).\n"
                  + " Expected:\n" + _infoAvailableTime + "\n"
                  + " Found:\n" + _existingAvailableTime);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountSwitch = new HashMap<String, TableInfo.Column>(2);
        // accountId has key position 1 and notNull true, matching PRIMARY KEY(`accountId`) in
        // createAllTables. This layout has no id column.
        _columnsAccountSwitch.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountSwitch.put("app_limit_switch", new TableInfo.Column("app_limit_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountSwitch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountSwitch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountSwitch = new TableInfo("account_switch", _columnsAccountSwitch, _foreignKeysAccountSwitch, _indicesAccountSwitch);
        final TableInfo _existingAccountSwitch = TableInfo.read(_db, "account_switch");
        if (! _infoAccountSwitch.equals(_existingAccountSwitch)) {
          return new RoomOpenHelper.ValidationResult(false, "account_switch(com.vivo.common.database.entity.AccountSwitchDO).\n"
                  + " Expected:\n" + _infoAccountSwitch + "\n"
                  + " Found:\n" + _existingAccountSwitch);
        }
        // In extend_usage_stats, extendTimeCount is a nullable INTEGER and extendTotalTime is
        // nullable TEXT, as in the CREATE statement where neither has NOT NULL. account_id is
        // required.
        final HashMap<String, TableInfo.Column> _columnsExtendUsageStats = new HashMap<String, TableInfo.Column>(5);
        _columnsExtendUsageStats.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendUsageStats.put("extendTotalTime", new TableInfo.Column("extendTotalTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendUsageStats.put("extendTimeCount", new TableInfo.Column("extendTimeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendUsageStats.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendUsageStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtendUsageStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExtendUsageStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtendUsageStats = new TableInfo("extend_usage_stats", _columnsExtendUsageStats, _foreignKeysExtendUsageStats, _indicesExtendUsageStats);
        final TableInfo _existingExtendUsageStats = TableInfo.read(_db, "extend_usage_stats");
        if (! _infoExtendUsageStats.equals(_existingExtendUsageStats)) {
          return new RoomOpenHelper.ValidationResult(false, "extend_usage_stats(com.vivo.common.database.entity.ExtendUsageStatsDO).\n"
                  + " Expected:\n" + _infoExtendUsageStats + "\n"
                  + " Found:\n" + _existingExtendUsageStats);
        }
        final HashMap<String, TableInfo.Column> _columnsStopTimeNew = new HashMap<String, TableInfo.Column>(6);
        // The TEXT id is the key here, at position 1. The integer autoincrement layout used by
        // most other tables does not apply.
        _columnsStopTimeNew.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTimeNew.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTimeNew.put("begin_time", new TableInfo.Column("begin_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTimeNew.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTimeNew.put("period", new TableInfo.Column("period", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTimeNew.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopTimeNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopTimeNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopTimeNew = new TableInfo("stop_time_new", _columnsStopTimeNew, _foreignKeysStopTimeNew, _indicesStopTimeNew);
        final TableInfo _existingStopTimeNew = TableInfo.read(_db, "stop_time_new");
        if (! _infoStopTimeNew.equals(_existingStopTimeNew)) {
          // This message names StopTimeDO for stop_time_new, and the next block names
          // StopTimeOldDO for stop_time. That is how the two stop-time tables map to their
          // entities.
          return new RoomOpenHelper.ValidationResult(false, "stop_time_new(com.vivo.common.database.entity.StopTimeDO).\n"
                  + " Expected:\n" + _infoStopTimeNew + "\n"
                  + " Found:\n" + _existingStopTimeNew);
        }
        // stop_time keeps switch_open, begin_time and end_time as required integers, with a
        // nullable account_id and the usual integer id key.
        final HashMap<String, TableInfo.Column> _columnsStopTime = new HashMap<String, TableInfo.Column>(6);
        _columnsStopTime.put("switch_open", new TableInfo.Column("switch_open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTime.put("begin_time", new TableInfo.Column("begin_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTime.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTime.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTime.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStopTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopTime = new TableInfo("stop_time", _columnsStopTime, _foreignKeysStopTime, _indicesStopTime);
        final TableInfo _existingStopTime = TableInfo.read(_db, "stop_time");
        if (! _infoStopTime.equals(_existingStopTime)) {
          return new RoomOpenHelper.ValidationResult(false, "stop_time(com.vivo.common.database.entity.StopTimeOldDO).\n"
                  + " Expected:\n" + _infoStopTime + "\n"
                  + " Found:\n" + _existingStopTime);
        }
        // Every one of the nine time_limited columns is expected with notNull true, including
        // limit_contents as TEXT and the three sleep_* integers.
        final HashMap<String, TableInfo.Column> _columnsTimeLimited = new HashMap<String, TableInfo.Column>(9);
        _columnsTimeLimited.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("limit_contents", new TableInfo.Column("limit_contents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("limit_switch", new TableInfo.Column("limit_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("limit_time", new TableInfo.Column("limit_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("sleep_time_switch", new TableInfo.Column("sleep_time_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("sleep_start_time", new TableInfo.Column("sleep_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("sleep_end_time", new TableInfo.Column("sleep_end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeLimited.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeLimited = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeLimited = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeLimited = new TableInfo("time_limited", _columnsTimeLimited, _foreignKeysTimeLimited, _indicesTimeLimited);
        final TableInfo _existingTimeLimited = TableInfo.read(_db, "time_limited");
        if (! _infoTimeLimited.equals(_existingTimeLimited)) {
          return new RoomOpenHelper.ValidationResult(false, "time_limited(com.vivo.common.database.entity.TimeLimitDO).\n"
                  + " Expected:\n" + _infoTimeLimited + "\n"
                  + " Found:\n" + _existingTimeLimited);
        }
        // In usage_stats, usage_message, usage_type and update_time may be null; only account_id
        // and id are required.
        final HashMap<String, TableInfo.Column> _columnsUsageStats = new HashMap<String, TableInfo.Column>(5);
        _columnsUsageStats.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageStats.put("usage_message", new TableInfo.Column("usage_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageStats.put("usage_type", new TableInfo.Column("usage_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageStats.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsageStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsageStats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsageStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsageStats = new TableInfo("usage_stats", _columnsUsageStats, _foreignKeysUsageStats, _indicesUsageStats);
        final TableInfo _existingUsageStats = TableInfo.read(_db, "usage_stats");
        if (! _infoUsageStats.equals(_existingUsageStats)) {
          return new RoomOpenHelper.ValidationResult(false, "usage_stats(com.vivo.common.database.entity.UsageStatsDO).\n"
                  + " Expected:\n" + _infoUsageStats + "\n"
                  + " Found:\n" + _existingUsageStats);
        }
        // vision_protect has 13 expected columns: ten required integers, then update_time,
        // account_id and id.
        final HashMap<String, TableInfo.Column> _columnsVisionProtect = new HashMap<String, TableInfo.Column>(13);
        _columnsVisionProtect.put("protect_eye_mode_switch", new TableInfo.Column("protect_eye_mode_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("light_remind_switch", new TableInfo.Column("light_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("rest_remind_switch", new TableInfo.Column("rest_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("rest_time_value", new TableInfo.Column("rest_time_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("single_rest_value", new TableInfo.Column("single_rest_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("walk_remind_switch", new TableInfo.Column("walk_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("shake_remind_switch", new TableInfo.Column("shake_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("distance_remind_switch", new TableInfo.Column("distance_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("recline_remind_switch", new TableInfo.Column("recline_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("sit_remind_switch", new TableInfo.Column("sit_remind_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike always_allow and available_time, account_id is expected NOT NULL here. Changing
        // it on one side without the other fails validation.
        _columnsVisionProtect.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVisionProtect.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisionProtect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisionProtect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisionProtect = new TableInfo("vision_protect", _columnsVisionProtect, _foreignKeysVisionProtect, _indicesVisionProtect);
        final TableInfo _existingVisionProtect = TableInfo.read(_db, "vision_protect");
        if (! _infoVisionProtect.equals(_existingVisionProtect)) {
          return new RoomOpenHelper.ValidationResult(false, "vision_protect(com.vivo.common.database.entity.VisionProtectDO).\n"
                  + " Expected:\n" + _infoVisionProtect + "\n"
                  + " Found:\n" + _existingVisionProtect);
        }
        // Every child_app_list column is required, including app_type_id and the three TEXT app
        // fields.
        final HashMap<String, TableInfo.Column> _columnsChildAppList = new HashMap<String, TableInfo.Column>(6);
        _columnsChildAppList.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAppList.put("app_type_id", new TableInfo.Column("app_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAppList.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAppList.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAppList.put("app_icon_url", new TableInfo.Column("app_icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAppList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildAppList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildAppList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildAppList = new TableInfo("child_app_list", _columnsChildAppList, _foreignKeysChildAppList, _indicesChildAppList);
        final TableInfo _existingChildAppList = TableInfo.read(_db, "child_app_list");
        if (! _infoChildAppList.equals(_existingChildAppList)) {
          return new RoomOpenHelper.ValidationResult(false, "child_app_list(com.vivo.common.database.entity.ChildAppInfoDO).\n"
                  + " Expected:\n" + _infoChildAppList + "\n"
                  + " Found:\n" + _existingChildAppList);
        }
        // child_account: account_id, show_account and device_Type are required. nick_name,
        // avatar_url, parent_role and update_time may be null.
        final HashMap<String, TableInfo.Column> _columnsChildAccount = new HashMap<String, TableInfo.Column>(8);
        _columnsChildAccount.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("show_account", new TableInfo.Column("show_account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("parent_role", new TableInfo.Column("parent_role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("device_Type", new TableInfo.Column("device_Type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildAccount = new TableInfo("child_account", _columnsChildAccount, _foreignKeysChildAccount, _indicesChildAccount);
        final TableInfo _existingChildAccount = TableInfo.read(_db, "child_account");
        if (! _infoChildAccount.equals(_existingChildAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "child_account(com.vivo.common.database.entity.ChildAccountInfoDO).\n"
                  + " Expected:\n" + _infoChildAccount + "\n"
                  + " Found:\n" + _existingChildAccount);
        }
        // parent_role is both this table's name and a nullable TEXT column of child_account.
        // Nothing shown links them, and no foreign key is declared.
        final HashMap<String, TableInfo.Column> _columnsParentRole = new HashMap<String, TableInfo.Column>(5);
        _columnsParentRole.put("child_account", new TableInfo.Column("child_account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentRole.put("show_account", new TableInfo.Column("show_account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentRole.put("parent_account", new TableInfo.Column("parent_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentRole.put("parent_role", new TableInfo.Column("parent_role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentRole = new TableInfo("parent_role", _columnsParentRole, _foreignKeysParentRole, _indicesParentRole);
        final TableInfo _existingParentRole = TableInfo.read(_db, "parent_role");
        if (! _infoParentRole.equals(_existingParentRole)) {
          return new RoomOpenHelper.ValidationResult(false, "parent_role(com.vivo.common.database.entity.ParentRoleDO).\n"
                  + " Expected:\n" + _infoParentRole + "\n"
                  + " Found:\n" + _existingParentRole);
        }
        // home_usage has the smallest layout, three columns, with home_usage_msg nullable.
        final HashMap<String, TableInfo.Column> _columnsHomeUsage = new HashMap<String, TableInfo.Column>(3);
        _columnsHomeUsage.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeUsage.put("home_usage_msg", new TableInfo.Column("home_usage_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeUsage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeUsage = new TableInfo("home_usage", _columnsHomeUsage, _foreignKeysHomeUsage, _indicesHomeUsage);
        final TableInfo _existingHomeUsage = TableInfo.read(_db, "home_usage");
        if (! _infoHomeUsage.equals(_existingHomeUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "home_usage(com.vivo.common.database.entity.HomeUsageDO).\n"
                  + " Expected:\n" + _infoHomeUsage + "\n"
                  + " Found:\n" + _existingHomeUsage);
        }
        final HashMap<String, TableInfo.Column> _columnsDevoteDetectionAppList = new HashMap<String, TableInfo.Column>(4);
        // package_name is the primary key at position 1, and there is no id column, matching the
        // CREATE statement.
        _columnsDevoteDetectionAppList.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevoteDetectionAppList.put("app_icon", new TableInfo.Column("app_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevoteDetectionAppList.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevoteDetectionAppList.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevoteDetectionAppList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevoteDetectionAppList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevoteDetectionAppList = new TableInfo("devote_detection_app_list", _columnsDevoteDetectionAppList, _foreignKeysDevoteDetectionAppList, _indicesDevoteDetectionAppList);
        final TableInfo _existingDevoteDetectionAppList = TableInfo.read(_db, "devote_detection_app_list");
        if (! _infoDevoteDetectionAppList.equals(_existingDevoteDetectionAppList)) {
          return new RoomOpenHelper.ValidationResult(false, "devote_detection_app_list(com.vivo.common.database.entity.DevoteDectionAppDO).\n"
                  + " Expected:\n" + _infoDevoteDetectionAppList + "\n"
                  + " Found:\n" + _existingDevoteDetectionAppList);
        }
        // Reached only when every table matched. True with a null message lets RoomOpenHelper go
        // on opening the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6bdae31608784d53a4b8493f60522416", "0bbd681c5ebdd7991865d2014f802d54");
    // Wraps the open callback with the context and database name taken from the builder's
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the same configuration produces the actual helper, so the SQLite
    // implementation is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views to map to base
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names passed here must match the ones created above, since observers are matched
    // against this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "always_allow","available_time","account_switch","extend_usage_stats","stop_time_new","stop_time","time_limited","usage_stats","vision_protect","child_app_list","child_account","parent_role","home_usage","devote_detection_app_list");
  }

  /**
   * Deletes every row from every table while keeping the tables, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all do
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls everything back, so no table is left half cleared by this
      // call.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `always_allow`");
      _db.execSQL("DELETE FROM `available_time`");
      _db.execSQL("DELETE FROM `account_switch`");
      _db.execSQL("DELETE FROM `extend_usage_stats`");
      _db.execSQL("DELETE FROM `stop_time_new`");
      _db.execSQL("DELETE FROM `stop_time`");
      _db.execSQL("DELETE FROM `time_limited`");
      _db.execSQL("DELETE FROM `usage_stats`");
      _db.execSQL("DELETE FROM `vision_protect`");
      _db.execSQL("DELETE FROM `child_app_list`");
      _db.execSQL("DELETE FROM `child_account`");
      _db.execSQL("DELETE FROM `parent_role`");
      _db.execSQL("DELETE FROM `home_usage`");
      _db.execSQL("DELETE FROM `devote_detection_app_list`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed DELETE, ending the transaction before the maintenance steps that
      // follow.
      super.endTransaction();
      // A full WAL checkpoint copies logged pages into the main database file. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. It is therefore skipped while an outer
      // transaction is still open on this connection, for example when clearAllTables is called
      // from within another transaction.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Uses double-checked lazy creation. The unlocked read serves every call after the first, and
   * the second null test inside synchronized(this) stops two threads that both saw null from each
   * building a UsageStatsDaoImpl. The lock is the database object itself, which every getter below
   * shares.
   */
  @Override
  public UsageStatsDao usageStatsDao() {
    if (_usageStatsDao != null) {
      return _usageStatsDao;
    } else {
      synchronized(this) {
        if(_usageStatsDao == null) {
          _usageStatsDao = new UsageStatsDaoImpl(this);
        }
        // Returns from inside the lock, so the caller gets the instance this thread either found
        // or just stored.
        return _usageStatsDao;
      }
    }
  }

  /**
   * Same pattern for the time-limit DAO. The TimeLimitDaoImpl receives this database and is reused
   * on later calls.
   */
  @Override
  public TimeLimitDao timeLimitDao() {
    if (_timeLimitDao != null) {
      return _timeLimitDao;
    } else {
      synchronized(this) {
        if(_timeLimitDao == null) {
          _timeLimitDao = new TimeLimitDaoImpl(this);
        }
        return _timeLimitDao;
      }
    }
  }

  /**
   * Returns a StopTimeDaoImpl. stopTimeOldDao hands out a separate object, and the two are cached
   * in separate fields.
   */
  @Override
  public StopTimeDao stopTimeDao() {
    if (_stopTimeDao != null) {
      return _stopTimeDao;
    } else {
      synchronized(this) {
        if(_stopTimeDao == null) {
          _stopTimeDao = new StopTimeDaoImpl(this);
        }
        return _stopTimeDao;
      }
    }
  }

  /**
   * Built on first call under the same lock as stopTimeDao, but stored in its own field, so
   * neither call returns the other's object.
   */
  @Override
  public StopTimeOldDao stopTimeOldDao() {
    if (_stopTimeOldDao != null) {
      return _stopTimeOldDao;
    } else {
      synchronized(this) {
        if(_stopTimeOldDao == null) {
          _stopTimeOldDao = new StopTimeOldDaoImpl(this);
        }
        return _stopTimeOldDao;
      }
    }
  }

  /**
   * Lazily builds and caches the AvailableTimeDaoImpl, passing this database to its constructor.
   */
  @Override
  public AvailableTimeDao availableTimeDao() {
    if (_availableTimeDao != null) {
      return _availableTimeDao;
    } else {
      synchronized(this) {
        if(_availableTimeDao == null) {
          _availableTimeDao = new AvailableTimeDaoImpl(this);
        }
        return _availableTimeDao;
      }
    }
  }

  /**
   * The getter name alwaysAllowAppDaoDao is declared in AppDatabase, so it must stay as it is for
   * this override. It returns the cached AlwaysAllowAppDaoImpl.
   */
  @Override
  public AlwaysAllowAppDao alwaysAllowAppDaoDao() {
    if (_alwaysAllowAppDao != null) {
      return _alwaysAllowAppDao;
    } else {
      synchronized(this) {
        if(_alwaysAllowAppDao == null) {
          _alwaysAllowAppDao = new AlwaysAllowAppDaoImpl(this);
        }
        return _alwaysAllowAppDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation for the VisionProtectDaoImpl.
   */
  @Override
  public VisionProtectDao visionProtectDao() {
    if (_visionProtectDao != null) {
      return _visionProtectDao;
    } else {
      synchronized(this) {
        if(_visionProtectDao == null) {
          _visionProtectDao = new VisionProtectDaoImpl(this);
        }
        return _visionProtectDao;
      }
    }
  }

  /**
   * Stores a ChildAppDaoImpl in _childAppInfoDao and returns it through the ChildAppInfoDao
   * interface.
   */
  @Override
  public ChildAppInfoDao childAppInfoDao() {
    if (_childAppInfoDao != null) {
      return _childAppInfoDao;
    } else {
      synchronized(this) {
        if(_childAppInfoDao == null) {
          _childAppInfoDao = new ChildAppDaoImpl(this);
        }
        return _childAppInfoDao;
      }
    }
  }

  /**
   * Stores a ChildAccountDaoImpl in _childAccountInfoDao and returns it as a ChildAccountInfoDao.
   */
  @Override
  public ChildAccountInfoDao childAccountInfoDao() {
    if (_childAccountInfoDao != null) {
      return _childAccountInfoDao;
    } else {
      synchronized(this) {
        if(_childAccountInfoDao == null) {
          _childAccountInfoDao = new ChildAccountDaoImpl(this);
        }
        return _childAccountInfoDao;
      }
    }
  }

  /**
   * Lazily creates the ParentRoleDaoImpl once, then returns the cached instance.
   */
  @Override
  public ParentRoleDao parentRoleDao() {
    if (_parentRoleDao != null) {
      return _parentRoleDao;
    } else {
      synchronized(this) {
        if(_parentRoleDao == null) {
          _parentRoleDao = new ParentRoleDaoImpl(this);
        }
        return _parentRoleDao;
      }
    }
  }

  /**
   * Same pattern for the AccountSwitchDaoImpl.
   */
  @Override
  public AccountSwitchDao accountSwitchDao() {
    if (_accountSwitchDao != null) {
      return _accountSwitchDao;
    } else {
      synchronized(this) {
        if(_accountSwitchDao == null) {
          _accountSwitchDao = new AccountSwitchDaoImpl(this);
        }
        return _accountSwitchDao;
      }
    }
  }

  /**
   * Lazily creates and caches the ExtendUsageStatsDaoImpl.
   */
  @Override
  public ExtendUsageStatsDao extendUsageStatsDao() {
    if (_extendUsageStatsDao != null) {
      return _extendUsageStatsDao;
    } else {
      synchronized(this) {
        if(_extendUsageStatsDao == null) {
          _extendUsageStatsDao = new ExtendUsageStatsDaoImpl(this);
        }
        return _extendUsageStatsDao;
      }
    }
  }

  /**
   * Lazily creates and caches the HomeUsageDaoImpl.
   */
  @Override
  public HomeUsageDao homeUsageDao() {
    if (_homeUsageDao != null) {
      return _homeUsageDao;
    } else {
      synchronized(this) {
        if(_homeUsageDao == null) {
          _homeUsageDao = new HomeUsageDaoImpl(this);
        }
        return _homeUsageDao;
      }
    }
  }

  /**
   * The last getter. devoteDetectionDao returns the DevoteDetectionAppDaoImpl held in
   * _devoteDetectionAppDao, created on first use under the same monitor as the others.
   */
  @Override
  public DevoteDetectionAppDao devoteDetectionDao() {
    if (_devoteDetectionAppDao != null) {
      return _devoteDetectionAppDao;
    } else {
      synchronized(this) {
        if(_devoteDetectionAppDao == null) {
          _devoteDetectionAppDao = new DevoteDetectionAppDaoImpl(this);
        }
        return _devoteDetectionAppDao;
      }
    }
  }
}
