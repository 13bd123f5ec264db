// Stand-in for the GWC backend server (not the real one): 审批流程（用车申请、维修申请共用）和流程图。
// 记录里的流程状态：flowKey、flowTasks [{taskDefKey, taskName, approvers:[userId]}]、currentTask（当前环节下标，-1 = 没有）、
// trace [{taskDefKey, taskName, userId, result("submit"/"1"/"0"/"cancel"), suggestion, time}]。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

final class Flow {
    private Flow() {
    }

    static JsonObject flow(Store st, String flowKey) {
        JsonObject f = st.find("workflows", "flowKey", flowKey);
        if (f == null) throw Views.refuse("流程不存在: " + flowKey);
        return f;
    }

    static JsonArray nodes(JsonObject flow) {
        return flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray();
    }

    /** 流程环节的候选审批人；流程没写候选人时，取有审批权限的用户。 */
    static List<String> candidates(Store st, JsonObject flow, JsonObject node) {
        List<String> ids = Views.strList(node, "candidates");
        if (!ids.isEmpty()) return ids;
        String module = "vehMaintenanceApply".equals(Store.s(flow, "flowCategory")) ? "15030104" : "15010201";
        for (JsonObject u : Views.all(st, "users"))
            if (Views.hasModule(u, module)) ids.add(Store.s(u, "userId"));
        return ids;
    }

    /**
     * 按流程的环节整理请求里的 flowTasks（每个环节的审批人 id）。
     * 请求没带 flowTasks 时用各环节的候选人；带了但某环节没选人时拒绝。
     */
    static JsonArray tasksFromParams(Store st, JsonObject flow, JsonElement param) {
        JsonArray out = new JsonArray();
        boolean given = param != null && param.isJsonArray() && param.getAsJsonArray().size() > 0;
        for (JsonElement ne : nodes(flow)) {
            JsonObject node = ne.getAsJsonObject();
            String key = Store.s(node, "taskDefKey");
            List<String> approvers = null;
            if (given) {
                for (JsonElement te : param.getAsJsonArray()) {
                    if (te.isJsonObject() && key.equals(Store.s(te.getAsJsonObject(), "taskDefKey"))) {
                        approvers = Views.strList(te.getAsJsonObject(), "approvers");
                    }
                }
                if (approvers == null || approvers.isEmpty())
                    throw Views.refuse("请选择" + Store.s(node, "taskName") + "的审批人");
                for (String id : approvers)
                    if (Views.user(st, id) == null) throw Views.refuse("审批人不存在: " + id);
            } else {
                approvers = candidates(st, flow, node);
            }
            JsonObject t = new JsonObject();
            t.addProperty("taskDefKey", key);
            t.addProperty("taskName", Store.s(node, "taskName"));
            t.add("approvers", Views.strings(approvers));
            out.add(t);
        }
        return out;
    }

    static void addTrace(JsonObject rec, String taskDefKey, String taskName, String userId, String result, String suggestion) {
        if (!rec.has("trace")) rec.add("trace", new JsonArray());
        JsonObject t = new JsonObject();
        t.addProperty("taskDefKey", taskDefKey);
        t.addProperty("taskName", taskName);
        t.addProperty("userId", userId);
        t.addProperty("result", result);
        t.addProperty("suggestion", suggestion == null ? "" : suggestion);
        t.addProperty("time", Store.now());
        rec.getAsJsonArray("trace").add(t);
    }

    static JsonObject currentTask(JsonObject rec) {
        int cur = Store.i(rec, "currentTask", -1);
        JsonArray tasks = rec.has("flowTasks") ? rec.getAsJsonArray("flowTasks") : new JsonArray();
        return cur >= 0 && cur < tasks.size() ? tasks.get(cur).getAsJsonObject() : null;
    }

    /** 提交审批：进入第一个环节（没有环节的流程直接通过）。返回是否已审批通过。 */
    static boolean submit(JsonObject rec, String userId, String approvedStatus) {
        addTrace(rec, "submit", "提交申请", userId, "submit", "");
        JsonArray tasks = rec.has("flowTasks") ? rec.getAsJsonArray("flowTasks") : new JsonArray();
        rec.addProperty("updateTime", Store.now());
        if (tasks.size() == 0) {
            rec.addProperty("currentTask", -1);
            setStatus(rec, approvedStatus);
            return true;
        }
        rec.addProperty("currentTask", 0);
        setStatus(rec, "5");
        return false;
    }

    /** 审批当前环节。返回 "approved"（全部通过）、"next"（进入下一环节）或 "rejected"。 */
    static String approve(JsonObject rec, JsonObject user, boolean pass, String suggestion) {
        if (!"5".equals(Store.s(rec, "status"))) throw Views.refuse("申请单不在审批中，不能审批");
        JsonObject task = currentTask(rec);
        if (task == null) throw Views.refuse("申请单没有待审批的环节");
        String uid = Store.s(user, "userId");
        if (!Views.strList(task, "approvers").contains(uid) && !Views.isAdmin(user))
            throw Views.refuse("您不是“" + Store.s(task, "taskName") + "”环节的审批人");
        addTrace(rec, Store.s(task, "taskDefKey"), Store.s(task, "taskName"), uid, pass ? "1" : "0", suggestion);
        rec.addProperty("updateTime", Store.now());
        rec.addProperty("approveTime", Store.now());
        rec.addProperty("approveAppUserId", uid);
        if (suggestion != null) rec.addProperty("approveSuggestion", suggestion);
        if (!pass) {
            rec.addProperty("currentTask", -1);
            setStatus(rec, "9");
            return "rejected";
        }
        int next = Store.i(rec, "currentTask", -1) + 1;
        if (next >= rec.getAsJsonArray("flowTasks").size()) {
            rec.addProperty("currentTask", -1);
            setStatus(rec, "11");
            return "approved";
        }
        rec.addProperty("currentTask", next);
        return "next";
    }

