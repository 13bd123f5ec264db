/*
 * Holds a logged-in user's profile, department, app data and roles, and derives from the roles a
 * map from permission code to display name. The map is built lazily on the first call to
 * getModuleList or getModuleMap. The build collects every module code each role reports and names
 * it through the static permissonCodeToName lookup. It then adds the ten-digit summary codes
 * 1600000000 and 1200000000 to 1200000007 whenever one of their member statistic codes is present.
 * The built map is cached in the instance, so roles must be set before either module accessor is
 * first called.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, so the whole login state, including the role array and any map already built,
 * travels as one object graph; every non-transient field's type must itself be serializable for
 * that to succeed.
 */
public class LoginInfo implements Serializable {
    /** 超级管理员 */
    private boolean superAdmin;
    /** 用户基本信息 */
    private UserBasicInfo userBasicInfo;
    /** app用户信息 */
    private AppUserInfo appUserInfo;
    /** 用户交通局信息 */
    private UserSysDept userSysDept;
    /** 用户角色 */
    private UserRole[] userRole;
    /** 用户权限*/
    private Map<String, String> moduleMap;

    /**
     * The flag has no effect on the module map, because initModuleMap reads only userRole.
     */
    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public UserBasicInfo getUserBasicInfo() {
        return userBasicInfo;
    }

    public void setUserBasicInfo(UserBasicInfo userBasicInfo) {
        this.userBasicInfo = userBasicInfo;
    }

    public AppUserInfo getAppUserInfo() {
        return appUserInfo;
    }

    public void setAppUserInfo(AppUserInfo appUserInfo) {
        this.appUserInfo = appUserInfo;
    }

    public UserSysDept getUserSysDept() {
        return userSysDept;
    }

    public void setUserSysDept(UserSysDept userSysDept) {
        this.userSysDept = userSysDept;
    }

    public UserRole[] getUserRole() {
        return userRole;
    }

    /**
     * The array is kept by reference and read only when the map is first built; calling this again
     * after getModuleList or getModuleMap has run leaves the cached map unchanged.
     */
    public void setUserRole(UserRole[] userRole) {
        this.userRole = userRole;
    }

    /**
     * Returns the granted and derived codes as a fresh array sized to the map, in HashMap key
     * order, which is not sorted. Example: one role holding only 12150103 yields the three codes
     * 12150103, 1200000001 and 1200000000, and no roles yield a length-0 array.
     */
    public String[] getModuleList() {
        if(moduleMap == null){
            initModuleMap();
        }
        String[] array = new String[moduleMap.size()];
        // Because the array is presized to exactly the map size, toArray fills it in place and
        // leaves no trailing nulls.
        moduleMap.keySet().toArray(array);
        return array;
    }

