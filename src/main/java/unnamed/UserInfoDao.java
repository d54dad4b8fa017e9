/*
 * Persists one user's profile in table_user_info and treats that table as holding a single row.
 * saveUserInfo writes every field and picks insert or update by asking getUserInfo for the first
 * row, so the table gains a row only while it is empty. Each single-field setter reads that row,
 * or a blank UserInfo when there is none, changes one field and saves the whole object back, which
 * costs one read and one write per call. updatePhoneNumber and updateIdCardNumber look the user up
 * by uid when one is given, skip the write when the value is unchanged and return a boolean. Reads
 * go through cursorToUserInfo, which turns SQL NULL text into "".
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import com.orhanobut.logger.Logger;
public class UserInfoDao implements Dao {

    /**
     * Log tag for this class's Log.e and Log.d calls.
     */
    private static final String tag = UserInfoDao.class.getSimpleName();

    /**
     * Projection for getUserInfoByUid. It names every column that saveUserInfo writes and
     * cursorToUserInfo reads, so a new column has to be added in all three places.
     */
    private static final String[] userInfoColumns = {"_id", "user_id", "phone_number", "nickname", "member_level", "member_level_icon",
            "member_level_name", "mailbox", "account_balance", "experience_value", "contact_person", "region", "contact_address", "gender",
            "user_avatar_url", "unread_messages_count", "user_idcard_state", "user_idcard_url", "user_login_state" };

    /**
     * Returns -1 for null input. Otherwise it returns the new row id from insert, which SQLite
     * reports as -1 on failure, or the _id of the existing row after an update.
     */
    public long saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) return -1;
        ContentValues values = new ContentValues();
        values.put("user_id", userInfo.getUid());
        values.put("phone_number", userInfo.getPhoneNumber());
        values.put("nickname", userInfo.getNickname());
        values.put("member_level", userInfo.getMemberLevel());
        values.put("member_level_icon", userInfo.getMemberLevelIcon());
        values.put("member_level_name", userInfo.getMemberLevelName());
        values.put("mailbox", userInfo.getMailbox());
        values.put("account_balance", userInfo.getAccountBalance());
        values.put("experience_value",userInfo.getExperienceValue());
        values.put("contact_person", userInfo.getContactPerson());
        values.put("region", userInfo.getRegion());
        values.put("contact_address", userInfo.getContactAddress());
        values.put("gender", userInfo.getGender());
        values.put("user_avatar_url", userInfo.getUserAvatar());
        values.put("unread_messages_count", userInfo.getUnreadMessagesCount());
        values.put("user_idcard_state",userInfo.getUserIdcardState());
        values.put("user_idcard_url", userInfo.getUserIdcardImage());
        // The boolean is stored as 1 or 0, and cursorToUserInfo maps any value above 0 back to
        // true.
        values.put("user_login_state", userInfo.isLogin() ? 1 : 0);
        SQLiteDatabase db = DatabaseManager.getWritableDb();
        long result;

        // The target row is whatever row getUserInfo returns first, and the id inside userInfo is
        // ignored. Example: with one row whose _id is 3, saving any UserInfo updates row 3 and
        // returns 3, whatever its uid.
        UserInfo sysUserInfo =getUserInfo();
        if(sysUserInfo == null){
            //insert
            result = db.insert("table_user_info", "user_id", values);
        }else{
            //update
            long id = sysUserInfo.getId();
            // The update's affected-row count is not checked, so the existing _id is returned as
            // the result.
            result = id;
            db.update("table_user_info", values, "_id=?", new String[]{String.valueOf(id)});
        }
        return result;

    }

    /**
     * Returns the first row of an unordered query, or null on an empty table; extra rows are only
     * logged through Logger.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        SQLiteDatabase db = DatabaseManager.getReadableDb();
        Cursor cursor = db.query("table_user_info", null, null, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                userInfo = cursorToUserInfo(cursor);
                // Moving on only tests for a second row; the returned object is already built from
                // the first one.
                cursor.moveToNext();
                if (!cursor.isAfterLast()) {
                    Logger.d("multi entries for User Info in database.");
                }
            }

            cursor.close();
        }
        return userInfo;
    }

    /**
     * Finds the first row whose user_id equals uid. A null or empty uid, or no match, gives null.
     * The do-while(false) lets break jump straight to the return.
     */
    public UserInfo getUserInfoByUid(String uid) {
        UserInfo userInfo = null;

        do {
            if(TextUtils.isEmpty(uid))break;
            String selection = "user_id=?";
            String[] selectionArgs = new String[]{uid};
            SQLiteDatabase db = DatabaseManager.getReadableDb();
            Cursor cursor = db.query("table_user_info",userInfoColumns,selection,selectionArgs,null,null,null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    userInfo = cursorToUserInfo(cursor);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } while (false);
        return userInfo;
    }

    public List<UserInfo> getUserInfoList() { return null; }

    /**
     * Deletes every row, so the next save or setter inserts a fresh row with a new _id.
     */
    public void clearUserInfo() {
        DatabaseManager.getWritableDb().delete("table_user_info", null, null);
    }

    /**
     * Writes uid into the stored row. On an empty table it creates a row with user_id set,
     * user_login_state 0 and the other text columns NULL.
     */
    public void setUid(String uid) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUid(uid);
        saveUserInfo(userInfo);
    }

    /**
     * Returns the stored row, or a new UserInfo with id 0; the public setters repeat this logic
     * inline.
     */
    private UserInfo getOrCreateUserInfo(){
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Returns false for an empty phone number or a user that cannot be found. An empty uid selects
     * the first row; otherwise the row with that user_id is used. Example: stored "123" and new
     * "123" returns true without writing; new "456" saves and returns true when the resulting id
     * is above 0.
     */
    public boolean updatePhoneNumber(String uid, String phoneNumber){
        boolean ret = false;
        do {
            if(TextUtils.isEmpty(phoneNumber)){
                Log.e(tag,"Phone number is empty!");
                break;
            }

            String oldPhone;
            UserInfo userInfo;
            if(TextUtils.isEmpty(uid)){
                userInfo = getUserInfo();
            }else{
                userInfo = getUserInfoByUid(uid);
            }
            if(userInfo == null){
                Log.e(tag,"User info cannot be found!");
            }else{
                oldPhone = userInfo.getPhoneNumber();
                // oldPhone read from the database is "" rather than null, so an empty stored
                // number never equals a non-empty new one and leads to a save.
                if(oldPhone != null && oldPhone.equals(phoneNumber)){
                    Log.d(tag,"The new phone number is same as old, do not need to update.");
                    ret = true;
                }else{
                    userInfo.setPhoneNumber(phoneNumber);
                    long id = saveUserInfo(userInfo);
                    // Auto-assigned SQLite row ids start at 1, so only a failed insert's -1 makes
                    // this false.
                    ret = id > 0;
                }
            }

        } while (false);
        return ret;
    }


    /**
     * Like every single-field setter below, this reads the one stored row or starts a blank
     * UserInfo, changes one field and saves the whole object. On an empty table the first call
     * inserts a row with that field set, login 0 and the other text columns NULL.
     */
    public void setNickname(String nickname) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setNickname(nickname);
        saveUserInfo(userInfo);
    }

    public void setMemberLevel(String memberLevel) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setMemberLevel(memberLevel);
        saveUserInfo(userInfo);
    }

    public void setMemberLevelIcon(String memberLevelIcon) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setMemberLevelIcon(memberLevelIcon);
        saveUserInfo(userInfo);
    }

    public void setMemberLevelName(String memberLevelName) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setMemberLevelName(memberLevelName);
        saveUserInfo(userInfo);
    }

    public void setMailbox(String mailbox) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setMailbox(mailbox);
        saveUserInfo(userInfo);
    }

    public void setAccountBalance(String accountBalance) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setAccountBalance(accountBalance);
        saveUserInfo(userInfo);
    }

    public void setExperienceValue(String experienceValue) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setExperienceValue(experienceValue);
        saveUserInfo(userInfo);
    }

    public void setContactPerson(String contactPerson) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setContactPerson(contactPerson);
        saveUserInfo(userInfo);
    }

    public void setRegion(String region) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setRegion(region);
        saveUserInfo(userInfo);
    }

    public void setContactAddress(String contactAddress) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setContactAddress(contactAddress);
        saveUserInfo(userInfo);
    }

    public void setGender(String gender) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setGender(gender);
        saveUserInfo(userInfo);
    }

    public void setUserAvatar(String userAvatar) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserAvatar(userAvatar);
        saveUserInfo(userInfo);
    }

    public void setUnreadMessagesCount(String unreadMessagesCount) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUnreadMessagesCount(unreadMessagesCount);
        saveUserInfo(userInfo);
    }
    /**
     * The flag is saved as user_login_state 1 or 0, together with every other field of the stored
     * row.
     */
    public void setLoginState(boolean isLogin){
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setLogin(isLogin);
        saveUserInfo(userInfo);
    }
    public void setIdcardState(String userIdcardState){
        UserInfo userInfo = getUserInfo();

        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserIdcardState(userIdcardState);
        saveUserInfo(userInfo);
    }

    /**
     * Works like updatePhoneNumber, but compares idCardNumber with userIdcardImage and writes it
     * there, so the value ends up in the user_idcard_url column.
     */
    public boolean updateIdCardNumber(String uid,String idCardNumber){
        boolean ret = false;
        do {
            if(TextUtils.isEmpty(idCardNumber)){
                Log.e(tag,"Id card is empty!");
                break;
            }

            String oldImage;
            UserInfo userInfo;

            if(TextUtils.isEmpty(uid)){
                userInfo = getUserInfo();
            }else{
                userInfo = getUserInfoByUid(uid);
            }
            if(userInfo == null){
                Log.e(tag,"User info cannot be found!");
            }else{
                oldImage = userInfo.getUserIdcardImage();
                if(oldImage != null && oldImage.equals(idCardNumber)){
                    Log.d(tag,"The new ID card is same as old, do not need to update.");
                    ret = true;
                }else{
                    userInfo.setUserIdcardImage(idCardNumber);
                    long id = saveUserInfo(userInfo);
                    ret = id > 0;
                }
            }

        } while (false);
        return ret;
    }

    /**
     * Builds a UserInfo from the cursor's current row by column name. This works with both the
     * full-table query and the userInfoColumns projection, as long as every column it reads is
     * present.
     */
    private UserInfo cursorToUserInfo(Cursor cursor) {

        UserInfo userInfo = new UserInfo();
        userInfo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        userInfo.setUid(getStringColumn(cursor,"user_id"));
        userInfo.setPhoneNumber(getStringColumn(cursor, "phone_number"));
        userInfo.setNickname(getStringColumn(cursor, "nickname"));
        userInfo.setMemberLevel(getStringColumn(cursor, "member_level"));
        userInfo.setMemberLevelIcon(getStringColumn(cursor,"member_level_icon"));
        userInfo.setMemberLevelName(getStringColumn(cursor,"member_level_name"));
        userInfo.setMailbox(getStringColumn(cursor, "mailbox"));
        userInfo.setAccountBalance(getStringColumn(cursor, "account_balance"));
        userInfo.setExperienceValue(getStringColumn(cursor,"experience_value"));
        userInfo.setContactPerson(getStringColumn(cursor, "contact_person"));
        userInfo.setRegion(getStringColumn(cursor, "region"));
        userInfo.setContactAddress(getStringColumn(cursor, "contact_address"));
        userInfo.setGender(getStringColumn(cursor, "gender"));
        userInfo.setUserAvatar(getStringColumn(cursor, "user_avatar_url"));
        userInfo.setUnreadMessagesCount(getStringColumn(cursor, "unread_messages_count"));
        userInfo.setUserIdcardState(getStringColumn(cursor,"user_idcard_state"));
        userInfo.setUserIdcardImage(getStringColumn(cursor,"user_idcard_url"));
        // Any value above 0 counts as logged in, matching the 1 or 0 that saveUserInfo writes.
        userInfo.setLogin(cursor.getInt(cursor.getColumnIndex("user_login_state")) > 0);

        return userInfo;
    }

    /**
     * Reads a text column and returns "" for SQL NULL, so profile strings read from the database
     * are never null.
     */
    private String getStringColumn(Cursor cursor, String column){
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }
}
