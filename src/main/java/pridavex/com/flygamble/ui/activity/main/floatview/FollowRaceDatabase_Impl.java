package pridavex.com.flygamble.ui.activity.main.floatview;

import android.content.Context;
import android.database.Cursor;

import e.u.e_2;
import e.u.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FollowRaceDatabase_Impl extends FollowRaceDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in getRaceDao sees a fully built instance.
   */
  public volatile FollowRaceDao _raceDao;

  @Override
  public e.w.a.c d(e.u.a_2 config) {
    final g_2 _openCallback = new g_2(config, new g_2.a_2(1) {
      // CREATE TABLE IF NOT EXISTS makes this safe to run on an existing file. RACE_ID is the
      // primary key, and the four other integer columns are NOT NULL.
      @Override
      public void a(e.w.a.b_2 _db) {
        ((e.w.a.f.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `follow_race` (`RACE_ID` INTEGER NOT NULL, `HOME_NAME` TEXT, `GUEST_NAME` TEXT, `LEAGUE_NAME` TEXT, `LEAGUE_ID` INTEGER NOT NULL, `NATIONAL_FLAG` TEXT, `RACE_TIME` INTEGER NOT NULL, `HOME_ID` INTEGER NOT NULL, `GUEST_ID` INTEGER NOT NULL, PRIMARY KEY(`RACE_ID`))");
        final e.w.a.f.a_2 _database = (e.w.a.f.a_2) _db;
        _database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row. The hash written here is the same
        // literal passed as the first hash to g_2 below.
        _database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd27c0a6ec5198a028365d2add1baf11')");
      }

      // Builds the expected table description and compares it with the one read back from the
      // database. A mismatch yields a failed result carrying both descriptions.
      @Override
      public g_2.b_2 b(e.w.a.b_2 _db) {
        final HashMap<String, e.u.l.c.a_2> _columnsRaceBean = new HashMap<String, e.u.l.c.a_2>(9);
        // Arguments follow the order used when reading columns below: name, type, notNull,
        // primary-key position. RACE_ID is position 1 and every other column is 0, matching the
        // CREATE statement.
        _columnsRaceBean.put("RACE_ID", new e.u.l.c.a_2("RACE_ID", "INTEGER", true, 1, null, 1));
        _columnsRaceBean.put("HOME_NAME", new e.u.l.c.a_2("HOME_NAME", "TEXT", false, 0, null, 1));
        _columnsRaceBean.put("GUEST_NAME", new e.u.l.c.a_2("GUEST_NAME", "TEXT", false, 0, null, 1));
        _columnsRaceBean.put("LEAGUE_NAME", new e.u.l.c.a_2("LEAGUE_NAME", "TEXT", false, 0, null, 1));
        _columnsRaceBean.put("LEAGUE_ID", new e.u.l.c.a_2("LEAGUE_ID", "INTEGER", true, 0, null, 1));
        _columnsRaceBean.put("NATIONAL_FLAG", new e.u.l.c.a_2("NATIONAL_FLAG", "TEXT", false, 0, null, 1));
        _columnsRaceBean.put("RACE_TIME", new e.u.l.c.a_2("RACE_TIME", "INTEGER", true, 0, null, 1));
        _columnsRaceBean.put("HOME_ID", new e.u.l.c.a_2("HOME_ID", "INTEGER", true, 0, null, 1));
        _columnsRaceBean.put("GUEST_ID", new e.u.l.c.a_2("GUEST_ID", "INTEGER", true, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices, so the
        // existing table must report none either.
        final HashSet<e.u.l.c.b_2> _foreignKeysRaceBean = new HashSet<e.u.l.c.b_2>(0);
        final HashSet<e.u.l.c.d_2> _indicesRaceBean = new HashSet<e.u.l.c.d_2>(0);
        final e.u.l.c _infoRaceBean = new e.u.l.c("follow_race", _columnsRaceBean, _foreignKeysRaceBean, _indicesRaceBean);
        final e.w.a.f.a_2 _database = (e.w.a.f.a_2) _db;

        // 读取数据库中现有的列
        final Cursor _columnCursor = _database.b(new e.w.a.a_2("PRAGMA table_info(`follow_race`)"));
        final HashMap<String, e.u.l.c.a_2> _existingColumns = new HashMap<String, e.u.l.c.a_2>();
        try {
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_primaryKeyIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new e.u.l.c.a_2(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // 读取数据库中现有的外键
        final HashSet<e.u.l.c.b_2> _existingForeignKeys = new HashSet<e.u.l.c.b_2>();
        final Cursor _foreignKeyCursor = _database.b(new e.w.a.a_2("PRAGMA foreign_key_list(`follow_race`)"));
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          final List<e.u.l.c.c_2> _ordered = e.u.l.c.a(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            // foreign_key_list returns one row per column of a key. Only the seq 0 row starts a
            // key, and all columns sharing its id are collected from _ordered. A two-column key
            // gives rows with seq 0 and 1 but produces one entry.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _myColumns = new ArrayList<String>();
              final ArrayList<String> _refColumns = new ArrayList<String>();
              for (e.u.l.c.c_2 _key : _ordered) {
                if (_key.a == _id) {
                  _myColumns.add(_key.c);
                  _refColumns.add(_key.d);
                }
              }
              _existingForeignKeys.add(new e.u.l.c.b_2(_foreignKeyCursor.getString(_tableIndex),
                      _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex),
                      _myColumns, _refColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // 读取数据库中现有的索引，读取不完整时为null
        final Cursor _indexCursor = _database.b(new e.w.a.a_2("PRAGMA index_list(`follow_race`)"));
        // The value stays null when the cursor lacks any expected column or when any index cannot
        // be read.
        HashSet<e.u.l.c.d_2> _existingIndices = null;
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final HashSet<e.u.l.c.d_2> _indices = new HashSet<e.u.l.c.d_2>();
            boolean _complete = true;
            while (_indexCursor.moveToNext()) {
              // Only indices with origin "c", made by CREATE INDEX, are compared; SQLite's
              // automatic indices for PRIMARY KEY or UNIQUE are skipped.
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final e.u.l.c.d_2 _index = e.u.l.c.b(_database, _indexCursor.getString(_nameIndex),
                      _indexCursor.getInt(_uniqueIndex) == 1);
              // A null index means its details could not be read, so the whole set is discarded
              // rather than compared partially.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _existingIndices = _indices;
            }
          }
        } finally {
          _indexCursor.close();
        }

        final e.u.l.c _existingRaceBean = new e.u.l.c("follow_race", _existingColumns, _existingForeignKeys, _existingIndices);
        // The failure message names the table and its bean class, followed by the expected and
        // found descriptions.
        if (! _infoRaceBean.equals(_existingRaceBean)) {
          return new g_2.b_2(false, "follow_race(pridavex.com.flygamble.ui.activity.main.floatview.FollowRaceBean).\n"
                  + " Expected:\n" + _infoRaceBean + "\n"
                  + " Found:\n" + _existingRaceBean);
        }
        return new g_2.b_2(true, null);
      }
    }, "cd27c0a6ec5198a028365d2add1baf11", "1549293148faeeea58fa1a7264918175");
    // The context and name come from the config, and a null context throws before any helper is
    // created.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.w.a.c.b_2 _sqliteConfig = new e.w.a.c.b_2(_context, _name, _openCallback);
    // The helper comes from config.a's factory, which receives the file name and the open callback
    // built above.
    final e.w.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public e_2 c() {
    // No shadow tables or views exist, so follow_race is the only table tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new e_2(this, _shadowTablesMap, _viewTables, "follow_race");
  }

  @Override
  public FollowRaceDao getRaceDao() {
    // Once the DAO is created, this path returns it without locking. Otherwise the synchronized
    // block rechecks the field so concurrent callers share one instance.
    if (_raceDao != null) {
      return _raceDao;
    } else {
      synchronized(this) {
        if(_raceDao == null) {
          _raceDao = new FollowRaceDaoImpl(this);
        }
        return _raceDao;
      }
    }
  }
}
