/*
 * Supplies the concrete schema and open logic for AttestationDatabase. createOpenHelper wraps a
 * delegate in a DatabaseOpenCallback. That delegate creates the attestation table when the
 * database is first created. On each open it records the database and starts invalidation
 * tracking. It also checks the live table against the expected columns. The DAO is built lazily
 * once per database instance and then reused, and the invalidation tracker is set up for the
 * attestation table only, with no shadow tables or views.
 */
package com.tortario.qanda.data.account

import callbacks.DatabaseCallback
import dbutil.QueryUtils
import openhelper.DatabaseOpenCallback
import roomdb.DatabaseConfig
import roomdb.OpenHelperDelegate
import roomdb.TableInvalidationTracker
import schema.TableColumn
import schema.TableSchema
import sqlitehelper.OpenHelperConfig
import sqlitehelper.SqliteOpenHelper
import validation.SchemaValidationResult
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

public class AttestationDatabase_Impl : AttestationDatabase() {
  private val _attestationDao: Lazy<AttestationDao> = lazy {
    AttestationDao_Impl(this)
  }

  public override fun createInvalidationTracker(): TableInvalidationTracker {
    val _shadowTablesMap: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return TableInvalidationTracker(this, _shadowTablesMap, _viewTables,
        "attestation")
  }

  public override fun createOpenHelper(config: DatabaseConfig): SqliteOpenHelper {
    val _openCallback: DatabaseOpenCallback = DatabaseOpenCallback(config, object : OpenHelperDelegate(1, 0) {
      public override fun createAllTables(db: androidx.sqlite.db.framework.a_2) {
        // These columns must agree with AttestationEntity, with the bind order in the DAO's insert
        // statement and with the expected columns in onValidateSchema; if they drift apart, schema
        // validation reports a mismatch.
        db.s("CREATE TABLE IF NOT EXISTS `attestation` (`id` INTEGER NOT NULL, `token` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity hash written into row 42 is the same string passed as the first hash to
        // DatabaseOpenCallback below, so a schema change needs both updated together.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7ca11e4a1e9f647858a76d2c0dd1cf68')")
      }

      public override fun dropAllTables(db: androidx.sqlite.db.framework.a_2) {
        db.s("DROP TABLE IF EXISTS `attestation`")
        val _callbacks: List<DatabaseCallback>? = callbacks
        if (_callbacks != null) {
          for (_callback: DatabaseCallback in _callbacks) {
            _callback.javaClass
          }
        }
      }

      public override fun onCreate(db: androidx.sqlite.db.framework.a_2) {
        val _callbacks: List<DatabaseCallback>? = callbacks
        if (_callbacks != null) {
          for (_callback: DatabaseCallback in _callbacks) {
            _callback.javaClass
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: androidx.sqlite.db.framework.a_2) {
        // The database is stored and the tracker initialised before any callback's onOpen is
        // invoked.
        openedDatabase = db
        initInvalidationTracker(db)
        val _callbacks: List<DatabaseCallback>? = callbacks
        if (_callbacks != null) {
          for (_callback: DatabaseCallback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: androidx.sqlite.db.framework.a_2) {
        QueryUtils.prepareForMigration(db)
      }

      // Builds the expected attestation table, with three columns and no foreign keys or indices,
      // and compares it with what TableSchema.read finds in the open database. On a mismatch the
      // result carries false and a message listing both schemas; otherwise it carries true and no
      // message.
      public override fun onValidateSchema(db: androidx.sqlite.db.framework.a_2): SchemaValidationResult {
        val _columnsAttestation: HashMap<String, TableColumn> = HashMap<String, TableColumn>(3)
        _columnsAttestation.put("id", TableColumn(1, "id", "INTEGER", null, true, 1))
        _columnsAttestation.put("token", TableColumn(0, "token", "TEXT", null, true, 1))
        _columnsAttestation.put("timestamp", TableColumn(0, "timestamp", "INTEGER", null, true, 1))
        val _foreignKeysAttestation: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesAttestation: HashSet<Nothing> = HashSet<Nothing>(0)
        val _infoAttestation: TableSchema = TableSchema("attestation", _columnsAttestation, _foreignKeysAttestation,
            _indicesAttestation)
        val _existingAttestation: TableSchema = TableSchema.read(db, "attestation")
        if (!_infoAttestation.equals(_existingAttestation)) {
          return SchemaValidationResult(2, """
              |attestation(com.tortario.qanda.data.account.AttestationEntity).
              | Expected:
              |""".trimMargin() + _infoAttestation + "\n Found:\n" + _existingAttestation, false)
        }
        return SchemaValidationResult(2, null, true)
      }
    }, "7ca11e4a1e9f647858a76d2c0dd1cf68", "7d1694408e8b47125c2c3a9ba3960fee")
    // The helper is built from the caller's context and name plus the open callback above, and is
    // then created by the factory that the config supplies.
    val _sqliteConfig: OpenHelperConfig = OpenHelperConfig(config.context, config.name, _openCallback, false, false)
    return config.openHelperFactory.create(_sqliteConfig)
  }

  /**
   * Both auto-migration methods return empty collections, so no automatic migrations are set up
   * for this version.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>):
      List<Any> {
    val _autoMigrations: List<Any> = mutableListOf<Any>()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Any> = mutableSetOf<Any>()

  /**
   * The DAO is registered with an empty converter list, since the entity's columns are plain Int,
   * String and Long values.
   */
  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
        HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(AttestationDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getAttestationDao(): AttestationDao = _attestationDao.value
}
