/*
 * Stand-in for the Baidu location SDK's fix: type 167 is a failed fix with no city.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }
}
