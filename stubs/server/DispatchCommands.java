// Stand-in for the GWC backend server (not the real one): 调度（派车、紧急派车、驳回、删除/撤销派遣单、车辆与司机查询）、
// 司机出车（签收、出发/到达/开始行程/结束行程/归队）、归队确认、用车评价。
// 派遣单 assigns：status 0 未出车、1 行程中、2 行程中断、3 行程结束、4 已取消；signStatus 0/2；
// executeStatus 0 未出车、1 已出车、2 已到达、3 行程开始、4 行程结束、5 已归队；confirmBackTrackStatus 0/1；
// deptId 是车辆所属机构；vehDrivingKm 在归队时按上车点与目的地估算（往返），归队确认时可改。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class DispatchCommands {
    private DispatchCommands() {
    }

    static void registerAll() {
        String d = "dispatchCenter/dispatch/dispatchManage/";
        BackendServer.register(d + "dispatchQuery", true, DispatchCommands::dispatchQuery);
        BackendServer.register(d + "assignListQuery", true, DispatchCommands::assignListQuery);
        BackendServer.register(d + "confirmDispatch", true, DispatchCommands::confirmDispatch);
        BackendServer.register(d + "emergentDispatch", true, DispatchCommands::emergentDispatch);
        BackendServer.register(d + "rejectDispatch", true, DispatchCommands::rejectDispatch);
        BackendServer.register(d + "deleteDispatch", true, DispatchCommands::deleteDispatch);
        BackendServer.register(d + "assignCancel", true, DispatchCommands::assignCancel);
        BackendServer.register(d + "dispatchDriverQuery", true, DispatchCommands::driverQuery);
        BackendServer.register(d + "dispatchCarQuery", true, DispatchCommands::carQuery);
        BackendServer.register("dispatchCenter/assign/assignManage/queryToMe", true, DispatchCommands::queryToMe);
        BackendServer.register("dispatchCenter/assign/assignManage/sign", true, DispatchCommands::sign);
        String f = "dispatchCenter/dispatchOrder/feedback/";
        BackendServer.register(f + "begin", true, c -> step(c, "0", "1", "taskBeginTime", "已出车"));
        BackendServer.register(f + "wait", true, c -> step(c, "1", "2", "waitTime", "已到达接送点"));
        BackendServer.register(f + "destBegin", true, c -> step(c, "2", "3", "destBeginTime", "行程已开始"));
        BackendServer.register(f + "destEnd", true, c -> step(c, "3", "4", "destEndTime", "行程已结束"));
        BackendServer.register(f + "backTrack", true, DispatchCommands::backTrack);
        BackendServer.register(f + "backTrackDetail", true, DispatchCommands::backTrackDetail);
        BackendServer.register(f + "query", true, DispatchCommands::feedbackQuery);
        BackendServer.register(f + "confirmBackTrack", true, DispatchCommands::confirmBackTrack);
        BackendServer.register(f + "confirmBackTrackTypeChange", true, DispatchCommands::typeChange);
        String e = "dispatchCenter/evaluation/";
        BackendServer.register(e + "carUseOfMine/query", true, c -> evaluationQuery(c, false));
        BackendServer.register(e + "evaluationOfMine/query", true, c -> evaluationQuery(c, true));
        BackendServer.register(e + "carUseOfMine/add", true, c -> evaluate(c, false));
        BackendServer.register(e + "carUseOfMine/edit", true, c -> evaluate(c, true));
        BackendServer.register(e + "evaluationOfMine/del", true, DispatchCommands::evaluationDel);
    }

    static JsonObject assign(Store st, String id) {
        JsonObject a = st.find("assigns", "assignId", id);
        if (a == null) throw Views.refuse("派遣单不存在: " + id);
        return a;
    }

    /** 归队自动确认：自动模式下过了自动确认时间的派遣单视为已确认。 */
    static void autoConfirm(Store st) {
        String now = Store.now();
        for (JsonObject a : Views.all(st, "assigns")) {
            String due = Store.s(a, "autoConfirmBackTrackTime");
            if ("2".equals(Store.s(a, "confirmBackTrackType")) && "0".equals(Store.s(a, "confirmBackTrackStatus"))
                    && "5".equals(Store.s(a, "executeStatus")) && due != null && now.compareTo(due) >= 0) {
                a.addProperty("confirmBackTrackStatus", "1");
                a.addProperty("taskEndTime", due);
            }
        }
    }

    /** 派遣单列表的通用条件。 */
    static Predicate<JsonObject> assignFilter(Call c) {
        String applyId = c.str("applyId"), assignNo = c.str("vehAssignId"), driverName = c.str("driverName");
        String applicant = c.str("applyUserName"), from = c.str("dispatchBeginTime"), to = c.str("dispatchEndTime");
        String sign = c.str("signStatus"), exe = c.str("executeStatus"), ev = c.str("evaluationStatus"), dissent = c.str("dissent");
        String hostNo = c.str("hostNo");
        List<String> multi = c.strList("multiStatus");
        List<String> statuses = c.strList("status");
        return a -> {
            if (applyId != null && !applyId.equals(Store.s(a, "applyId"))) return false;
            if (!Views.contains(Store.s(a, "assignId"), assignNo)) return false;
            if (!multi.isEmpty() && !multi.contains(Store.s(a, "status"))) return false;
            if (!statuses.isEmpty() && !statuses.contains(Store.s(a, "status"))) return false;
            if (sign != null && !sign.equals(Store.s(a, "signStatus"))) return false;
            if (exe != null && !exe.equals(Store.s(a, "executeStatus"))) return false;
            if (ev != null && !ev.equals(Store.s(a, "evaluationStatus"))) return false;
            if (dissent != null && !dissent.equals(Store.s(a, "dissent"))) return false;
            if (!Views.inRange(Store.s(a, "dispatchTime"), from, to)) return false;
            if (driverName != null) {
                boolean hit = false;
                for (String did : Views.driverIds(a)) {
                    JsonObject d = Views.driver(c.store, did);
                    if (d != null && Views.contains(Store.s(d, "name"), driverName)) hit = true;
                }
                if (!hit) return false;
            }
            if (hostNo != null) {
                JsonObject car = Views.car(c.store, Store.s(a, "carId"));
                if (car == null || !Views.contains(Store.s(car, "hostNo"), hostNo)) return false;
            }
            if (applicant != null) {
                JsonObject ap = c.store.find("applies", "applyId", Store.s(a, "applyId"));
                if (ap == null || !Views.contains(Views.userName(c.store, Store.s(ap, "userId")), applicant)) return false;
            }
            return true;
        };
    }

    static Object assignPage(Call c, Predicate<JsonObject> scope, String sortField) {
        autoConfirm(c.store);
        Predicate<JsonObject> f = assignFilter(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Views.all(c.store, "assigns"))
            if (scope.test(a) && f.test(a)) rows.add(Views.assignView(c.store, a));
        Views.sortBy(rows, sortField, true);
        return c.page(rows);
    }

    // ---------------- 调度 ----------------

    /**
     * dispatchQuery：审批通过的申请单，条件 dispatchStatus（默认 1 待调度）、vehUserName、vehUseSysId/vehUseDeptId、
     * planBeginTime/planEndTime（预计用车时间），按预计用车时间排序。
     */
    static Object dispatchQuery(Call c) {
        String disp = c.str("dispatchStatus") == null ? "1" : c.str("dispatchStatus");
        String name = c.str("vehUserName"), dept = c.str("vehUseDeptId");
        String from = c.str("planBeginTime"), to = c.str("planEndTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Views.all(c.store, "applies")) {
            if (!"11".equals(Store.s(a, "status"))) continue;
            if (!"-1".equals(disp) && !disp.equals(Store.s(a, "dispatchStatus"))) continue;
            if (!Views.contains(Store.s(a, "vehUserName"), name)) continue;
            if (dept != null && !dept.equals(Store.s(a, "vehUseDeptId"))) continue;
            if (!Views.inRange(Store.s(a, "beginUseTime"), from, to)) continue;
            rows.add(Views.applyView(c.store, a));
        }
        Views.sortBy(rows, "beginUseTime", false);
        return c.page(rows);
    }

    /** assignListQuery：派遣单列表（applyId、vehAssignId、driverName、applyUserName、dispatchBeginTime/EndTime、multiStatus…）。 */
    static Object assignListQuery(Call c) {
        return assignPage(c, a -> true, "dispatchTime");
    }

    /** 按 assignList [{hostId, hostNo, driverList:[司机id]}] 为申请单生成派遣单。 */
    static List<String> makeAssigns(Call c, JsonObject apply, String note) {
        JsonElement list = c.params.get("assignList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw Views.refuse("请选择车辆和司机");
        List<JsonObject> made = new ArrayList<>();
        Set<String> cars = new LinkedHashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String carId = Store.s(item, "hostId");
            JsonObject car = Views.car(c.store, carId);
            if (car == null) throw Views.refuse("车辆不存在: " + (carId == null ? Store.s(item, "hostNo") : carId));
            if (!cars.add(carId)) throw Views.refuse("车辆" + Store.s(car, "hostNo") + "重复选择");
            for (JsonObject a : Views.all(c.store, "assigns"))
                if (Store.s(apply, "applyId").equals(Store.s(a, "applyId")) && carId.equals(Store.s(a, "carId")) && Views.activeAssign(a))
                    throw Views.refuse("车辆" + Store.s(car, "hostNo") + "已派给该申请单");
            List<String> drivers = new ArrayList<>();
            for (String did : Views.strList(item, "driverList")) {
                JsonObject d = Views.driver(c.store, did);
                if (d == null) d = Views.driverOfUser(c.store, did);
                if (d == null) throw Views.refuse("司机不存在: " + did);
                if (!drivers.contains(Store.s(d, "driverId"))) drivers.add(Store.s(d, "driverId"));
            }
            if (drivers.isEmpty()) throw Views.refuse("请为车辆" + Store.s(car, "hostNo") + "选择司机");
            String now = Store.now();
            JsonObject a = new JsonObject();
            a.addProperty("applyId", Store.s(apply, "applyId"));
            a.addProperty("carId", carId);
            a.addProperty("driverId", drivers.get(0));
            a.add("driverIds", Views.strings(drivers));
            a.addProperty("deptId", Store.s(car, "deptId"));
            a.addProperty("status", "0");
            a.addProperty("signStatus", "0");
            a.addProperty("executeStatus", "0");
            a.addProperty("createTime", now);
            a.addProperty("dispatchTime", now);
            a.addProperty("dispatcherId", c.userId());
            a.addProperty("dispatchNote", note == null ? "" : note);
            a.addProperty("vehDrivingKm", 0);
            a.addProperty("confirmBackTrackType", "1");
            a.addProperty("confirmBackTrackStatus", "0");
            a.addProperty("evaluationStatus", "0");
            a.addProperty("dissent", "0");
            a.addProperty("wearSeatBelt", "1");
            made.add(a);
        }
        List<String> ids = new ArrayList<>();
        for (JsonObject a : made) {
            String id = ApplyCommands.newNo(c.store, "assigns", "assignId", "PQ");
            a.addProperty("assignId", id);
            c.store.list("assigns").add(a);
            ids.add(id);
        }
        apply.addProperty("dispatchStatus", "2");
        apply.addProperty("dispatcherId", c.userId());
        apply.addProperty("dispatchTime", Store.now());
        apply.addProperty("dispatchNote", note == null ? "" : note);
        apply.addProperty("updateTime", Store.now());
        Flow.addTrace(apply, "dispatch", "调度派车", c.userId(), "dispatch", note);
        return ids;
    }

    /** confirmDispatch：{recordId, dispatchNote, assignList}。 */
    static Object confirmDispatch(Call c) {
        JsonObject apply = ApplyCommands.apply(c.store, c.required("recordId", "申请单"));
        if (!"11".equals(Store.s(apply, "status"))) throw Views.refuse("申请单未审批通过，不能调度");
        String disp = Store.s(apply, "dispatchStatus");
        if (!"1".equals(disp) && !"2".equals(disp)) throw Views.refuse("申请单当前状态不能调度");
        List<String> ids = makeAssigns(c, apply, c.str("dispatchNote"));
        JsonObject r = Views.ok("调度成功，已生成派遣单" + String.join(",", ids));
        r.add("vehAssignIds", Views.strings(ids));
        return r;
    }

    /** emergentDispatch：申请单字段 + {isEmergency, dispatchNote, assignList}；直接生成已通过的紧急用车单并派车。 */
    static Object emergentDispatch(Call c) {
        JsonObject a = new JsonObject();
        String id = ApplyCommands.newNo(c.store, "applies", "applyId", "YC");
        String now = Store.now();
        a.addProperty("applyId", id);
        a.addProperty("recordId", id);
        a.addProperty("executionId", id);
        a.addProperty("status", "11");
        a.addProperty("dispatchStatus", "1");
        a.addProperty("userId", c.userId());
        a.addProperty("deptId", c.userDeptId());
        a.addProperty("applyTime", now);
        a.addProperty("createTime", now);
        a.addProperty("updateTime", now);
        a.addProperty("currentTask", -1);
        a.add("trace", new JsonArray());
        a.add("flowTasks", new JsonArray());
        a.addProperty("vehUserJob", "1");
        ApplyCommands.readFields(c, a);
        a.addProperty("serviceType", "3");
        Flow.addTrace(a, "emergent", "紧急用车", c.userId(), "submit", "");
        c.store.list("applies").add(a);
        try {
            List<String> ids = makeAssigns(c, a, c.str("dispatchNote"));
            JsonObject r = Views.ok("紧急派车成功，已生成派遣单" + String.join(",", ids));
            r.addProperty("recordId", id);
            r.add("vehAssignIds", Views.strings(ids));
            return r;
        } catch (Refusal r) {
            c.store.remove("applies", "applyId", id);
            throw r;
        }
    }

    /** rejectDispatch：{recordId, dispatchNote}；退回申请人（审批不通过，调度未通过）。 */
    static Object rejectDispatch(Call c) {
        JsonObject a = ApplyCommands.apply(c.store, c.required("recordId", "申请单"));
        if (!"11".equals(Store.s(a, "status")) || !"1".equals(Store.s(a, "dispatchStatus")))
            throw Views.refuse("只有待调度的申请单可以驳回");
        String note = c.str("dispatchNote");
        a.addProperty("status", "9");
        a.addProperty("dispatchStatus", "4");
        a.addProperty("dispatchNote", note == null ? "" : note);
        a.addProperty("approveSuggestion", "调度驳回" + (note == null ? "" : "：" + note));
        a.addProperty("updateTime", Store.now());
        Flow.addTrace(a, "dispatchReject", "调度驳回", c.userId(), "reject", note);
        return Views.ok("已驳回");
    }

    /** deleteDispatch：["派遣单id"]；只能删未出车的；申请单没有派遣单了就回到待调度。 */
    static Object deleteDispatch(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要删除的派遣单");
        for (String id : ids) {
            JsonObject a = assign(c.store, id);
            if (!"0".equals(Store.s(a, "executeStatus")) || !"0".equals(Store.s(a, "status")))
                throw Views.refuse("派遣单" + id + "已出车，不能删除");
        }
        for (String id : ids) {
            JsonObject a = assign(c.store, id);
            c.store.remove("assigns", "assignId", id);
            reopenIfEmpty(c.store, Store.s(a, "applyId"));
        }
        return Views.ok("删除成功");
    }

    static void reopenIfEmpty(Store st, String applyId) {
        for (JsonObject x : Views.all(st, "assigns"))
            if (applyId.equals(Store.s(x, "applyId")) && !"4".equals(Store.s(x, "status"))) return;
        JsonObject apply = st.find("applies", "applyId", applyId);
        if (apply != null && "11".equals(Store.s(apply, "status"))) apply.addProperty("dispatchStatus", "1");
    }

    /** assignCancel：{recordId, remark}；行程中的取消为“行程中断”，未出车的为“已取消”。 */
    static Object assignCancel(Call c) {
        JsonObject a = assign(c.store, c.required("recordId", "派遣单"));
        String status = Store.s(a, "status");
        if (!"0".equals(status) && !"1".equals(status)) throw Views.refuse("派遣单已结束，不能取消");
        String reason = OrderCommands.first(c, "remark", "cancelReason");
        if (reason == null) throw Views.refuse("请输入取消行程说明");
        a.addProperty("status", "1".equals(status) ? "2" : "4");
        a.addProperty("cancelTime", Store.now());
        a.addProperty("cancelReason", reason);
        if ("4".equals(Store.s(a, "status"))) reopenIfEmpty(c.store, Store.s(a, "applyId"));
        return Views.ok("已取消行程");
    }

    /** dispatchDriverQuery：{driverName, mainDriverHostNo, allowDriveVehType, appDeptId} → Response_driver 分页。 */
    static Object driverQuery(Call c) {
        String name = c.str("driverName"), hostNo = c.str("mainDriverHostNo");
        List<String> types = c.strList("allowDriveVehType");   // 所选的准驾车型，一个或几个
        String dept = c.str("appDeptId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Views.all(c.store, "drivers")) {
            JsonObject v = Views.driverView(c.store, d);
            if (!Views.contains(Store.s(d, "name"), name)) continue;
            if (hostNo != null && !Views.contains(Store.s(v, "mainDriverHostNo"), hostNo)) continue;
            if (!types.isEmpty() && !types.contains(Store.s(d, "allowDriveVehType"))) continue;
            if (dept != null && !dept.equals(Store.s(d, "deptId"))) continue;
            rows.add(v);
        }
        Views.sortBy(rows, "planningTaskCount", false);
        return c.page(rows);
    }

    /** dispatchCarQuery：{mainDriverHostNo/hostNo（车牌）, appSysId, appDeptId, hostVehType} → Response_car 分页。 */
    static Object carQuery(Call c) {
        String hostNo = c.str("mainDriverHostNo") != null ? c.str("mainDriverHostNo") : c.str("hostNo");
        String dept = c.str("appDeptId");
        List<String> depts = dept == null ? null : Views.deptAndChildren(c.store, dept);
        List<String> types = c.strList("hostVehType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : Views.all(c.store, "cars")) {
            if (!Views.contains(Store.s(car, "hostNo"), hostNo)) continue;
            if (depts != null && !depts.contains(Store.s(car, "deptId"))) continue;
            if (!types.isEmpty() && !types.contains(Store.s(car, "carType"))) continue;
            rows.add(Views.carView(c.store, car));
        }
        Views.sortBy(rows, "hostNo", false);
        return c.page(rows);
    }

    // ---------------- 司机出车 ----------------

    static boolean isMine(Call c, JsonObject a) {
        if (Views.isAdmin(c.user)) return true;
        JsonObject d = Views.driverOfUser(c.store, c.userId());
        return d != null && Views.driverIds(a).contains(Store.s(d, "driverId"));
    }

    /** queryToMe：派给我（我是司机）的派遣单；管理员看全部。 */
    static Object queryToMe(Call c) {
        return assignPage(c, a -> isMine(c, a), "dispatchTime");
    }

    /** assignManage/sign/{id}：签收。 */
    static Object sign(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少派遣单编号");
        JsonObject a = assign(c.store, c.pathArg);
        if (!isMine(c, a)) throw Views.refuse("不是派给您的派遣单");
        if (!Views.activeAssign(a)) throw Views.refuse("派遣单已结束");
        if ("2".equals(Store.s(a, "signStatus"))) throw Views.refuse("派遣单已签收");
        a.addProperty("signStatus", "2");
        a.addProperty("signTime", Store.now());
        return Views.ok("签收成功");
    }

    static JsonObject myActiveAssign(Call c) {
        JsonObject a = assign(c.store, c.required("recordId", "派遣单"));
        if (!isMine(c, a)) throw Views.refuse("不是派给您的派遣单");
        if (!Views.activeAssign(a)) throw Views.refuse("派遣单已结束");
        return a;
    }

    /** 出发/到达/开始行程/结束行程：执行状态只能一步一步往前走。 */
    static Object step(Call c, String from, String to, String timeField, String msg) {
        JsonObject a = myActiveAssign(c);
        if (!from.equals(Store.s(a, "executeStatus")))
            throw Views.refuse("派遣单当前为“" + Views.dict(c.store, "VD_ASSIGN_EXE_STATUS", Store.s(a, "executeStatus")) + "”，请刷新后再操作");
        if ("0".equals(Store.s(a, "signStatus"))) {   // 出车即视为签收
            a.addProperty("signStatus", "2");
            a.addProperty("signTime", Store.now());
        }
        a.addProperty("executeStatus", to);
        a.addProperty("status", "1");
        a.addProperty(timeField, Store.now());
        return Views.ok(msg);
    }

    /** backTrack：{recordId, dissentNote}；归队，行程结束，估算里程，等待归队确认。 */
    static Object backTrack(Call c) {
        JsonObject a = myActiveAssign(c);
        if (!"4".equals(Store.s(a, "executeStatus"))) throw Views.refuse("行程尚未结束，不能归队");
        String now = Store.now();
        String note = c.str("dissentNote");
        a.addProperty("executeStatus", "5");
        a.addProperty("status", "3");
        a.addProperty("backTrackTime", now);
        a.addProperty("dissentNote", note == null ? "" : note);
        a.addProperty("dissent", note == null ? "0" : "1");
        a.addProperty("confirmBackTrackStatus", "0");
        a.addProperty("autoConfirmBackTrackTime", Views.plusHours(now, 24));
        JsonObject apply = c.store.find("applies", "applyId", Store.s(a, "applyId"));
        double oneWay = apply == null ? -1 : Views.roadKm(Store.d(apply, "onVehLat", 0), Store.d(apply, "onVehLong", 0),
                Store.d(apply, "destLat", 0), Store.d(apply, "destLong", 0));
        if (oneWay < 0) oneWay = 10 + Math.abs(Store.s(a, "assignId").hashCode() % 30);
        a.addProperty("destDrivingKm", String.valueOf(oneWay));
        a.addProperty("vehDrivingKm", Math.round(oneWay * 2 * 10) / 10.0);
        return Views.ok("已归队，等待归队确认");
    }

    /** backTrackDetail/{id} → {detail: Dispatch_AssignInfo}。 */
    static Object backTrackDetail(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少派遣单编号");
        autoConfirm(c.store);
        JsonObject r = new JsonObject();
        r.add("detail", Views.assignView(c.store, assign(c.store, c.pathArg)));
        return r;
    }

    // ---------------- 归队确认 ----------------

    /** feedback/query：已归队或行程中断的派遣单，条件 confirmBackTrackStatus（0 未确认 / 1 已确认 / -1 全部）及派遣单通用条件。 */
    static Object feedbackQuery(Call c) {
        String cs = OrderCommands.first(c, "confirmBackTrackStatus", "confirmStatus");
        return assignPage(c, a -> {
            boolean back = "5".equals(Store.s(a, "executeStatus")) || "2".equals(Store.s(a, "status"));
            if (!back) return false;
            return cs == null || "-1".equals(cs) || cs.equals(Store.s(a, "confirmBackTrackStatus"));
        }, "backTrackTime");
    }

    /** confirmBackTrack：{recordId, taskBeginTime, waitTime, destBeginTime, destEndTime, backTrackTime, vehDrivingKm}。 */
    static Object confirmBackTrack(Call c) {
        JsonObject a = assign(c.store, c.required("recordId", "派遣单"));
        if (!"5".equals(Store.s(a, "executeStatus"))) throw Views.refuse("派遣单尚未归队，不能确认");
        if ("1".equals(Store.s(a, "confirmBackTrackStatus"))) throw Views.refuse("派遣单已确认归队");
        double km = c.dbl("vehDrivingKm", -1);
        if (km <= 0) throw Views.refuse("里程必须大于0");
        String[][] times = {{"taskBeginTime", "出发时间"}, {"waitTime", "到达接送点时间"}, {"destBeginTime", "行程开始时间"},
                {"destEndTime", "行程结束时间"}, {"backTrackTime", "归队时间"}};
        String[] values = new String[times.length];
        String prev = null;
        for (int i = 0; i < times.length; i++) {
            JsonElement el = c.params.get(times[i][0]);   // 只认字符串；空串或别的类型沿用原来的时间
            String raw = el != null && el.isJsonPrimitive() ? el.getAsString().trim() : null;
            String t = Views.time(raw);
            if (raw != null && !raw.isEmpty() && t == null) throw Views.refuse(times[i][1] + "格式不正确");
            values[i] = t != null ? t : Store.s(a, times[i][0]);
            if (values[i] != null && prev != null && values[i].compareTo(prev) < 0) throw Views.refuse(times[i][1] + "不能早于前一环节时间");
            if (values[i] != null) prev = values[i];
        }
        for (int i = 0; i < times.length; i++) if (values[i] != null) a.addProperty(times[i][0], values[i]);
        a.addProperty("vehDrivingKm", Math.round(km * 10) / 10.0);
        a.addProperty("confirmBackTrackStatus", "1");
        a.addProperty("taskEndTime", Store.now());
        a.addProperty("confirmUserId", c.userId());
        return Views.ok("归队确认成功");
    }

    /** confirmBackTrackTypeChange：{recordId, confirmBackTrackType 1 手动 / 2 自动}。 */
    static Object typeChange(Call c) {
        JsonObject a = assign(c.store, c.required("recordId", "派遣单"));
        String type = c.required("confirmBackTrackType", "归队确认模式");
        if (!"1".equals(type) && !"2".equals(type)) throw Views.refuse("归队确认模式不正确");
        if ("1".equals(Store.s(a, "confirmBackTrackStatus"))) throw Views.refuse("派遣单已确认归队");
        a.addProperty("confirmBackTrackType", type);
        return Views.ok("已切换为" + Views.dict(c.store, "CONFIRM_BACK_TRACK_TYPE", type));
    }

    // ---------------- 评价 ----------------

    static boolean appliedByMe(Call c, JsonObject a) {
        JsonObject ap = c.store.find("applies", "applyId", Store.s(a, "applyId"));
        return ap != null && (c.userId().equals(Store.s(ap, "userId")) || Views.isAdmin(c.user));
    }

    /** carUseOfMine/query：我申请的、行程已结束的用车；evaluationOfMine/query：其中我已评价的。 */
    static Object evaluationQuery(Call c, boolean evaluatedOnly) {
        return assignPage(c, a -> appliedByMe(c, a) && "3".equals(Store.s(a, "status"))
                && (!evaluatedOnly || "1".equals(Store.s(a, "evaluationStatus"))), evaluatedOnly ? "evaluationTime" : "backTrackTime");
    }

    private static final String[] EVAL_INTS = {"evaluationGrade", "arriveBusRide", "rideEnvironment", "serviceAttitude", "drivingSkills"};

    /** carUseOfMine/add、edit：{recordId, evaluationGrade, evaluationRemark, arriveBusRide, rideEnvironment, serviceAttitude, drivingSkills, dissent, dissentNote, wearSeatBelt}。 */
    static Object evaluate(Call c, boolean edit) {
        JsonObject a = assign(c.store, c.required("recordId", "派遣单"));
        if (!appliedByMe(c, a)) throw Views.refuse("只能评价本人的用车");
        if (!"3".equals(Store.s(a, "status"))) throw Views.refuse("行程尚未结束，不能评价");
        boolean done = "1".equals(Store.s(a, "evaluationStatus"));
        if (!edit && done) throw Views.refuse("该用车已评价");
        if (edit && !done) throw Views.refuse("该用车尚未评价");
        if (!edit && c.str("evaluationGrade") == null) throw Views.refuse("请选择综合评价");
        String[] dicts = {"VD_EVALUATION_GRADE", "VD_EVALUATION_ARRIVE_BUS_RIDE", "VD_EVALUATION_RIDE_ENVIRONMENT",
                "VD_EVALUATION_SERVICE_ATTITUDE", "VD_EVALUATION_DRIVING_SKILLS"};
        for (int i = 0; i < EVAL_INTS.length; i++) {
            if (c.str(EVAL_INTS[i]) == null) continue;
            String v = String.valueOf(c.integer(EVAL_INTS[i], 0));
            if (Views.dict(c.store, dicts[i], v).equals(v)) throw Views.refuse("评价选项不正确: " + EVAL_INTS[i]);
        }
        for (String k : EVAL_INTS) if (c.str(k) != null) a.addProperty(k, c.integer(k, 0));
        for (String k : new String[]{"evaluationRemark", "dissent", "dissentNote", "wearSeatBelt"})   // 带来的都保存，空串也是（清空评价内容）
            if (c.params.has(k)) a.addProperty(k, c.str(k) == null ? "" : c.str(k));
        a.addProperty("evaluationStatus", "1");
        a.addProperty("evaluationUserId", c.userId());
        a.addProperty("evaluationTime", Store.now());
        return Views.ok(edit ? "评价已修改" : "评价成功");
    }

    /** evaluationOfMine/del：["派遣单id"]，清除评价。 */
    static Object evaluationDel(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要删除的评价");
        for (String id : ids) {
            JsonObject a = assign(c.store, id);
            if (!appliedByMe(c, a)) throw Views.refuse("只能删除本人的评价");
            if (!"1".equals(Store.s(a, "evaluationStatus"))) throw Views.refuse("派遣单" + id + "尚未评价");
        }
        for (String id : ids) {
            JsonObject a = assign(c.store, id);
            for (String k : EVAL_INTS) a.remove(k);
            for (String k : new String[]{"evaluationRemark", "evaluationUserId", "evaluationTime"}) a.remove(k);
            a.addProperty("evaluationStatus", "0");
        }
        return Views.ok("删除成功");
    }
}
