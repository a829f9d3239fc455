/*
 * Keeps one SQLite cache table per module and mirrors each table's row count and delayed-row count
 * (rows with delay_time > 0) in two in-memory maps keyed by module id. Insert, delete, batch and
 * prepare paths do their table work and count updates inside the shared lock, so the maps move in
 * step with the tables. Reads go through count and getDelayCount, which replace a cached zero with
 * a fresh COUNT(*) query. Subclasses supply the helper, the log tag, the row-level insert, update
 * and query work, hooks after single and batch inserts, and the upload start. When a delete
 * removes nothing, the rows are flagged deleted = 1 instead, and clearDeletedRecords purges them
 * on a later call.
 */
package db.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import app.common.CommonUtils;
import app.text.AppUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import event.QualityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按模块维护缓存数据表及其记录数量（总数与延时数），提供增删改查操作。
 */
public abstract class EntityStore<T extends DbEntity, P extends DatabaseHelperBase> {

	/**
	 * Set once in the constructor from createTag and used as the prefix of every log line from
	 * this store.
	 */
	public final String tag;

	/**
	 * Built by createHelper; it supplies the database, the table name for each module id, and the
	 * table existence, creation and repair operations.
	 */
	public final P helper;

	/**
	 * 缓存记录数量，key 为模块 id
	 */
	public final Map<String, Integer> counts = Collections.synchronizedMap(new ConcurrentHashMap<String, Integer>());

	/**
	 * 延时缓存记录数量，key 为模块 id
	 */
	public final Map<String, Integer> delayCounts = Collections.synchronizedMap(new ConcurrentHashMap<String, Integer>());

	/**
	 * 用于对 count 的同步
	 */
	public final Object lock = new Object();

	/**
	 * 事件主动上传次数
	 */
	public final AtomicInteger uploadCounter = new AtomicInteger(0);

	/**
	 * 缓存单元的唯一标记符，用作日志输出
	 */
	public abstract String createTag();

	/**
	 * Both abstract factories run while the base constructor runs, before the subclass's own field
	 * initializers, so overrides must not read subclass fields set there.
	 */
	public EntityStore() {
		this.tag = this.createTag();
		this.helper = this.createHelper();
	}

	/**
	 * 子类必须实现该方法，返回具体的数据库操作类
	 */
	public abstract P createHelper();

	/**
	 * A positive return counts as success and is stored as the entity id through setId by insert
	 * and insertAll; zero or less leaves the counts unchanged.
	 */
	public abstract int insertRow(SQLiteDatabase db, String tableName, T dbEntity);

	/**
	 * Runs outside the lock after insert, and receives the insertRow result even when it is not
	 * positive.
	 */
	public abstract void afterInsert(SQLiteDatabase db, T dbEntity, int count);

	/**
	 * Receives the caller's own module id rather than each entity's, plus the number of rows
	 * inserted successfully across all modules.
	 */
	public abstract void afterBatchInsert(SQLiteDatabase db, String moduleId, int successCount, List<T> cacheData);

	/**
	 * Its result only decides whether update logs success or failure; neither count map changes.
	 */
	public abstract int updateRow(SQLiteDatabase db, String tableName, T dbEntity);

	/**
	 * 通用的查询方法
	 *
	 * @param db        数据库操作对象
	 * @param tableName 表名
	 * @param tag       模块 id
	 * @return 查询得到的实体类 {@link T }
	 */
	public abstract ArrayList<T> queryRows(SQLiteDatabase db, String tableName, String moduleId);

