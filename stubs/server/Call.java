// Stand-in for the GWC backend server (not the real one): 一次请求（命令、路径参数、参数、当前用户、数据）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Call {
    public final String cmd;        // 规范化后的命令，无前导 '/'，无路径参数
    public final String pathArg;    // 命令之后的路径参数（如 id），没有则为 null
    public final JsonObject params; // POST 的 params（从不为 null；GET 时为 cmd/token 以外的查询参数）
    public final JsonObject user;   // 登录用户在 store 里的记录（无需 token 的调用可能为 null）
    public final Store store;
    public final String baseUrl;    // 客户端所用的 "http://127.0.0.1:PORT/gwc"
    public final String token;      // 请求带来的 token（可能为 null）
    public final JsonElement rawParams; // 原样的 params（有些调用发的是数组，如删除时的 id 列表；数组也放进 params.ids）

    public Call(String cmd, String pathArg, JsonObject params, JsonObject user, Store store,
                String baseUrl, String token, JsonElement rawParams) {
        this.cmd = cmd;
        this.pathArg = pathArg;
        this.params = params == null ? new JsonObject() : params;
        this.user = user;
        this.store = store;
        this.baseUrl = baseUrl;
        this.token = token;
        this.rawParams = rawParams;
    }

    /** 读取字符串参数；缺失、null 或空串返回 null；数组/对象返回其 JSON 文本。 */
    public String str(String k) {
        JsonElement e = params.get(k);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    /** 读取整数参数（数字或数字字符串），缺失或无法解析时返回 def。 */
    public int integer(String k, int def) {
        String s = str(k);
        if (s == null) return def;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 读取小数参数，缺失时返回 def。 */
    public double dbl(String k, double def) {
        String s = str(k);
        if (s == null) return def;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 读取字符串列表：数组、逗号分隔的字符串或单个值都可以；缺失时为空列表。 */
    public List<String> strList(String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = params.get(k);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                if (x != null && !x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
        } else {
            for (String s : e.getAsString().split(","))
                if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** 必填参数，缺失时拒绝。 */
    public String required(String k, String label) {
        String s = str(k);
        if (s == null) throw new Refusal(0, label + "不能为空");
        return s;
    }

    /** 当前用户 id（无用户时为 null）。 */
    public String userId() {
        return user == null ? null : Store.s(user, "userId");
    }

    /** 当前用户所属机构 id（无用户时为 null）。 */
    public String userDeptId() {
        return user == null ? null : Store.s(user, "deptId");
    }

    /** 分页：按 startRow / maxSize 取一页（-1 或缺失 = 全部），答复 Response_Pageable 的形状。 */
    public JsonObject page(List<JsonObject> rows) {
        return Store.page(rows, integer("startRow", -1), integer("maxSize", -1));
    }

    static JsonArray toArray(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) a.add(r);
        return a;
    }
}
