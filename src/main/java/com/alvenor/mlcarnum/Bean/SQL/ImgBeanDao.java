/*
 * Maps ImgBean objects to rows of IMG_BEAN for greenDAO. bindValues writes fields into a prepared
 * statement by position and readEntity reads them back from a cursor at the same positions; the
 * Properties ordinals and createTable's column order match both, so a new column must take the
 * same slot in each. There are no converters: id and sortNum are integers and the rest are text.
 * The _id key is written back to the entity after an insert.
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

/**
 * DAO for table "IMG_BEAN".
 */
public class ImgBeanDao extends AbstractDao<ImgBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "IMG_BEAN";

    /**
     * Properties of entity ImgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0-6 follow the column order in createTable, the bind index (ordinal + 1) and
         * the cursor offset (offset + ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Not unique: an edited photo is added as a record under the historyID of its original.
         */
        public final static Property HistoryID = new Property(1, String.class, "historyID", false, "HISTORY_ID");
        /**
         * Ordinal 2; bound at index 3 and read at offset + 2.
         */
        public final static Property ImgName = new Property(2, String.class, "imgName", false, "IMG_NAME");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        /**
         * A primitive int, so its column is NOT NULL and it is bound on every write.
         */
        public final static Property SortNum = new Property(6, int.class, "sortNum", false, "SORT_NUM");
    }


    public ImgBeanDao(DaoConfig config) {
        super(config);
    }

    public ImgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, deleted ids are never reused, so ascending _id follows insert order
        // as searchAll expects; SORT_NUM is the one NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"IMG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: historyID
                "\"IMG_NAME\" TEXT," + // 2: imgName
                "\"IMG_PATH\" TEXT," + // 3: imgPath
                "\"REMARK\" TEXT," + // 4: remark
                "\"TIME\" TEXT," + // 5: time
                "\"SORT_NUM\" INTEGER NOT NULL );"); // 6: sortNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImgBean entity) {
        // Cleared first so a skipped null field binds as NULL, not as the previous entity's value.
        stmt.clearBindings();

        // A null id leaves index 1 NULL after clearBindings, so SQLite assigns the next rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getHistoryID());
        bindString(stmt, 3, entity.getImgName());
        bindString(stmt, 4, entity.getImgPath());
        bindString(stmt, 5, entity.getRemark());
        bindString(stmt, 6, entity.getTime());
        // Always bound; for example, sortNum 3 is stored as 3.
        stmt.bindLong(7, entity.getSortNum());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /** The platform statement gets the same binding through greenDAO's wrapper. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImgBean entity) {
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
    public ImgBean readEntity(Cursor cursor, int offset) {
        ImgBean entity = new ImgBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No null check is needed: the column is NOT NULL.
        entity.setSortNum(cursor.getInt(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ImgBean entity, long rowId) {
        // Writing the rowid back lets later update or delete calls on the same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ImgBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ImgBean entity) {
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
