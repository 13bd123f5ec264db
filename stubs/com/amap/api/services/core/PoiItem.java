/** Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem), not the real library: one place found by PoiSearch (name, address, province, city, district, type, position). */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName = "";
    private String cityName = "";
    private String cityCode = "";
    private String adName = "";
    private String typeDes = "";

    /**
     * Unlike AMap's PoiItem, whose constructor takes a POI id string before the point, this stub's
     * constructor takes no id.
     */
    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The place's name. */
    public String getTitle() {
        return title;
    }

    /** The place's street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** The district (区/县). */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    @Override
    public String toString() {
        return title;
    }
}
