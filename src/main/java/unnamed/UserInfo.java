/*
 * Holds one user's profile as UserInfoDao reads it from and writes it to table_user_info. Every
 * profile value is kept as a String, including balance, experience and unread count, so no parsing
 * or range checks happen here. Only the login flag is a boolean, and only the row id is a long.
 * Objects that UserInfoDao builds carry "" rather than null for text columns that are NULL in the
 * database. A new UserInfo starts with all strings null, login false and id 0.
 */
package unnamed;

public class UserInfo implements Entity {

    /**
     * Row _id in table_user_info, set from the cursor on reads. UserInfoDao.saveUserInfo does not
     * use it to choose the row it writes.
     */
    private long id;

    /**
     * User id, stored in the user_id column and used by getUserInfoByUid for lookups.
     */
    private String uid;
    private String phoneNumber;
    private String nickname;
    private String memberLevel;

    /**
     * Stored in the member_level_icon and member_level_name columns alongside memberLevel.
     */
    private String memberLevelIcon;
    private String memberLevelName;

    private String mailbox;
    /**
     * Kept as text exactly as stored, so callers that need a number must parse it themselves.
     */
    private String accountBalance;
    private String experienceValue;
    private String contactPerson;
    private String region;
    private String contactAddress;
    private String gender;
    private String userAvatar;
    /**
     * A count held as a String, stored in the unread_messages_count column.
     */
    private String unreadMessagesCount;
    // 是否登录的标志
    private boolean login;

    /**
     * Written by UserInfoDao.updateIdCardNumber and stored in the user_idcard_url column.
     */
    private String userIdcardImage;

    // 用户认证状态
    private String userIdcardState;

    /**
     * Saved as 1 or 0 in user_login_state and read back as true for any value above 0.
     */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getExperienceValue() {
        return experienceValue;
    }

    public void setExperienceValue(String experienceValue) {
        this.experienceValue = experienceValue;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMemberLevelIcon() {
        return memberLevelIcon;
    }

    public void setMemberLevelIcon(String memberLevelIcon) {
        this.memberLevelIcon = memberLevelIcon;
    }

    public String getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public void setUnreadMessagesCount(String unreadMessagesCount) {
        this.unreadMessagesCount = unreadMessagesCount;
    }

    @Override
    public long getId() {
        return id;
    }
    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getUserIdcardImage() {
        return userIdcardImage;
    }

    public void setUserIdcardImage(String userIdcardImage) {
        this.userIdcardImage = userIdcardImage;
    }

    public String getUserIdcardState() {
        return userIdcardState;
    }

    public void setUserIdcardState(String userIdcardState) {
        this.userIdcardState = userIdcardState;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    /**
     * Omits id and uses the prefix DBUserInfo; string fields are quoted, so a null field prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "DBUserInfo{" +
                "uid='" + uid + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", nickname='" + nickname + '\'' +
                ", memberLevel='" + memberLevel + '\'' +
                ", mailbox='" + mailbox + '\'' +
                ", accountBalance='" + accountBalance + '\'' +
                ", experienceValue='" + experienceValue + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", region='" + region + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", gender='" + gender + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", memberLevelIcon='" + memberLevelIcon + '\'' +
                ", unreadMessagesCount='" + unreadMessagesCount + '\'' +
                ", isLogin='" + login + '\'' +
                ", userIdcardImage='" + userIdcardImage + '\'' +
                ", userIdcardState='" + userIdcardState + '\'' +
                ", memberLevelName='" + memberLevelName + '\'' +
                '}';
    }
}
