package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

/**
 * Sent as the "runType" extra to choose which statistic the condition screen runs.
 */
public enum RunFunctionType {
    runKm,//车辆公里数
    transboundaryAlarm,//越界告警
    onlineRate,//车辆在线率和运行率统计
    noOrderCarUseAlarm,//非单一车辆用车告警
    speedAlarm,//轨迹超速统计
    entryProhibitionAlarm,//轨迹禁止进入告警统计
    earlyWarning//预警统计
}
