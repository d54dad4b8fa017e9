/*
 * Base class for a callback that receives three int values in one invoke call.
 */
package unnamed;

public abstract class TripleIntCallback {
  public abstract void invoke(int id1, int id2, int id3);
}
