package unnamed;

/**
 * Marks the data access objects of the local store that DatabaseManager hands out.
 */
public interface Dao {
}
