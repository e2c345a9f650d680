/*
 * Maps HoroscopePair entities to rows of the horoscopepair table for greenDAO, with an int id as
 * the primary key. The Properties ordinals fix the column order, and every bind and read method
 * depends on it. Statement bind indices start at 1 while cursor offsets start at 0, so the column
 * with ordinal N is bound at N+1 and read at offset+N. The two bindValues overloads serve
 * greenDAO's wrapped statement and a raw SQLiteStatement, and they must stay identical. Keys
 * always come from the entity itself, not from SQLite's row id.
 */
package com.belrivio.me.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivio.me.model.bean.HoroscopePair;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "horoscopepair".
*/
public class HoroscopePairDao extends AbstractDao<HoroscopePair, Integer> {

    public static final String TABLENAME = "horoscopepair";

    /**
     * Properties of entity HoroscopePair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the bind and read offsets; only Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "id");
        public final static Property FirstZodiacId = new Property(1, int.class, "firstZodiacId", false, "firstzodiacid");
        public final static Property SecondZodiacId = new Property(2, int.class, "secondZodiacId", false, "secondzodiacid");
        /**
         * The two String columns are the only ones read with a null check; every other column is
         * read with getInt directly.
         */
        public final static Property LoveAdvice = new Property(3, String.class, "loveAdvice", false, "loveadvice");
        public final static Property MatterAttention = new Property(4, String.class, "matterAttention", false, "matterattention");
        public final static Property AllIndex = new Property(5, int.class, "allIndex", false, "allindex");
        public final static Property FirstWeight = new Property(6, int.class, "firstWeight", false, "firstweight");
        public final static Property SecondWeight = new Property(7, int.class, "secondWeight", false, "secondweight");
        public final static Property LoveEachOtherIndex = new Property(8, int.class, "loveEachOtherIndex", false, "loveeachotherindex");
        public final static Property LongLifeIndex = new Property(9, int.class, "longLifeIndex", false, "longlifeindex");
        public final static Property Language = new Property(10, int.class, "language", false, "language");
    }

    /**
     * Creates a DAO that is not tied to a session; DaoSession uses the two-argument constructor
     * instead.
     */
    public HoroscopePairDao(DaoConfig config) {
        super(config);
    }
    
    public HoroscopePairDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, HoroscopePair entity) {
        // Statements are reused, so clearing first stops a value bound for an earlier entity from
        // staying in a slot that a null string leaves unbound.
        stmt.clearBindings();
 
        // The id is bound as it stands, so the caller must set the key before the insert.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFirstZodiacId());
        stmt.bindLong(3, entity.getSecondZodiacId());
 
        String loveAdvice = entity.getLoveAdvice();
        // A null string is skipped, so its slot stays NULL after clearBindings.
        if (loveAdvice != null) {
            stmt.bindString(4, loveAdvice);
        }
 
        String matterAttention = entity.getMatterAttention();
        if (matterAttention != null) {
            stmt.bindString(5, matterAttention);
        }
        // Indices 6 to 11 are the Properties ordinals 5 to 10, each plus one; for example,
        // language has ordinal 10 and is bound at 11.
        stmt.bindLong(6, entity.getAllIndex());
        stmt.bindLong(7, entity.getFirstWeight());
        stmt.bindLong(8, entity.getSecondWeight());
        stmt.bindLong(9, entity.getLoveEachOtherIndex());
        stmt.bindLong(10, entity.getLongLifeIndex());
        stmt.bindLong(11, entity.getLanguage());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, HoroscopePair entity) {
        // Binds the same values in the same order as the overload above; change both together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFirstZodiacId());
        stmt.bindLong(3, entity.getSecondZodiacId());
 
        String loveAdvice = entity.getLoveAdvice();
        if (loveAdvice != null) {
            stmt.bindString(4, loveAdvice);
        }
 
        String matterAttention = entity.getMatterAttention();
        if (matterAttention != null) {
            stmt.bindString(5, matterAttention);
        }
        stmt.bindLong(6, entity.getAllIndex());
        stmt.bindLong(7, entity.getFirstWeight());
        stmt.bindLong(8, entity.getSecondWeight());
        stmt.bindLong(9, entity.getLoveEachOtherIndex());
        stmt.bindLong(10, entity.getLongLifeIndex());
        stmt.bindLong(11, entity.getLanguage());
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The id is column 0 of this entity's slice; offset lets the slice start after other
        // columns, as in a joined cursor.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HoroscopePair readEntity(Cursor cursor, int offset) {
        // The argument order must match both the HoroscopePair constructor and the column
        // ordinals; with offset 0, loveAdvice is read from column 3 and language from column 10.
        HoroscopePair entity = new HoroscopePair( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // firstZodiacId
            cursor.getInt(offset + 2), // secondZodiacId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loveAdvice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matterAttention
            cursor.getInt(offset + 5), // allIndex
            cursor.getInt(offset + 6), // firstWeight
            cursor.getInt(offset + 7), // secondWeight
            cursor.getInt(offset + 8), // loveEachOtherIndex
            cursor.getInt(offset + 9), // longLifeIndex
            cursor.getInt(offset + 10) // language
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HoroscopePair entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setFirstZodiacId(cursor.getInt(offset + 1));
        entity.setSecondZodiacId(cursor.getInt(offset + 2));
        entity.setLoveAdvice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatterAttention(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAllIndex(cursor.getInt(offset + 5));
        entity.setFirstWeight(cursor.getInt(offset + 6));
        entity.setSecondWeight(cursor.getInt(offset + 7));
        entity.setLoveEachOtherIndex(cursor.getInt(offset + 8));
        entity.setLongLifeIndex(cursor.getInt(offset + 9));
        entity.setLanguage(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Integer updateKeyAfterInsert(HoroscopePair entity, long rowId) {
        // Returns the id already set on the entity and ignores rowId, so the key never comes from
        // SQLite's generated row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(HoroscopePair entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HoroscopePair entity) {
        // This method always throws, so no code path for this entity may ask whether a key is
        // present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows update calls to write changed fields back to existing rows, matched by id.
        return true;
    }
    
}
