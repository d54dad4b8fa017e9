/*
 * Adds to AbstractEntity an abstract onResult(reqUrl, result) for subclasses.
 */
package unnamed;

public abstract class ResultListener extends AbstractEntity {

    public abstract void onResult(String reqUrl, String result);

}
