/*
 * Keeps the signed-in user's profile as a single row in the user-info table and maps it to and
 * from DBUserInfo objects. saveUserInfo is the one write path: it copies every field into
 * ContentValues, asks getUserInfo for the current row, and either inserts the first row or
 * overwrites the existing one by its _id. Each update method loads the current row, or starts a
 * new DBUserInfo when there is none, changes one field and saves the whole object back, so the
 * other columns keep their stored values. cursorToUserInfo and getStringFromCursor turn the first
 * cursor row back into an object, and removeUserInfo empties the table.
 */
package com.galdador.harbor.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;
import com.galdador.harbor.db.DatabaseHelper;
import com.galdador.harbor.db.model.DBUserInfo;

/**
 * 用户信息的SQLite数据表的数据访问对象（DAO）
 * <br /> Intro: DAO是英文Data Access Object的缩写，意思是数据访问对象，是为了商业对象提供存取数据的访问接口，将不同的商业对象实现他们自己的DAO接口。
 * <br/> Intro: 数据访问对象，主要用来封装对数据库的访问，通过DAO转换，将数据库的访问与应用及业务逻辑进行了分离，简化和规范了应用中数据访问层的设计，极大简化持久化方法代码，同时大幅降低接口方法个数，提高代码重用度，从而能够有力地支持业务开发，减轻开发人员的工作量。
 *
 * <br /><br/>
 */
