/** Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException), not the real library: a search that could not be answered. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
