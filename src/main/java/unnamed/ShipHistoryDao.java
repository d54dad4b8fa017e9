/*
 * Keeps a set of ship id strings in table_ship_history through DatabaseManager's shared database
 * handles. Before inserting, addShip checks containsShip, which runs findShip, so an id added only
 * through addShip is stored once. removeShip and clearShips query for matching rows and delete
 * them by _id. Every cursor these methods open is closed after use.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ShipHistoryDao implements Dao {

    public void addShip(String shipId) {
        // Null, empty and already stored ids are skipped. The "_id" null-column hack matters only
        // when the values set is empty, and that cannot happen here.
        if (shipId != null && !shipId.isEmpty()
                && !containsShip(shipId)) {
            ContentValues values = new ContentValues();
            values.put("ship_id", shipId);
            DatabaseManager.getWritableDb().insert("table_ship_history", "_id", values);
        }
    }

    public void removeShip(String shipId) {
        if (shipId != null && !shipId.isEmpty()) {
            SQLiteDatabase db = DatabaseManager.getWritableDb();
            Cursor cursor = db.query("table_ship_history", null, "ship_id=?", new String[] { shipId },
                    null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // With no match, moveToFirst leaves the cursor after the last row and nothing is
                // deleted; otherwise only the first matching row is removed.
                if (!cursor.isAfterLast()) {
                    db.delete("table_ship_history", "_id=?", new String[]{
                            String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")))
                    });
                }
                cursor.close();
            }
        }
    }

    public void clearShips() {
        SQLiteDatabase db = DatabaseManager.getWritableDb();
        Cursor cursor = db.query("table_ship_history", null, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Issues one delete for each returned _id; an empty table skips the loop.
            while (!cursor.isAfterLast()) {
                db.delete("table_ship_history", "_id=?", new String[]{
                        String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")))
                });
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    public boolean containsShip(String shipId) {
        // Short-circuit evaluation avoids running a query for null or empty ids.
        return shipId != null && !shipId.isEmpty() && findShip(shipId) != null;
    }

    /**
     * Returns the first row with this ship id, or null when there is none.
     */
    private ShipHistory findShip(String ship) {
        SQLiteDatabase db = DatabaseManager.getReadableDb();
        Cursor cursor = db.query("table_ship_history", null, "ship_id=?", new String[] { ship },
                null, null, null, null);
        ShipHistory borrowHistory = null;
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                borrowHistory = new ShipHistory();
                borrowHistory.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                borrowHistory.setShipId(cursor.getString(cursor.getColumnIndex("ship_id")));
            }
            cursor.close();
        }
        return borrowHistory;
    }
}