public class DAOUserInfo {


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
     * 向表格中保存一个用户
     * @param userInfo
     */
    public long saveUserInfo(DBUserInfo userInfo) {
        try {
            // A null argument writes nothing and returns -1, the same value SQLiteDatabase.insert
            // returns on failure, so callers can treat both as no row saved.
            if (userInfo == null)
                return -1;

            ContentValues values = new ContentValues();
            // Every column is put, even when a getter yields null, so a save overwrites all stored
            // fields with the object's current values. The _id column is left out, so an update
            // never changes the key.
            values.put(DatabaseHelper.COLUMN_UID, userInfo.getUid());
            values.put(DatabaseHelper.COLUMN_PHONE_NUMBER, userInfo.getPhoneNumber());
            values.put(DatabaseHelper.COLUMN_NICKNAME, userInfo.getNickname());
            values.put(DatabaseHelper.COLUMN_MEMBER_LEVEL, userInfo.getMemberLevel());
            values.put(DatabaseHelper.COLUMN_MEMBER_LEVEL_ICON, userInfo.getMemberLevelIcon());
            values.put(DatabaseHelper.COLUMN_MEMBER_LEVEL_NAME, userInfo.getMemberLevelName());
            values.put(DatabaseHelper.COLUMN_MAILBOX, userInfo.getMailbox());
            values.put(DatabaseHelper.COLUMN_ACCOUNT_BALANCE, userInfo.getAccountBalance());
            values.put(DatabaseHelper.COLUMN_EXPERIENCE_VALUE, userInfo.getExperienceValue());
            values.put(DatabaseHelper.COLUMN_CONTACT_PERSON, userInfo.getContactPerson());
            values.put(DatabaseHelper.COLUMN_REGION, userInfo.getRegion());
            values.put(DatabaseHelper.COLUMN_CONTACT_ADDRESS, userInfo.getContactAddress());
            values.put(DatabaseHelper.COLUMN_GENDER, userInfo.getGender());
            values.put(DatabaseHelper.COLUMN_USER_AVATAR, userInfo.getUserAvatar());
            values.put(DatabaseHelper.COLUMN_UNREAD_MESSAGES_COUNT, userInfo.getUnreadMessagesCount());
            values.put(DatabaseHelper.COLUMN_USER_IDCARD_STATE, userInfo.getUserIdcardState());
            values.put(DatabaseHelper.COLUMN_USER_IDCARD, userInfo.getUserIdcardImage());
            values.put(DatabaseHelper.COLUMN_USER_LOGIN_STATE, userInfo.getUserLoginState());

            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();

        /* update the existing UserInfo if there is one, otherwise insert a new one */
            DBUserInfo prevDBUserInfo = getUserInfo();

            if (prevDBUserInfo == null) {
                // No row exists yet, so insert and return the new row id, or -1 on failure. The
                // COLUMN_UID null-column argument is never used, because values is never empty
                // here.
                return database.insert(DatabaseHelper.TABLE_USER_INFO, DatabaseHelper.COLUMN_UID, values);
            }
            // A row exists, so overwrite it in place by its _id and return that same id; repeated
            // saves therefore keep one row. Example: the first save on an empty table inserts and
            // returns 1, and the next save finds row 1, updates it and returns 1 again.
            long existUserInfoID = prevDBUserInfo.getId();
            database.update(DatabaseHelper.TABLE_USER_INFO, values, DatabaseHelper.COLUMN_ID
                    + "=?", new String[] { String.valueOf(existUserInfoID) });
            return existUserInfoID;
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     *  Get UserInfo
     * @return
     */
    public DBUserInfo getUserInfo() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getReadableDatabase();
            // Queries with no selection and no ordering, then uses only the first row returned.
            Cursor cursor = database.query(DatabaseHelper.TABLE_USER_INFO, null, null, null,
                    null, null, null, null);

            if (cursor != null) {
                DBUserInfo dbUserInfo = null;
                cursor.moveToFirst();

                if (!cursor.isAfterLast()) {
                    dbUserInfo = cursorToUserInfo(cursor);
                    // Steps forward once more only to detect a second row. A second row is logged
                    // and otherwise ignored, and saveUserInfo keeps updating whichever row comes
                    // first.
                    cursor.moveToNext();
                    if (!cursor.isAfterLast()) {
                        Logger.e("multi entries for User Info in database.");
                    }
                }

                cursor.close();
                return dbUserInfo;
            }

            return null;
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * removeUserInfo
     */
    public void removeUserInfo() {
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
            // Deletes each row by its _id while walking the full cursor, so the table ends empty;
            // on an empty table the loop body never runs. After this, the next saveUserInfo
            // inserts a fresh row with a new _id.
            Cursor cursor = database.query(DatabaseHelper.TABLE_USER_INFO, null, null,
                    null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                long id;

                while (!cursor.isAfterLast()) {
                    id = cursor.getLong(cursor.getColumnIndex(DatabaseHelper.COLUMN_ID));
                    database.delete(DatabaseHelper.TABLE_USER_INFO, DatabaseHelper.COLUMN_ID + "=?",
                            new String[] { String.valueOf(id) });
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * UpdateUID
     * @param uid
     */
    public void updateUID(String uid) {
        // The update methods below share this pattern. When no row exists, a new DBUserInfo
        // holding only this field is created and saveUserInfo inserts it. Otherwise the loaded
        // row, with its _id, is changed and saved back. Example: updateNickname on an empty table
        // inserts row 1 with that nickname; a later updateMailbox loads row 1, sets the mailbox
        // and updates row 1, and the nickname stays as stored.
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUid(uid);
        saveUserInfo(userInfo);
    }

    /**
     * Update Phone Number
     * @param phone
     */
    public void updatePhoneNumber(String phone) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setPhoneNumber(phone);
        saveUserInfo(userInfo);
    }

    /**
     * update nickname
     * @param nickName
     */
    public void updateNickname(String nickName) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setNickname(nickName);
        saveUserInfo(userInfo);
    }


    /**
     * Member level, icon and name are separate columns, each updated on its own; changing the
     * level leaves the stored icon and name as they were.
     */
    public void updateMemberLevel(String memberLevel) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setMemberLevel(memberLevel);
        saveUserInfo(userInfo);
    }

    public void updateMemberLevelIcon(String memberLevelIcon) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setMemberLevelIcon(memberLevelIcon);
        saveUserInfo(userInfo);
    }

    public void updateMemberLevelName(String memberLevelName) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setMemberLevelName(memberLevelName);
        saveUserInfo(userInfo);
    }

