// Stand-in for the GWC backend server (not the real one): 车辆监控与终端命令（实时位置、轨迹分段与轨迹点、
// 实时视频/录像回放/对讲的流地址、录像时间段、回放控制、文字下发(TTS)、告警查询/详情/处理）。
// 数据在 seed.json：positions（各车终端最近一次上报的状态）、tracks（各车按时间的 GPS 点
// [时间, 经度, 纬度, 速度km/h, ACC 1/0]）、alarms、handleRecords、ttsRecords、ttsTexts；运行中新增的
// 视频会话放在分区 videoSessions。时间晚于“现在”的轨迹点和告警还没有“上报”，一律不算。
// 下面的时间、机构、车辆、轨迹小工具也给 StatisticsCommands 用。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class MonitorCommands {
    private MonitorCommands() {
    }

    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** 两个轨迹点相隔超过这么久，当作终端中断上报（轨迹断开）。 */
    static final Duration GAP = Duration.ofMinutes(10);
    /** 停车（速度 0 或熄火）超过这么久，轨迹在这里切段。 */
    static final Duration STOP = Duration.ofMinutes(5);

    public static void registerAll() {
        BackendServer.register("monitor/manage/realTime/query", true, MonitorCommands::realTime);
        BackendServer.register("monitor/manage/trackAnalysis/querySegment", true, MonitorCommands::querySegment);
        BackendServer.register("monitor/manage/trackAnalysis/queryTrack", true, MonitorCommands::queryTrack);
        BackendServer.register("terminal/live/stream", true, MonitorCommands::liveStream);
        BackendServer.register("terminal/playback/stream", true, MonitorCommands::playbackStream);
        BackendServer.register("terminal/playback/resourceGroupTime", true, MonitorCommands::resourceGroupTime);
        BackendServer.register("terminal/playback/control", true, MonitorCommands::playbackControl);
        BackendServer.register("terminal/playback/control/drag", true, MonitorCommands::playbackDrag);
        BackendServer.register("terminal/live/talkback", true, MonitorCommands::talkback);
        BackendServer.register("terminal/textToSpeech/commonText", true, MonitorCommands::commonText);
        BackendServer.register("terminal/sendText/textToSpeech", true, MonitorCommands::textToSpeech);
        BackendServer.register("terminal/alarm/query", true, MonitorCommands::alarmQuery);
        BackendServer.register("terminal/alarm/detail", true, MonitorCommands::alarmDetail);
        BackendServer.register("terminal/alarm/handle", true, MonitorCommands::alarmHandle);
    }

    // =====================================================================================
    // 实时位置
    // =====================================================================================

    /** {hostIds[], appSysDeptIds["sysId_deptId"], vehStatus[4,8,9,19], hostNo} → {list: CarRealTime[]}（带分页字段）。 */
    static Object realTime(Call c) {
        Store st = c.store;
        List<String> statuses = c.strList("vehStatus");
        String hostNo = c.str("hostNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : carsAsked(c)) {
            if (hostNo != null && !contains(Store.s(car, "hostNo"), hostNo)) continue;
            JsonObject v = realTimeView(st, car, LocalDateTime.now());
            if (!statuses.isEmpty() && !statuses.contains(String.valueOf(Store.i(v, "vehStatus", 0)))) continue;
            rows.add(v);
        }
        rows.sort(Comparator.comparing(o -> Store.s(o, "hostNo")));
        return c.page(rows);
    }

    /** 请求里指定的车：hostIds（或 hostId），否则 appSysDeptIds / appSysId+appDeptId 下的车，否则当前用户机构（含下级）的车。 */
    static List<JsonObject> carsAsked(Call c) {
        Store st = c.store;
        List<String> ids = c.strList("hostIds");
        if (ids.isEmpty() && c.str("hostId") != null) ids.add(c.str("hostId"));
        List<JsonObject> out = new ArrayList<>();
        if (!ids.isEmpty()) {
            for (String id : new LinkedHashSet<>(ids)) {
                JsonObject car = st.find("cars", "carId", id);
                if (car != null) out.add(car);
            }
            return out;
        }
        List<String> nodes = c.strList("appSysDeptIds");
        if (nodes.isEmpty() && c.str("appDeptId") != null) nodes.add(c.str("appDeptId"));
        Set<String> depts = new LinkedHashSet<>();
        if (nodes.isEmpty()) {
            String own = c.userDeptId();
            if (own == null) {
                for (JsonObject d : rows(st, "depts")) depts.add(Store.s(d, "deptId"));
            } else {
                depts.addAll(deptSubtree(st, own));
            }
        } else {
            for (String n : nodes) depts.addAll(deptSubtree(st, deptOfNode(n)));
        }
        for (JsonObject car : rows(st, "cars")) if (depts.contains(Store.s(car, "deptId"))) out.add(car);
        return out;
    }

    /** 一辆车此刻的 CarRealTime 形状：位置取终端状态和最近轨迹点中较新的一个。 */
    static JsonObject realTimeView(Store st, JsonObject car, LocalDateTime now) {
        String carId = Store.s(car, "carId");
        JsonObject pos = position(st, carId);
        List<Pt> pts = points(st, carId, null, now);
        boolean online = pos != null && pos.has("online") && pos.get("online").getAsBoolean();

        LocalDateTime posTime = pos == null ? null : time(Store.s(pos, "time"));
        double lat = Store.d(pos, "lat", 0), lng = Store.d(pos, "lng", 0), speed = Store.d(pos, "speed", 0);
        int angle = Store.i(pos, "angle", 0), acc = Store.i(pos, "acc", 0);
        Pt last = pts.isEmpty() ? null : pts.get(pts.size() - 1);
        if (last != null && (posTime == null || last.time.isAfter(posTime))) {
            posTime = last.time;
            lat = last.lat;
            lng = last.lng;
            speed = last.speed;
            acc = last.acc;
            angle = pts.size() > 1 ? bearing(pts.get(pts.size() - 2), last) : angle;
        }
        int status;
        if (!online) status = 19;
        else if (last != null && last.time.equals(posTime) && speed > 0
                && Duration.between(posTime, now).compareTo(GAP) <= 0) status = 8;
        else if (acc == 1) status = 9;
        else status = 4;
        if (status != 8) speed = 0;

        JsonObject o = hostBase(st, car);
        o.addProperty("hostVehType", Store.s(car, "carType"));
        o.addProperty("vehStatus", status);
        o.addProperty("curStatusDesc", statusDesc(status));
        o.addProperty("accStatus", acc);
        o.addProperty("posTime", posTime == null ? null : FMT.format(posTime));
        o.addProperty("updateTime", online ? FMT.format(now) : (posTime == null ? null : FMT.format(posTime)));
        o.addProperty("posLat", lat);
        o.addProperty("posLong", lng);
        o.addProperty("posSpeed", round1(speed));
        o.addProperty("posAngle", angle);
        double odo = odometer(st, carId, pts, posTime);
        o.addProperty("posMileage", round1(odo));
        o.addProperty("originalMile", round1(Store.d(pos, "mileage", 0)));
        o.addProperty("posOil", oil(pos, odo));
        o.addProperty("posSiglevel", online ? Store.i(pos, "siglevel", 0) : 0);
        o.addProperty("posStars", online ? Store.i(pos, "stars", 0) : 0);
        o.addProperty("engineRpm", rpm(acc, speed));
        o.addProperty("storageBatteryVoltage", Store.d(pos, "voltage", 0));
        o.addProperty("intakeTemp", Store.d(pos, "intakeTemp", 0));
        String plug = pos == null ? "0" : Store.s(pos, "pluckIn");
        o.addProperty("terminalPluckInStatus", plug);
        o.addProperty("terminalPluckInStatusDesc", "1".equals(plug) ? "已插入" : "已拔出");
        List<JsonObject> drivers = driversOf(st, carId);
        o.addProperty("drivers", join(drivers, "name"));
        o.addProperty("driverPhones", join(drivers, "phone"));
        return o;
    }

    static String statusDesc(int s) {
        switch (s) {
            case 8: return "行驶";
            case 9: return "静止";
            case 4: return "在线";
            default: return "离线";
        }
    }

    static int rpm(int acc, double speed) {
        if (acc != 1) return 0;
        return speed > 0 ? (int) Math.round(900 + speed * 18) : 780;
    }

    /** 里程表读数：终端状态里的读数加上（或减去）其后（其前）的轨迹里程。 */
    static double odometer(Store st, String carId, List<Pt> pts, LocalDateTime at) {
        JsonObject pos = position(st, carId);
        double base = Store.d(pos, "mileage", 0);
        LocalDateTime baseTime = pos == null ? null : time(Store.s(pos, "time"));
        if (baseTime == null || at == null) return base;
        LocalDateTime a = at.isBefore(baseTime) ? at : baseTime, b = at.isBefore(baseTime) ? baseTime : at;
        double km = 0;
        for (int i = 1; i < pts.size(); i++) {
            Pt p = pts.get(i - 1), q = pts.get(i);
            if (p.time.isBefore(a) || q.time.isAfter(b)) continue;
            km += pairKm(p, q);
        }
        return at.isBefore(baseTime) ? base - km : base + km;
    }

    static double oil(JsonObject pos, double odometer) {
        double base = Store.d(pos, "oil", 0);
        double used = (odometer - Store.d(pos, "mileage", 0)) * 0.09;   // 约 9 升/百公里
        return round1(Math.max(3, base - used));
    }

    /** 车辆当前（未结束派车单）的司机，没有则以此车为主驾车辆的司机。 */
    static List<JsonObject> driversOf(Store st, String carId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(st, "assigns")) {
            String s = Store.s(a, "status");
            if (!carId.equals(Store.s(a, "carId")) || !("0".equals(s) || "1".equals(s))) continue;
            List<String> ids = new ArrayList<>();
            if (Store.s(a, "driverId") != null) ids.add(Store.s(a, "driverId"));
            if (a.has("driverIds") && a.get("driverIds").isJsonArray())
                for (JsonElement e : a.getAsJsonArray("driverIds")) if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
            for (String id : ids) {
                JsonObject d = st.find("drivers", "driverId", id);
                if (d != null && !out.contains(d)) out.add(d);
            }
            if ("1".equals(s) && !out.isEmpty()) return out;
        }
        if (out.isEmpty())
            for (JsonObject d : rows(st, "drivers")) if (carId.equals(Store.s(d, "mainHostId"))) out.add(d);
        return out;
    }

    // =====================================================================================
    // 轨迹
    // =====================================================================================

    /** 一个轨迹点。 */
    static final class Pt {
        final String id;
        final LocalDateTime time;
        final double lng, lat, speed;
        final int acc;

        Pt(String id, LocalDateTime time, double lng, double lat, double speed, int acc) {
            this.id = id;
            this.time = time;
            this.lng = lng;
            this.lat = lat;
            this.speed = speed;
            this.acc = acc;
        }
    }

    /** 车辆在 [from, to] 内（to 不晚于现在）的轨迹点，按时间排序；from/to 为 null 表示不限。 */
    static List<Pt> points(Store st, String carId, LocalDateTime from, LocalDateTime to) {
        LocalDateTime now = LocalDateTime.now();
        if (to == null || to.isAfter(now)) to = now;
        List<Pt> out = new ArrayList<>();
        for (JsonObject t : rows(st, "tracks")) {
            if (!carId.equals(Store.s(t, "carId")) || !t.has("points")) continue;
            int k = 0;
            for (JsonElement e : t.getAsJsonArray("points")) {
                k++;
                JsonArray a = e.getAsJsonArray();
                LocalDateTime tm = time(a.get(0).getAsString());
                if (tm == null || tm.isAfter(to) || (from != null && tm.isBefore(from))) continue;
                out.add(new Pt(Store.s(t, "trackId") + "-" + k, tm, a.get(1).getAsDouble(), a.get(2).getAsDouble(),
                        a.size() > 3 ? a.get(3).getAsDouble() : 0, a.size() > 4 ? a.get(4).getAsInt() : 1));
            }
        }
        out.sort(Comparator.comparing(p -> p.time));
        return out;
    }

    /** 两点间的行驶距离（公里）；中断上报的两点之间不算。 */
    static double pairKm(Pt p, Pt q) {
        if (Duration.between(p.time, q.time).compareTo(GAP) > 0) return 0;
        return km(p.lat, p.lng, q.lat, q.lng);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** p → q 的方向角（正北 0，顺时针，度）。 */
    static int bearing(Pt p, Pt q) {
        if (p.lat == q.lat && p.lng == q.lng) return 0;
        double y = Math.sin(Math.toRadians(q.lng - p.lng)) * Math.cos(Math.toRadians(q.lat));
        double x = Math.cos(Math.toRadians(p.lat)) * Math.sin(Math.toRadians(q.lat))
                - Math.sin(Math.toRadians(p.lat)) * Math.cos(Math.toRadians(q.lat)) * Math.cos(Math.toRadians(q.lng - p.lng));
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** 按停车切出的行驶段：上报中断、熄火、或停住超过 STOP 的地方都切开；每段从起步前的停车点起，到停下的第一个点止。 */
    static List<List<Pt>> driveSegments(List<Pt> pts) {
        List<List<Pt>> out = new ArrayList<>();
        List<Pt> cur = null;
        Pt prev = null, stopAt = null;
        for (Pt p : pts) {
            if (cur != null && Duration.between(cur.get(cur.size() - 1).time, p.time).compareTo(GAP) > 0) {
                close(out, cur, stopAt);
                cur = null;
                stopAt = null;
            }
            if (cur == null) {
                if (p.acc == 1 && p.speed > 0) {
                    cur = new ArrayList<>();
                    if (prev != null && Duration.between(prev.time, p.time).compareTo(GAP) <= 0) cur.add(prev);
                    cur.add(p);
                }
                prev = p;
                continue;
            }
            cur.add(p);
            if (p.speed <= 0 || p.acc != 1) {
                if (stopAt == null) stopAt = p;
                if (p.acc != 1 || Duration.between(stopAt.time, p.time).compareTo(STOP) >= 0) {
                    close(out, cur, stopAt);
                    cur = null;
                    stopAt = null;
                }
            } else {
                stopAt = null;
            }
            prev = p;
        }
        if (cur != null) close(out, cur, stopAt);
        return out;
    }

    private static void close(List<List<Pt>> out, List<Pt> cur, Pt stopAt) {
        List<Pt> seg = new ArrayList<>(stopAt == null ? cur : cur.subList(0, cur.indexOf(stopAt) + 1));
        if (seg.size() >= 2) out.add(seg);
    }

    /** 点火（ACC 开）的连续时间段 [开始, 结束]：终端只在点火时录像。 */
    static List<LocalDateTime[]> accOnPeriods(List<Pt> pts) {
        List<LocalDateTime[]> out = new ArrayList<>();
        LocalDateTime begin = null, end = null;
        for (Pt p : pts) {
            boolean broken = end != null && Duration.between(end, p.time).compareTo(GAP) > 0;
            if (begin != null && (p.acc != 1 || broken)) {
                if (p.acc != 1 && !broken) end = p.time;
                out.add(new LocalDateTime[]{begin, end});
                begin = null;
                end = null;
            }
            if (p.acc == 1) {
                if (begin == null) begin = p.time;
                end = p.time;
            }
        }
        if (begin != null) out.add(new LocalDateTime[]{begin, end});
        return out;
    }

    /** AbSegment 的字段：起止时间、时长、里程、最高/平均速度、起止坐标、点数。 */
    static JsonObject segmentView(JsonObject car, List<Pt> seg) {
        Pt a = seg.get(0), b = seg.get(seg.size() - 1);
        double km = 0, max = 0;
        for (int i = 1; i < seg.size(); i++) km += pairKm(seg.get(i - 1), seg.get(i));
        for (Pt p : seg) max = Math.max(max, p.speed);
        long sec = Duration.between(a.time, b.time).getSeconds();
        JsonObject o = new JsonObject();
        o.addProperty("hostId", Store.s(car, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("beginTime", FMT.format(a.time));
        o.addProperty("endTime", FMT.format(b.time));
        o.addProperty("durationSeconds", sec);
        o.addProperty("duration", durationText(sec));
        o.addProperty("mileage", round1(km));
        o.addProperty("maxSpeed", round1(max));
        o.addProperty("avgSpeed", sec <= 0 ? 0 : round1(km / (sec / 3600.0)));
        o.addProperty("beginLat", a.lat);
        o.addProperty("beginLong", a.lng);
        o.addProperty("endLat", b.lat);
        o.addProperty("endLong", b.lng);
        o.addProperty("pointCount", seg.size());
        return o;
    }

    /** {hostId, beginTime, endTime} → {list: ParentSegment[]}：按天分组的行驶段（partList 为 ChildSegment[]）。 */
    static Object querySegment(Call c) {
        JsonObject car = carParam(c);
        LocalDateTime[] r = range(c, "beginTime", "endTime", true);
        List<Pt> pts = points(c.store, Store.s(car, "carId"), r[0], r[1]);
        Map<LocalDate, List<List<Pt>>> byDay = new LinkedHashMap<>();
        for (List<Pt> seg : driveSegments(pts)) byDay.computeIfAbsent(seg.get(0).time.toLocalDate(), d -> new ArrayList<>()).add(seg);
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, List<List<Pt>>> en : byDay.entrySet()) {
            List<Pt> all = new ArrayList<>();
            JsonArray parts = new JsonArray();
            double km = 0, max = 0;
            long sec = 0;
            int n = 0;
            for (List<Pt> seg : en.getValue()) {
                JsonObject s = segmentView(car, seg);
                s.addProperty("segmentNo", ++n);
                s.addProperty("pathDate", en.getKey().toString());
                parts.add(s);
                km += Store.d(s, "mileage", 0);
                max = Math.max(max, Store.d(s, "maxSpeed", 0));
                sec += Store.i(s, "durationSeconds", 0);
                all.addAll(seg);
            }
            JsonObject p = segmentView(car, all);
            p.addProperty("pathDate", en.getKey().toString());
            p.addProperty("mileage", round1(km));
            p.addProperty("maxSpeed", round1(max));
            p.addProperty("durationSeconds", sec);
            p.addProperty("duration", durationText(sec));
            p.addProperty("avgSpeed", sec <= 0 ? 0 : round1(km / (sec / 3600.0)));
            p.addProperty("segmentCount", parts.size());
            p.add("partList", parts);
            list.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** {hostId, beginTime, endTime} → {detail: TraceDetail{host: Host, list: Track[], ...}}。 */
    static Object queryTrack(Call c) {
        Store st = c.store;
        JsonObject car = carParam(c);
        String carId = Store.s(car, "carId");
        LocalDateTime[] r = range(c, "beginTime", "endTime", true);
        List<Pt> all = points(st, carId, null, null);
        JsonObject pos = position(st, carId);
        JsonArray tracks = new JsonArray();
        double km = 0;
        LocalDateTime lastAcc = null;
        int lastAccState = -1;
        Pt prev = null;
        for (int i = 0; i < all.size(); i++) {
            Pt p = all.get(i);
            if (p.acc != lastAccState) {
                lastAcc = p.time;
                lastAccState = p.acc;
            }
            if (p.time.isBefore(r[0]) || p.time.isAfter(r[1])) continue;
            if (prev != null) km += pairKm(prev, p);
            double odo = odometer(st, carId, all, p.time);
            JsonObject t = new JsonObject();
            t.addProperty("trackId", p.id);
            t.addProperty("hostId", carId);
            t.addProperty("accStatus", p.acc);
            t.addProperty("posTime", FMT.format(p.time));
            t.addProperty("updateTime", FMT.format(p.time));
            t.addProperty("terminalTime", FMT.format(p.time));
            t.addProperty("lastAccTime", FMT.format(lastAcc));
            t.addProperty("posLong", p.lng);
            t.addProperty("posLat", p.lat);
            t.addProperty("posAngle", i + 1 < all.size() ? bearing(p, all.get(i + 1)) : (i > 0 ? bearing(all.get(i - 1), p) : 0));
            t.addProperty("posSpeed", p.speed);
            t.addProperty("posMileage", round1(odo));
            t.addProperty("posOil", oil(pos, odo));
            t.addProperty("posSiglevel", Store.i(pos, "siglevel", 0));
            t.addProperty("posStars", Store.i(pos, "stars", 0));
            t.addProperty("engineRpm", rpm(p.acc, p.speed));
            t.addProperty("storageBatteryVoltage", Store.d(pos, "voltage", 0));
            t.addProperty("intakeTemp", Store.d(pos, "intakeTemp", 0));
            tracks.add(t);
            prev = p;
        }
        JsonObject d = new JsonObject();
        d.add("host", hostView(st, car));
        d.addProperty("beginTime", FMT.format(r[0]));
        d.addProperty("endTime", FMT.format(r[1]));
        d.addProperty("mileage", round1(km));
        d.addProperty("pointCount", tracks.size());
        d.add("list", tracks);
        JsonObject out = new JsonObject();
        out.add("detail", d);
        return out;
    }

    // =====================================================================================
    // 视频：实时、回放、对讲
    // =====================================================================================

    /** {hostId, channelIndex} → {detail: ChannelResourceInfo（url 为实时流地址）}。 */
    static Object liveStream(Call c) {
        JsonObject car = carParam(c);
        int ch = channelParam(c, car);
        requireOnline(c.store, car, "实时视频");
        String terminal = Store.s(car, "terminalNo");
        JsonObject s = openSession(c, "live", car, ch, null, null);
        JsonObject info = channelInfo(car, ch, null, null);
        info.addProperty("streamType", "live");
        info.addProperty("sessionId", Store.s(s, "sessionId"));
        info.addProperty("url", streamBase(c) + "/live/" + terminal + "_" + ch + ".flv?session=" + Store.s(s, "sessionId"));
        return detail(info);
    }

    /** {hostId, channelIndex, beginTime, endTime} → {detail: ChannelResourceInfo（url 为回放流地址）}；时间段里须有录像。 */
    static Object playbackStream(Call c) {
        JsonObject car = carParam(c);
        int ch = channelParam(c, car);
        LocalDateTime[] r = range(c, "beginTime", "endTime", true);
        requireOnline(c.store, car, "录像回放");
        boolean recorded = false;
        for (LocalDateTime[] f : accOnPeriods(points(c.store, Store.s(car, "carId"), null, null)))
            if (f[0].isBefore(r[1]) && f[1].isAfter(r[0])) recorded = true;
        if (!recorded) throw new Refusal(0, "该时间段没有录像");
        String terminal = Store.s(car, "terminalNo");
        JsonObject s = openSession(c, "playback", car, ch, r[0], r[1]);
        JsonObject info = channelInfo(car, ch, FMT.format(r[0]), FMT.format(r[1]));
        info.addProperty("streamType", "playback");
        info.addProperty("sessionId", Store.s(s, "sessionId"));
        info.addProperty("url", streamBase(c) + "/playback/" + terminal + "_" + ch + ".flv?begin=" + COMPACT.format(r[0])
                + "&end=" + COMPACT.format(r[1]) + "&session=" + Store.s(s, "sessionId"));
        return detail(info);
    }

    /** {hostId, channelIndex?, beginTime, endTime} → {list: TimeFragmentResource[]}：时间段内终端有录像（点火）的片段。 */
    static Object resourceGroupTime(Call c) {
        JsonObject car = carParam(c);
        Integer only = c.str("channelIndex") == null ? null : channelParam(c, car);
        LocalDateTime[] r = range(c, "beginTime", "endTime", true);
        JsonArray list = new JsonArray();
        for (LocalDateTime[] f : accOnPeriods(points(c.store, Store.s(car, "carId"), null, null))) {
            LocalDateTime b = f[0].isBefore(r[0]) ? r[0] : f[0], e = f[1].isAfter(r[1]) ? r[1] : f[1];
            if (Duration.between(b, e).getSeconds() < 60) continue;
            JsonObject frag = new JsonObject();
            frag.addProperty("hostId", Store.s(car, "carId"));
            frag.addProperty("hostNo", Store.s(car, "hostNo"));
            frag.addProperty("beginTime", FMT.format(b));
            frag.addProperty("endTime", FMT.format(e));
            frag.addProperty("duration", durationText(Duration.between(b, e).getSeconds()));
            JsonArray chans = new JsonArray();
            int count = Store.i(car, "channelCount", 0);
            for (int ch = 1; ch <= count; ch++)
                if (only == null || only == ch) chans.add(channelInfo(car, ch, FMT.format(b), FMT.format(e)));
            frag.add("list", chans);
            list.add(frag);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** {hostId, channelIndex, playControl: 0 播放 1 暂停 2 结束 3 快进 4 快退 6 关键帧播放} → 回执；须有打开的回放。 */
    static Object playbackControl(Call c) {
        JsonObject car = carParam(c);
        int ch = channelParam(c, car);
        JsonObject s = session(c, "playback", car, ch);
        int ctl = c.integer("playControl", -1);
        String msg;
        switch (ctl) {
            case 0: s.addProperty("state", "playing"); msg = "回放已继续"; break;
            case 1: s.addProperty("state", "paused"); msg = "回放已暂停"; break;
            case 2: c.store.remove("videoSessions", "sessionId", Store.s(s, "sessionId")); msg = "回放已结束"; break;
            case 3: s.addProperty("state", "fastForward"); msg = "回放快进"; break;
            case 4: s.addProperty("state", "rewind"); msg = "回放快退"; break;
            case 6: s.addProperty("state", "keyFrame"); msg = "关键帧播放"; break;
            default: throw new Refusal(0, "回放控制类型不正确");
        }
        s.addProperty("updateTime", Store.now());
        return ok(msg);
    }

    /** {hostId, channelIndex, playbackTime} → 回执；时间须在打开的回放范围内。 */
    static Object playbackDrag(Call c) {
        JsonObject car = carParam(c);
        int ch = channelParam(c, car);
        JsonObject s = session(c, "playback", car, ch);
        LocalDateTime t = time(c.str("playbackTime"));
        if (t == null) throw new Refusal(0, "拖动时间不能为空，格式 yyyy-MM-dd HH:mm:ss");
        LocalDateTime b = time(Store.s(s, "beginTime")), e = time(Store.s(s, "endTime"));
        if (t.isBefore(b) || t.isAfter(e)) throw new Refusal(0, "拖动时间超出回放范围");
        s.addProperty("position", FMT.format(t));
        s.addProperty("updateTime", Store.now());
        return ok("已跳转到 " + FMT.format(t));
    }

    /** {hostId} → {detail: ChannelResourceInfo（url 为对讲音频流地址，terminalId 为终端号）}。 */
    static Object talkback(Call c) {
        JsonObject car = carParam(c);
        requireOnline(c.store, car, "语音对讲");
        JsonObject s = openSession(c, "talkback", car, 0, null, null);
        JsonObject info = channelInfo(car, 0, null, null);
        info.addProperty("text", "对讲");
        info.addProperty("streamType", "talkback");
        info.addProperty("sessionId", Store.s(s, "sessionId"));
        info.addProperty("url", streamBase(c) + "/talkback/" + Store.s(car, "terminalNo") + ".flv?session=" + Store.s(s, "sessionId"));
        return detail(info);
    }

    /** ChannelResourceInfo 形状。 */
    static JsonObject channelInfo(JsonObject car, int ch, String begin, String end) {
        JsonObject o = new JsonObject();
        o.addProperty("hostId", Store.s(car, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("terminalId", Store.s(car, "terminalNo"));
        o.addProperty("channelIndex", ch);
        o.addProperty("text", "通道" + ch);
        o.addProperty("beginTime", begin);
        o.addProperty("endTime", end);
        o.addProperty("url", (String) null);
        return o;
    }

    /** 流地址的前缀：客户端所用的主机和路径，换成 /stream。 */
    static String streamBase(Call c) {
        return c.baseUrl + "/stream";
    }

    static JsonObject openSession(Call c, String type, JsonObject car, int ch, LocalDateTime b, LocalDateTime e) {
        JsonArray all = c.store.list("videoSessions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject s = all.get(i).getAsJsonObject();
            if (type.equals(Store.s(s, "type")) && Store.s(car, "carId").equals(Store.s(s, "carId"))
                    && ch == Store.i(s, "channelIndex", -1) && same(c.userId(), Store.s(s, "userId"))) all.remove(i);
        }
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        s.addProperty("type", type);
        s.addProperty("carId", Store.s(car, "carId"));
        s.addProperty("channelIndex", ch);
        s.addProperty("userId", c.userId());
        s.addProperty("beginTime", b == null ? null : FMT.format(b));
        s.addProperty("endTime", e == null ? null : FMT.format(e));
        s.addProperty("position", b == null ? null : FMT.format(b));
        s.addProperty("state", "playing");
        s.addProperty("openTime", Store.now());
        all.add(s);
        return s;
    }

    /** 当前用户（优先）在这辆车这一通道上打开的会话；没有则拒绝。 */
    static JsonObject session(Call c, String type, JsonObject car, int ch) {
        JsonObject found = null;
        for (JsonObject s : rows(c.store, "videoSessions")) {
            if (!type.equals(Store.s(s, "type")) || !Store.s(car, "carId").equals(Store.s(s, "carId"))
                    || ch != Store.i(s, "channelIndex", -1)) continue;
            if (same(c.userId(), Store.s(s, "userId"))) return s;
            found = s;
        }
        if (found == null) throw new Refusal(0, "该通道没有正在进行的录像回放，请重新打开回放");
        return found;
    }

    static int channelParam(Call c, JsonObject car) {
        int count = Store.i(car, "channelCount", 0);
        int ch = c.integer("channelIndex", 1);
        if (ch < 1 || ch > count) throw new Refusal(0, Store.s(car, "hostNo") + " 没有通道" + ch + "（共 " + count + " 路）");
        return ch;
    }

    static void requireOnline(Store st, JsonObject car, String what) {
        JsonObject pos = position(st, Store.s(car, "carId"));
        boolean online = pos != null && pos.has("online") && pos.get("online").getAsBoolean();
        if (!online) throw new Refusal(0, Store.s(car, "hostNo") + " 终端不在线，无法" + what);
    }

    // =====================================================================================
    // 文字下发
    // =====================================================================================

    /** GET → {list: String[]}：常用下发文本。 */
    static Object commonText(Call c) {
        List<JsonObject> texts = rows(c.store, "ttsTexts");
        texts.sort(Comparator.comparingInt(o -> Store.i(o, "sort", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject t : texts) list.add(Store.s(t, "text"));
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** {hostId, text} → 回执；文本记入 ttsRecords。 */
    static Object textToSpeech(Call c) {
        JsonObject car = carParam(c);
        String text = c.str("text");
        if (text == null || text.trim().isEmpty()) throw new Refusal(0, "下发文本不能为空");
        if (text.length() > 200) throw new Refusal(0, "下发文本不能超过200字");
        requireOnline(c.store, car, "下发文本");
        sendText(c, car, null, text.trim());
        return ok("文本已下发到 " + Store.s(car, "hostNo"));
    }

    static JsonObject sendText(Call c, JsonObject car, String recordId, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("ttsId", "TTS" + c.store.nextId("ttsRecords", "ttsId"));
        r.addProperty("carId", Store.s(car, "carId"));
        r.addProperty("recordId", recordId);
        r.addProperty("text", text);
        r.addProperty("userId", c.userId());
        r.addProperty("sendTime", Store.now());
        c.store.list("ttsRecords").add(r);
        return r;
    }

    // =====================================================================================
    // 告警
    // =====================================================================================

    static final Map<String, String> HANDLE_TYPES = Map.of("1", "有效告警", "2", "误报", "3", "下发文本提醒");

    /**
     * {hostId|hostIds|appSysDeptIds|appSysId+appDeptId, hostNo, alarmType, alarmLevel, handleStatus, beginTime, endTime,
     * startRow, maxSize} → Response_alarm（分页，按时间倒序）。
     */
    static Object alarmQuery(Call c) {
        Store st = c.store;
        Set<String> carIds = new LinkedHashSet<>();
        for (JsonObject car : carsAsked(c)) carIds.add(Store.s(car, "carId"));
        String hostNo = c.str("hostNo"), type = c.str("alarmType"), level = c.str("alarmLevel"), handled = c.str("handleStatus");
        LocalDateTime[] r = range(c, "beginTime", "endTime", false);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : alarms(st)) {
            if (!carIds.contains(Store.s(a, "carId"))) continue;
            if (type != null && !type.equals(Store.s(a, "alarmType"))) continue;
            if (level != null && !level.equals(Store.s(a, "alarmLevel"))) continue;
            if (handled != null && !"-1".equals(handled) && !handled.equals(Store.s(a, "handleStatus"))) continue;
            LocalDateTime t = time(Store.s(a, "dateTime"));
            if (r[0] != null && t.isBefore(r[0]) || r[1] != null && t.isAfter(r[1])) continue;
            JsonObject v = alarmView(st, a);
            if (hostNo != null && !contains(Store.s(v, "hostNo"), hostNo)) continue;
            rows.add(v);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "dateTime")).reversed());
        return c.page(rows);
    }

    /** terminal/alarm/detail/ID → {detail: AlarmDetail{info, resource, sendText[], handle[]}}。 */
    static Object alarmDetail(Call c) {
        Store st = c.store;
        String id = c.pathArg != null ? c.pathArg : c.str("recordId");
        JsonObject a = alarm(st, id);
        JsonObject res = new JsonObject();
        JsonArray photos = new JsonArray();
        String media = c.baseUrl + "/media/alarm/" + id;
        for (int i = 1; i <= Store.i(a, "photoCount", 0); i++) photos.add(media + "/photo" + i + ".jpg");
        res.addProperty("recordId", id);
        res.add("photos", photos);
        boolean video = a.has("hasVideo") && a.get("hasVideo").getAsBoolean();
        res.addProperty("video", video ? media + "/video.mp4" : null);
        JsonArray texts = new JsonArray();
        for (JsonObject t : rows(st, "ttsRecords")) if (id.equals(Store.s(t, "recordId"))) texts.add(ttsView(st, t));
        JsonArray handles = new JsonArray();
        for (JsonObject h : handlesOf(st, id)) handles.add(handleView(st, h));
        JsonObject d = new JsonObject();
        d.add("info", alarmView(st, a));
        d.add("resource", res);
        d.add("sendText", texts);
        d.add("handle", handles);
        return detail(d);
    }

    /** {recordId, handleType: 1 有效 2 误报 3 下发文本, sendText(类型3必填), remark} → 回执；记处理记录，告警标为已处理。 */
    static Object alarmHandle(Call c) {
        Store st = c.store;
        JsonObject a = alarm(st, c.required("recordId", "告警编号"));
        String type = c.required("handleType", "处理类型");
        if (!HANDLE_TYPES.containsKey(type)) throw new Refusal(0, "处理类型不正确");
        if ("1".equals(Store.s(a, "handleStatus"))) throw new Refusal(0, "该告警已处理");
        JsonObject car = st.find("cars", "carId", Store.s(a, "carId"));
        String remark = c.str("remark");
        if ("3".equals(type)) {
            String text = c.str("sendText");
            if (text == null || text.trim().isEmpty()) throw new Refusal(0, "请填写下发文本的内容");
            if (car == null) throw new Refusal(0, "告警车辆不存在");
            requireOnline(st, car, "下发文本");
            sendText(c, car, Store.s(a, "recordId"), text.trim());
            remark = text.trim();
        }
        JsonObject h = new JsonObject();
        h.addProperty("handleId", "CL" + st.nextId("handleRecords", "handleId"));
        h.addProperty("recordId", Store.s(a, "recordId"));
        h.addProperty("handleType", type);
        h.addProperty("userId", c.userId());
        h.addProperty("handleTime", Store.now());
        h.addProperty("remark", remark == null ? "" : remark);
        st.list("handleRecords").add(h);
        a.addProperty("handleStatus", "1");
        JsonObject out = ok("告警已处理：" + HANDLE_TYPES.get(type));
        out.add("detail", null);
        return out;
    }

    /** 已“上报”（时间不晚于现在）的告警。 */
    static List<JsonObject> alarms(Store st) {
        String now = Store.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(st, "alarms")) if (Store.s(a, "dateTime").compareTo(now) <= 0) out.add(a);
        return out;
    }

    static JsonObject alarm(Store st, String id) {
        if (id == null) throw new Refusal(0, "告警编号不能为空");
        for (JsonObject a : alarms(st)) if (id.equals(Store.s(a, "recordId"))) return a;
        throw new Refusal(0, "告警不存在: " + id);
    }

    static List<JsonObject> handlesOf(Store st, String recordId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rows(st, "handleRecords")) if (recordId.equals(Store.s(h, "recordId"))) out.add(h);
        out.sort(Comparator.comparing(h -> Store.s(h, "handleTime")));
        return out;
    }

    /** AlarmInfo 形状；处理人、时间、类型取最近一条处理记录。 */
    static JsonObject alarmView(Store st, JsonObject a) {
        JsonObject car = st.find("cars", "carId", Store.s(a, "carId"));
        String dept = Store.s(car, "deptId");
        String level = Store.s(a, "alarmLevel");
        String t = Store.s(a, "dateTime");
        LocalDateTime tm = time(t);
        JsonObject o = new JsonObject();
        o.addProperty("recordId", Store.s(a, "recordId"));
        o.addProperty("alarmId", Store.s(a, "recordId"));
        o.addProperty("hostId", Store.s(a, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("terminalId", Store.s(car, "terminalNo"));
        o.addProperty("dateTime", t);
        o.addProperty("receiveTime", tm == null ? t : FMT.format(tm.plusSeconds(3)));
        o.addProperty("alarmType", Store.s(a, "alarmType"));
        o.addProperty("alarmTypeDesc", dict(st, "TERMINAL_ALARM_TYPE", Store.s(a, "alarmType")));
        o.addProperty("alarmDesc", Store.s(a, "alarmDesc"));
        o.addProperty("alarmValue", Store.s(a, "alarmValue"));
        o.addProperty("alarmLevel", level);
        o.addProperty("alarmLevelDesc", "1".equals(level) ? "一级" : "2".equals(level) ? "二级" : "");
        o.addProperty("alarmLat", Store.d(a, "alarmLat", 0));
        o.addProperty("alarmLng", Store.d(a, "alarmLng", 0));
        o.addProperty("alarmLocation", (String) null);
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        String hs = "1".equals(Store.s(a, "handleStatus")) ? "1" : "0";
        o.addProperty("handleStatus", hs);
        o.addProperty("handleStatusDesc", "1".equals(hs) ? "已处理" : "未处理");
        List<JsonObject> hs2 = handlesOf(st, Store.s(a, "recordId"));
        JsonObject h = hs2.isEmpty() ? null : hs2.get(hs2.size() - 1);
        o.addProperty("handleTime", Store.s(h, "handleTime"));
        o.addProperty("handleAppUserId", Store.s(h, "userId"));
        o.addProperty("handleUserName", h == null ? null : userName(st, Store.s(h, "userId")));
        o.addProperty("handleType", Store.s(h, "handleType"));
        o.addProperty("handleTypeDesc", h == null ? null : HANDLE_TYPES.get(Store.s(h, "handleType")));
        return o;
    }

    /** HandleRecord 形状：content（标题）是处理类型和说明，head（副标题）是处理人和时间。 */
    static JsonObject handleView(Store st, JsonObject h) {
        String type = Store.s(h, "handleType"), remark = Store.s(h, "remark");
        String user = userName(st, Store.s(h, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("handleId", Store.s(h, "handleId"));
        o.addProperty("recordId", Store.s(h, "recordId"));
        o.addProperty("handleType", type);
        o.addProperty("handleTypeDesc", HANDLE_TYPES.get(type));
        o.addProperty("handleTime", Store.s(h, "handleTime"));
        o.addProperty("handleUserId", Store.s(h, "userId"));
        o.addProperty("handleUserName", user);
        o.addProperty("remark", remark);
        o.addProperty("content", HANDLE_TYPES.get(type) + (remark == null || remark.isEmpty() ? "" : "：" + remark));
        o.addProperty("head", user + "  " + Store.s(h, "handleTime"));
        return o;
    }

    /** TTSRecord 形状。 */
    static JsonObject ttsView(Store st, JsonObject t) {
        JsonObject car = st.find("cars", "carId", Store.s(t, "carId"));
        JsonObject o = new JsonObject();
        o.addProperty("ttsId", Store.s(t, "ttsId"));
        o.addProperty("recordId", Store.s(t, "recordId"));
        o.addProperty("hostId", Store.s(t, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("text", Store.s(t, "text"));
        o.addProperty("sendTime", Store.s(t, "sendTime"));
        o.addProperty("sendUserId", Store.s(t, "userId"));
        o.addProperty("sendUserName", userName(st, Store.s(t, "userId")));
        return o;
    }

    // =====================================================================================
    // 小工具（StatisticsCommands 也用）
    // =====================================================================================

    static List<JsonObject> rows(Store st, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list(section)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject position(Store st, String carId) {
        return st.find("positions", "carId", carId);
    }

    /** 参数 hostId 指定的车，没有或不存在时拒绝。 */
    static JsonObject carParam(Call c) {
        String id = c.str("hostId");
        if (id == null) throw new Refusal(0, "车辆不能为空");
        JsonObject car = c.store.find("cars", "carId", id);
        if (car == null) throw new Refusal(0, "车辆不存在: " + id);
        return car;
    }

    /** Host 形状（车辆基本信息）。 */
    static JsonObject hostView(Store st, JsonObject car) {
        JsonObject o = hostBase(st, car);
        o.addProperty("hostVehType", Store.i(car, "carType", 0));
        o.addProperty("oilType", Store.i(car, "oilType", 0));
        o.addProperty("engineId", Store.s(car, "engineId"));
        o.addProperty("verifyStatus", Store.i(car, "verifyStatus", 1));
        o.addProperty("status", Store.i(car, "status", 1));
        return o;
    }

    private static JsonObject hostBase(Store st, JsonObject car) {
        String dept = Store.s(car, "deptId");
        JsonObject o = new JsonObject();
        o.addProperty("hostId", Store.s(car, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("hostBrand", Store.s(car, "hostBrand"));
        o.addProperty("hostVehTypeDesc", dict(st, "HOST_VEH_TYPE", Store.s(car, "carType")));
        o.addProperty("displacement", Store.d(car, "displacement", 0));
        o.addProperty("terminalId", Store.s(car, "terminalNo"));
        o.addProperty("appSysId", sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", deptDesc(st, dept));
        return o;
    }

    static String dict(Store st, String type, String code) {
        if (code == null) return "";
        for (JsonObject d : rows(st, "dicts"))
            if (type.equals(Store.s(d, "type")) && code.equals(Store.s(d, "code"))) return Store.s(d, "name");
        return "";
    }

    static String userName(Store st, String userId) {
        JsonObject u = userId == null ? null : st.find("users", "userId", userId);
        return u == null ? "" : Store.s(u, "name");
    }

    static String sysId(Store st, String deptId) {
        JsonObject d = st.find("depts", "deptId", deptId);
        return d == null ? null : Store.s(d, "sysId");
    }

    /** "单位-部门"（单位本身只写单位名），与核心的写法一致。 */
    static String deptDesc(Store st, String deptId) {
        JsonObject d = st.find("depts", "deptId", deptId);
        if (d == null) return "";
        JsonObject root = d;
        for (int guard = 0; Store.s(root, "parentId") != null && guard < 20; guard++) {
            JsonObject p = st.find("depts", "deptId", Store.s(root, "parentId"));
            if (p == null) break;
            root = p;
        }
        return root == d ? Store.s(d, "name") : Store.s(root, "name") + "-" + Store.s(d, "name");
    }

    /** 机构及其全部下级机构的 id。 */
    static List<String> deptSubtree(Store st, String deptId) {
        List<String> out = new ArrayList<>();
        if (deptId == null || st.find("depts", "deptId", deptId) == null) return out;
        out.add(deptId);
        for (int i = 0; i < out.size(); i++)
            for (JsonObject d : rows(st, "depts"))
                if (out.get(i).equals(Store.s(d, "parentId")) && !out.contains(Store.s(d, "deptId"))) out.add(Store.s(d, "deptId"));
        return out;
    }

    /** "sysId_deptId" 节点 id 里的 deptId（也接受单独的 deptId）。 */
    static String deptOfNode(String nodeId) {
        if (nodeId == null) return null;
        int u = nodeId.indexOf('_');
        return u < 0 ? nodeId : nodeId.substring(u + 1);
    }

    /** "yyyy-MM-dd HH:mm:ss"（也接受不带秒，或只有日期）→ 时间；不合格式为 null。 */
    static LocalDateTime time(String s) {
        if (s == null) return null;
        s = s.trim();
        try {
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay();
            if (s.length() == 16) s += ":00";
            return LocalDateTime.parse(s, FMT);
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /** 时间范围参数；只有日期的结束时间包含当天整天。required 时两端都必须有，且开始不晚于结束。 */
    static LocalDateTime[] range(Call c, String bk, String ek, boolean required) {
        String bs = c.str(bk), es = c.str(ek);
        if (required && (bs == null || es == null)) throw new Refusal(0, "请选择开始和结束时间");
        LocalDateTime b = time(bs), e = time(es);
        if (bs != null && b == null || es != null && e == null) throw new Refusal(0, "时间格式不正确，应为 yyyy-MM-dd HH:mm:ss");
        if (es != null && es.trim().length() == 10) e = e.plusDays(1).minusSeconds(1);
        if (b != null && e != null && b.isAfter(e)) throw new Refusal(0, "开始时间不能晚于结束时间");
        return new LocalDateTime[]{b, e};
    }

    static String durationText(long sec) {
        long min = Math.max(0, sec) / 60;
        return min >= 60 ? (min / 60) + "小时" + (min % 60) + "分钟" : min + "分钟";
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean contains(String value, String part) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static String join(List<JsonObject> rows, String field) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject r : rows) {
            String v = Store.s(r, field);
            if (v == null) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(v);
        }
        return sb.toString();
    }

    static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("retCode", 1);
        r.addProperty("retMsg", msg);
        return r;
    }

    static JsonObject detail(JsonElement d) {
        JsonObject r = new JsonObject();
        r.add("detail", d);
        return r;
    }
}
