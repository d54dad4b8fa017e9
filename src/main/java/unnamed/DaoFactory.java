/*
 * Static factory that builds a new UserInfoDao or ShipHistoryDao on every call, with nothing
 * cached.
 */
package unnamed;

public class DaoFactory {
    public static UserInfoDao createUserDao() {
        return new UserInfoDao();
    }

    public static ShipHistoryDao createShipHistoryDao() {
        return new ShipHistoryDao();
    }
}
