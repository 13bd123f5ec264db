package com.zenvitra.gwc.Statistics.Statistics_Cost;

/**
 * Cost categories. The chart activity reads one from the "costType" extra, and it decides the
 * endpoint, permission and titles.
 */
public enum CostFunctionType
{
    /**
     * 费用总览
     */
    cost,
    /**
     * 油卡充值
     */
    oilCardRecharge,
    /**
     *ETC充值
     */
    ETCRecharge,
    /**
     * 加油费
     */
    oilFee,
    /**
     * 年检费
     */
    yearlyInspectionFee,
    /**
     * 保险费
     *
     */
    insuranceFee,
    /**
     *维保费
     */
    maintenanceFee,
    /**
     *违章费用
     */
    violationOfRegulationsFee,
    /**
     *事故费用
     */
    accidentFee,
    /**
     *过路过桥费用
     */
    crossingFee,
    /**
     *改装费用
     */
    decorationFee,
    /*
     * 停车费用
     */
    parkingFee,
    /**
     * 其他费用
     */
    otherFee
}
