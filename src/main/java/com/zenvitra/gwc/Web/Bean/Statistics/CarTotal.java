/*
 * Per-vehicle statistics result that identifies the vehicle by id and plate number, carries a
 * display name and holds its CarItem entries as an array. getList returns the stored array itself
 * rather than a copy.
 */
package com.zenvitra.gwc.Web.Bean.Statistics;

/**
 * 单车统计结果
 */
public class CarTotal {
    /** 车辆ID */
    private String hostId;
    /** 车牌号 */
    private String hostNo;
    /** 名称（横轴上显示） */
    private String name;
    /** 各统计项 */
    private CarItem[] list;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostNo() {
        return hostNo;
    }

    public void setHostNo(String hostNo) {
        this.hostNo = hostNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CarItem[] getList() {
        return list;
    }

    public void setList(CarItem[] list) {
        this.list = list;
    }
}
