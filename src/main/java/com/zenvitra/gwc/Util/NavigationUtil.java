/*
 * Builds a driving-route URI for one of two map apps, limits the view Intent to that app's package
 * and starts it. If no activity can take the Intent, a toast is shown. Coordinates are printed
 * with six decimals, names and free text are URI-encoded, and a start of 0,0 is left out. The
 * install checks look the package up through GWCApplication.getContext() and report false when it
 * gives no context.
 */
package com.zenvitra.gwc.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvitra.gwc.GWCApplication;

import java.util.Locale;

/**
 * 调起第三方地图（高德、百度）导航。坐标为国测局坐标（GCJ-02，高德地图所用的坐标）。
 * 起点经纬度都为 0 时不传起点，由地图以当前位置为起点。
 */
public class NavigationUtil {
    private static final String TAG = "NavigationUtil";

    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";

    /**
     * 是否安装了高德地图
     */
    public static boolean isGdMapInstalled() {
        return isInstalled(PACKAGE_GAODE);
    }

    /**
     * 是否安装了百度地图
     */
    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    /**
     * 打开高德地图的驾车路线规划
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(getAppName(context)));
        // A start of slat=0 and slon=0 adds no start parameters. A start of 0 and 116.4 is still
        // sent, because only both values being zero means there is no start.
        if (hasLocation(slat, slon)) {
            uri.append("&slat=").append(coordinate(slat))
                    .append("&slon=").append(coordinate(slon))
                    .append("&sname=").append(Uri.encode(nameOrDefault(sname, "起点")));
        }
        uri.append("&dlat=").append(coordinate(dlat))
                .append("&dlon=").append(coordinate(dlon))
                .append("&dname=").append(Uri.encode(nameOrDefault(dname, "终点")))
                .append("&dev=0")  //0：坐标已是国测局坐标，无需偏移
                .append("&t=0");   //0：驾车
        startMap(context, PACKAGE_GAODE, uri.toString());
    }

    /**
     * 打开百度地图的驾车路线规划
     *
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param sname 起点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (hasLocation(slat, slon)) {
            // The name, latitude and longitude are joined first and then encoded as one value, so
            // the separators |, : and , are escaped too. For example,
            // name:起点|latlng:39.900000,116.400000 is sent in encoded form.
            uri.append("origin=").append(Uri.encode(StringUtil.format("name:%s|latlng:%s,%s",
                    nameOrDefault(sname, "起点"), coordinate(slat), coordinate(slon)))).append("&");
        }
        uri.append("destination=").append(Uri.encode(StringUtil.format("name:%s|latlng:%s,%s",
                nameOrDefault(dname, "终点"), coordinate(dlat), coordinate(dlon))))
                .append("&coord_type=gcj02")
                .append("&mode=driving")
                .append("&src=").append(Uri.encode("andr." + context.getPackageName()));
        startMap(context, PACKAGE_BAIDU, uri.toString());
    }

    /**
     * Each URI is logged at debug level before the launch. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start the map.
     */
    private static void startMap(Context context, String packageName, String uri) {
        LoggerUtil.Debug(TAG, uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.Exception(e);
            ToastUtil.TOAST("无法打开地图导航");
        }
    }

    private static boolean isInstalled(String packageName) {
        Context context = GWCApplication.getContext();
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo succeeds only for an installed package, and NameNotFoundException is
            // the not-installed answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean hasLocation(double lat, double lon) {
        return lat != 0 || lon != 0;
    }

    private static String coordinate(double value) {
        // Locale.US keeps a dot as the decimal separator whatever the phone's language, so 39.9
        // becomes 39.900000.
        return String.format(Locale.US, "%.6f", value);
    }

    private static String nameOrDefault(String name, String defaultName) {
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    /**
     * Falls back to the package name when the app has no label, so sourceApplication is never
     * empty.
     */
    private static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return TextUtils.isEmpty(label) ? context.getPackageName() : label.toString();
    }
}
