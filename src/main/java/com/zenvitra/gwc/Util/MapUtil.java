/*
 * Turns a latitude and longitude into a formatted address with GeocodeSearch. The pair is checked
 * on the caller's thread, and the lookup runs on a new thread each call. The result reaches the
 * callback either as an address or as one of the error codes.
 */
package com.zenvitra.gwc.Util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * 地图相关工具：经纬度逆地理编码（解析为地址）
 */
public class MapUtil {
    private static final String TAG = "MapUtil";
    private static final float SEARCH_RADIUS = 1000; //逆地理编码的查找半径（米）

    //region 错误码
    public static final int ERROR_INVALID_LOCATION = 1; //经纬度无效
    public static final int ERROR_NO_GEOCODER = 2;      //系统不支持地址解析
    public static final int ERROR_IO = 3;               //解析失败（网络等）
    public static final int ERROR_NO_RESULT = 4;        //没有解析结果
    //endregion

    /**
     * 查询结果的回调，在后台线程执行
     */
    public interface LocationCallback<T> {
        void locationSearched(T result);

        void OnFault(int errorCode);
    }

    /**
     * 根据经纬度查询地址，在后台线程查询，结果通过 callback 返回（回调在后台线程）
     *
     * @param context  Context
     * @param la       纬度
     * @param lg       经度
     * @param callback 回调
     */
    public static void getLocationByLaLg(Context context, double la, double lg, LocationCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // Rejects NaN, latitudes outside ±90, longitudes outside ±180 and exactly 0,0, which
        // counts as no position. These failures are reported at once on the calling thread, while
        // every other outcome arrives from the background thread.
        if (context == null || Double.isNaN(la) || Double.isNaN(lg) || la < -90 || la > 90 || lg < -180 || lg > 180
                || (la == 0 && lg == 0)) {
            callback.OnFault(ERROR_INVALID_LOCATION);
            return;
        }
        // The application context is kept so that the background thread does not hold on to an
        // Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread thread = new Thread(() -> {
            String address;
            try {
                GeocodeSearch search = new GeocodeSearch(appContext);
                address = search.getFromLocation(new RegeocodeQuery(new LatLonPoint(la, lg), SEARCH_RADIUS, GeocodeSearch.AMAP)).getFormatAddress();
            } catch (AMapException e) {
                LoggerUtil.Error(TAG, "地址解析失败:" + e.getMessage());
                callback.OnFault(ERROR_IO);
                return;
            }
            // A null or empty address counts as no result, not as success.
            if (TextUtils.isEmpty(address)) {
                callback.OnFault(ERROR_NO_RESULT);
            } else {
                callback.locationSearched(address);
            }
        }, "MapUtil-geocode");
        thread.start();
    }
}
