/*
 * Plain record for one row of table_ship_history: the row id required by Entity and the stored
 * ship id string.
 */
package unnamed;

public class ShipHistory implements Entity {
    /**
     * Row _id from the database; it stays 0 until set.
     */
    private long id;
    private String shipId;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public String getShipId() {
        return shipId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    @Override
    public String toString() {
        return "DBShipHistory{" +
                "id=" + id +
                ", shipId='" + shipId + '\''+
                '}';
    }
}
