/*
 * Contract for stored records that are keyed by a long database row id.
 */
package unnamed;

public interface Entity {
    public long getId();

    public void setId(long id);
}
