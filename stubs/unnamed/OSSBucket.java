/*
 * Stand-in for the Alibaba OSS SDK's bucket handle (old edition), under the name the app uses.
 */
package unnamed;

public class OSSBucket {
    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
