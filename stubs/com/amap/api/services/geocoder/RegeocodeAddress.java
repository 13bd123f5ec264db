/** Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress), not the real library: the address found for a point, empty when none was. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