    /**
     * For each role, every code it reports is put with its name; a code granted by two roles
     * overwrites the same key, so it appears once. The summary checks run after each role against
     * the whole map so far. Since the map only grows, the end result equals checking once after
     * the last role. A null userRole, or a role whose module list is null, adds nothing and leaves
     * an empty map rather than null.
     */
    private void initModuleMap() {
        if(moduleMap == null){
            moduleMap = new HashMap<>();
            moduleMap.clear();
            if(userRole != null){
                for(UserRole userrole : userRole){
                    String[] moduleList = userrole.getModuleList();
                    if(moduleList != null){
                        for(String module : moduleList) {
                            // A code the lookup does not know is still stored, only with an empty
                            // name, so it still shows up in getModuleList.
                            moduleMap.put(module,permissonCodeToName(module));
                        }
                    }
                    //成本统计大权限
                    if(moduleMap.containsKey("16130103") || moduleMap.containsKey("16130203")
                            || moduleMap.containsKey("16010303") || moduleMap.containsKey("16090303")
                            || moduleMap.containsKey("16020203") || moduleMap.containsKey("16020303")
                            || moduleMap.containsKey("16030503") || moduleMap.containsKey("16030603")
                            || moduleMap.containsKey("16040303") || moduleMap.containsKey("16040403")
                            || moduleMap.containsKey("16060203") || moduleMap.containsKey("16060303")
                            || moduleMap.containsKey("16080203") || moduleMap.containsKey("16080303")
                            || moduleMap.containsKey("16070203") || moduleMap.containsKey("16070303")
                            || moduleMap.containsKey("16100203") || moduleMap.containsKey("16100303")
                            || moduleMap.containsKey("16200203") || moduleMap.containsKey("16200303")
                            || moduleMap.containsKey("16120203") || moduleMap.containsKey("16120303")
                            || moduleMap.containsKey("16110203") || moduleMap.containsKey("16110303")){
                        // Any one of the 24 cost codes ending in 03 (by vehicle or by department)
                        // grants summary 1600000000; the single-vehicle or single-department 04
                        // codes such as 16130104 do not.
                        moduleMap.put("1600000000",permissonCodeToName("1600000000"));
                    }

                    //行驶里程统计
                    if(moduleMap.containsKey("12150103") || moduleMap.containsKey("12150203")){
                        // Either the daily code 12150103 or the monthly code 12150203 adds summary
                        // 1200000001; the single-vehicle codes 12150104 and 12150204 alone do not.
                        moduleMap.put("1200000001",permissonCodeToName("1200000001"));
                    }
                    //越界报警
                    if(moduleMap.containsKey("12030105") || moduleMap.containsKey("12030203")){
                        // 12030105 or 12030203 adds summary 1200000002; the per-department codes
                        // 12030106 and 12030204 are not tested.
                        moduleMap.put("1200000002",permissonCodeToName("1200000002"));
                    }
                    //上线率统计
                    if(moduleMap.containsKey("12010104") || moduleMap.containsKey("12010203") || moduleMap.containsKey("12010303")){
                        // Example: a role granting 12010303 adds 1200000003 here and then, through
                        // the last check, 1200000000.
                        moduleMap.put("1200000003",permissonCodeToName("1200000003"));
                    }
                    //无单用车报警统计
                    if(moduleMap.containsKey("12140105") || moduleMap.containsKey("12140203") || moduleMap.containsKey("12140303")){
                        // Any of 12140105, 12140203 or 12140303 adds summary 1200000004.
                        moduleMap.put("1200000004",permissonCodeToName("1200000004"));
                    }
                    //超速报警
                    if(moduleMap.containsKey("12020105") || moduleMap.containsKey("12020203") || moduleMap.containsKey("12020303")){
                        // Any of 12020105, 12020203 or 12020303 adds summary 1200000005.
                        moduleMap.put("1200000005",permissonCodeToName("1200000005"));
                    }
                    //入禁报警
                    if(moduleMap.containsKey("12100105") || moduleMap.containsKey("12100203") || moduleMap.containsKey("12100303")){
                        // Any of 12100105, 12100203 or 12100303 adds summary 1200000006.
                        moduleMap.put("1200000006",permissonCodeToName("1200000006"));
                    }
                    //设备预警统计
                    if(moduleMap.containsKey("12040104") || moduleMap.containsKey("12040204") || moduleMap.containsKey("12040302")){
                        // The value stored for 1200000007 is the literal on this line rather than
                        // the lookup result, so getModuleMap shows this literal for it.
                        moduleMap.put("1200000007",".设备预警统计");
                    }
                    //运行统计
                    if(moduleMap.containsKey("1200000001") || moduleMap.containsKey("1200000002")
                            || moduleMap.containsKey("1200000003") || moduleMap.containsKey("1200000004")
                            || moduleMap.containsKey("1200000005") || moduleMap.containsKey("1200000006")
                            || moduleMap.containsKey("1200000007")){
                        // This check must stay after the six above, because it tests the summaries
                        // they add. Moved earlier, it would miss summaries added later in the same
                        // pass, including any from the last role. Example: 12020105 adds
                        // 1200000005 above, which then adds 1200000000 here.
                        moduleMap.put("1200000000",permissonCodeToName("1200000000"));
                    }


                }
            }
        }

    }

