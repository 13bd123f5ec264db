// Stand-in for the GWC backend server (not the real one): 内存数据，从 /server/seed.json 装入。
// 每个顶层键是一个分区（JsonObject 的 JsonArray）。线程安全由调用者保证：对 store 加 synchronized
// （BackendServer 处理每条命令时都锁住 store）。
// 种子里形如 "TODAY-3 09:30:00" 的字符串在装入时换成相对今天的日期。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    private final JsonObject data = new JsonObject();
    private final Map<String, String> tokens = new HashMap<>();   // token -> userId
    private long idCounter = 1000;

    /** 分区的实时数组（没有则新建一个空的）。 */
    public JsonArray list(String section) {
        JsonElement e = data.get(section);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(section, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** 按 idField 的值（按字符串比较）找一条记录，没有返回 null。 */
    public JsonObject find(String section, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : list(section)) {
            if (e.isJsonObject() && id.equals(s(e.getAsJsonObject(), idField))) return e.getAsJsonObject();
        }
        return null;
    }

    /** 下一个 id：分区里最大数字 id + 1（至少比之前发出的都大）。 */
    public String nextId(String section, String idField) {
        long max = idCounter;
        for (JsonElement e : list(section)) {
            String v = e.isJsonObject() ? s(e.getAsJsonObject(), idField) : null;
            if (v == null) continue;
            try {
                max = Math.max(max, Long.parseLong(v.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        idCounter = max + 1;
        return String.valueOf(idCounter);
    }

    /** 删除一条记录，返回是否删掉了。 */
    public boolean remove(String section, String idField, String id) {
        JsonArray a = list(section);
        for (int i = 0; i < a.size(); i++) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && id != null && id.equals(s(e.getAsJsonObject(), idField))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---- token ----

    public String newToken(String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    public String userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void endToken(String token) {
        if (token != null) tokens.remove(token);
    }

    // ---- 装入 ----

    /** 依次装入种子；后面的种子补充自己的分区（同名分区则追加记录）。 */
    public static Store load(InputStream... seeds) {
        Store st = new Store();
        for (InputStream in : seeds) {
            if (in == null) continue;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : root.entrySet()) {
                    JsonElement v = resolveDates(en.getValue());
                    if (v.isJsonArray()) st.list(en.getKey()).addAll(v.getAsJsonArray());
                    else st.data.add(en.getKey(), v);
                }
            } catch (IOException ex) {
                throw new IllegalStateException("种子数据读取失败", ex);
            }
        }
        return st;
    }

    private static final Pattern TODAY = Pattern.compile("^TODAY([+-]?\\d+)?(.*)$");

    /** 种子里的相对日期：字符串 "TODAY-3 09:30:00" 装入时换成三天前的 "yyyy-MM-dd 09:30:00"（让数据总是“最近”的）。 */
    static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveDates(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), resolveDates(en.getValue()));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
                return new JsonPrimitive(LocalDate.now().plusDays(days) + m.group(2));
            }
        }
        return e;
    }

    // ---- 小工具 ----

    /** 字段的字符串值（缺失或 null 返回 null）。 */
    public static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 字段的整数值（缺失或不是数字返回 def）。 */
    public static int i(JsonObject o, String k, int def) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 字段的小数值（缺失返回 def）。 */
    public static double d(JsonObject o, String k, double def) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss"。 */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 分页答复：{startRow, curRecordNum, nextStartRow, totalNum, list}；startRow/maxSize 为 -1 时取全部。 */
    public static JsonObject page(List<JsonObject> rows, int startRow, int maxSize) {
        int total = rows.size();
        int from = Math.max(0, Math.min(startRow < 0 ? 0 : startRow, total));
        int to = maxSize <= 0 ? total : Math.min(total, from + maxSize);
        JsonArray list = new JsonArray();
        for (int k = from; k < to; k++) list.add(rows.get(k));
        JsonObject r = new JsonObject();
        r.addProperty("startRow", from);
        r.addProperty("curRecordNum", to - from);
        r.addProperty("nextStartRow", to);
        r.addProperty("totalNum", total);
        r.add("list", list);
        return r;
    }
}
