// Stand-in for the GWC backend server (not the real one): 车辆维修申请（申请、提交、审批、作废、删除、维修反馈）。
// maintenances：{applyId(=recordId), flowKey "vehMaintenanceApply", status 数字（0 待提交、5 审批中、9 不通过、10 已撤销、11 通过），
// userId, deptId, carId, maintenanceOption, applyMark, approveMark, maintenanceUserId, feedbackStatus "0"/"1", maintenanceMark, maintenanceFeedback, 流程状态}。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MaintenanceCommands {
    private MaintenanceCommands() {
    }

    static final String FLOW = "vehMaintenanceApply";

    static void registerAll() {
        String m = "basedata/maintenanceFlow/";
        BackendServer.register(m + "maintenanceApply/query", true, MaintenanceCommands::query);
        BackendServer.register(m + "maintenanceApply/add", true, MaintenanceCommands::add);
        BackendServer.register(m + "maintenanceApply/edit", true, MaintenanceCommands::edit);
        BackendServer.register(m + "maintenanceApply/detail", true, MaintenanceCommands::detail);
        BackendServer.register(m + "maintenanceApply/submit", true, MaintenanceCommands::submit);
        BackendServer.register(m + "maintenanceApply/cancel", true, MaintenanceCommands::cancel);
        BackendServer.register(m + "maintenanceApply/del", true, MaintenanceCommands::del);
        BackendServer.register(m + "maintenanceApproval/query", true, MaintenanceCommands::approvalQuery);
        BackendServer.register(m + "maintenanceApproval/approve", true, MaintenanceCommands::approve);
        BackendServer.register(m + "maintenanceFeedback/query", true, MaintenanceCommands::feedbackQuery);
        BackendServer.register(m + "maintenanceFeedback/feedback", true, MaintenanceCommands::feedback);
    }

    static JsonObject find(Store st, String id) {
        JsonObject m = st.find("maintenances", "applyId", id);
        if (m == null) throw Views.refuse("维修申请单不存在: " + id);
        return m;
    }

    static void mustOwn(Call c, JsonObject m) {
        if (!c.userId().equals(Store.s(m, "userId")) && !Views.isAdmin(c.user)) throw Views.refuse("只能操作本人的维修申请单");
    }

    static JsonObject idAnswer(JsonObject m, String msg) {
        JsonObject r = Views.ok(msg);
        r.addProperty("recordId", Store.s(m, "applyId"));
        r.addProperty("applyId", Store.s(m, "applyId"));
        return r;
    }

    /** 读维修车辆、维修类型、备注。 */
    static void readFields(Call c, JsonObject m) {
        String carId = c.str("hostId");
        if (carId == null && c.str("hostNo") != null) {
            JsonObject car = c.store.find("cars", "hostNo", c.str("hostNo"));
            if (car == null) throw Views.refuse("车辆不存在: " + c.str("hostNo"));
            carId = Store.s(car, "carId");
        }
        if (carId != null) {
            if (Views.car(c.store, carId) == null) throw Views.refuse("车辆不存在: " + carId);
            m.addProperty("carId", carId);
        }
        List<String> options = c.strList("maintenanceOption");
        if (!options.isEmpty()) {
            for (String o : options)
                if (Views.dict(c.store, "MAINTENANCE_OPTION", o).equals(o)) throw Views.refuse("维修类型不存在: " + o);
            m.addProperty("maintenanceOption", String.join(",", options));
        }
        if (c.str("applyMark") != null) m.addProperty("applyMark", c.str("applyMark"));
        if (Store.s(m, "carId") == null) throw Views.refuse("请选择维修车辆");
        if (Store.s(m, "maintenanceOption") == null) throw Views.refuse("请选择维修类型");
        if (c.params.has("flowTasks") || !m.has("flowTasks"))
            m.add("flowTasks", Flow.tasksFromParams(c.store, Flow.flow(c.store, FLOW), c.params.get("flowTasks")));
    }

    /** maintenanceApply/query：本人的维修申请（管理员看全部），条件 applyStatus（数组）、hostNo、applyBeginTime/applyEndTime。 */
    static Object query(Call c) {
        List<String> statuses = c.strList("applyStatus");
        String hostNo = c.str("hostNo");
        String from = c.str("applyBeginTime"), to = c.str("applyEndTime");
        boolean admin = Views.isAdmin(c.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Views.all(c.store, "maintenances")) {
            if (!admin && !c.userId().equals(Store.s(m, "userId"))) continue;
            if (!statuses.isEmpty() && !statuses.contains(Store.s(m, "status"))) continue;
            if (!Views.inRange(Store.s(m, "applyTime"), from, to)) continue;
            JsonObject v = Views.maintenanceView(c.store, m);
            if (!Views.contains(Store.s(v, "hostNo"), hostNo)) continue;
            rows.add(v);
        }
        Views.sortBy(rows, "applyTime", true);
        return c.page(rows);
    }

    /** maintenanceApply/add：{hostId/hostNo, maintenanceOption, applyMark, flowTasks?, submit}。 */
    static Object add(Call c) {
        JsonObject m = new JsonObject();
        String id = ApplyCommands.newNo(c.store, "maintenances", "applyId", "WX");
        String now = Store.now();
        m.addProperty("applyId", id);
        m.addProperty("recordId", id);
        m.addProperty("executionId", id);
        m.addProperty("flowKey", FLOW);
        m.addProperty("status", 0);
        m.addProperty("userId", c.userId());
        m.addProperty("deptId", c.userDeptId());
        m.addProperty("applyTime", now);
        m.addProperty("updateTime", now);
        m.addProperty("feedbackStatus", "0");
        m.addProperty("currentTask", -1);
        m.add("trace", new JsonArray());
        readFields(c, m);
        c.store.list("maintenances").add(m);
        if (ApplyCommands.wantsSubmit(c)) {
            Flow.submit(m, c.userId(), "11");
            return idAnswer(m, "提交成功");
        }
        return idAnswer(m, "保存成功");
    }

    /** maintenanceApply/edit：{recordId, 字段…, submit}。 */
    static Object edit(Call c) {
        JsonObject m = find(c.store, c.required("recordId", "维修申请单"));
        mustOwn(c, m);
        int st = Store.i(m, "status", 0);
        if (st != 0 && st != 9) throw Views.refuse("维修申请单当前状态不能编辑");
        JsonObject copy = m.deepCopy();
        readFields(c, copy);
        copy.addProperty("updateTime", Store.now());
        for (var en : copy.entrySet()) m.add(en.getKey(), en.getValue());
        if (ApplyCommands.wantsSubmit(c)) {
            Flow.submit(m, c.userId(), "11");
            return idAnswer(m, "提交成功");
        }
        return idAnswer(m, "保存成功");
    }

    /** maintenanceApply/detail/{id} → {detail: MaintenanceApplyInfo}。 */
    static Object detail(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少维修申请单编号");
        JsonObject r = new JsonObject();
        r.add("detail", Views.maintenanceView(c.store, find(c.store, c.pathArg)));
        return r;
    }

    /** maintenanceApply/submit/{id}。 */
    static Object submit(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少维修申请单编号");
        JsonObject m = find(c.store, c.pathArg);
        mustOwn(c, m);
        int st = Store.i(m, "status", 0);
        if (st != 0 && st != 9) throw Views.refuse("维修申请单当前状态不能提交");
        Flow.submit(m, c.userId(), "11");
        return idAnswer(m, "提交成功");
    }

    /** maintenanceApply/cancel：{recordId}（或 id 数组），审批中/未通过的撤销。 */
    static Object cancel(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要作废的维修申请单");
        for (String id : ids) {
            JsonObject m = find(c.store, id);
            mustOwn(c, m);
            int st = Store.i(m, "status", 0);
            if (st != 5 && st != 9) throw Views.refuse("维修申请单" + id + "当前状态不能作废");
        }
        for (String id : ids) {
            JsonObject m = find(c.store, id);
            m.addProperty("status", 10);
            m.addProperty("currentTask", -1);
            m.addProperty("updateTime", Store.now());
            Flow.addTrace(m, "cancel", "撤销申请", c.userId(), "cancel", c.str("remark"));
        }
        return Views.ok("作废成功");
    }

    /** maintenanceApply/del：["id"]，审批中、已通过的不能删。 */
    static Object del(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要删除的维修申请单");
        for (String id : ids) {
            JsonObject m = find(c.store, id);
            mustOwn(c, m);
            int st = Store.i(m, "status", 0);
            if (st == 5 || st == 11) throw Views.refuse("维修申请单" + id + "当前状态不能删除");
        }
        for (String id : ids) c.store.remove("maintenances", "applyId", id);
        return Views.ok("删除成功");
    }

    /** maintenanceApproval/query：{processStatus 0 待办 / 1 已办 / -1 全部}。 */
    static Object approvalQuery(Call c) {
        String ps = OrderCommands.first(c, "processStatus", "todoStatus", "approveStatus");
        if (ps == null) ps = "-1";
        String uid = c.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Views.all(c.store, "maintenances")) {
            boolean todo = Flow.waitingFor(m, uid), done = Flow.approvedBy(m, uid);
            if ("0".equals(ps) ? !todo : "1".equals(ps) ? !done : !(todo || done)) continue;
            rows.add(Views.maintenanceView(c.store, m));
        }
        Views.sortBy(rows, "applyTime", true);
        return c.page(rows);
    }

    /** maintenanceApproval/approve：{recordId, approveResult 1/0, approveMark, maintenanceUserId, maintenanceApproveMark}。 */
    static Object approve(Call c) {
        JsonObject m = find(c.store, c.required("recordId", "维修申请单"));
        int result = c.integer("approveResult", -1);
        if (result != 0 && result != 1) throw Views.refuse("审批结果不正确");
        String mark = OrderCommands.first(c, "approveMark", "approveSuggestion");
        if (mark == null) throw Views.refuse("请输入审核备注");
        String worker = c.str("maintenanceUserId");
        if (worker != null && Views.user(c.store, worker) == null) throw Views.refuse("维修人员不存在");
        String outcome = Flow.approve(m, c.user, result == 1, mark);
        m.addProperty("approveMark", mark);
        if (c.str("maintenanceApproveMark") != null) m.addProperty("maintenanceApproveMark", c.str("maintenanceApproveMark"));
        if ("approved".equals(outcome)) {
            m.addProperty("maintenanceUserId", worker != null ? worker : Store.s(m, "userId"));
            m.addProperty("feedbackStatus", "0");
        }
        return Views.ok("rejected".equals(outcome) ? "已驳回" : "审批通过");
    }

    /** maintenanceFeedback/query：审批通过、安排给我维修的单子（管理员看全部），条件 feedbackStatus。 */
    static Object feedbackQuery(Call c) {
        String fb = c.str("feedbackStatus");
        boolean admin = Views.isAdmin(c.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Views.all(c.store, "maintenances")) {
            if (Store.i(m, "status", 0) != 11) continue;
            if (!admin && !c.userId().equals(Store.s(m, "maintenanceUserId"))) continue;
            if (fb != null && !"-1".equals(fb) && !fb.equals(Store.s(m, "feedbackStatus"))) continue;
            rows.add(Views.maintenanceView(c.store, m));
        }
        Views.sortBy(rows, "updateTime", true);
        return c.page(rows);
    }

    /** maintenanceFeedback/feedback：{recordId, maintenanceMark, maintenanceFeedback}，登记处理结果。 */
    static Object feedback(Call c) {
        JsonObject m = find(c.store, c.required("recordId", "维修申请单"));
        if (Store.i(m, "status", 0) != 11) throw Views.refuse("维修申请单未审批通过");
        if (!c.userId().equals(Store.s(m, "maintenanceUserId")) && !Views.isAdmin(c.user)) throw Views.refuse("不是安排给您的维修");
        String result = OrderCommands.first(c, "maintenanceFeedback", "feedback");
        if (result == null) throw Views.refuse("请输入维修反馈");
        m.addProperty("maintenanceFeedback", result);
        if (c.str("maintenanceMark") != null) m.addProperty("maintenanceMark", c.str("maintenanceMark"));
        m.addProperty("feedbackStatus", "1");
        m.addProperty("updateTime", Store.now());
        return Views.ok("登记成功");
    }
}