    /**
     * Returns the cached map itself, built on first use like getModuleList does, so a caller's
     * changes to it are seen by later getModuleList calls on this object.
     */
    public Map<String, String> getModuleMap() {
        if(moduleMap == null){
            initModuleMap();
        }
        return moduleMap;
    }


    /**
     * Codes are matched as exact strings, and a null argument throws NullPointerException because
     * a String switch dereferences it. A code without a case leaves resultString at its initial
     * value. Names repeat across codes (查看明细 appears under several), so a name cannot be mapped
     * back to one code.
     */
    public static String permissonCodeToName(String permisson){

        String resultString = "";
        switch (permisson){
            // The 11-prefixed codes cover vehicle position, track history, video monitoring,
            // playback, voice talk, TTS and warning history.
            case "11010301":
                resultString = "查询历史轨迹";
                break;
            case "11010201":
                resultString = "模块入口(视频监控):";
                break;
            case "11010401":
                resultString = "视频回放";
                break;
            case "11020401":
                resultString = "预警信息历史";
                break;
            case "11010101":
                resultString = "车辆位置";
                break;
            case "11010202":
                resultString = "语音对讲";
                break;
            case "11010203":
                resultString = "TTS";
                break;
            // The 15-prefixed codes form the vehicle-use workflow: application (150101xx),
            // approval (150102xx), dispatch (1503), driver trips (1502), return confirmation
            // (1505), and own usage with evaluations (1506).
            case "15010101":
                resultString = "模块入口（用车申请查询）";
                break;
            case "15010102":
                resultString = "申请单保存";
                break;
            case "15010103":
                resultString = "申请单删除";
                break;
            case "15010104":
                resultString = "申请单编辑";
                break;
            case "15010105":
                resultString = "申请单撤消";
                break;
            case "15010106":
                resultString = "申请单提交";
                break;
            case "15010108":
                resultString = "查看明细";
                break;
            case "15010114":
                resultString = "查看流程图";
                break;
            case "15010115":
                resultString = "查看流转记录";
                break;
            case "15010201":
                resultString = "模块入口（用车审批查询）";
                break;
            case "15010203":
                resultString = "申请单审批";
                break;
            case "15010204":
                resultString = "申请单驳回";
                break;
            case "15010205":
                resultString = "查看明细";
                break;
            case "15010206":
                resultString = "查看流程图";
                break;
            case "15010207":
                resultString = "查看流转记录";
                break;
            // The dispatch entry code is 15030104, not 15030101, which names the dispatch action
            // itself.
            case "15030104":
                resultString = "模块入口（用车调度查询）";
                break;
            case "15030101":
                resultString = "调度";
                break;
            case "15030102":
                resultString = "紧急调度";
                break;
            case "15030103":
                resultString = "查看明细";
                break;
            case "15030105":
                resultString = "删除派遣单";
                break;
            case "15030106":
                resultString = "调度驳回";
                break;
            case "15030107":
                resultString = "取消行程";
                break;
            // The driver module entry is 15020106; 15020101 to 15020105 name the trip steps from
            // departure to return.
            case "15020106":
                resultString = "模块入口（司机出车查询）";
                break;
            case "15020101":
                resultString = "出车";
                break;
            case "15020102":
                resultString = "到达";
                break;
            case "15020103":
                resultString = "开始行程";
                break;
            case "15020104":
                resultString = "结束行程";
                break;
            case "15020105":
                resultString = "归队";
                break;
            case "15020107":
                resultString = "签收";
                break;
            case "15020108":
                resultString = "导航";
                break;
            case "15020109":
                resultString = "查看明细";
                break;
            case "15050402":
                resultString = "归队确认模块入口（查询）";
                break;
            case "15050401":
                resultString = "确认归队";
                break;
            case "15050404":
                resultString = "查看明细";
                break;
            case "15050405":
                resultString = "切换确认归队模式";
                break;
            case "15060201":
                resultString = "模块入口（我的用车查询）";
                break;
            case "15060202":
                resultString = "评价";
                break;
            case "15060301":
                resultString = "我的评价查询";
                break;
            case "15060302":
                resultString = "评价修改";
                break;
            case "15060303":
                resultString = "评价删除";
                break;
            case "15060203":
                resultString = "查看用车明细";
                break;
            case "15060304":
                resultString = "查看评价明细";
                break;
            // Cost codes come in pairs per cost type: xx03 is the statistic by vehicle or by
            // department, and xx04 is the matching single-vehicle or single-department view. Only
            // the 03 codes feed the 1600000000 summary in initModuleMap.
            case "16130103":
                resultString = "成本统计（按车辆）";
                break;
            case "16130104":
                resultString = "单车成本费用统计";
                break;
            case "16130203":
                resultString = "成本统计（按部门）";
                break;
            case "16130204":
                resultString = "单部门成本费用统计";
                break;
            case "16010303":
                resultString = "油卡充值统计（按部门）";
                break;
            case "16010304":
                resultString = "单部门油卡充值统计";
                break;
            case "16090303":
                resultString = "ETC充值统计（按部门）";
                break;
            case "16090304":
                resultString = "单部门ETC充值统计";
                break;
            case "16020203":
                resultString = "加油统计（按车辆）";
                break;
            case "16020204":
                resultString = "单车加油费用统计";
                break;
            case "16020303":
                resultString = "加油统计（按部门）";
                break;
            case "16020304":
                resultString = "单部门加油费用统计";
                break;
            case "16030503":
                resultString = "年检费用统计（按车辆）";
                break;
            case "16030504":
                resultString = "单车年检费用统计";
                break;
            case "16030603":
                resultString = "年检费用统计（按部门）";
                break;
            case "16030604":
                resultString = "单部门年检费用统计";
                break;
            case "16040303":
                resultString = "保险费用统计（按车辆）";
                break;
            case "16040304":
                resultString = "单车保险费用统计";
                break;
            case "16040403":
                resultString = "保险费用统计（按部门）";
                break;
            case "16040404":
                resultString = "单部门保险费用统计";
                break;
            case "16060203":
                resultString = "维保费用统计（按车辆）";
                break;
            case "16060204":
                resultString = "单车维保费用统计";
                break;
            case "16060303":
                resultString = "维保费用统计（按部门）";
                break;
            case "16060304":
                resultString = "单部门维保费用统计";
                break;
            case "16080203":
                resultString = "违章费用统计（按车辆）";
                break;
            case "16080204":
                resultString = "单车违章费用统计";
                break;
            case "16080303":
                resultString = "违章费用统计（按部门）";
                break;
            case "16080304":
                resultString = "单部门违章费用统计";
                break;
            case "16070203":
                resultString = "事故费用统计（按车辆）";
                break;
            case "16070204":
                resultString = "单车事故费用统计";
                break;
            case "16070303":
                resultString = "事故费用统计（按部门）";
                break;
            case "16070304":
                resultString = "单部门事故费用统计";
                break;
            case "16100203":
                resultString = "过路过桥费用统计（按车辆）";
                break;
            case "16100204":
                resultString = "单车过路过桥费用统计";
                break;
            case "16100303":
                resultString = "过路过桥费用统计（按部门）";
                break;
            case "16100304":
                resultString = "单部门过路过桥费用统计";
                break;
            case "16200203":
                resultString = "车装车饰费用统计（按车辆）";
                break;
            case "16200204":
                resultString = "单车车装车饰费用统计";
                break;
            case "16200303":
                resultString = "车装车饰费用统计（按部门）";
                break;
            case "16200304":
                resultString = "单部门车装车饰费用统计";
                break;
            case "16120203":
                resultString = "停车费用统计（按车辆）";
                break;
            case "16120204":
                resultString = "单车停车费用统计";
                break;
            case "16120303":
                resultString = "停车费用统计（按部门）";
                break;
            case "16120304":
                resultString = "单部门停车费用统计";
                break;
            case "16110203":
                resultString = "其他费用统计（按车辆）";
                break;
            case "16110204":
                resultString = "单车其他费用统计";
                break;
            case "16110303":
                resultString = "其他费用统计（按部门）";
                break;
            case "16110304":
                resultString = "单部门其他费用统计";
                break;
            // Ten-digit summary code that initModuleMap adds itself, unlike the eight-digit codes
            // above.
            case "1600000000":
                resultString = "成本统计";
                break;
            // For each kind of operation statistic, the 12-prefixed codes have daily and monthly
            // entries plus single-vehicle or single-department views, followed by its ten-digit
            // summary between 1200000001 and 1200000007.
            case "12150103":
                resultString = "行驶里程统计（日统计）";
                break;
            case "12150104":
                resultString = "单车行驶里程日统计";
                break;
            case "12150203":
                resultString = "行驶里程统计（月统计）";
                break;
            case "12150204":
                resultString = "单车行驶里程月统计";
                break;
            case "1200000001":
                resultString = "行驶里程统计";
                break;
            case "12030105":
                resultString = "越界报警统计（日统计）";
                break;
            case "12030106":
                resultString = "单部门越界报警日统计";
                break;
            case "12030203":
                resultString = "越界报警统计（月统计）";
                break;
            case "12030204":
                resultString = "单部门越界报警月统计";
                break;
            case "1200000002":
                resultString = "越界报警统计";
                break;
            case "12010104":
                resultString = "上线率统计（日统计）";
                break;
            case "12010105":
                resultString = "单部门上线率日统计";
                break;
            case "12010303":
                resultString = "上线率统计（月统计）";
                break;
            case "12010304":
                resultString = "单部门上线率月统计";
                break;
            case "1200000003":
                resultString = "上线率统计";
                break;
            case "12140105":
                resultString = "无单用车报警统计（日统计）";
                break;
            case "12140106":
                resultString = "单部门无单用车报警日统计";
                break;
            case "12140303":
                resultString = "无单用车报警统计（月统计）";
                break;
            case "12140304":
                resultString = "单部门无单用车报警月统计";
                break;
            case "1200000004":
                resultString = "无单用车报警统计";
                break;
            case "12020105":
                resultString = "超速报警统计（日统计）";
                break;
            case "12020106":
                resultString = "单部门超速报警日统计";
                break;
            case "12020303":
                resultString = "超速报警统计（月统计）";
                break;
            case "12020304":
                resultString = "单部门超速报警月统计";
                break;
            case "1200000005":
                resultString = "超速报警统计";
                break;
            case "12100105":
                resultString = "入禁报警统计（日统计）";
                break;
            case "12100106":
                resultString = "单部门入禁报警日统计";
                break;
            case "12100303":
                resultString = "入禁报警统计（月统计）";
                break;
            case "12100304":
                resultString = "单部门入禁报警月统计";
                break;
            case "1200000006":
                resultString = "入禁报警统计";
                break;
            // Device warning codes use a different layout: 12040104 and 12040204 are the daily and
            // monthly statistics, 12040103 and 12040203 the single-vehicle views, and 12040302 an
            // overview. initModuleMap tests the first two and the overview.
            case "12040104":
                resultString = "设备预警统计（日统计）";
                break;
            case "12040103":
                resultString = "单车设备预警日统计";
                break;
            case "12040204":
                resultString = "设备预警统计（月统计）";
                break;
            case "12040203":
                resultString = "单车备预警月统计";
                break;
            case "12040302":
                resultString = "设备预警统计（单车总览）";
                break;
            case "1200000007":
                resultString = "设备预警统计";
                break;
            // Top summary, added by initModuleMap when any of 1200000001 to 1200000007 is present.
            case "1200000000":
                resultString = "运行统计";
                break;
            // Unlisted codes fall through here and return without a name.
            default:
                break;
        }
        return resultString;
    }
}