    public void updateMailbox(String mailbox) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setMailbox(mailbox);
        saveUserInfo(userInfo);
    }

    public void updateAccountBalance(String accountBalance) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setAccountBalance(accountBalance);
        saveUserInfo(userInfo);
    }

    public void updateExperienceValue(String experienceValue) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setExperienceValue(experienceValue);
        saveUserInfo(userInfo);
    }

    public void updateContactPerson(String contactPerson) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setContactPerson(contactPerson);
        saveUserInfo(userInfo);
    }

    public void updateRegion(String region) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setRegion(region);
        saveUserInfo(userInfo);
    }

    public void updateContactAddress(String contactAddress) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setContactAddress(contactAddress);
        saveUserInfo(userInfo);
    }


    public void updateGender(String gender) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setGender(gender);
        saveUserInfo(userInfo);
    }

    public void updateUserAvatar(String userAvatar) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUserAvatar(userAvatar);
        saveUserInfo(userInfo);
    }

    /**
     * The count is passed and stored as a string, matching the text column type that every user
     * column has.
     */
    public void updateUnreadMessagesCount(String unreadMessagesCount) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUnreadMessagesCount(unreadMessagesCount);
        saveUserInfo(userInfo);
    }

    /**
     * Login state is saved in the same row as the profile fields, so removeUserInfo clears it
     * along with them.
     */
    public void updateUserLoginState(String userLoginState) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUserLoginState(userLoginState);
        saveUserInfo(userInfo);
    }

    public void updateUserIdcardState(String userIdcardState) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUserIdcardState(userIdcardState);
        saveUserInfo(userInfo);
    }

    /**
     * The id-card image value is stored in the user_idcard_url column, and cursorToUserInfo reads
     * it back from that column into the same image field.
     */
    public void updateUserIdcard(String userIdcardImage) {
        DBUserInfo userInfo = getUserInfo();
        if (userInfo == null)
            userInfo = new DBUserInfo();
        userInfo.setUserIdcardImage(userIdcardImage);
        saveUserInfo(userInfo);
    }

    /**
     * Cursor Parse
     * @param cursor
     * @return
     */
    private DBUserInfo cursorToUserInfo(Cursor cursor) {
        // Reads the row the cursor currently points at, so callers must first place it on a valid
        // row, as getUserInfo does after its isAfterLast check.
        DBUserInfo userInfo = new DBUserInfo();
        // _id is read as a long and kept on the object, so saveUserInfo can later use it to target
        // its update.
        userInfo.setId(cursor.getLong(cursor
                        .getColumnIndex(DatabaseHelper.COLUMN_ID)));
        userInfo.setUid(getStringFromCursor(cursor, DatabaseHelper.COLUMN_UID));
        userInfo.setPhoneNumber(getStringFromCursor(cursor, DatabaseHelper.COLUMN_PHONE_NUMBER));
        userInfo.setNickname(getStringFromCursor(cursor, DatabaseHelper.COLUMN_NICKNAME));
        userInfo.setMemberLevel(getStringFromCursor(cursor, DatabaseHelper.COLUMN_MEMBER_LEVEL));
        userInfo.setMemberLevelIcon(getStringFromCursor(cursor, DatabaseHelper.COLUMN_MEMBER_LEVEL_ICON));
        userInfo.setMemberLevelName(getStringFromCursor(cursor, DatabaseHelper.COLUMN_MEMBER_LEVEL_NAME));
        userInfo.setMailbox(getStringFromCursor(cursor, DatabaseHelper.COLUMN_MAILBOX));
        userInfo.setAccountBalance(getStringFromCursor(cursor, DatabaseHelper.COLUMN_ACCOUNT_BALANCE));
        userInfo.setExperienceValue(getStringFromCursor(cursor, DatabaseHelper.COLUMN_EXPERIENCE_VALUE));
        userInfo.setContactPerson(getStringFromCursor(cursor, DatabaseHelper.COLUMN_CONTACT_PERSON));
        userInfo.setRegion(getStringFromCursor(cursor, DatabaseHelper.COLUMN_REGION));
        userInfo.setContactAddress(getStringFromCursor(cursor, DatabaseHelper.COLUMN_CONTACT_ADDRESS));
        userInfo.setGender(getStringFromCursor(cursor, DatabaseHelper.COLUMN_GENDER));
        userInfo.setUserAvatar(getStringFromCursor(cursor, DatabaseHelper.COLUMN_USER_AVATAR));
        userInfo.setUnreadMessagesCount(getStringFromCursor(cursor, DatabaseHelper.COLUMN_UNREAD_MESSAGES_COUNT));
        userInfo.setUserIdcardState(getStringFromCursor(cursor, DatabaseHelper.COLUMN_USER_IDCARD_STATE));
        userInfo.setUserIdcardImage(getStringFromCursor(cursor, DatabaseHelper.COLUMN_USER_IDCARD));
        userInfo.setUserLoginState(getStringFromCursor(cursor, DatabaseHelper.COLUMN_USER_LOGIN_STATE));

        return userInfo;
    }

    /**
     * Looks up each column by name, so the mapping does not depend on the column order in the
     * create statement; a stored SQL NULL comes back as null.
     */
    private String getStringFromCursor(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
