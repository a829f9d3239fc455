/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.help;

public class InputtipsQuery {
    private final String keyword, city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() { return keyword; }
    public String getCity() { return city; }
    public void setCityLimit(boolean l) { cityLimit = l; }
    public void setLocation(com.amap.api.services.core.LatLonPoint p) { }
}
