// Stand-in for the GWC backend server (not the real one): 注册本方（非监控、非统计）的全部命令；
// 这里写登录/退出/改密码、字典、机构车辆树、车辆与用车人模糊查询、版本检查，其余在 ApplyCommands、DispatchCommands、MaintenanceCommands。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OrderCommands {
    private OrderCommands() {
    }

    public static void registerAll() {
        BackendServer.register("user/appLogin", false, OrderCommands::login);
        BackendServer.register("user/loginout", false, OrderCommands::logout);
        BackendServer.register("system/user/accountManage/changePwd", true, OrderCommands::changePwd);
        BackendServer.register("common/getSelectDict", true, OrderCommands::dict);
        BackendServer.register("common/getSysDeptCarTree", true, OrderCommands::tree);
        BackendServer.register("common/carFuzzyQuery", true, OrderCommands::carFuzzy);
        BackendServer.register("common/carUserFuzzyQuery", true, OrderCommands::carUserFuzzy);
        BackendServer.register("system/config/apkManage/getLastApkFile", false, OrderCommands::lastApk);
        ApplyCommands.registerAll();
        DispatchCommands.registerAll();
        MaintenanceCommands.registerAll();
    }

    static String first(Call c, String... keys) {
        for (String k : keys) {
            String v = c.str(k);
            if (v != null) return v.trim();
        }
        return null;
    }

    // ---------------- 登录 ----------------

    /** user/appLogin：params {appUserName, password(MD5)}（也认 userName/loginName/username/account，pwd/passWord）。 */
    static Object login(Call c) {
        String name = first(c, "appUserName", "userName", "loginName", "username", "account", "name");
        String pwd = first(c, "password", "pwd", "passWord", "appUserPwd");
        if (name == null || name.isEmpty()) throw new Refusal(0, "请输入用户名");
        if (pwd == null || pwd.isEmpty()) throw new Refusal(0, "请输入密码");
        JsonObject u = c.store.find("users", "loginName", name);
        if (u == null || !pwd.equalsIgnoreCase(Store.s(u, "password"))) throw new Refusal(0, "用户名或密码错误");
        String token = c.store.newToken(Store.s(u, "userId"));
        JsonObject r = Views.ok("登录成功");
        r.addProperty("token", token);
        r.add("loginInfo", loginInfo(c.store, u));
        JsonObject params = new JsonObject();
        params.addProperty("HOST_NUM_LIMIT", 10);
        r.add("params", params);
        return r;
    }

    /** LoginInfo 形状：superAdmin、userBasicInfo、appUserInfo、userSysDept、userRole[{moduleList}]。 */
    static JsonObject loginInfo(Store st, JsonObject u) {
        String uid = Store.s(u, "userId");
        String dept = Store.s(u, "deptId");
        JsonObject root = Views.rootDept(st, dept);
        JsonObject d = Views.dept(st, dept);

        JsonObject basic = new JsonObject();
        basic.addProperty("userId", uid);
        basic.addProperty("realName", Store.s(u, "name"));
        basic.addProperty("mobile", Store.s(u, "phone"));
        basic.addProperty("sex", Store.i(u, "sex", 1));

        JsonObject app = new JsonObject();
        app.addProperty("appUserId", uid);
        app.addProperty("appUserName", Store.s(u, "loginName"));
        app.addProperty("appSysId", Views.sysId(st, dept));
        app.addProperty("appDeptId", dept);
        app.addProperty("userId", uid);
        app.addProperty("recStatus", 1);
        app.addProperty("failedLoginTimes", 0);
        app.addProperty("lockStatus", 0);
        app.addProperty("leaderFlag", Store.i(u, "leaderFlag", 0));
        app.addProperty("canChgPass", 1);
        app.add("userRoles", u.has("roles") ? u.get("roles").deepCopy() : new JsonArray());
        app.addProperty("createUserName", "admin");

        JsonObject sysDept = new JsonObject();
        sysDept.addProperty("appSysId", Views.sysId(st, dept));
        sysDept.addProperty("appSysName", root == null ? "" : Store.s(root, "name"));
        sysDept.addProperty("appDeptId", dept);
        sysDept.addProperty("appSysDeptName", d == null ? "" : Store.s(d, "name"));

        JsonArray roles = new JsonArray();
        JsonObject role = new JsonObject();
        List<String> roleNames = Views.strList(u, "roles");
        role.addProperty("roleId", roleNames.isEmpty() ? "" : roleNames.get(0));
        role.addProperty("roleName", String.join(",", roleNames));
        role.add("moduleList", u.has("modules") ? u.get("modules").deepCopy() : new JsonArray());
        roles.add(role);

        JsonObject info = new JsonObject();
        info.addProperty("superAdmin", Views.isAdmin(u));
        info.add("userBasicInfo", basic);
        info.add("appUserInfo", app);
        info.add("userSysDept", sysDept);
        info.add("userRole", roles);
        return info;
    }

    /** user/loginout：结束请求带来的 token（没有或已失效也答成功）。 */
    static Object logout(Call c) {
        c.store.endToken(c.token);
        return Views.ok("已退出登录");
    }

    /** system/user/accountManage/changePwd：{appUserName, oldPwd, newPwd}（MD5）。 */
    static Object changePwd(Call c) {
        String name = c.str("appUserName");
        if (name != null && !name.equals(Store.s(c.user, "loginName"))) throw Views.refuse("只能修改本人的密码");
        String oldPwd = c.str("oldPwd"), newPwd = c.str("newPwd");
        if (oldPwd == null) throw Views.refuse("请输入当前密码");
        if (newPwd == null) throw Views.refuse("请输入新密码");
        if (!oldPwd.equalsIgnoreCase(Store.s(c.user, "password"))) throw Views.refuse("当前密码错误");
        if (newPwd.equalsIgnoreCase(oldPwd)) throw Views.refuse("新密码不能与当前密码相同");
        c.user.addProperty("password", newPwd.toLowerCase());
        c.store.endToken(c.token);
        return Views.ok("密码修改成功，请重新登录");
    }

    // ---------------- 字典 ----------------

    /** common/getSelectDict/{字典类型} → {list:[{itemValue, itemName}]}。 */
    static Object dict(Call c) {
        if (c.pathArg == null) throw Views.refuse("缺少字典类型");
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject d : Views.all(c.store, "dicts")) {
            if (!c.pathArg.equals(Store.s(d, "type")) || !seen.add(Store.s(d, "code"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("itemValue", Store.s(d, "code"));
            o.addProperty("itemName", Store.s(d, "name"));
            o.addProperty("dictType", c.pathArg);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    // ---------------- 机构车辆树 ----------------

    /**
     * common/getSysDeptCarTree：{id:"sysId_deptId", hasCar(默认1), hasTerminalChannel(默认0)} → {detail: Node[]}，
     * id 节点的下级机构（nodeType 1 单位 / 2 部门）和本机构的车辆（nodeType 3，通道 nodeType 4 作为车辆的 children）。
     */
    static Object tree(Call c) {
        String nodeId = first(c, "id", "parentId", "nodeId");
        boolean hasCar = c.integer("hasCar", 1) == 1;
        boolean channels = c.integer("hasTerminalChannel", 0) == 1;
        JsonArray out = new JsonArray();
        if (nodeId == null) {
            // 没给节点：返回当前用户所在机构（与 app 本地拼的根节点一样）
            String dept = c.userDeptId();
            if (dept != null) out.add(deptNode(c.store, Views.dept(c.store, dept), hasCar));
        } else {
            String deptId = Views.deptOfNodeId(nodeId);
            if (Views.dept(c.store, deptId) == null) throw Views.refuse("机构不存在: " + nodeId);
            for (JsonObject d : Views.all(c.store, "depts"))
                if (deptId.equals(Store.s(d, "parentId"))) out.add(deptNode(c.store, d, hasCar));
            if (hasCar) {
                for (JsonObject car : Views.all(c.store, "cars"))
                    if (deptId.equals(Store.s(car, "deptId"))) out.add(carNode(car, nodeId, channels));
            }
        }
        JsonObject r = new JsonObject();
        r.add("detail", out);
        return r;
    }

    static JsonObject deptNode(Store st, JsonObject d, boolean hasCar) {
        String deptId = Store.s(d, "deptId");
        boolean isRoot = Store.s(d, "parentId") == null;
        boolean hasChildren = false;
        for (JsonObject x : Views.all(st, "depts")) if (deptId.equals(Store.s(x, "parentId"))) hasChildren = true;
        if (hasCar) for (JsonObject x : Views.all(st, "cars")) if (deptId.equals(Store.s(x, "deptId"))) hasChildren = true;
        JsonObject n = new JsonObject();
        n.addProperty("id", Store.s(d, "sysId") + "_" + deptId);
        String parent = Store.s(d, "parentId");
        n.addProperty("parentId", parent == null ? null : Views.sysId(st, parent) + "_" + parent);
        n.addProperty("text", Store.s(d, "name"));
        n.addProperty("nodeType", isRoot ? 1 : 2);
        n.addProperty("leaf", hasChildren ? 0 : 1);
        n.addProperty("iconCls", isRoot ? "sys" : "dept");
        n.addProperty("extra", "");
        return n;
    }

    static JsonObject carNode(JsonObject car, String parentNodeId, boolean channels) {
        String carId = Store.s(car, "carId");
        int count = Store.i(car, "channelCount", 0);
        JsonObject n = new JsonObject();
        n.addProperty("id", carId);
        n.addProperty("parentId", parentNodeId);
        n.addProperty("text", Store.s(car, "hostNo"));
        n.addProperty("nodeType", 3);
        n.addProperty("leaf", 1);
        n.addProperty("iconCls", "car");
        n.addProperty("hostId", carId);
        n.addProperty("extra", "通道:" + count + "路");
        if (channels) {
            JsonArray ch = new JsonArray();
            for (int i = 1; i <= count; i++) {
                JsonObject x = new JsonObject();
                x.addProperty("id", carId + "_" + i);
                x.addProperty("parentId", carId);
                x.addProperty("text", "通道" + i);
                x.addProperty("nodeType", 4);
                x.addProperty("leaf", 1);
                x.addProperty("iconCls", "channel");
                x.addProperty("hostId", carId);
                x.addProperty("extra", "");
                ch.add(x);
            }
            n.add("children", ch);
        }
        return n;
    }

    // ---------------- 模糊查询 ----------------

    /** common/carFuzzyQuery：{hostNo, appSysId, appDeptId, startRow, maxSize} → Response_car 分页。 */
    static Object carFuzzy(Call c) {
        String hostNo = c.str("hostNo");
        String dept = c.str("appDeptId");
        List<String> depts = dept == null ? null : Views.deptAndChildren(c.store, dept);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : Views.all(c.store, "cars")) {
            if (!Views.contains(Store.s(car, "hostNo"), hostNo)) continue;
            if (depts != null && !depts.contains(Store.s(car, "deptId"))) continue;
            rows.add(Views.carView(c.store, car));
        }
        Views.sortBy(rows, "hostNo", false);
        return c.page(rows);
    }

    /** common/carUserFuzzyQuery：{realName, flag} → Response_carUser {list}（也带分页字段）。 */
    static Object carUserFuzzy(Call c) {
        String name = c.str("realName");
        String dept = c.str("appDeptId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : Views.all(c.store, "users")) {
            if (!Views.contains(Store.s(u, "name"), name)) continue;
            if (dept != null && !dept.equals(Store.s(u, "deptId"))) continue;
            rows.add(Views.carUser(c.store, u));
        }
        Views.sortBy(rows, "userId", false);
        return c.page(rows);
    }

    // ---------------- 版本 ----------------

    /** system/config/apkManage/getLastApkFile/{平台} → {detail:{versionNum, versionDesc, downloadUrl, ...}}。 */
    static Object lastApk(Call c) {
        String platform = c.pathArg == null ? "android" : c.pathArg;
        JsonObject last = null;
        for (JsonObject v : Views.all(c.store, "versions"))
            if (platform.equals(Store.s(v, "platform"))) last = v;
        if (last == null) throw Views.refuse("没有可用的安装包");
        JsonObject d = last.deepCopy();
        d.addProperty("downloadUrl", c.baseUrl + BackendServer.APK);
        try {
            d.addProperty("fileSize", BackendServer.apkBytes().length);
        } catch (java.io.IOException e) {
            d.addProperty("fileSize", 0);
        }
        JsonObject r = new JsonObject();
        r.add("detail", d);
        return r;
    }
}
