package com.zenvitra.gwc.Util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地图相关工具：经纬度逆地理编码（解析为地址）
 */
public class MapUtil {
    private static final String TAG = "MapUtil";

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
        if (context == null || Double.isNaN(la) || Double.isNaN(lg) || la < -90 || la > 90 || lg < -180 || lg > 180
                || (la == 0 && lg == 0)) {
            callback.OnFault(ERROR_INVALID_LOCATION);
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread thread = new Thread(() -> {
            if (!Geocoder.isPresent()) {
                callback.OnFault(ERROR_NO_GEOCODER);
                return;
            }
            List<Address> addresses;
            try {
                Geocoder geocoder = new Geocoder(appContext, Locale.CHINA);
                addresses = geocoder.getFromLocation(la, lg, 1);
            } catch (IOException | IllegalArgumentException e) {
                LoggerUtil.Error(TAG, "地址解析失败:" + e.getMessage());
                callback.OnFault(ERROR_IO);
                return;
            }
            String address = (addresses == null || addresses.isEmpty()) ? null : addressToString(addresses.get(0));
            if (TextUtils.isEmpty(address)) {
                callback.OnFault(ERROR_NO_RESULT);
            } else {
                callback.locationSearched(address);
            }
        }, "MapUtil-geocode");
        thread.start();
    }

    /**
     * 地址转文字：有完整地址行时用地址行，否则按 省市区街道门牌 拼接
     */
    private static String addressToString(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        StringBuilder builder = new StringBuilder();
        String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()};
        for (String part : parts) {
            //相邻重复的部分（如直辖市的省、市同名）只写一次
            if (!TextUtils.isEmpty(part) && builder.indexOf(part) < 0) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
