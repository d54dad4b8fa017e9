/*
 * Records which ship ids have been marked, one row per id in the ship-history table, and uses the
 * shared DatabaseHelper for every query. Before inserting, markShip calls isMarkedById, which uses
 * the private getShipHistory lookup, so an id is stored at most once through this class.
 * deleteShipMark removes that row, and removeAllMarks clears the table. Every method that takes an
 * id ignores null or empty ids, and database exceptions are rethrown to the caller.
 */
package com.galdador.harbor.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdador.harbor.db.DatabaseHelper;
import com.galdador.harbor.db.model.DBShipHistory;

/**
 * 船单历史的SQLite数据表的数据访问对象（DAO）
 * <br /> Intro: DAO是英文Data Access Object的缩写，意思是数据访问对象，是为了商业对象提供存取数据的访问接口，将不同的商业对象实现他们自己的DAO接口。
 * <br/> Intro: 数据访问对象，主要用来封装对数据库的访问，通过DAO转换，将数据库的访问与应用及业务逻辑进行了分离，简化和规范了应用中数据访问层的设计，极大简化持久化方法代码，同时大幅降低接口方法个数，提高代码重用度，从而能够有力地支持业务开发，减轻开发人员的工作量。
 *
 * <br /><br/>
 */
public class DAOShipHistory {

    /**
     * Upgrade Version Method
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Downgrade Version Method
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    public static void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 在表格中标记船单（新增）
     * @param shipId
     */
    public void markShip(String shipId) {
        try {
            // Null and empty ids are dropped here, so the not-null column never receives them and
            // no row stands for a blank id.
            if (shipId == null || "".equals(shipId))
                return;
            // Skips ids that are already present. For example, calling markShip twice with the
            // same id leaves one row, because the second call finds the first row through
            // getShipHistory.
            if (isMarkedById(shipId))
                return;

            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.COLUMN_SHIP_ID, shipId);

            // The null-column argument only matters when values is empty; here values always holds
            // the ship id.
            DatabaseHelper.getInstance().getWritableDatabase().insert(DatabaseHelper.TABLE_SHIP_HISTORY, DatabaseHelper.COLUMN_ID, values);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 删除指定船单的标记
     * @param shipId
     */
    public void deleteShipMark(String shipId) {
        try {
            if (shipId == null || "".equals(shipId))
                return;

            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
            // Finds the row by ship id first, then deletes it by its _id.
            Cursor cursor = database.query(DatabaseHelper.TABLE_SHIP_HISTORY, null, DatabaseHelper.COLUMN_SHIP_ID + "=?",
                    new String[] { shipId }, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                String id;

                // Only the first matching row is deleted; markShip keeps at most one row per id,
                // so this normally removes the mark entirely.
                if (!cursor.isAfterLast()) {
                    id = String.valueOf(cursor.getLong(cursor
                            .getColumnIndex(DatabaseHelper.COLUMN_ID)));
                    database.delete(DatabaseHelper.TABLE_SHIP_HISTORY, DatabaseHelper.COLUMN_ID + "=?",
                            new String[] { id });
                }
                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 删除所有的船单标记
     */
    public void removeAllMarks() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
            // Reads all rows and deletes them one at a time by _id while walking the cursor. On an
            // empty table the loop ends at once, because isAfterLast is true on an empty cursor.
            Cursor cursor = database.query(DatabaseHelper.TABLE_SHIP_HISTORY, null, null,
                    null, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                String id;

                while (!cursor.isAfterLast()) {
                    id = String.valueOf(cursor.getLong(cursor
                            .getColumnIndex(DatabaseHelper.COLUMN_ID)));
                    database.delete(DatabaseHelper.TABLE_SHIP_HISTORY, DatabaseHelper.COLUMN_ID + "=?",
                            new String[] { id });
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 判断指定的船单是否被标记过
     * @param shipId
     * @return
     */
    public boolean isMarkedById(String shipId) {
        try {
            if (shipId == null || "".equals(shipId))
                return false;
            // Returns true exactly when getShipHistory finds a row with this ship id.
            if (getShipHistory(shipId) != null)
                return true;
            return false;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 查询指定的船单历史记录
     * @param shipId
     * @return
     */
    private DBShipHistory getShipHistory(String shipId)  {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = database.query(DatabaseHelper.TABLE_SHIP_HISTORY, null, DatabaseHelper.COLUMN_SHIP_ID + "=?",
                    new String[] { shipId }, null, null, null, null);

            if (cursor != null) {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // check below is skipped and null is returned when the id is absent.
                cursor.moveToFirst();
                DBShipHistory shipHistory = null;

                if (!cursor.isAfterLast()) {
                    shipHistory = new DBShipHistory();
                    shipHistory.setId(cursor.getLong(cursor
                            .getColumnIndex(DatabaseHelper.COLUMN_ID)));
                    shipHistory.setShipId(cursor.getString(cursor
                            .getColumnIndex(DatabaseHelper.COLUMN_SHIP_ID)));
                }
                cursor.close();
                return shipHistory;
            }
            return null;
        } catch (Exception e) {
            throw e;
        }
    }

}
