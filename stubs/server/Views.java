// Stand-in for the GWC backend server (not the real one): 查找、时间工具，以及把内存记录拼成 app 的 bean 形状（ApplyInfo、
// Dispatch_AssignInfo、Car、Driver、CarUser、Approver/Task、MaintenanceApplyInfo）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

final class Views {
    private Views() {
    }

    static final String FMT = "yyyy-MM-dd HH:mm:ss";

    // ---------------- 通用 ----------------

    static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 1);
        r.addProperty("retMsg", msg);
        return r;
    }

    static Refusal refuse(String msg) {
        return new Refusal(0, msg);
    }

    static boolean isAdmin(JsonObject user) {
        if (user == null || !user.has("roles")) return false;
        for (JsonElement r : user.getAsJsonArray("roles")) if ("admin".equals(r.getAsString())) return true;
        return false;
    }

    static boolean hasModule(JsonObject user, String code) {
        if (user == null || !user.has("modules")) return false;
        for (JsonElement m : user.getAsJsonArray("modules")) if (code.equals(m.getAsString())) return true;
        return false;
    }

    static List<JsonObject> all(Store st, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(section)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> filter(Store st, String section, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(st, section)) if (p.test(o)) out.add(o);
        return out;
    }

    /** 按某个字段排序（字符串比较，时间格式可直接比），desc = 倒序。 */
    static void sortBy(List<JsonObject> rows, String field, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(o -> {
            String v = Store.s(o, field);
            return v == null ? "" : v;
        });
        rows.sort(desc ? c.reversed() : c);
    }

    static boolean contains(String value, String part) {
        if (part == null) return true;
        return value != null && value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) a.add(s);
        return a;
    }

    static List<String> strList(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else {
            for (String s : e.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** 请求里的 id 列表：params 是数组（如 ["12"]），或 recordId / recordIds / ids / id 字段。 */
    static List<String> ids(Call c) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"ids", "recordIds", "recordId", "id", "applyId"}) {
            out.addAll(c.strList(k));
            if (!out.isEmpty()) break;
        }
        return out;
    }

    /** 把字段转成数字（app 里是 int/double 的字段），空串或非数字则去掉，免得 Gson 解析出错。 */
    static void numeric(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) continue;
            try {
                double d = Double.parseDouble(e.getAsString().trim());
                if (d == Math.rint(d) && Math.abs(d) < 1e15) o.addProperty(k, (long) d);
                else o.addProperty(k, d);
            } catch (RuntimeException ex) {
                o.remove(k);
            }
        }
    }

    // ---------------- 时间 ----------------

    static String now() {
        return Store.now();
    }

    /** 规范化时间参数："yyyy-MM-dd HH:mm" 补上秒；不是时间格式返回 null。 */
    static String time(String v) {
        if (v == null) return null;
        v = v.trim();
        if (v.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) return v + ":00";
        if (v.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) return v;
        return null;
    }

    /** 读时间参数，不是时间格式时拒绝。 */
    static String timeParam(Call c, String k, String label, boolean required) {
        String raw = c.str(k);
        if (raw == null) {
            if (required) throw refuse(label + "不能为空");
            return null;
        }
        String t = time(raw);
        if (t == null) throw refuse(label + "格式不正确，应为 yyyy-MM-dd HH:mm:ss");
        return t;
    }

    /** value 是否在 [begin, end] 内；只有日期的 end 包含当天整天。 */
    static boolean inRange(String value, String begin, String end) {
        if (begin == null && end == null) return true;
        if (value == null) return false;
        if (begin != null) {
            String b = begin.trim();
            if (b.length() == 10) b += " 00:00:00";
            if (value.compareTo(b) < 0) return false;
        }
        if (end != null) {
            String e = end.trim();
            if (e.length() == 10) e += " 23:59:59";
            else if (e.length() == 16) e += ":59";
            if (value.compareTo(e) > 0) return false;
        }
        return true;
    }

    static Date parse(String t) {
        try {
            return t == null ? null : new SimpleDateFormat(FMT).parse(t);
        } catch (ParseException e) {
            return null;
        }
    }

    static String plusHours(String t, int hours) {
        Date d = parse(t);
        return d == null ? null : new SimpleDateFormat(FMT).format(new Date(d.getTime() + hours * 3600_000L));
    }

    /** 两个时间相差的小时数（保留一位小数），算不出来为 null。 */
    static String hoursBetween(String a, String b) {
        Date x = parse(a), y = parse(b);
        if (x == null || y == null) return null;
        return String.format(Locale.ROOT, "%.1f", (y.getTime() - x.getTime()) / 3600_000.0);
    }

    /** 两个时间相差多少，写成 "X小时Y分钟"。 */
    static String duration(String a, String b) {
        Date x = parse(a), y = parse(b);
        if (x == null || y == null) return null;
        long min = Math.max(0, (y.getTime() - x.getTime()) / 60_000);
        return min >= 60 ? (min / 60) + "小时" + (min % 60) + "分钟" : min + "分钟";
    }

    /** 按经纬度估算道路里程（直线距离 × 1.3），坐标缺失时为 -1。 */
    static double roadKm(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 || lng1 == 0 || lat2 == 0 || lng2 == 0) return -1;
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * r * Math.asin(Math.sqrt(h)) * 1.3;
        return Math.round(km * 10) / 10.0;
    }

    // ---------------- 字典 ----------------

    /** 字典名称；逗号分隔的多个代码返回逗号分隔的名称；没有时返回空串。 */
    static String dict(Store st, String type, String code) {
        if (code == null || code.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (String one : code.split(",")) {
            String name = one.trim();
            for (JsonObject d : all(st, "dicts")) {
                if (type.equals(Store.s(d, "type")) && one.trim().equals(Store.s(d, "code"))) {
                    name = Store.s(d, "name");
                    break;
                }
            }
            if (sb.length() > 0) sb.append(",");
            sb.append(name);
        }
        return sb.toString();
    }

    // ---------------- 机构、人员 ----------------

    static JsonObject dept(Store st, String deptId) {
        return st.find("depts", "deptId", deptId);
    }

    static String sysId(Store st, String deptId) {
        JsonObject d = dept(st, deptId);
        return d == null ? null : Store.s(d, "sysId");
    }

    /** 机构的根（单位）。 */
    static JsonObject rootDept(Store st, String deptId) {
        JsonObject d = dept(st, deptId);
        int guard = 0;
        while (d != null && Store.s(d, "parentId") != null && guard++ < 20) {
            JsonObject p = dept(st, Store.s(d, "parentId"));
            if (p == null) break;
            d = p;
        }
        return d;
    }

    /** "单位-部门" 形式的名称；单位本身只写单位名。 */
    static String deptDesc(Store st, String deptId) {
        JsonObject d = dept(st, deptId);
        if (d == null) return "";
        JsonObject root = rootDept(st, deptId);
        if (root == null || root == d) return Store.s(d, "name");
        return Store.s(root, "name") + "-" + Store.s(d, "name");
    }

    /** 机构及其全部下级机构的 id。 */
    static List<String> deptAndChildren(Store st, String deptId) {
        List<String> out = new ArrayList<>();
        if (deptId == null) return out;
        out.add(deptId);
        for (int i = 0; i < out.size(); i++) {
            for (JsonObject d : all(st, "depts"))
                if (out.get(i).equals(Store.s(d, "parentId")) && !out.contains(Store.s(d, "deptId"))) out.add(Store.s(d, "deptId"));
        }
        return out;
    }

    /** "sysId_deptId" 形式的节点 id 里的 deptId（也接受单独的 deptId）。 */
    static String deptOfNodeId(String nodeId) {
        if (nodeId == null) return null;
        int u = nodeId.indexOf('_');
        return u < 0 ? nodeId : nodeId.substring(u + 1);
    }

    static JsonObject user(Store st, String userId) {
        return st.find("users", "userId", userId);
    }

    static String userName(Store st, String userId) {
        JsonObject u = user(st, userId);
        return u == null ? "" : Store.s(u, "name");
    }

    /** CarUser（用车人）形状。 */
    static JsonObject carUser(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        String dept = Store.s(u, "deptId");
        o.addProperty("userId", Store.s(u, "userId"));
        o.addProperty("realName", Store.s(u, "name"));
        o.addProperty("mobileCmpp", Store.s(u, "phone"));
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        o.addProperty("recStatus", 1);
        o.addProperty("recStatusDesc", "正常");
        int sex = Store.i(u, "sex", 1);
        o.addProperty("sex", sex);
        o.addProperty("sexDesc", dict(st, "SEX", String.valueOf(sex)));
        o.addProperty("sysReservedIdenty", 0);
        o.addProperty("sysReservedIdentyDesc", "");
        return o;
    }

    /** Approver（审批人）形状。 */
    static JsonObject approver(Store st, String userId) {
        JsonObject u = user(st, userId);
        JsonObject o = new JsonObject();
        String dept = u == null ? null : Store.s(u, "deptId");
        String desc = deptDesc(st, dept);
        o.addProperty("appUserId", userId);
        o.addProperty("userName", u == null ? userId : Store.s(u, "name"));
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("sysId", sysId(st, dept));
        o.addProperty("deptId", dept);
        o.addProperty("sysDeptDesc", desc);
        o.addProperty("appSysDetDesc", desc);
        return o;
    }

    /** ProcdefUser（流程环节可选审批人）形状。 */
    static JsonObject procdefUser(Store st, String userId, JsonObject flow, JsonObject node) {
        JsonObject u = user(st, userId);
        JsonObject o = new JsonObject();
        String dept = u == null ? null : Store.s(u, "deptId");
        o.addProperty("appUserId", userId);
        o.addProperty("userName", u == null ? userId : Store.s(u, "name"));
        o.addProperty("appUserName", u == null ? userId : Store.s(u, "loginName"));
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        o.addProperty("sysDeptDesc", deptDesc(st, dept));
        if (flow != null) {
            o.addProperty("flowKey", Store.s(flow, "flowKey"));
            o.addProperty("flowName", Store.s(flow, "flowName"));
        }
        if (node != null) {
            o.addProperty("taskDefKey", Store.s(node, "taskDefKey"));
            o.addProperty("taskName", Store.s(node, "taskName"));
        }
        return o;
    }

    // ---------------- 车辆、司机 ----------------

    static JsonObject car(Store st, String carId) {
        return st.find("cars", "carId", carId);
    }

    static JsonObject driver(Store st, String driverId) {
        return st.find("drivers", "driverId", driverId);
    }

    /** 用户对应的司机记录（没有则 null）。 */
    static JsonObject driverOfUser(Store st, String userId) {
        return userId == null ? null : st.find("drivers", "userId", userId);
    }

    /** 未结束的派遣单（未出车或行程中）。 */
    static boolean activeAssign(JsonObject a) {
        String s = Store.s(a, "status");
        return "0".equals(s) || "1".equals(s);
    }

    static List<String> driverIds(JsonObject a) {
        List<String> ids = strList(a, "driverIds");
        String main = Store.s(a, "driverId");
        if (main != null && !ids.contains(main)) ids.add(0, main);
        return ids;
    }

    /** Car 形状。 */
    static JsonObject carView(Store st, JsonObject c) {
        String carId = Store.s(c, "carId");
        String dept = Store.s(c, "deptId");
        int tasks = 0;
        boolean running = false;
        for (JsonObject a : all(st, "assigns")) {
            if (carId.equals(Store.s(a, "carId")) && activeAssign(a)) {
                tasks++;
                if ("1".equals(Store.s(a, "status"))) running = true;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("hostId", carId);
        o.addProperty("hostNo", Store.s(c, "hostNo"));
        o.addProperty("hostVehType", Store.i(c, "carType", 0));
        o.addProperty("hostVehTypeDesc", dict(st, "HOST_VEH_TYPE", Store.s(c, "carType")));
        o.addProperty("seats", Store.i(c, "seats", 0));
        o.addProperty("planningTaskCount", tasks);
        o.addProperty("workStatus", dict(st, "WORK_STATUS", running ? "1" : "0"));   // Car 的 workStatus 照原样显示，送文字
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        o.addProperty("hostBrand", Store.s(c, "hostBrand"));
        o.addProperty("displacement", Store.d(c, "displacement", 0));
        o.addProperty("oilType", Store.i(c, "oilType", 0));
        o.addProperty("engineId", Store.s(c, "engineId"));
        o.addProperty("verifyStatus", Store.i(c, "verifyStatus", 1));
        o.addProperty("status", Store.i(c, "status", 1));
        o.addProperty("terminalNo", Store.s(c, "terminalNo"));
        o.addProperty("channelCount", Store.i(c, "channelCount", 0));
        return o;
    }

    /** Driver 形状（dirverUserId 沿用 app 的拼写，值为司机 id）。 */
    static JsonObject driverView(Store st, JsonObject d) {
        String id = Store.s(d, "driverId");
        String dept = Store.s(d, "deptId");
        int tasks = 0;
        boolean running = false;
        for (JsonObject a : all(st, "assigns")) {
            if (driverIds(a).contains(id) && activeAssign(a)) {
                tasks++;
                if ("1".equals(Store.s(a, "status"))) running = true;
            }
        }
        JsonObject mainCar = car(st, Store.s(d, "mainHostId"));
        JsonObject o = new JsonObject();
        o.addProperty("dirverUserId", id);
        o.addProperty("driverId", id);
        o.addProperty("userId", Store.s(d, "userId"));
        o.addProperty("driverName", Store.s(d, "name"));
        o.addProperty("driverMobile", Store.s(d, "phone"));
        int sex = Store.i(d, "sex", 1);
        o.addProperty("sex", sex);
        o.addProperty("sexDesc", dict(st, "SEX", String.valueOf(sex)));
        o.addProperty("planningTaskCount", tasks);
        o.addProperty("workStatus", running ? "1" : "0");
        o.addProperty("workStatusDesc", dict(st, "WORK_STATUS", running ? "1" : "0"));
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        o.addProperty("allowDriveVehType", Store.s(d, "allowDriveVehType"));
        o.addProperty("allowDriveVehTypeDesc", dict(st, "DRIVER_ZJCX", Store.s(d, "allowDriveVehType")));
        o.addProperty("mainDriverHostId", Store.s(d, "mainHostId"));
        o.addProperty("mainDriverHostNo", mainCar == null ? null : Store.s(mainCar, "hostNo"));
        return o;
    }

    // ---------------- 流程环节 ----------------

    /** Task[]：记录里的 flowTasks（审批人 id 列表）展开成 app 的 Task/Approver。 */
    static JsonArray tasks(Store st, JsonObject rec) {
        JsonArray out = new JsonArray();
        JsonObject flow = st.find("workflows", "flowKey", Store.s(rec, "flowKey"));
        if (!rec.has("flowTasks") || !rec.get("flowTasks").isJsonArray()) return out;
        for (JsonElement e : rec.getAsJsonArray("flowTasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("taskName", Store.s(t, "taskName"));
            o.addProperty("taskDefKey", Store.s(t, "taskDefKey"));
            o.addProperty("flowKey", Store.s(rec, "flowKey"));
            o.addProperty("flowName", flow == null ? null : Store.s(flow, "flowName"));
            JsonArray aps = new JsonArray();
            for (String id : strList(t, "approvers")) aps.add(approver(st, id));
            o.add("approvers", aps);
            out.add(o);
        }
        return out;
    }

    // ---------------- 用车申请 ----------------

    private static final Set<String> APPLY_INTERNAL = Set.of("status", "userId", "deptId", "trace", "currentTask", "flowTasks");

    /** ApplyInfo / Dispatch_ApplyInfo 形状。 */
    static JsonObject applyView(Store st, JsonObject a) {
        JsonObject o = new JsonObject();
        for (var en : a.entrySet()) if (!APPLY_INTERNAL.contains(en.getKey())) o.add(en.getKey(), en.getValue().deepCopy());
        String status = Store.s(a, "status");
        String disp = Store.s(a, "dispatchStatus");
        String applicant = Store.s(a, "userId");
        JsonObject au = user(st, applicant);
        String applyDept = Store.s(a, "deptId");
        String useDept = Store.s(a, "vehUseDeptId");
        o.addProperty("recordId", Store.s(a, "applyId"));
        o.addProperty("executionId", Store.s(a, "applyId"));
        o.addProperty("applyListType", 0);
        o.addProperty("applyStatus", status);
        o.addProperty("applyStatusDesc", dict(st, "VD_APPLY_STATUS", status));
        o.addProperty("dispatchStatus", disp);
        o.addProperty("dispatchStatusDesc", dict(st, "VD_DISPATCH_STATUS", disp));
        o.addProperty("applyUserId", applicant);
        o.addProperty("applyUserName", au == null ? "" : Store.s(au, "name"));
        o.addProperty("applyUserPhone", au == null ? "" : Store.s(au, "phone"));
        o.addProperty("applySysId", sysId(st, applyDept));
        o.addProperty("applyDeptId", applyDept);
        o.addProperty("applySysDeptDesc", deptDesc(st, applyDept));
        o.addProperty("createUserName", au == null ? "" : Store.s(au, "name"));
        o.addProperty("vehUseSysId", sysId(st, useDept));
        o.addProperty("vehUseSysDeptDesc", deptDesc(st, useDept));
        o.addProperty("vehUserJobDesc", dict(st, "VD_VEH_USER_JOB", Store.s(a, "vehUserJob")));
        o.addProperty("hostVehTypeDesc", dict(st, "HOST_VEH_TYPE", Store.s(a, "hostVehType")));
        o.addProperty("serviceTypeDesc", dict(st, "SERVICE_TYPE", Store.s(a, "serviceType")));
        o.addProperty("vehUsePlanNum", Store.i(a, "passengerNum", 0));
        o.addProperty("applyRemark", Store.s(a, "remark"));
        o.addProperty("dispatcherName", userName(st, Store.s(a, "dispatcherId")));
        boolean canDispatch = "11".equals(status) && "1".equals(disp);
        o.addProperty("canDispatch", canDispatch ? "1" : "0");
        o.addProperty("canDispatchReject", canDispatch ? "1" : "0");
        o.add("flowTasks", tasks(st, a));
        numeric(o, "passengerNum", "vehUsePlanNum", "vehUserJob", "destLat", "destLong", "onVehLat", "onVehLong");
        return o;
    }

    // ---------------- 派遣单 ----------------

    /** Dispatch_AssignInfo 形状：所属申请单的字段 + 派遣单字段；recordId 是派遣单 id。 */
    static JsonObject assignView(Store st, JsonObject a) {
        JsonObject apply = st.find("applies", "applyId", Store.s(a, "applyId"));
        JsonObject o = apply == null ? new JsonObject() : applyView(st, apply);
        String id = Store.s(a, "assignId");
        o.addProperty("recordId", id);
        o.addProperty("vehAssignId", id);
        o.addProperty("executionId", Store.s(a, "applyId"));
        o.addProperty("applyId", Store.s(a, "applyId"));
        for (String k : new String[]{"signStatus", "executeStatus", "status", "taskBeginTime", "taskEndTime", "cancelTime",
                "waitTime", "destBeginTime", "cancelReason", "destEndTime", "backTrackTime", "dissentNote", "evaluationStatus",
                "evaluationRemark", "confirmBackTrackType", "confirmBackTrackStatus", "dissent", "autoConfirmBackTrackTime",
                "wearSeatBelt", "dispatchNote", "dispatchTime", "dispatcherId", "signTime", "evaluationTime", "evaluationUserId",
                "confirmUserId"}) {
            if (a.has(k) && !a.get(k).isJsonNull()) o.addProperty(k, Store.s(a, k));
        }
        o.addProperty("dispatcherName", userName(st, Store.s(a, "dispatcherId")));
        JsonObject car = car(st, Store.s(a, "carId"));
        o.addProperty("hostId", Store.s(a, "carId"));
        o.addProperty("hostNo", car == null ? "" : Store.s(car, "hostNo"));
        StringBuilder names = new StringBuilder(), phones = new StringBuilder();
        for (String did : driverIds(a)) {
            JsonObject d = driver(st, did);
            if (d == null) continue;
            if (names.length() > 0) {
                names.append(",");
                phones.append(",");
            }
            names.append(Store.s(d, "name"));
            phones.append(Store.s(d, "phone"));
        }
        o.addProperty("drivers", names.toString());
        o.addProperty("driverPhones", phones.toString());
        String exe = Store.s(a, "executeStatus"), status = Store.s(a, "status");
        o.addProperty("signStatusDesc", dict(st, "VD_ASSIGN_SIGN_STATUS", Store.s(a, "signStatus")));
        o.addProperty("executeStatusDesc", dict(st, "VD_ASSIGN_EXE_STATUS", exe));
        o.addProperty("statusDesc", dict(st, "VD_ASSIGN_LIST_STATUS", status));
        o.addProperty("evaluationStatusDesc", dict(st, "VD_EVALUATION_STATUS", Store.s(a, "evaluationStatus")));
        o.addProperty("confirmBackTrackTypeDesc", dict(st, "CONFIRM_BACK_TRACK_TYPE", Store.s(a, "confirmBackTrackType")));
        o.addProperty("confirmBackTrackStatusDesc", dict(st, "CONFIRM_BACK_TRACK_STATUS", Store.s(a, "confirmBackTrackStatus")));
        o.addProperty("dissentDesc", dict(st, "YESNO", Store.s(a, "dissent")));
        o.addProperty("wearSeatBeltDesc", dict(st, "YESNO", Store.s(a, "wearSeatBelt")));
        o.addProperty("vehDrivingKm", Store.d(a, "vehDrivingKm", 0));
        o.addProperty("destDrivingKm", Store.s(a, "destDrivingKm"));
        o.addProperty("destDrivingTime", duration(Store.s(a, "destBeginTime"), Store.s(a, "destEndTime")));
        o.addProperty("serviceTime", hoursBetween(Store.s(a, "taskBeginTime"),
                Store.s(a, "backTrackTime") != null ? Store.s(a, "backTrackTime") : Store.s(a, "cancelTime")));
        boolean executing = "1".equals(status) && exe != null && "1234".contains(exe);
        o.addProperty("canCancelAssign", executing ? "1" : "0");
        o.addProperty("canConfirmBackTrack", "5".equals(exe) && "0".equals(Store.s(a, "confirmBackTrackStatus")) ? "1" : "0");
        String[][] evals = {{"evaluationGrade", "VD_EVALUATION_GRADE"}, {"arriveBusRide", "VD_EVALUATION_ARRIVE_BUS_RIDE"},
                {"rideEnvironment", "VD_EVALUATION_RIDE_ENVIRONMENT"}, {"serviceAttitude", "VD_EVALUATION_SERVICE_ATTITUDE"},
                {"drivingSkills", "VD_EVALUATION_DRIVING_SKILLS"}};
        for (String[] ev : evals) {
            int v = Store.i(a, ev[0], 0);
            o.addProperty(ev[0], v);
            o.addProperty(ev[0] + "Desc", v == 0 ? "" : dict(st, ev[1], String.valueOf(v)));
        }
        return o;
    }

    // ---------------- 维修申请 ----------------

    private static final Set<String> MAINT_INTERNAL = Set.of("status", "userId", "deptId", "trace", "currentTask", "flowTasks", "carId");

    /** MaintenanceApplyInfo 形状。 */
    static JsonObject maintenanceView(Store st, JsonObject m) {
        JsonObject o = new JsonObject();
        for (var en : m.entrySet()) if (!MAINT_INTERNAL.contains(en.getKey())) o.add(en.getKey(), en.getValue().deepCopy());
        String applicant = Store.s(m, "userId");
        JsonObject au = user(st, applicant);
        String dept = Store.s(m, "deptId");
        JsonObject car = car(st, Store.s(m, "carId"));
        int status = Store.i(m, "status", 0);
        o.addProperty("recordId", Store.s(m, "applyId"));
        o.addProperty("executionId", Store.s(m, "applyId"));
        o.addProperty("applyListType", 0);
        o.addProperty("applyStatus", status);
        o.addProperty("applyStatusDesc", dict(st, "MAINTENANCE_APPLY_STATUS", String.valueOf(status)));
        o.addProperty("applyUserId", applicant);
        o.addProperty("applyUserName", au == null ? "" : Store.s(au, "name"));
        o.addProperty("applyUserPhone", au == null ? "" : Store.s(au, "phone"));
        o.addProperty("applySysId", sysId(st, dept));
        o.addProperty("applyDeptId", dept);
        o.addProperty("applySysDeptDesc", deptDesc(st, dept));
        o.addProperty("hostId", Store.s(m, "carId"));
        o.addProperty("hostNo", car == null ? "" : Store.s(car, "hostNo"));
        o.addProperty("maintenanceOptionDesc", dict(st, "MAINTENANCE_OPTION", Store.s(m, "maintenanceOption")));
        o.addProperty("maintenanceUserName", userName(st, Store.s(m, "maintenanceUserId")));
        String fb = Store.s(m, "feedbackStatus");
        o.addProperty("feedbackStatusDesc", status == 11 ? dict(st, "MAINTENANCE_FEEDBACK_STATUS", fb == null ? "0" : fb) : "");
        o.add("flowTasks", tasks(st, m));
        return o;
    }
}
