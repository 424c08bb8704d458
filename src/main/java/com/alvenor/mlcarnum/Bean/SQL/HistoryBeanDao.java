/*
 * Maps HistoryBean objects to rows of HISTORY_BEAN for greenDAO. bindValues writes an entity's
 * fields into a prepared statement by position, and readEntity reads them back from a cursor at
 * the same positions. The Properties ordinals and the column order in createTable match both, so a
 * new column must take the same slot in all four places. timeList passes through a Gson converter
 * into one JSON text column, last_state is stored as 0 or 1, and _id is the key greenDAO writes
 * back after an insert.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "HISTORY_BEAN".
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Properties of entity HistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0-11 follow the column order in createTable, the bind index (ordinal + 1) and
         * the cursor offset (offset + ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Not unique: delByID in the table helper deletes every row whose HISTORY_ID matches.
         */
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        /**
         * UNIQUE: one record per plate; insertOrReplace with a known plate replaces its row.
         */
        public final static Property Carnum_id = new Property(2, String.class, "carnum_id", false, "CARNUM_ID");
        public final static Property Province_id = new Property(3, String.class, "province_id", false, "PROVINCE_ID");
        public final static Property Province_name = new Property(4, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property Province_code = new Property(5, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_name = new Property(6, String.class, "city_name", false, "CITY_NAME");
        public final static Property City_code = new Property(7, String.class, "city_code", false, "CITY_CODE");
        public final static Property City_id = new Property(8, String.class, "city_id", false, "CITY_ID");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property TimeList = new Property(10, String.class, "timeList", false, "TIME_LIST");
        public final static Property Last_state = new Property(11, boolean.class, "last_state", false, "LAST_STATE");
    }

    /**
     * One converter per DAO, reused for every row; it keeps no state between calls.
     */
    private final HistoryBean.TimeListConverter timeListConverter = new HistoryBean.TimeListConverter();

    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids of deleted rows from coming back, so ascending _id follows
        // insert order; LAST_STATE is NOT NULL and bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"CARNUM_ID\" TEXT UNIQUE ," + // 2: carnum_id
                "\"PROVINCE_ID\" TEXT," + // 3: province_id
                "\"PROVINCE_NAME\" TEXT," + // 4: province_name
                "\"PROVINCE_CODE\" TEXT," + // 5: province_code
                "\"CITY_NAME\" TEXT," + // 6: city_name
                "\"CITY_CODE\" TEXT," + // 7: city_code
                "\"CITY_ID\" TEXT," + // 8: city_id
                "\"TIME\" TEXT," + // 9: time
                "\"TIME_LIST\" TEXT," + // 10: timeList
                "\"LAST_STATE\" INTEGER NOT NULL );"); // 11: last_state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Cleared first so a skipped null field binds as NULL, not as the previous entity's value.
        stmt.clearBindings();

        // A null id leaves index 1 NULL after clearBindings, so SQLite assigns the next rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getHistory_id());
        bindString(stmt, 3, entity.getCarnum_id());
        bindString(stmt, 4, entity.getProvince_id());
        bindString(stmt, 5, entity.getProvince_name());
        bindString(stmt, 6, entity.getProvince_code());
        bindString(stmt, 7, entity.getCity_name());
        bindString(stmt, 8, entity.getCity_code());
        bindString(stmt, 9, entity.getCity_id());
        bindString(stmt, 10, entity.getTime());
        // A null list leaves TIME_LIST NULL and reads back as null; an empty list is stored as
        // "[]" and reads back as an empty list.
        List<String> timeList = entity.getTimeList();
        if (timeList != null) {
            stmt.bindString(11, timeListConverter.convertToDatabaseValue(timeList));
        }
        // For example, a car that is in (true) is stored as 1 and a car that is out as 0.
        stmt.bindLong(12, entity.getLast_state() ? 1L : 0L);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /** The platform statement gets the same binding through greenDAO's wrapper. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so _id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        HistoryBean entity = new HistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarnum_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The converter only sees non-null text; for example, stored ["08:00","18:30"] reads back
        // as a list of two strings.
        entity.setTimeList(cursor.isNull(offset + 10) ? null : timeListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setLast_state(cursor.getShort(offset + 11) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Writing the rowid back lets later update or delete calls on the same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HistoryBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HistoryBean entity) {
        // Unlike getKey, this calls getId directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows from changed entity objects.
        return true;
    }

}
