/*
 * Maps CarNumBean objects to the CAR_NUM_BEAN SQLite table for greenDAO. It creates and drops the
 * table, binds entity fields into insert and update statements, and rebuilds entities from cursor
 * rows. The column order set by the Properties ordinals 0–7 is shared by every step: a statement
 * binds a column at ordinal + 1, and a cursor reads it at offset + ordinal. After an insert, the
 * generated row id is written back into the entity, so later updates and deletes can find the row
 * by key.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_NUM_BEAN".
 */
public class CarNumBeanDao extends AbstractDao<CarNumBean, Long> {

    /**
     * Must match the quoted table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "CAR_NUM_BEAN";

    /**
     * Properties of entity CarNumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which is its cursor position relative to
         * offset and one less than its bind slot. Id is the only primary-key property and maps to
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CARNUM_ID is declared UNIQUE. Under SQLite's INSERT OR REPLACE, a new row with an
         * existing carnum_id removes the old row.
         */
        public final static Property Carnum_id = new Property(1, String.class, "carnum_id", false, "CARNUM_ID");
        public final static Property Province_id = new Property(2, String.class, "province_id", false, "PROVINCE_ID");
        public final static Property Province_name = new Property(3, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property Province_code = new Property(4, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_name = new Property(5, String.class, "city_name", false, "CITY_NAME");
        public final static Property City_code = new Property(6, String.class, "city_code", false, "CITY_CODE");
        public final static Property City_id = new Property(7, String.class, "city_id", false, "CITY_ID");
    }


    public CarNumBeanDao(DaoConfig config) {
        super(config);
    }

    public CarNumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because binding and reading go
        // by position, not by name. Thanks to AUTOINCREMENT, SQLite never reuses the _id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_NUM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARNUM_ID\" TEXT UNIQUE ," + // 1: carnum_id
                "\"PROVINCE_ID\" TEXT," + // 2: province_id
                "\"PROVINCE_NAME\" TEXT," + // 3: province_name
                "\"PROVINCE_CODE\" TEXT," + // 4: province_code
                "\"CITY_NAME\" TEXT," + // 5: city_name
                "\"CITY_CODE\" TEXT," + // 6: city_code
                "\"CITY_ID\" TEXT);"); // 7: city_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_NUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarNumBean entity) {
        // A statement may be reused, so old bindings are cleared first. A field that is null is
        // then left unbound and is stored as NULL. For example, a null id leaves slot 1 empty, so
        // SQLite assigns the next _id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carnum_id = entity.getCarnum_id();
        if (carnum_id != null) {
            stmt.bindString(2, carnum_id);
        }

        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(3, province_id);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(4, province_name);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(5, province_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(6, city_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }

        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(8, city_id);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload for the platform statement type. Both
     * must bind the same fields to the same slots, e.g. city_id to slot 8 (ordinal 7 + 1).
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarNumBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String carnum_id = entity.getCarnum_id();
        if (carnum_id != null) {
            stmt.bindString(2, carnum_id);
        }

        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(3, province_id);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(4, province_name);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(5, province_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(6, city_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }

        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(8, city_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CarNumBean readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider row. For example, with
        // offset 3, id is read from column 3 and city_id from column 10. Each NULL column becomes
        // a null field.
        CarNumBean entity = new CarNumBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carnum_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province_code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city_code
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // city_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CarNumBean entity, int offset) {
        // Overwrites every field of an existing instance in the same column order. This is used to
        // refresh an object already held in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarnum_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarNumBean entity, long rowId) {
        // The new rowId becomes the entity's id, so hasKey returns true and getKey returns this
        // value from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarNumBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarNumBean entity) {
        // The entity must not be null. A key counts as present only when id is non-null, so a new
        // bean with no id is treated as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh loaded instances through
        // readEntity(Cursor, CarNumBean, int).
        return true;
    }

}