    /** status 在用车申请里是字符串，在维修申请里是数字，保持原来的类型。 */
    static void setStatus(JsonObject rec, String status) {
        JsonElement old = rec.get("status");
        if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber())
            rec.addProperty("status", Integer.parseInt(status));
        else rec.addProperty("status", status);
    }

    /** 用户是否已经审批过这条记录。 */
    static boolean approvedBy(JsonObject rec, String userId) {
        if (!rec.has("trace")) return false;
        for (JsonElement e : rec.getAsJsonArray("trace")) {
            JsonObject t = e.getAsJsonObject();
            String r = Store.s(t, "result");
            if (userId.equals(Store.s(t, "userId")) && ("1".equals(r) || "0".equals(r))) return true;
        }
        return false;
    }

    /** 是否在当前环节等这个用户审批。 */
    static boolean waitingFor(JsonObject rec, String userId) {
        if (!"5".equals(Store.s(rec, "status"))) return false;
        JsonObject t = currentTask(rec);
        return t != null && Views.strList(t, "approvers").contains(userId);
    }

    /** WorkProcess[]：流转记录，末尾加上正在等待的环节。 */
    static JsonArray traceView(Store st, JsonObject rec) {
        JsonArray out = new JsonArray();
        if (rec.has("trace")) {
            for (JsonElement e : rec.getAsJsonArray("trace")) {
                JsonObject t = e.getAsJsonObject();
                String r = Store.s(t, "result");
                JsonObject o = new JsonObject();
                o.addProperty("taskDefKey", Store.s(t, "taskDefKey"));
                o.addProperty("taskName", Store.s(t, "taskName"));
                o.addProperty("assigneeId", Store.s(t, "userId"));
                o.addProperty("assigneeName", Views.userName(st, Store.s(t, "userId")));
                o.addProperty("operateResult", r);
                o.addProperty("operateResultDesc", switch (r == null ? "" : r) {
                    case "submit" -> "提交";
                    case "1" -> "同意";
                    case "0" -> "驳回";
                    case "cancel" -> "撤销";
                    case "dispatch" -> "调度";
                    case "reject" -> "调度驳回";
                    default -> r;
                });
                o.addProperty("suggestion", Store.s(t, "suggestion"));
                o.addProperty("operateTime", Store.s(t, "time"));
                out.add(o);
            }
        }
        JsonObject cur = currentTask(rec);
        if (cur != null && "5".equals(Store.s(rec, "status"))) {
            StringBuilder names = new StringBuilder();
            for (String id : Views.strList(cur, "approvers")) {
                if (names.length() > 0) names.append(",");
                names.append(Views.userName(st, id));
            }
            JsonObject o = new JsonObject();
            o.addProperty("taskDefKey", Store.s(cur, "taskDefKey"));
            o.addProperty("taskName", Store.s(cur, "taskName"));
            o.addProperty("assigneeName", names.toString());
            o.addProperty("operateResult", "todo");
            o.addProperty("operateResultDesc", "待审批");
            o.addProperty("operateTime", "");
            out.add(o);
        }
        return out;
    }

    // ---------------- 流程图 ----------------

    /** 画流程图：开始 → 各环节 → 结束，输出 PNG。没有中文字体时环节写 taskDefKey。 */
    static byte[] image(JsonObject flow) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonArray nodes = nodes(flow);
        int boxW = 170, boxH = 60, gap = 60, margin = 40, circle = 40;
        int n = nodes.size();
        int width = margin * 2 + circle * 2 + (n + 1) * gap + n * boxW;
        int height = 200;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 15);
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        int cy = height / 2 + 10;

        String title = Store.s(flow, "flowName");
        if (title == null || font.canDisplayUpTo(title) != -1) title = Store.s(flow, "flowKey");
        g.setColor(Color.DARK_GRAY);
        g.drawString(title, margin, 30);

        g.setStroke(new BasicStroke(2f));
        int x = margin;
        // 开始
        g.setColor(new Color(0x4CAF50));
        g.drawOval(x, cy - circle / 2, circle, circle);
        label(g, fm, "start", x + circle / 2, cy + circle / 2 + 18);
        x += circle;
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            arrow(g, x, x + gap, cy);
            x += gap;
            g.setColor(new Color(0xE3F2FD));
            g.fillRoundRect(x, cy - boxH / 2, boxW, boxH, 14, 14);
            g.setColor(new Color(0x1976D2));
            g.drawRoundRect(x, cy - boxH / 2, boxW, boxH, 14, 14);
            String name = Store.s(node, "taskName");
            if (name == null || font.canDisplayUpTo(name) != -1) name = Store.s(node, "taskDefKey");
            g.setColor(Color.BLACK);
            label(g, fm, name, x + boxW / 2, cy + fm.getAscent() / 2 - 2);
            x += boxW;
        }
        arrow(g, x, x + gap, cy);
        x += gap;
        // 结束
        g.setColor(new Color(0xE53935));
        g.setStroke(new BasicStroke(4f));
        g.drawOval(x, cy - circle / 2, circle, circle);
        label(g, fm, "end", x + circle / 2, cy + circle / 2 + 18);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    private static void label(Graphics2D g, FontMetrics fm, String s, int centerX, int baseY) {
        g.drawString(s, centerX - fm.stringWidth(s) / 2, baseY);
    }

    private static void arrow(Graphics2D g, int x1, int x2, int y) {
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(2f));
        g.drawLine(x1, y, x2 - 2, y);
        g.fillPolygon(new int[]{x2, x2 - 10, x2 - 10}, new int[]{y, y - 6, y + 6}, 3);
    }
}
