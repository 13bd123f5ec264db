package com.zenvitra.gwc.Web.Bean.RealTimeQuery;

/**
 * 车辆状态
 */

public class VehStatus {

    //在线
    public static final int Online = 4;
    //运行
    public static final int Run = 8;
    //静止
    public static final int Static = 9;
    //离线
    public static final int Offline = 19;

}
