/*
 * Creates and versions the app's single SQLite database, which holds a user-info table and a
 * ship-history table, and hands out one shared helper that is built on the first getInstance call.
 * The DAO classes get their readable and writable handles from that helper. Table and column names
 * are public constants, so the DAOs build their queries and ContentValues from the same strings
 * the create statements use. SQLiteOpenHelper calls onCreate when the file has no tables yet, and
 * calls onUpgrade or onDowngrade when the stored version differs from DATABASE_VERSION. Both of
 * those let each DAO run its own step first, then drop and rebuild both tables, so any version
 * change discards all stored rows.
 */
package com.galdador.harbor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.db.dao.DAOShipHistory;
import com.galdador.harbor.db.dao.DAOUserInfo;

/**
 * DatabaseHelper Class
 * Singleton and Thread-Safe.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "all_in_one.db";
    /**
     * Raising this number sends the next open through onUpgrade, and lowering it sends it through
     * onDowngrade; both end by recreating the two tables empty.
     */
    public static final int DATABASE_VERSION = 1;

    // User Info
    public static final String TABLE_USER_INFO = "table_user_info";
    /**
     * Both tables use this as their autoincrement primary key, and the DAOs update and delete rows
     * by it.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UID = "user_id";
    public static final String COLUMN_PHONE_NUMBER = "phone_number";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_MEMBER_LEVEL = "member_level";
    public static final String COLUMN_MEMBER_LEVEL_ICON = "member_level_icon";
    public static final String COLUMN_MEMBER_LEVEL_NAME = "member_level_name";
    public static final String COLUMN_MAILBOX = "mailbox";
    public static final String COLUMN_ACCOUNT_BALANCE = "account_balance";
    public static final String COLUMN_EXPERIENCE_VALUE = "experience_value";
    public static final String COLUMN_CONTACT_PERSON = "contact_person";
    public static final String COLUMN_REGION = "region";
    public static final String COLUMN_CONTACT_ADDRESS = "contact_address";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_USER_AVATAR = "user_avatar_url";
    public static final String COLUMN_UNREAD_MESSAGES_COUNT = "unread_messages_count";
    public static final String COLUMN_USER_IDCARD_STATE = "user_idcard_state";
    public static final String COLUMN_USER_IDCARD = "user_idcard_url";
    public static final String COLUMN_USER_LOGIN_STATE = "user_login_state";

    // Ship History
    public static final String TABLE_SHIP_HISTORY = "table_ship_history";
    public static final String COLUMN_SHIP_ID = "ship_id";


    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully constructed helper.
     */
    private static volatile DatabaseHelper _INSTANCE = null;

    /**
     * 单例模式，获得唯一的DatabaseHelper实例对象
     * @return
     */
    public static DatabaseHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner check stops two threads that both passed the outer one from each building an
        // instance.
        if(_INSTANCE == null) {
            synchronized(DatabaseHelper.class) {
                if(_INSTANCE == null) {
                    _INSTANCE = new DatabaseHelper(GlobalApplication.getInstance());// 新建实例
                }
            }
        }
        return _INSTANCE;
    }


    /**
     * Every user column is text, including counts, balances and states, so the DAO stores and
     * reads all of them as strings.
     */
    private static final String DATABASE_CREATE_STATEMENT_FOR_TABLE_USER_INFO = "create table "
            + TABLE_USER_INFO + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_UID + " text, "
            + COLUMN_PHONE_NUMBER + " text, "
            + COLUMN_NICKNAME + " text, "
            + COLUMN_MEMBER_LEVEL + " text, "
            + COLUMN_MEMBER_LEVEL_ICON + " text, "
            + COLUMN_MEMBER_LEVEL_NAME + " text, "
            + COLUMN_MAILBOX + " text, "
            + COLUMN_ACCOUNT_BALANCE + " text, "
            + COLUMN_EXPERIENCE_VALUE + " text, "
            + COLUMN_CONTACT_PERSON + " text, "
            + COLUMN_REGION + " text, "
            + COLUMN_CONTACT_ADDRESS + " text, "
            + COLUMN_GENDER + " text, "
            + COLUMN_USER_AVATAR + " text, "
            + COLUMN_UNREAD_MESSAGES_COUNT + " text, "
            + COLUMN_USER_IDCARD_STATE + " text,  "
            + COLUMN_USER_IDCARD + " text,  "
            + COLUMN_USER_LOGIN_STATE + " text"
            + " );";

    /**
     * The ship id column is not null; markShip returns early on null or empty ids, so it never
     * sends a null here.
     */
    private static final String DATABASE_CREATE_STATEMENT_FOR_TABLE_SHIP_HISTORY = "create table "
            + TABLE_SHIP_HISTORY + "(" + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_SHIP_ID + " text not null"
            + " );";

    /**
     * 一个私有的构造方法，保护默认的构造方法
     * @param context
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The body is empty, so a close() call does not shut the shared instance's database while
     * other DAO calls still reach it through getInstance().
     */
    @Override
    public void close() {
        // the shared instance is never closed
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both tables are created in one callback, so a new file always has both; onUpgrade and
        // onDowngrade reuse this method to rebuild them.
        sqLiteDatabase.execSQL(DATABASE_CREATE_STATEMENT_FOR_TABLE_USER_INFO);
        sqLiteDatabase.execSQL(DATABASE_CREATE_STATEMENT_FOR_TABLE_SHIP_HISTORY);
    }
	
	/**
	 * Upgrade for DatabaseHelper Version.
	 * Method is called during database upgrade, it calls subsequent DAO methods to upgrade versions.
	 * <br/> Note: To drop a column in SQLite: creating a temporary table with every column you want, push the data, delete then original table, then rename the temporary table.
	 * @param sqLiteDatabase
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.i("Upgrading database from version " + oldVersion + " to " + newVersion);
		// The DAO steps run before the drops below, so they still see the old tables and their
		// rows.
		DAOUserInfo.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
		DAOShipHistory.onUpgrade(sqLiteDatabase, oldVersion, newVersion);

        // IF EXISTS keeps the drop from failing when a table is already missing, before onCreate
        // rebuilds it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIP_HISTORY);
        onCreate(sqLiteDatabase);
	}

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.i("Downgrading database from version " + oldVersion + " to " + newVersion);
        DAOUserInfo.onDowngrade(sqLiteDatabase, oldVersion, newVersion);
        DAOShipHistory.onDowngrade(sqLiteDatabase, oldVersion, newVersion);

        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIP_HISTORY);
        onCreate(sqLiteDatabase);
    }

}
