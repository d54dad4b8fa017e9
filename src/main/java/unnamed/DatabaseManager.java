/*
 * Defines the SQLite schema for a user info table and a ship history table, and gives the whole
 * process one database through a lazily created SQLiteOpenHelper singleton bound to the
 * application context. DatabaseManager is itself a lazy singleton, and its DAO fields stay null
 * until init() runs. The helper creates both tables on first open. It rebuilds them empty when
 * upgrading from any version below 2, and on every downgrade. Its close() does nothing, so the
 * static closeDb() leaves the connection open.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdador.harbor.app.GlobalApplication;

import com.orhanobut.logger.Logger;
public class DatabaseManager {

    public static final String  DB_NAME     = "tx.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases. Setting it
     * below the stored version calls onDowngrade, which wipes both tables.
     */
    public static final int     DB_VERSION  = 2;
    public static final String  COLUMN_ID   = "_id";

    public static final String  TABLE_USER_INFO                 = "table_user_info";
    public static final String  COLUMN_USER_ID                  = "user_id";
    public static final String  COLUMN_PHONE_NUMBER             = "phone_number";
    public static final String  COLUMN_NICKNAME                 = "nickname";
    public static final String  COLUMN_MEMBER_LEVEL             = "member_level";
    public static final String  COLUMN_MEMBER_LEVEL_ICON        = "member_level_icon";
    public static final String  COLUMN_MEMBER_LEVEL_NAME        = "member_level_name";
    public static final String  COLUMN_MAILBOX                  = "mailbox";
    public static final String  COLUMN_ACCOUNT_BALANCE          = "account_balance";
    public static final String  COLUMN_EXPERIENCE_VALUE         = "experience_value";
    public static final String  COLUMN_CONTACT_PERSON           = "contact_person";
    public static final String  COLUMN_REGION                   = "region";
    public static final String  COLUMN_CONTACT_ADDRESS          = "contact_address";
    public static final String  COLUMN_GENDER                   = "gender";
    public static final String  COLUMN_USER_AVATAR_URL          = "user_avatar_url";
    public static final String  COLUMN_UNREAD_MESSAGES_COUNT    = "unread_messages_count";
    public static final String  COLUMN_USER_IDCARD_URL          = "user_idcard_url";
    public static final String  COLUMN_USER_IDCARD_STATE        = "user_idcard_state";
    public static final String  COLUMN_USER_LOGIN_STATE         = "user_login_state";

    public static final String  TABLE_SHIP_HISTORY  = "table_ship_history";
    public static final String  COLUMN_SHIP_ID      = "ship_id";

    /**
     * Column names here must match the COLUMN_ constants above. Only user_id is required. Apart
     * from _id, user_login_state is the only INTEGER column; every other field is stored as text.
     */
    private static final String CREATE_TABLE_USER_INFO = "create table table_user_info(_id integer primary key autoincrement, user_id text NOT NULL, phone_number text, nickname text, member_level text, member_level_icon text, member_level_name text, mailbox text, account_balance text, experience_value text, contact_person text, region text, contact_address text, gender text, user_avatar_url text, unread_messages_count text, user_idcard_state text,  user_idcard_url text,  user_login_state INTEGER );";
    /**
     * ship_id must not be null, but there is no uniqueness constraint, so the same id can be
     * stored more than once.
     */
    private static final String CREATE_TABLE_SHIP_HISTORY = "create table table_ship_history(_id integer primary key autoincrement, ship_id text not null );";

    /**
     * Both accessors go through the helper singleton, so all callers share one underlying
     * connection. The first call opens the file and may run onCreate or onUpgrade.
     */
    public static SQLiteDatabase getWritableDb() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDb() {
        return DatabaseHelper.getInstance().getReadableDatabase();
    }

    private UserInfoDao userDao;
    private ShipHistoryDao shipHistoryDao;

    /**
     * Must run before getUserDao or getShipHistoryDao, which return null until then. Calling it
     * again replaces both DAOs with new instances.
     */
    public void init() {
        userDao = DaoFactory.createUserDao();
        shipHistoryDao = DaoFactory.createShipHistoryDao();
    }

    /**
     * This calls the helper's overridden close(), whose body is empty, so the database stays open
     * afterwards.
     */
    public static void closeDb() {
        DatabaseHelper.getInstance().close();
    }

    public UserInfoDao getUserDao() {
        return userDao;
    }

    public ShipHistoryDao getShipHistoryDao() {
        return shipHistoryDao;
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * The field is volatile so that the double-checked lock below hands other threads a fully
         * constructed helper.
         */
        private static volatile DatabaseHelper instance = null;

        /**
         * Passing a null CursorFactory means queries use the default cursor.
         */
        private DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * DatabaseHelper singleton initializer.
         *
         * @return the singleton instance
         */
        public static DatabaseHelper getInstance() {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both saw null from building two helpers.
            if (instance == null) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null) {
                        // Built from the application context rather than an activity's context, so
                        // the helper is not tied to any one screen.
                        instance = new DatabaseHelper(GlobalApplication.getInstance());
                    }
                }
            }

            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        private void createTables(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_USER_INFO); // user info table
            db.execSQL(CREATE_TABLE_SHIP_HISTORY); // ship history table
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.i("Upgrading database from version " + oldVersion + " to " + newVersion, new Object[0]);

            // Any stored version below 2 is rebuilt from scratch, discarding all user info and
            // ship history rows. For example, going from 1 to 2 drops and recreates both tables,
            // while starting from 2 or higher nothing runs.
            if (oldVersion < 2) {   // reset tables
                dropTables(db);
                createTables(db);
            }
        }

        private void dropTables(SQLiteDatabase db) {
            // IF EXISTS keeps the drop from failing when a table was never created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHIP_HISTORY);

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.i("Downgrading database from version " + oldVersion + " to " + newVersion, new Object[0]);

            // Every downgrade wipes both tables, whatever the two versions are.
            dropTables(db);
            createTables(db);
        }

        /**
         * The empty override keeps the shared helper's connection open even when closeDb() is
         * called.
         */
        @Override
        public void close() {
        }
    }

    /**
     * Same double-checked pattern as the helper; volatile ensures other threads see the new
     * manager fully constructed.
     */
    private static volatile  DatabaseManager instance = null;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }

        return instance;
    }
}