	/**
	 * 查询需要的模块
	 *
	 * @param moduleId 模块 id
	 * @return 语句执行结果
	 */
	public final List<T> queryByModule(String moduleId) {
		LogUtil.d(tag, "query entities " + moduleId);
		List<T> result = null;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (null == db) {
				LogUtil.i(tag, "Get db error");
				return null;
			}

			// Returns null rather than an empty list when the count is zero; count() first
			// re-queries the table, so a stale cached zero is not trusted.
			if (count(moduleId) == 0) {
				LogUtil.i(tag, "table not exist or empty");
				return null;
			}

			result = queryRows(db, helper.getTableName(moduleId), moduleId);
			LogUtil.d(tag, "query entities " + moduleId + " result.size = " +
					(result == null ? 0 : result.size()) + ", " + moduleId + " curCount= " + count(moduleId));
		} catch (Exception e) {
			LogUtil.e(tag, "query error " + moduleId + e.getMessage());
		}
		return result;
	}

	/**
	 * 初始化模块对应的表及其计数
	 *
	 * @param moduleId 模块 id
	 */
	public final void prepare(String moduleId) {
		LogUtil.d(tag, "init db " + moduleId);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db == null) {
				LogUtil.e(tag, "open db error!!! return.");
				return;
			}
			String tableName = helper.getTableName(moduleId);
			int curCount = 0;
			// The existence check, creation and count reload share the lock with insert and
			// delete, so no insert can land between the check and the count.
			synchronized (lock) {
				if (!helper.tableExists(db, tableName)) {
					helper.createTable(db, tableName);
					// 创建新表后，应该将计数设为 0
					counts.put(moduleId, 0);
					delayCounts.put(moduleId, 0);
				} else {
					// For an existing table both maps are overwritten from COUNT(*) queries,
					// discarding any previously cached values.
					curCount = countRows(db, moduleId);
					counts.put(moduleId, curCount);
					int reguCount = countDelayed(db, moduleId);
					delayCounts.put(moduleId, reguCount);
				}
			}
		} catch (Exception e) {
			LogUtil.e(tag, "init table error " + moduleId, e);
		}
	}

	/**
	 * 清除已经被标记删除的事件，并将传入的数据标记为删除
	 *
	 * @param db        数据库操作对象
	 * @param tableName 表名
	 * @param uniqMark  唯一标识，对于单个事件来说是事件 id，模块事件则是模块 id
	 * @param dataList  需要删除的实体类数据
	 */
	public final void clearDeletedRecords(SQLiteDatabase db, String tableName, String uniqMark, List<T> dataList) {
		// Read before the purge; count() may itself query the table if the cached value is zero.
		int curCount = count(uniqMark);
		// 删除全部标记为删除的记录
		int countToDelete = db.delete(tableName, "deleted =?", new String[]{String.valueOf(1)});
		LogUtil.d(tag, "clearDeletedRecords " + countToDelete);
		if (countToDelete > 0) {
			curCount -= countToDelete;
			counts.put(uniqMark, curCount);
		}

		// The given entities are only flagged after the purge, so they are removed by the next
		// call, not this one.
		for (int i = 0, size = dataList.size(); i < size; i++) {
			T dbEntity = dataList.get(i);
			markDeleted(db, tableName, dbEntity);
		}
	}

	/**
	 * 将事件状态回调给 PC 工具
	 */
	public final void reportEvents(List<T> dataList, int status, String log) {
		// Does nothing unless a PC connection is reported and the list is non-empty; each entity's
		// rid is then sent with the same status and log text.
		if (!PCConnUtil.isConnection() || CommonUtils.isCollectionEmpty(dataList)) return;

		for (int i = 0, size = dataList.size(); i < size; i++) {
			T dbEntity = dataList.get(i);
			PCConnUtil.eventReport(dbEntity.getRid(), status, log);
		}
	}

	/**
	 * 获取当前表中记录总数
	 *
	 * @param db       数据库操作对象
	 * @param moduleId 模块 id
	 * @return 记录总数
	 */
	public final int countRows(SQLiteDatabase db, String moduleId) {
		// 非法参数，返回 0
		if (db == null) return 0;
		String tableName = helper.getTableName(moduleId);
		Cursor cursor = null;
		int count = 0;
		try {
			// COUNT(*) with no selection counts every row, including rows flagged deleted but not
			// yet purged.
			cursor = db.query(tableName, new String[]{"COUNT(*)"}, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			// 取不到选中个数, 认为表损坏了，重建表结构
			LogUtil.e(DatabaseHelperBase.TAG, "get count error from " + tableName + ", " + e.getMessage());
			// A failed count is taken as a damaged table: repairTable runs and 0 is returned.
			helper.repairTable(db, tableName);
		} finally {
			IoUtil.closeQuietly(cursor);
		}
		return count;
	}

	/**
	 * Same flow as countRows, but counts only rows with delay_time > 0; a query failure also
	 * triggers repairTable and yields 0.
	 */
	public final int countDelayed(SQLiteDatabase db, String moduleId) {
		if (db == null) return 0;
		String tableName = helper.getTableName(moduleId);
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = db.query(tableName, new String[]{"COUNT(*)"}, "delay_time > 0", null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			// 取不到选中个数, 认为表损坏了，重建表结构
			LogUtil.e(DatabaseHelperBase.TAG, "get reguCount error from " + tableName + ", " + e.getMessage());
			helper.repairTable(db, tableName);
		} finally {
			IoUtil.closeQuietly(cursor);
		}
		return count;
	}

	/**
	 * 从缓存中获取记录数量，缓存为 0 时查询数据库并刷新缓存
	 *
	 * @param moduleId 模块 id
	 * @return 数据个数
	 */
	public final int count(String moduleId) {
		// A cached zero triggers a COUNT(*) query whose result replaces it, so an empty table is
		// queried on every call; a nonzero cached value is returned without touching the database.
		if (CommonUtils.getIntFromMap(moduleId, counts) == 0) {
			Integer num = countRows(helper.getWritableDatabase(), moduleId);
			counts.put(moduleId, num);
		}
		return CommonUtils.getIntFromMap(moduleId, counts);
	}

	/**
	 * Same rule as count for the delayed map: a cached zero is refreshed from countDelayed before
	 * being returned.
	 */
	public final int getDelayCount(String moduleId) {
		if (CommonUtils.getIntFromMap(moduleId, delayCounts) == 0) {
			Integer num = countDelayed(helper.getWritableDatabase(), moduleId);
			delayCounts.put(moduleId, num);
		}
		return CommonUtils.getIntFromMap(moduleId, delayCounts);
	}

	/**
	 * 将记录标记为已删除
	 */
	public final void markDeleted(SQLiteDatabase db, String tableName, T dbEntity) {
		// Sets deleted = 1 on the row whose _id equals the entity id; the cached counts are left
		// alone, so the row still counts until clearDeletedRecords purges it.
		ContentValues cv = new ContentValues(1);
		cv.put("deleted", Integer.valueOf(1));
		int count = db.update(tableName,
				cv,
				"_id =?",
				new String[]{String.valueOf
						(dbEntity.getId())});
		// An update touching no row only logs a warning; the caller is not told.
		if (count <= 0) {
			LogUtil.w(tag, "markDeletedFlag fail " + dbEntity.getEventId());
		}
	}

	/**
	 * 批量删除入库数据
	 *
	 * @param moduleId 需要删除的模块 id
	 * @param dataList 需要删除的实体集
	 * @return 删除的记录数，失败返回 -1
	 */
	public final int deleteBatch(String moduleId, List<T> dataList) {
		String tableName = helper.getTableName(moduleId);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db == null) {
				LogUtil.w(tag, "delete entity error, get db null");
				return -1;
			}
			// The count reads, the delete and the count updates all happen under the lock, so
			// inserts cannot interleave.
			synchronized (lock) {
				int curCount = count(moduleId);
				int reguCount = getDelayCount(moduleId);
				// An empty or unknown table returns -1 even though nothing failed, while a list
				// with no usable ids returns 0 below.
				if (curCount == 0) {
					LogUtil.w(tag, "table not exist or empty");
					return -1;
				}

				int size = dataList.size();
				int countToDelete = 0;
				String[] ids = new String[size];
				int index = 0;
				for (T data : dataList) {
					// Null entities and entities with id 0 are skipped; only the ids collected here
					// are bound below.
					if (data != null && data.getId() != 0) {
						ids[index++] = String.valueOf(data.getId());
						// countToDelete counts only the collected entities that report a delay,
						// and is later used to lower delayCounts.
						if (data.getDelayTime() > 0) {
							countToDelete++;
						}
					}
				}

				if (index == 0) {
					return 0;
				}
				// Trimming makes the bind arguments match the placeholders; for example, 5
				// entities with 2 nulls give index 3 and a 3-element array.
				ids = Arrays.copyOf(ids, index);
				StringBuilder idsString = new StringBuilder();
				idsString.append("(");
				// One placeholder is built per collected id, for example three ids give
				// "(?,?,?)"; the trailing comma is removed below.
				for (int i = 0; i < index; i++) {
					idsString.append("?,");
				}
				// index is at least 1 here, so there is always one trailing comma to remove.
				idsString.delete(idsString.length() - 1, idsString.length());
				idsString.append(")");
				int count = db.delete(tableName,
						"_id in " + idsString.toString(),
						ids);

				if (count > 0) {
					curCount -= count;
					counts.put(moduleId, curCount);
					// On a partial delete it is unknown which delayed rows went, so the delayed
					// count is recomputed from the table. The listed entities are then flagged
					// deleted and a discard with code 16 is recorded.
					if (index != count) {
						LogUtil.w(tag, "some records can not be deleted!");
						if (countToDelete > 0) {
							delayCounts.put(moduleId, countDelayed(db, moduleId));
						}
						clearDeletedRecords(db, tableName, moduleId, dataList);
						QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
					} else if (countToDelete > 0) {
						reguCount -= countToDelete;
						delayCounts.put(moduleId, reguCount);
					}
				} else {
					// Nothing was deleted: the total stays as read, every listed entity is flagged
					// for a later purge, and a code 16 discard is recorded.
					clearDeletedRecords(db, tableName, moduleId, dataList);
					QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
				}
				LogUtil.d(tag, "deleteBatch count= " + count
						+ ", delete " + (count > 0) + ", "
						+ moduleId + " curCount= " + curCount);
				return count;
			}
		} catch (Exception e) {
			LogUtil.e(tag, "Could not delete entities in table " + tableName + " , list size = " + dataList.size(), e);
			// Any exception is recorded as a code 16 discard for the module and reported as -1.
			QualityManager.getInstance().recordDiscardEvent(moduleId, 16);
			return -1;
		}
	}

	/**
	 * 删除单个实体
	 *
	 * @param dbEntity 需要删除的实体
	 * @return 删除的记录数，失败返回 -1
	 */
	public final int delete(T dbEntity) {
		LogUtil.d(tag, "delete " + dbEntity.getType() + ", " + dbEntity.getModuleId());
		// 过滤非法数据
		dbEntity.checkValid(createTag());

		String tableName = helper.getTableName(dbEntity.getModuleId());

		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db == null) {
				LogUtil.w(tag, "delete entity error, get db null");
				return -1;
			}
			synchronized (lock) {
				int curCount = count(dbEntity.getModuleId());
				// Returns -1 without touching the table when the module count, refreshed if zero,
				// is still zero.
				if (curCount == 0) {
					LogUtil.i(tag, "table not exist or empty");
					return -1;
				}

				int count = db.delete(tableName,
						"_id =? ",
						new String[]{String.valueOf(dbEntity.getId())});
				if (count > 0) {
					curCount -= count;
					counts.put(dbEntity.getModuleId(), curCount);
					// The delayed count is lowered only when the entity itself reports a delay;
					// getDelayCount may re-query first if its cached value is zero.
					if (dbEntity.getDelayTime() > 0) {
						int reguCount = getDelayCount(dbEntity.getModuleId());
						reguCount -= count;
						delayCounts.put(dbEntity.getModuleId(), reguCount);
					}
				} else {
					// 标记删除
					markDeleted(db, tableName, dbEntity);
					QualityManager.getInstance().recordDiscardEvent(dbEntity.getModuleId(), 16);
				}
				LogUtil.d(tag, "delete id= " + count
						+ ", del " + (count > 0) + ", "
						+ dbEntity.getModuleId() + " curCount= " + curCount);
				return count;
			}
		} catch (Exception e) {
			LogUtil.e(tag, "Could not delete data in table " + tableName + " , id = " + dbEntity.getId(), e);
			QualityManager.getInstance().recordDiscardEvent(dbEntity.getModuleId(), 16);
			return -1;
		}
	}

	/**
	 * 更新单个实体
	 *
	 * @param dbEntity 需要更新的实体
	 */
	public final void update(T dbEntity) {
		LogUtil.d(tag, "update " + dbEntity.getType() + ", moduleId = " + dbEntity.getModuleId());
		dbEntity.checkValid(createTag());
		String tableName = helper.getTableName(dbEntity.getModuleId());
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db == null) {
				LogUtil.w(tag, "delete entity error, get db null");
				return;
			}

			// Unlike insert and delete, update runs without the lock and changes no counts; it
			// returns silently when the module count is zero.
			int curCount = count(dbEntity.getModuleId());
			if (curCount == 0) {
				LogUtil.i(tag, "table not exist or empty");
				return;
			}

			final int ret = updateRow(db, tableName, dbEntity);
			if (ret > 0) {
				LogUtil.d(tag, "update success ! count = " + ret);
			} else {
				LogUtil.i(tag, "update fail !");
			}

			LogUtil.d(tag, "update id = " + dbEntity.getId() + ", update " + (ret > 0) + ", "
					+ dbEntity.getModuleId() + " curCount= " + curCount);
		} catch (Exception e) {
			LogUtil.e(tag, "Could not delete data in table " + tableName + " , id = " + dbEntity.getId(), e);
		}
	}

	/**
	 * 插入单个实体，表不存在时先创建表
	 *
	 * @param dbEntity 需要插入的实体
	 */
	public final void insert(T dbEntity) {
		AppUtils.logDebug(tag, "insert " + dbEntity.getType() + ", "
				+ dbEntity.getModuleId() + ", " + dbEntity.getEventId());
		// 过滤非法数据
		dbEntity.checkValid(createTag());

		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db == null) {
				// When no database is available, status 4 is reported to the PC tool and discard
				// reason 15 is recorded.
				LogUtil.e(tag, "insert get db error!!" + dbEntity.getEventId());
				PCConnUtil.eventReport(dbEntity.getRid(), 4, "db error");
				QualityManager.getInstance().recordDiscardReason(15,
						dbEntity.getModuleId(), dbEntity.getEventId());
				return;
			}

			String tableName = helper.getTableName(dbEntity.getModuleId());

			int curCount = 0;
			int reguCount;
			int count;
			synchronized (lock) {
				curCount = count(dbEntity.getModuleId());
				// curCount 为0时，才去检查表是否存在
				if (curCount == 0 && !helper.tableExists(db, tableName)) {
					helper.createTable(db, tableName);
					// 创建新表后，应该将计数设为 0
					counts.put(dbEntity.getModuleId(), 0);
					delayCounts.put(dbEntity.getModuleId(), 0);
				}
				// Read before inserting so the increment below starts from a value that has been
				// refreshed if it was zero.
				reguCount = getDelayCount(dbEntity.getModuleId());
				count = insertRow(db, tableName, dbEntity);
				if (count > 0) {
					curCount++;
					// The insertRow result becomes the entity id, which delete and markDeleted
					// later bind as _id.
					dbEntity.setId(count);
					counts.put(dbEntity.getModuleId(), curCount);

					if (dbEntity.getDelayTime() > 0) {
						reguCount++;
						delayCounts.put(dbEntity.getModuleId(), reguCount);
					}
				}
				AppUtils.logDebug(tag, "insert id= " + count + ", insert " + (count > 0) + ", "
						+ dbEntity.getModuleId() + " curCount= " + curCount);
			}

			// Runs after the lock is released, with count possibly zero or negative when insertRow
			// failed.
			afterInsert(db, dbEntity, count);
		} catch (Exception e) {
			// Any exception reports status 4 for the entity and records discard reason 3.
			LogUtil.e(tag, e.getMessage());
			PCConnUtil.eventReport(dbEntity.getRid(), 4, "db error");
			QualityManager.getInstance().recordDiscardReason(3, dbEntity.getModuleId(),
					dbEntity.getEventId());
		}

	}

	/**
	 * 网络可用时，根据缓存数量是否达到上传阈值触发上传；
	 * 主动上传次数达到上限时重置计数并返回。
	 *
	 * @param moduleId 模块ID
	 */
	public void onDeleteBatchComplete(String moduleId) {
		// 网络不可用时不上传
		if (NetworkUtils.isAvailable()) {
			boolean needUpload;
			ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
			if (config == null) {
				LogUtil.e(tag, "onDeleteBatchComplete upload single data error, config is null");
				return;
			}
			// The cached count is used, re-queried only when zero; an empty module never starts an
			// upload.
			int curCount = count(moduleId);
			if (curCount == 0) {
				LogUtil.i(tag, "uploadCount is not enough or curCount is empty");
				return;
			}
			// The counter grows on each call that passes the checks above. On the tenth call it
			// resets to 0 and skips the upload, so nine of every ten such calls reach startUpload.
			int counter = uploadCounter.incrementAndGet();
			if (counter >= 10) {
				uploadCounter.set(0);
				LogUtil.i(tag, "upload count is reach the limit");
				return;
			}
			// needUpload is true once the cached count reaches the module's upload batch size; for
			// example, 50 rows against a batch size of 50 gives true.
			needUpload = curCount >=
					config.getModule().getUploadBatchSize();
			startUpload(moduleId, needUpload);
		}
	}

	/**
	 * 需要各子类实现此方法，实现具体的上传逻辑
	 *
	 * @param moduleId     模块ID
	 * @param needDeleting 缓存数量是否达到模块的上传阈值
	 */
	public abstract void startUpload(final String moduleId, final boolean needDeleting);

	/**
	 * 新增多个实体
	 *
	 * @param tList 需要新增的实体集
	 */
	public final void insertAll(List<T> tList) {
		// The caller's own module id is used only for logging, discard records and
		// afterBatchInsert; each entity goes into its own module's table.
		String moduleId = ModuleIdManager.getSelfModuleId();
		if (moduleId == null) moduleId = "";
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db == null) {
				LogUtil.e(tag, "insert get db error!!" + moduleId);
				reportEvents(tList, 4, "db error");
				QualityManager.getInstance().recordDiscardEvent(moduleId, 15);
				return;
			}

			int count;
			int curCount;
			synchronized (lock) {
				curCount = 0;
				// Per-module increments are gathered locally and merged into the shared maps only
				// after the transaction commits.
				ArrayMap<String, Integer> incCounts = new ArrayMap<>();
				ArrayMap<String, Integer> incReguCounts = new ArrayMap<>();

				// All inserts run in a single transaction, and a failed insertRow result simply
				// skips that entity's counting.
				db.beginTransaction();// 开启事务
				for (T dbEntity : tList) {
					String curTable = dbEntity.getModuleId();
					count = insertRow(db, helper.getTableName(curTable), dbEntity);
					if (count > 0) {
						dbEntity.setId(count);
						curCount++;

						Integer incCount = incCounts.get(curTable);
						if (incCount == null) incCount = 0;
						incCounts.put(curTable, incCount + 1);

						if (dbEntity.getDelayTime() > 0) {
							Integer recCount = incReguCounts.get(curTable);
							if (recCount == null) recCount = 0;
							incReguCounts.put(curTable, recCount + 1);
						}
					}
				}
				db.setTransactionSuccessful();
				// The transaction is ended here on the normal path; the finally block covers the
				// paths where an exception left it open.
				if (db.inTransaction()) db.endTransaction();

				mergeBatchCounts(db, incCounts, incReguCounts);
				LogUtil.d(tag, "insert count= " + tList.size() + ", success " + curCount);
			}
			// Called outside the lock with the success total across all modules, not per module.
			afterBatchInsert(db, moduleId, curCount, tList);
		} catch (Exception e) {
			LogUtil.e(tag, e.getMessage());
			reportEvents(tList, 4, "db error");
			// On any exception, status 4 is reported for every entity and the whole list size is
			// recorded as discarded with reason 3.
			QualityManager.getInstance().recordDiscard(moduleId, 3, tList.size(), null);
		} finally {
			// Ends a transaction left open, for example when insertRow threw partway through the
			// loop.
			if (db != null && db.inTransaction()) db.endTransaction();
		}
	}

	/**
	 * Adds each module's batch increment to its cached totals. A module with no cached entry gets
	 * no increment; it is reloaded from the table instead, and its table is created if missing.
	 */
	public final void mergeBatchCounts(SQLiteDatabase db, ArrayMap<String, Integer> incCounts, ArrayMap<String,
			Integer> incReguCounts) {
		if (incCounts.size() > 0) {
			if (TestUtil.isTestMode()) {
				// 测试模式下输出批量计数
				LogUtil.d(tag, " batch count : " + JsonUtil.map2json(incCounts));
			}
			String curModule;
			Integer recCount;
			Integer curCount;
			Set<Map.Entry<String, Integer>> recEntries = incCounts.entrySet();
			for (Map.Entry<String, Integer> entry : recEntries) {
				curModule = entry.getKey();
				recCount = entry.getValue();

				curCount = counts.get(curModule);
				// 计数未缓存时，重新统计，必要时建表
				if (curCount == null) {
					// count() is tried once; only a zero result leads to the table existence check
					// and creation below.
					int rowCount = count(curModule);// 此处只尝试一次
					if (rowCount == 0) {
						String tableName = helper.getTableName(curModule);
						if (!helper.tableExists(db, tableName)) {
							helper.createTable(db, tableName);
							// 创建新表后，应该将计数设为 0
							counts.put(curModule, 0);
							delayCounts.put(curModule, 0);
						}
					}
				} else {
					// For example, a cached total of 3 and a batch increment of 2 store 5.
					counts.put(curModule, curCount + recCount);
				}
			}
		}

		if (incReguCounts.size() > 0) {
			if (TestUtil.isTestMode()) {
				// 测试模式下输出批量计数
				LogUtil.d(tag, " batch count : " + JsonUtil.map2Str(incReguCounts));
			}
			String curModule;
			Integer reguCount;
			Integer curReguCount;
			Set<Map.Entry<String, Integer>> reguEntries = incReguCounts.entrySet();
			for (Map.Entry<String, Integer> entry : reguEntries) {
				curModule = entry.getKey();
				reguCount = entry.getValue();
				curReguCount = delayCounts.get(curModule);
				if (curReguCount == null) {
					// With no cached delayed count, getDelayCount loads one from the table instead
					// of adding the increment.
					getDelayCount(curModule);
				} else {
					delayCounts.put(curModule, curReguCount + reguCount);
				}
			}
		}

	}

}
