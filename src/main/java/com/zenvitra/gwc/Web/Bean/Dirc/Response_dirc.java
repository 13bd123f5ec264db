/*
 * A Response carrying a list of Dirc entries, plus string constants used as dictionary type keys.
 * getDicDesc finds the display name for a value by scanning that list. EvaluationYesNo and
 * EvaluationDissent share the same key, "YESNO".
 */
package com.zenvitra.gwc.Web.Bean.Dirc;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_dirc extends Response
{
    public final static String ServiceType = "SERVICE_TYPE";
    public final static String VehType = "HOST_VEH_TYPE";
    public final static String ProcessStatus = "TODO_PROCESS_STATUS";
    public final static String AlarmTypes = "TERMINAL_ALARM_TYPE";
    public final static String MaintenanceOption = "MAINTENANCE_OPTION";
    public final static String AssignListStatus = "VD_ASSIGN_LIST_STATUS";


    /// <summary>
    /// 服务评价状态
    /// </summary>
    public static final String EvaluationStatus = "VD_EVALUATION_STATUS";

    /// <summary>
    /// 服务评价-是或否
    /// </summary>
    public static final String EvaluationYesNo = "YESNO";

    /// <summary>
    /// 负责人工作结果
    /// </summary>
    public static final String EvaluationDissent = "YESNO";

    /// <summary>
    /// 司机服务评价-驾驶技能
    /// </summary>
    public static final String EvaluationDrivingSkills = "VD_EVALUATION_DRIVING_SKILLS";

    /// <summary>
    /// 司机服务评价-乘车环境
    /// </summary>
    public static final String EvaluationRideEnvironment = "VD_EVALUATION_RIDE_ENVIRONMENT";

    /// <summary>
    /// 司机服务评价-服务态度
    /// </summary>
    public static final String EvaluationSerivceAttitude = "VD_EVALUATION_SERVICE_ATTITUDE";

    /// <summary>
    /// 司机服务评价-准时到达乘车地点
    /// </summary>
    public static final String EvaluationArriveBusRide = "VD_EVALUATION_ARRIVE_BUS_RIDE";

    /// <summary>
    /// 用车评价-综合评价
    /// </summary>
    public static final String EvaluationGrade = "VD_EVALUATION_GRADE";

    /// <summary>
    /// 跟车人员
    /// </summary>
    public static final String UserJob = "VD_VEH_USER_JOB";

    /// <summary>
    /// 调度任务状态管理
    /// </summary>
    public static final String DispatchStatus = "VD_DISPATCH_STATUS";

    /// <summary>
    /// 签字确认状态
    /// </summary>
    public static final String SignStatus = "VD_ASSIGN_SIGN_STATUS";

    /// <summary>
    /// 执行状态
    /// </summary>
    public static final String ExecuteStatus ="VD_ASSIGN_EXE_STATUS";

    /// <summary>
    /// 确认轨迹回放状态
    /// </summary>
    public static final String ConfirmBackTrackStatus = "CONFIRM_BACK_TRACK_STATUS";

    /// <summary>
    /// 车辆预约申请单审核状态
    /// </summary>
    public static final String ApplyStatus = "VD_APPLY_STATUS";

    /// <summary>
    /// 驾驶证准驾车型
    /// </summary>
    public static final String ZJCX = "DRIVER_ZJCX";


    /**
     * The entries that getDicDesc searches. A null list makes every lookup return an empty string.
     */
    Dirc[] list;

    public Dirc[] getList(){
        return list;
    }

    public void setList(Dirc[] list){
        this.list = list;
    }

    /**
     * Returns the itemName of the first entry whose itemValue equals dicInfo after both are
     * trimmed, so " 1 " matches "1" and later duplicates are never reached. dicInfo must be
     * non-null once any entry has a non-null itemValue, because dicInfo is trimmed inside the
     * comparison.
     */
    public String getDicDesc(String dicInfo){
        if( list != null )
        {
            for( Dirc dirc : list )
            {
                // Entries with a null itemValue are skipped instead of matched.
                if( dirc.getItemValue() != null && dirc.getItemValue().trim().equals(dicInfo.trim()) )
                {
                    return dirc.getItemName();
                }
            }
        }
        // No match yields an empty string, not null, so the result never needs a null check.
        return "";
    }

}
