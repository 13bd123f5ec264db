/*
 * Data holder for one selectable location, filled either from a history reply from the server or
 * from an AMap POI result in LocationChooseActivity. The adapter shows the name, district and
 * address, and the activity returns the coordinates and texts to its caller.
 */
package com.zenvitra.gwc.LocationChoose;

public class LocationChooseBean {
    private String addrName;
    private String addrDistrict;
    private String address;
    /**
     * Degrees of latitude and longitude, defaulting to 0, which onItemClick treats as no position.
     */
    private double lat,lng;
    /**
     * For POI rows, province, city, district, title and snippet joined without separators.
     */
    private String allAddress;
    private int addressFlag;
    private String vehUserId;

    public String getVehUserId() {
        return vehUserId;
    }

    public void setVehUserId(String vehUserId) {
        this.vehUserId = vehUserId;
    }

    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddrDistrict() {
        return addrDistrict;
    }

    public void setAddrDistrict(String addrDistrict) {
        this.addrDistrict = addrDistrict;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
