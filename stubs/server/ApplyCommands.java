// Stand-in for the GWC backend server (not the real one): 用车申请（增删改查、提交、撤销）、用车审批、流程（查询、环节、流转记录、流程图）、审批人查询。
// 申请单状态 status：0 待提交、1 提交失败、5 审批中、9 审批不通过、10 已撤销、11 审批通过、15 已作废；
// 调度状态 dispatchStatus：0 未调度、1 调度中（待派车）、2 已调度、4 调度未通过。applyId = recordId = executionId。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApplyCommands {
    private ApplyCommands() {
    }

    static void registerAll() {
        String a = "dispatchCenter/apply/carApply/";
        BackendServer.register(a + "query", true, ApplyCommands::query);
        BackendServer.register(a + "add", true, ApplyCommands::add);
        BackendServer.register(a + "edit", true, ApplyCommands::edit);
        BackendServer.register(a + "del", true, ApplyCommands::del);
        BackendServer.register(a + "disable", true, ApplyCommands::disable);
        BackendServer.register(a + "submit", true, ApplyCommands::submit);
        BackendServer.register(a + "detail", true, ApplyCommands::detail);
        BackendServer.register(a + "queryHistoryAddress", true, ApplyCommands::historyAddress);
        BackendServer.register(a + "queryHistoryApprover", true, ApplyCommands::historyApprover);
        BackendServer.register("dispatchCenter/apply/carApproval/query", true, ApplyCommands::approvalQuery);
        BackendServer.register("dispatchCenter/apply/carApproval/approve", true, ApplyCommands::approve);
        BackendServer.register("workflow/query", true, ApplyCommands::flows);
        BackendServer.register("workflow/flow/query", true, ApplyCommands::flows);
        BackendServer.register("workflow/detail", true, ApplyCommands::flowDetail);
        BackendServer.register("workflow/process/trace", true, ApplyCommands::trace);
        BackendServer.register("workflow/image", true, ApplyCommands::image);
        BackendServer.register("workflow/imageByFlowKey", false, ApplyCommands::image);
        BackendServer.register("system/workflow/user/query", true, ApplyCommands::flowUsers);
    }

    // ---------------- 查找 ----------------

    static JsonObject apply(Store st, String id) {
        JsonObject a = st.find("applies", "applyId", id);
        if (a == null) a = st.find("applies", "recordId", id);
        if (a == null) throw Views.refuse("申请单不存在: " + id);
        return a;
    }

    static void mustOwn(Call c, JsonObject a) {
        if (!c.userId().equals(Store.s(a, "userId")) && !Views.isAdmin(c.user))
            throw Views.refuse("只能操作本人的申请单");
    }

    /** 新单号：前缀 + 日期 + 三位序号，如 YC20240601001。 */
    static String newNo(Store st, String section, String idField, String prefix) {
        String day = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int max = 0;
        for (JsonObject o : Views.all(st, section)) {
            String id = Store.s(o, idField);
            if (id != null && id.startsWith(day)) {
                try {
                    max = Math.max(max, Integer.parseInt(id.substring(day.length())));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return day + String.format("%03d", max + 1);
    }

    // ---------------- 申请单字段 ----------------

    private static final String[] TEXT_FIELDS = {"vehUserName", "vehUserPhone", "vehUserId", "vehUseDeptId", "hostVehType",
            "vehUseReason", "beginUseTime", "endUseTime", "onVehAddr", "onVehAddressDetail", "onVehName", "onVehDistrict",
            "destAddr", "destAddressDetail", "destName", "destDistrict", "remark", "serviceType", "vehUserJob"};

    /** 从请求读申请单字段并校验（必填、时间先后、机构存在、人数）。 */
    static void readFields(Call c, JsonObject a) {
        for (String k : TEXT_FIELDS) {
            String v = c.str(k);
            if (v != null) a.addProperty(k, v.trim());
        }
        String useDept = c.str("vehUseDeptId");
        if (useDept != null && Views.dept(c.store, useDept) == null) throw Views.refuse("用车人单位不存在");
        String begin = Views.timeParam(c, "beginUseTime", "开始时间", !a.has("beginUseTime"));
        String end = Views.timeParam(c, "endUseTime", "结束时间", !a.has("endUseTime"));
        if (begin != null) a.addProperty("beginUseTime", begin);
        if (end != null) a.addProperty("endUseTime", end);
        for (String k : new String[]{"onVehLat", "onVehLong", "destLat", "destLong"})
            if (c.str(k) != null) a.addProperty(k, c.dbl(k, 0));
        if (c.str("passengerNum") != null) {
            int n = c.integer("passengerNum", -1);
            if (n <= 0) throw Views.refuse("用车人数必须大于0");
            a.addProperty("passengerNum", n);
        }
        String[][] required = {{"vehUserName", "用车人姓名"}, {"vehUseDeptId", "用车人单位"}, {"vehUserPhone", "用车人电话"},
                {"passengerNum", "用车人数"}, {"hostVehType", "用车类型"}, {"vehUseReason", "用车事由"},
                {"onVehAddr", "上车地点"}, {"destAddr", "目的地"}};
        for (String[] r : required)
            if (Store.s(a, r[0]) == null || Store.s(a, r[0]).isEmpty()) throw Views.refuse(r[1] + "不能为空");
        if (Store.s(a, "beginUseTime").compareTo(Store.s(a, "endUseTime")) >= 0) throw Views.refuse("开始时间必须早于结束时间");
        for (String t : Store.s(a, "hostVehType").split(","))
            if (Views.dict(c.store, "HOST_VEH_TYPE", t).equals(t)) throw Views.refuse("用车类型不存在: " + t);
    }

    /** 读流程与各环节审批人。 */
    static void readFlow(Call c, JsonObject a) {
        String flowKey = c.str("flowKey");
        if (flowKey == null) flowKey = Store.s(a, "flowKey");
        if (flowKey == null) throw Views.refuse("请选择申请流程");
        JsonObject flow = Flow.flow(c.store, flowKey);
        if (!"vehUseApply".equals(Store.s(flow, "flowCategory"))) throw Views.refuse("不是用车申请流程: " + flowKey);
        JsonElement tasks = c.params.get("flowTasks");
        if (tasks == null && a.has("flowTasks") && flowKey.equals(Store.s(a, "flowKey"))) return;   // 沿用原来的审批人
        a.addProperty("flowKey", flowKey);
        a.add("flowTasks", Flow.tasksFromParams(c.store, flow, tasks));
    }

    static boolean wantsSubmit(Call c) {
        String s = c.str("submit");
        return s != null && (s.equals("1") || s.equals("1.0") || s.equalsIgnoreCase("true"));
    }

    static JsonObject idAnswer(JsonObject a, String msg) {
        JsonObject r = Views.ok(msg);
        r.addProperty("recordId", Store.s(a, "applyId"));
        r.addProperty("applyId", Store.s(a, "applyId"));
        return r;
    }

    // ---------------- 用车申请 ----------------

    /**
     * carApply/query：本人的申请单（管理员看全部）。条件 applyStatus（数组）、dispatchStatus、vehUserName、
     * applyBeginTime/applyEndTime、vehUseSysId/vehUseDeptId，按申请时间倒序分页。
     */
    static Object query(Call c) {
        List<String> statuses = c.strList("applyStatus");
        String disp = c.str("dispatchStatus");
        String name = c.str("vehUserName");
        String dept = c.str("vehUseDeptId");
        String from = c.str("applyBeginTime"), to = c.str("applyEndTime");
        boolean admin = Views.isAdmin(c.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Views.all(c.store, "applies")) {
            if (!admin && !c.userId().equals(Store.s(a, "userId"))) continue;
            if (!statuses.isEmpty() && !statuses.contains(Store.s(a, "status"))) continue;
            if (disp != null && !disp.equals(Store.s(a, "dispatchStatus"))) continue;
            if (!Views.contains(Store.s(a, "vehUserName"), name)) continue;
            if (dept != null && !dept.equals(Store.s(a, "vehUseDeptId"))) continue;
            if (!Views.inRange(Store.s(a, "applyTime"), from, to)) continue;
            rows.add(Views.applyView(c.store, a));
        }
        Views.sortBy(rows, "applyTime", true);
        return c.page(rows);
    }

    /** carApply/add：新建申请单，submit=1 时一并提交审批。 */
    static Object add(Call c) {
        JsonObject a = new JsonObject();
        String id = newNo(c.store, "applies", "applyId", "YC");
        String now = Store.now();
        a.addProperty("applyId", id);
        a.addProperty("recordId", id);
        a.addProperty("executionId", id);
        a.addProperty("status", "0");
        a.addProperty("dispatchStatus", "0");
        a.addProperty("userId", c.userId());
        a.addProperty("deptId", c.userDeptId());
        a.addProperty("applyTime", now);
        a.addProperty("createTime", now);
        a.addProperty("updateTime", now);
        a.addProperty("serviceType", "1");
        a.addProperty("currentTask", -1);
        a.add("trace", new JsonArray());
        readFields(c, a);
        readFlow(c, a);
        c.store.list("applies").add(a);
        if (wantsSubmit(c)) {
            Flow.submit(a, c.userId(), "11");
            afterApproved(a);
            return idAnswer(a, "提交成功");
        }
        return idAnswer(a, "保存成功");
    }

    /** carApply/edit：{recordId/applyId, 字段…, submit}；只有待提交、提交失败、审批不通过的单子能改。 */
    static Object edit(Call c) {
        String id = c.str("recordId") != null ? c.str("recordId") : c.str("applyId");
        if (id == null) throw Views.refuse("缺少申请单编号");
        JsonObject a = apply(c.store, id);
        mustOwn(c, a);
        String st = Store.s(a, "status");
        if (!"0".equals(st) && !"1".equals(st) && !"9".equals(st)) throw Views.refuse("申请单当前状态不能编辑");
        JsonObject copy = a.deepCopy();   // 校验不通过时不改原记录
        readFields(c, copy);
        readFlow(c, copy);
        copy.addProperty("updateTime", Store.now());
        for (var en : copy.entrySet()) a.add(en.getKey(), en.getValue());
        if (wantsSubmit(c)) {
            a.addProperty("dispatchStatus", "0");
            Flow.submit(a, c.userId(), "11");
            afterApproved(a);
            return idAnswer(a, "提交成功");
        }
        return idAnswer(a, "保存成功");
    }

    /** 审批通过后进入待调度。 */
    static void afterApproved(JsonObject a) {
        if ("11".equals(Store.s(a, "status"))) a.addProperty("dispatchStatus", "1");
    }

    /** carApply/del：["id", …]；审批中、已通过的单子不能删。 */
    static Object del(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要删除的申请单");
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject a = apply(c.store, id);
            mustOwn(c, a);
            String st = Store.s(a, "status");
            if ("5".equals(st) || "11".equals(st)) throw Views.refuse("申请单" + id + "当前状态不能删除");
            found.add(a);
        }
        for (JsonObject a : found) c.store.remove("applies", "applyId", Store.s(a, "applyId"));
        return Views.ok("删除成功");
    }

    /** carApply/disable：{recordId}（或 id 数组）；审批中/未通过的撤销（10），已通过未派车的作废（15）。 */
    static Object disable(Call c) {
        List<String> ids = Views.ids(c);
        if (ids.isEmpty()) throw Views.refuse("请选择要撤销的申请单");
        String reason = OrderCommands.first(c, "cancelReason", "remark", "reason");
        for (String id : ids) {
            JsonObject a = apply(c.store, id);
            mustOwn(c, a);
            String st = Store.s(a, "status");
            if ("11".equals(st) && "2".equals(Store.s(a, "dispatchStatus")))
                throw Views.refuse("申请单" + id + "已派车，不能撤销");
            if (!"5".equals(st) && !"9".equals(st) && !"11".equals(st))
                throw Views.refuse("申请单" + id + "当前状态不能撤销");
        }
        for (String id : ids) {
            JsonObject a = apply(c.store, id);
            boolean approved = "11".equals(Store.s(a, "status"));
            a.addProperty("status", approved ? "15" : "10");
            a.addProperty("currentTask", -1);
            a.addProperty("updateTime", Store.now());
            Flow.addTrace(a, "cancel", approved ? "作废申请" : "撤销申请", c.userId(), "cancel", reason);
        }
        return Views.ok("撤销成功");
    }

    /** carApply/submit/{id}：提交审批。 */
    static Object submit(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少申请单编号");
        JsonObject a = apply(c.store, c.pathArg);
        mustOwn(c, a);
        String st = Store.s(a, "status");
        if (!"0".equals(st) && !"1".equals(st) && !"9".equals(st)) throw Views.refuse("申请单当前状态不能提交");
        if (!a.has("flowTasks")) throw Views.refuse("请先选择申请流程和审批人");
        a.addProperty("dispatchStatus", "0");
        Flow.submit(a, c.userId(), "11");
        afterApproved(a);
        return idAnswer(a, "提交成功");
    }

    /** carApply/detail/{id} → {detail: ApplyInfo（含 flowTasks）}。 */
    static Object detail(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少申请单编号");
        JsonObject a = apply(c.store, c.pathArg);
        JsonObject r = new JsonObject();
        r.add("detail", Views.applyView(c.store, a));
        return r;
    }

    /** queryHistoryAddress：{applyUserId, addressFlag 1 上车地点 / 2 目的地} → 用过的地点（去重，最近的在前）。 */
    static Object historyAddress(Call c) {
        String uid = c.str("applyUserId") != null ? c.str("applyUserId") : c.userId();
        boolean dest = "2".equals(c.str("addressFlag"));
        String p = dest ? "dest" : "onVeh";
        List<JsonObject> applies = Views.filter(c.store, "applies", a -> uid.equals(Store.s(a, "userId")));
        Views.sortBy(applies, "applyTime", true);
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject a : applies) {
            String addr = Store.s(a, p + "Addr");
            if (addr == null || addr.isEmpty()) continue;
            String name = Store.s(a, p + "Name") != null ? Store.s(a, p + "Name") : addr;
            String detail = Store.s(a, p + "AddressDetail") != null ? Store.s(a, p + "AddressDetail") : addr;
            String key = name + "|" + detail;
            if (seen.containsKey(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("addrName", name);
            o.addProperty("addrDistrict", Store.s(a, p + "District"));
            o.addProperty("address", detail);
            o.addProperty("allAddress", (Store.s(a, p + "District") == null ? "" : Store.s(a, p + "District")) + detail);
            o.addProperty("lat", Store.d(a, dest ? "destLat" : "onVehLat", 0));
            o.addProperty("lng", Store.d(a, dest ? "destLong" : "onVehLong", 0));
            o.addProperty("addressFlag", dest ? 2 : 1);
            o.addProperty("vehUserId", uid);
            seen.put(key, o);
        }
        return c.page(new ArrayList<>(seen.values()));
    }

    /** queryHistoryApprover：{applyUserId, flowKey, taskDefKey} → 该用户以前在这个环节选过的审批人（ProcdefUser）。 */
    static Object historyApprover(Call c) {
        String uid = c.str("applyUserId") != null ? c.str("applyUserId") : c.userId();
        String flowKey = c.required("flowKey", "流程");
        String taskKey = c.required("taskDefKey", "流程环节");
        JsonObject flow = Flow.flow(c.store, flowKey);
        JsonObject node = node(flow, taskKey);
        List<JsonObject> mine = new ArrayList<>();
        for (String sec : new String[]{"applies", "maintenances"})
            mine.addAll(Views.filter(c.store, sec, a -> uid.equals(Store.s(a, "userId")) && flowKey.equals(Store.s(a, "flowKey"))));
        Views.sortBy(mine, "applyTime", true);
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject a : mine) {
            if (!a.has("flowTasks")) continue;
            for (JsonElement e : a.getAsJsonArray("flowTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!taskKey.equals(Store.s(t, "taskDefKey"))) continue;
                for (String id : Views.strList(t, "approvers"))
                    if (!seen.containsKey(id) && Views.user(c.store, id) != null)
                        seen.put(id, Views.procdefUser(c.store, id, flow, node));
            }
        }
        return c.page(new ArrayList<>(seen.values()));
    }

    static JsonObject node(JsonObject flow, String taskDefKey) {
        for (JsonElement e : Flow.nodes(flow))
            if (taskDefKey.equals(Store.s(e.getAsJsonObject(), "taskDefKey"))) return e.getAsJsonObject();
        throw Views.refuse("流程环节不存在: " + taskDefKey);
    }

    // ---------------- 审批 ----------------

    /**
     * carApproval/query：{processStatus 0 待办 / 1 已办 / -1 全部（默认）, vehUserName, applyId}，
     * 待办 = 当前环节等我审批；已办 = 我审批过。
     */
    static Object approvalQuery(Call c) {
        String ps = OrderCommands.first(c, "processStatus", "todoStatus", "approveStatus");
        if (ps == null) ps = "-1";
        String name = c.str("vehUserName");
        String applyId = c.str("applyId");
        String uid = c.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Views.all(c.store, "applies")) {
            boolean todo = Flow.waitingFor(a, uid), done = Flow.approvedBy(a, uid);
            if ("0".equals(ps) ? !todo : "1".equals(ps) ? !done : !(todo || done)) continue;
            if (!Views.contains(Store.s(a, "vehUserName"), name)) continue;
            if (!Views.contains(Store.s(a, "applyId"), applyId)) continue;
            JsonObject v = Views.applyView(c.store, a);
            v.addProperty("processStatus", todo ? "0" : "1");
            v.addProperty("processStatusDesc", Views.dict(c.store, "TODO_PROCESS_STATUS", todo ? "0" : "1"));
            rows.add(v);
        }
        Views.sortBy(rows, "applyTime", true);
        return c.page(rows);
    }

    /** carApproval/approve：{recordId, approveResult 1 同意 / 0 驳回, approveSuggestion}。 */
    static Object approve(Call c) {
        String id = c.required("recordId", "申请单");
        int result = c.integer("approveResult", -1);
        if (result != 0 && result != 1) throw Views.refuse("审批结果不正确");
        JsonObject a = apply(c.store, id);
        String outcome = Flow.approve(a, c.user, result == 1, c.str("approveSuggestion"));
        afterApproved(a);
        return Views.ok(switch (outcome) {
            case "approved" -> "审批通过，申请单已进入调度";
            case "next" -> "审批通过，已转下一环节";
            default -> "已驳回";
        });
    }

    // ---------------- 流程 ----------------

    static JsonObject flowView(Call c, JsonObject f) {
        JsonObject o = new JsonObject();
        String key = Store.s(f, "flowKey");
        for (String k : new String[]{"flowKey", "flowName", "identityCode", "flowCategory", "flowCategoryName"})
            o.addProperty(k, Store.s(f, k));
        o.addProperty("flowImage", c.baseUrl + BackendServer.API + "?cmd=workflow/imageByFlowKey/" + key);
        JsonArray tasks = new JsonArray();
        for (JsonElement e : Flow.nodes(f)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("taskName", Store.s(n, "taskName"));
            t.addProperty("taskDefKey", Store.s(n, "taskDefKey"));
            t.addProperty("flowKey", key);
            t.addProperty("flowName", Store.s(f, "flowName"));
            t.add("approvers", new JsonArray());
            tasks.add(t);
        }
        o.add("list", tasks);
        return o;
    }

    /** workflow/query（全部流程）与 workflow/flow/query/{分类}（某分类的流程）→ {list: WorkFlow[]}。 */
    static Object flows(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject f : Views.all(c.store, "workflows"))
            if (c.pathArg == null || c.pathArg.equals(Store.s(f, "flowCategory"))) list.add(flowView(c, f));
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    /** workflow/detail/{flowKey} → {list: Task[]}，审批人预填本人上次在该流程选的人。 */
    static Object flowDetail(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少流程");
        JsonObject f = Flow.flow(c.store, c.pathArg);
        JsonArray tasks = flowView(c, f).getAsJsonArray("list");
        List<JsonObject> mine = new ArrayList<>();
        for (String sec : new String[]{"applies", "maintenances"})
            mine.addAll(Views.filter(c.store, sec, a -> c.userId().equals(Store.s(a, "userId"))
                    && c.pathArg.equals(Store.s(a, "flowKey")) && a.has("flowTasks")));
        Views.sortBy(mine, "applyTime", true);
        if (!mine.isEmpty()) {
            JsonArray last = Views.tasks(c.store, mine.get(0));
            for (JsonElement te : tasks) {
                for (JsonElement le : last) {
                    if (Store.s(te.getAsJsonObject(), "taskDefKey").equals(Store.s(le.getAsJsonObject(), "taskDefKey")))
                        te.getAsJsonObject().add("approvers", le.getAsJsonObject().get("approvers"));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", tasks);
        return r;
    }

    /** workflow/process/trace/{申请单或维修单 id} → {list: WorkProcess[]}。 */
    static Object trace(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少业务编号");
        JsonObject rec = c.store.find("applies", "applyId", c.pathArg);
        if (rec == null) rec = c.store.find("maintenances", "applyId", c.pathArg);
        if (rec == null) {
            JsonObject assign = c.store.find("assigns", "assignId", c.pathArg);
            if (assign != null) rec = c.store.find("applies", "applyId", Store.s(assign, "applyId"));
        }
        if (rec == null) throw Views.refuse("业务单据不存在: " + c.pathArg);
        JsonObject r = new JsonObject();
        r.add("list", Flow.traceView(c.store, rec));
        return r;
    }

    /** workflow/image/{flowKey}、workflow/imageByFlowKey/{flowKey} → PNG。 */
    static Object image(Call c) throws Exception {
        String key = c.pathArg != null ? c.pathArg : c.str("flowKey");
        if (key == null) throw Views.refuse("缺少流程");
        return Flow.image(Flow.flow(c.store, key));
    }

    /** system/workflow/user/query：{flowKey, taskDefKey, userName, flag} → 该环节可选的审批人（ProcdefUser）。 */
    static Object flowUsers(Call c) {
        String flowKey = c.required("flowKey", "流程");
        String taskKey = c.required("taskDefKey", "流程环节");
        String name = c.str("userName");
        JsonObject flow = Flow.flow(c.store, flowKey);
        JsonObject node = node(flow, taskKey);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : Flow.candidates(c.store, flow, node)) {
            JsonObject u = Views.user(c.store, id);
            if (u == null) continue;
            if (name != null && !Views.contains(Store.s(u, "name"), name) && !Views.contains(Store.s(u, "loginName"), name)) continue;
            rows.add(Views.procdefUser(c.store, id, flow, node));
        }
        return c.page(rows);
    }
}
