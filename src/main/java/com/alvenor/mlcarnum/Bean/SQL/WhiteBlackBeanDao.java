/*
 * Maps WhiteBlackBean entities to and from rows of the WHITE_BLACK_BEAN table for greenDAO's
 * generic AbstractDao, keyed by a nullable Long id. The Properties table fixes each field's column
 * position, and createTable, bindValues and readEntity all follow that same order. On write,
 * bindValues copies entity fields into a prepared statement; on read, readEntity rebuilds entities
 * from cursor columns starting at a given offset. After an insert, updateKeyAfterInsert copies the
 * new row id back into the entity so getKey and hasKey report it.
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
 * DAO for table "WHITE_BLACK_BEAN".
*/
public class WhiteBlackBeanDao extends AbstractDao<WhiteBlackBean, Long> {

    /**
     * Table name that the SQL in createTable and dropTable quotes.
     */
    public static final String TABLENAME = "WHITE_BLACK_BEAN";

    /**
     * Properties of entity WhiteBlackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which readKey and readEntity add to the
         * cursor offset; only Id is flagged as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Carnum_id = new Property(1, String.class, "carnum_id", false, "CARNUM_ID");
        public final static Property Carnum_remark = new Property(2, String.class, "carnum_remark", false, "CARNUM_REMARK");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /**
         * Declared as a primitive boolean, so the column is NOT NULL and is stored as INTEGER 0 or
         * 1.
         */
        public final static Property IsWhite = new Property(4, boolean.class, "isWhite", false, "IS_WHITE");
    }


    public WhiteBlackBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware variant used when the DAO is created through a DaoSession, so that the entity
     * can reach the session.
     */
    public WhiteBlackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CARNUM_ID is UNIQUE, so two rows can't share a plate; an INSERT OR REPLACE with an
        // existing plate removes the old row, by SQLite's conflict rules. AUTOINCREMENT keeps ids
        // from being reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"WHITE_BLACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARNUM_ID\" TEXT UNIQUE ," + // 1: carnum_id
                "\"CARNUM_REMARK\" TEXT," + // 2: carnum_remark
                "\"TIME\" TEXT," + // 3: time
                "\"IS_WHITE\" INTEGER NOT NULL );"); // 4: isWhite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WHITE_BLACK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WhiteBlackBean entity) {
        // The statement is reused across entities, so earlier values are cleared first; a field
        // that is null here stays unbound and is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the Property ordinal: id at 1 through
            // isWhite at 5.
            stmt.bindLong(1, id);
        }
 
        String carnum_id = entity.getCarnum_id();
        if (carnum_id != null) {
            stmt.bindString(2, carnum_id);
        }
 
        String carnum_remark = entity.getCarnum_remark();
        if (carnum_remark != null) {
            stmt.bindString(3, carnum_remark);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // Always bound, because the column is NOT NULL: true becomes 1, false becomes 0.
        stmt.bindLong(5, entity.getIsWhite() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WhiteBlackBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carnum_id = entity.getCarnum_id();
        if (carnum_id != null) {
            stmt.bindString(2, carnum_id);
        }
 
        String carnum_remark = entity.getCarnum_remark();
        if (carnum_remark != null) {
            stmt.bindString(3, carnum_remark);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getIsWhite() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 past the offset; a NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WhiteBlackBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order, offset+0 through offset+4, and must match the entity
        // constructor's parameter order. isWhite is true for any non-zero stored value.
        WhiteBlackBean entity = new WhiteBlackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carnum_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carnum_remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getShort(offset + 4) != 0 // isWhite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WhiteBlackBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column mapping as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarnum_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarnum_remark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsWhite(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WhiteBlackBean entity, long rowId) {
        // Gives the entity its generated id after insert. Later updates and deletes through this
        // DAO depend on that id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WhiteBlackBean entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WhiteBlackBean entity) {
        // An entity counts as persisted once its id is non-null; it expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on rows of this table.
        return true;
    }
    
}
