// Stand-in for the GWC backend server (not the real one): 统计报表（行驶里程、越界等告警次数、费用）和派车单计费明细。
// 图表答复是 {list: CarTotal[]} 或 {list: SysDeptTotal[]}：每个元素是横轴上的一格（车、机构、或一天/一个月），
// 它的 list 是同样顺序的若干项 {name, value}（图例）。日按 beginDate/endDate（yyyy-MM-dd），横轴写 "MM-dd"；
// 月按 beginMonth/endMonth（yyyy-MM），横轴写 "yyyy-MM"。
// 里程 = 已结束派车单的 vehDrivingKm（按出车日期）和 GPS 轨迹里程；费用来自 seed.json 的 costs / costTypes；
// 油卡、ETC 充值来自 recharges；在线率、运行率按车·天从 positions、tracks 和 assigns 算出；计费规则在 feeRules（按车型）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatisticsCommands {
    private StatisticsCommands() {
    }

    static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("MM-dd");

    /** 告警类统计的关键字 → 告警类型（字典 TERMINAL_ALARM_TYPE）与图例名。 */
    static final Map<String, String[]> ALARM_REPORTS = Map.of(
            "overSpeed", new String[]{"1", "超速报警(次)"},
            "overbound", new String[]{"2", "越界报警(次)"},
            "forbiddenArea", new String[]{"3", "入禁报警(次)"},
            "noAssign", new String[]{"4", "无单用车报警(次)"});

    /** 充值统计的关键字（recharges 的 rechargeType）→ 图例名。 */
    static final Map<String, String> RECHARGES = Map.of("oilCard", "油卡充值(元)", "etc", "ETC充值(元)");

    public static void registerAll() {
        // 行驶里程：多车 / 单车，按日范围或月范围
        BackendServer.register("report/mileage/timeRangeChart/multiCarQuery", true, c -> perCar(c, false, StatisticsCommands::mileage));
        BackendServer.register("report/mileage/monthChart/multiCarQuery", true, c -> perCar(c, true, StatisticsCommands::mileage));
        BackendServer.register("report/mileage/timeRangeChart/carQuery", true, c -> perPeriodOfCar(c, false, StatisticsCommands::mileage));
        BackendServer.register("report/mileage/monthChart/carQuery", true, c -> perPeriodOfCar(c, true, StatisticsCommands::mileage));

        // 告警次数（越界等）：多机构 / 单机构，按日或月
        for (Map.Entry<String, String[]> en : ALARM_REPORTS.entrySet()) {
            String kw = en.getKey(), type = en.getValue()[0], label = en.getValue()[1];
            Measure m = (c, cars, p) -> alarmCount(c.store, cars, p, type, label);
            BackendServer.register("report/" + kw + "/dayChart/deptQuery", true, c -> perDept(c, false, m));
            BackendServer.register("report/" + kw + "/monthChart/deptQuery", true, c -> perDept(c, true, m));
            BackendServer.register("report/" + kw + "/dayChart/singleDeptQuery", true, c -> perPeriodOfDept(c, false, m));
            BackendServer.register("report/" + kw + "/monthChart/singleDeptQuery", true, c -> perPeriodOfDept(c, true, m));
        }
        // 在线率和运行率：多机构 / 单机构，按日或月
        Measure online = StatisticsCommands::onlineRate;
        BackendServer.register("report/online/dayChart/deptQuery", true, c -> perDept(c, false, online));
        BackendServer.register("report/online/monthChart/deptQuery", true, c -> perDept(c, true, online));
        BackendServer.register("report/online/dayChart/singleDeptQuery", true, c -> perPeriodOfDept(c, false, online));
        BackendServer.register("report/online/monthChart/singleDeptQuery", true, c -> perPeriodOfDept(c, true, online));
        // 预警统计（按车，可选 alarmType）
        Measure byType = StatisticsCommands::alarmsByType;
        BackendServer.register("report/terminalAlarm/dayRangeChart/multiCarQuery", true, c -> perCar(c, false, byType));
        BackendServer.register("report/terminalAlarm/dayRangeChart/detailQuery", true, c -> perCar(c, false, byType));
        BackendServer.register("report/terminalAlarm/monthRangeChart/multiCarQuery", true, c -> perCar(c, true, byType));
        BackendServer.register("report/terminalAlarm/dayRangeChart/carQuery", true, c -> perPeriodOfCar(c, false, byType));
        BackendServer.register("report/terminalAlarm/monthRangeChart/carQuery", true, c -> perPeriodOfCar(c, true, byType));

        // 费用：全部类型（cost/account）和单一类型（cost/{类型}/report_*）
        Measure allCosts = new CostMeasure(null);
        BackendServer.register("cost/account/multiCarChart/query", true, c -> perCar(c, isMonth(c), allCosts));
        BackendServer.register("cost/account/carChart/query", true, c -> perPeriodOfCar(c, isMonth(c), allCosts));
        BackendServer.register("cost/account/deptChart/query", true, c -> perDept(c, isMonth(c), allCosts));
        BackendServer.register("cost/account/singleDeptChart/query", true, c -> perPeriodOfDept(c, isMonth(c), allCosts));
        for (String type : new String[]{"oil", "roadBridge", "park", "maintenance", "insurance", "survey", "accident",
                "breakRegulation", "decorate", "otherCost"}) {
            Measure one = new CostMeasure(type);
            for (String unit : new String[]{"Day", "Month"}) {
                boolean month = unit.equals("Month");
                BackendServer.register("cost/" + type + "/report_multiCarChart/queryBy" + unit, true, c -> perCar(c, month, one));
                BackendServer.register("cost/" + type + "/report_carChart/queryBy" + unit, true, c -> perPeriodOfCar(c, month, one));
                BackendServer.register("cost/" + type + "/report_multiDeptChart/queryBy" + unit, true, c -> perDept(c, month, one));
                BackendServer.register("cost/" + type + "/report_deptChart/queryBy" + unit, true, c -> perPeriodOfDept(c, month, one));
            }
        }
        // 油卡、ETC 充值（只有按机构的图）：recharge/{oilCard|etc}/report_{multiDeptChart|deptChart}/queryBy{Day|Month}
        for (Map.Entry<String, String> en : RECHARGES.entrySet()) {
            String type = en.getKey(), label = en.getValue();
            Measure m = (c, cars, p) -> List.of(item(type, label, sum(c.store, "recharges", "rechargeType", type, "rechargeDate", cars, p)));
            for (String unit : new String[]{"Day", "Month"}) {
                boolean month = unit.equals("Month");
                BackendServer.register("recharge/" + type + "/report_multiDeptChart/queryBy" + unit, true, c -> perDept(c, month, m));
                BackendServer.register("recharge/" + type + "/report_deptChart/queryBy" + unit, true, c -> perPeriodOfDept(c, month, m));
            }
        }

        BackendServer.register("report/vehuse/assignCostList/query", true, StatisticsCommands::assignCostList);
    }

    // =====================================================================================
    // 时间段
    // =====================================================================================

    /** 一格横轴：[from, to) 的时间段和它的标签。 */
    record Period(LocalDateTime from, LocalDateTime to, String label, String key) {
        boolean has(LocalDateTime t) {
            return t != null && !t.isBefore(from) && t.isBefore(to);
        }

        boolean has(String t) {
            return has(MonitorCommands.time(t));
        }
    }

    static boolean isMonth(Call c) {
        return c.str("beginMonth") != null && c.str("beginDate") == null;
    }

    /** beginDate/endDate 的每一天，或 beginMonth/endMonth 的每个月。 */
    static List<Period> periods(Call c, boolean month) {
        List<Period> out = new ArrayList<>();
        try {
            if (month) {
                String b = c.str("beginMonth"), e = c.str("endMonth");
                if (b == null || e == null) throw new Refusal(0, "请选择统计开始和结束月份");
                YearMonth from = YearMonth.parse(b.trim().substring(0, 7)), to = YearMonth.parse(e.trim().substring(0, 7));
                if (from.isAfter(to)) throw new Refusal(0, "开始月份不能晚于结束月份");
                if (from.plusMonths(36).isBefore(to)) throw new Refusal(0, "统计范围不能超过36个月");
                for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1))
                    out.add(new Period(m.atDay(1).atStartOfDay(), m.plusMonths(1).atDay(1).atStartOfDay(), m.toString(), m.toString()));
            } else {
                String b = c.str("beginDate"), e = c.str("endDate");
                if (b == null || e == null) throw new Refusal(0, "请选择统计开始和结束日期");
                LocalDate from = LocalDate.parse(b.trim().substring(0, 10)), to = LocalDate.parse(e.trim().substring(0, 10));
                if (from.isAfter(to)) throw new Refusal(0, "开始日期不能晚于结束日期");
                if (from.plusDays(366).isBefore(to)) throw new Refusal(0, "统计范围不能超过366天");
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1))
                    out.add(new Period(d.atStartOfDay(), d.plusDays(1).atStartOfDay(), DAY_LABEL.format(d), d.toString()));
            }
        } catch (DateTimeParseException | StringIndexOutOfBoundsException ex) {
            throw new Refusal(0, month ? "月份格式不正确，应为 yyyy-MM" : "日期格式不正确，应为 yyyy-MM-dd");
        }
        return out;
    }

    static Period whole(List<Period> ps) {
        return new Period(ps.get(0).from(), ps.get(ps.size() - 1).to(), "", "");
    }

    // =====================================================================================
    // 图表的四种排法
    // =====================================================================================

    /** 一组车在一个时间段上的若干项 {name, value}。 */
    interface Measure {
        List<JsonObject> items(Call c, List<JsonObject> cars, Period p);

        /** 是否去掉在所有格里都为 0 的项（至少留下一项）。 */
        default boolean pruneZero() {
            return false;
        }
    }

    /** 费用：type 为 null 时按全部费用类型分项，去掉整张图里都为 0 的类型。 */
    record CostMeasure(String type) implements Measure {
        public List<JsonObject> items(Call c, List<JsonObject> cars, Period p) {
            return costs(c.store, cars, p, type);
        }

        public boolean pruneZero() {
            return type == null;
        }
    }

    /** 多车：{hostIds[], 时间} → 每车一格（name = 车牌），值是整个时间范围的合计。 */
    static Object perCar(Call c, boolean month, Measure m) {
        Period all = whole(periods(c, month));
        List<JsonObject> cars = carsParam(c);
        List<List<JsonObject>> items = new ArrayList<>();
        for (JsonObject car : cars) items.add(m.items(c, List.of(car), all));
        align(items, m.pruneZero());
        JsonArray list = new JsonArray();
        for (int i = 0; i < cars.size(); i++) {
            JsonObject car = cars.get(i);
            JsonObject o = carTotal(c.store, car);
            o.addProperty("name", Store.s(car, "hostNo"));
            o.add("list", array(items.get(i)));
            list.add(o);
        }
        return listOf(list);
    }

    /** 单车：{hostId, 时间} → 每天/每月一格。 */
    static Object perPeriodOfCar(Call c, boolean month, Measure m) {
        List<Period> ps = periods(c, month);
        JsonObject car = MonitorCommands.carParam(c);
        List<List<JsonObject>> items = new ArrayList<>();
        for (Period p : ps) items.add(m.items(c, List.of(car), p));
        align(items, m.pruneZero());
        JsonArray list = new JsonArray();
        for (int i = 0; i < ps.size(); i++) {
            JsonObject o = carTotal(c.store, car);
            o.addProperty("name", ps.get(i).label());
            o.addProperty("date", ps.get(i).key());
            o.add("list", array(items.get(i)));
            list.add(o);
        }
        return listOf(list);
    }

    /** 多机构：{appSysId, appDeptId, 时间} → 该机构的每个下级机构一格（含其下级）；本级有车时另有一格“（本级）”。 */
    static Object perDept(Call c, boolean month, Measure m) {
        Store st = c.store;
        Period all = whole(periods(c, month));
        String dept = deptParam(c);
        List<String[]> rows = new ArrayList<>();   // {deptId, subordinate, name}
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject d : MonitorCommands.rows(st, "depts")) if (dept.equals(Store.s(d, "parentId"))) children.add(d);
        String name = Store.s(st.find("depts", "deptId", dept), "name");
        if (children.isEmpty()) {
            rows.add(new String[]{dept, "0", name});
        } else {
            if (!carsOf(st, dept, false).isEmpty()) rows.add(new String[]{dept, "0", name + "(本级)"});
            for (JsonObject d : children) {
                String id = Store.s(d, "deptId");
                rows.add(new String[]{id, MonitorCommands.deptSubtree(st, id).size() > 1 ? "1" : "0", Store.s(d, "name")});
            }
        }
        List<List<JsonObject>> items = new ArrayList<>();
        for (String[] r : rows) items.add(m.items(c, carsOf(st, r[0], "1".equals(r[1])), all));
        align(items, m.pruneZero());
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = sysDeptTotal(st, rows.get(i)[0], rows.get(i)[1]);
            o.addProperty("name", rows.get(i)[2]);
            o.add("list", array(items.get(i)));
            list.add(o);
        }
        return listOf(list);
    }

    /** 单机构：{appSysId, appDeptId, subordinate("1" 含下级 / "0" 只本级，缺省含下级), 时间} → 每天/每月一格。 */
    static Object perPeriodOfDept(Call c, boolean month, Measure m) {
        Store st = c.store;
        List<Period> ps = periods(c, month);
        String dept = deptParam(c);
        String sub = "0".equals(c.str("subordinate")) ? "0" : "1";
        List<JsonObject> cars = carsOf(st, dept, "1".equals(sub));
        List<List<JsonObject>> items = new ArrayList<>();
        for (Period p : ps) items.add(m.items(c, cars, p));
        align(items, m.pruneZero());
        JsonArray list = new JsonArray();
        for (int i = 0; i < ps.size(); i++) {
            JsonObject o = sysDeptTotal(st, dept, sub);
            o.addProperty("name", ps.get(i).label());
            o.addProperty("date", ps.get(i).key());
            o.add("list", array(items.get(i)));
            list.add(o);
        }
        return listOf(list);
    }

    /** 各格的项目要一样、同样顺序（app 按第一格取图例）：按名称补齐为 0；prune 时去掉处处为 0 的项。 */
    static void align(List<List<JsonObject>> items, boolean prune) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (List<JsonObject> l : items) for (JsonObject o : l) names.add(Store.s(o, "name"));
        for (int i = 0; i < items.size(); i++) {
            List<JsonObject> fixed = new ArrayList<>();
            for (String n : names) {
                JsonObject found = null;
                for (JsonObject o : items.get(i)) if (n.equals(Store.s(o, "name"))) found = o;
                if (found == null) {
                    found = new JsonObject();
                    for (List<JsonObject> l : items) for (JsonObject o : l) if (n.equals(Store.s(o, "name"))) found = o.deepCopy();
                    found.addProperty("value", 0);
                }
                fixed.add(found);
            }
            items.set(i, fixed);
        }
        if (!prune || items.isEmpty()) return;
        List<Integer> keep = new ArrayList<>();
        for (int k = 0; k < names.size(); k++)
            for (List<JsonObject> l : items)
                if (Store.d(l.get(k), "value", 0) != 0) {
                    keep.add(k);
                    break;
                }
        if (keep.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            List<JsonObject> kept = new ArrayList<>();
            for (int k : keep) kept.add(items.get(i).get(k));
            items.set(i, kept);
        }
    }

    static JsonObject carTotal(Store st, JsonObject car) {
        String dept = Store.s(car, "deptId");
        JsonObject o = new JsonObject();
        o.addProperty("hostId", Store.s(car, "carId"));
        o.addProperty("hostNo", Store.s(car, "hostNo"));
        o.addProperty("appSysId", MonitorCommands.sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", MonitorCommands.deptDesc(st, dept));
        return o;
    }

    static JsonObject sysDeptTotal(Store st, String dept, String subordinate) {
        JsonObject o = new JsonObject();
        o.addProperty("appSysId", MonitorCommands.sysId(st, dept));
        o.addProperty("appDeptId", dept);
        o.addProperty("appSysDeptDesc", MonitorCommands.deptDesc(st, dept));
        o.addProperty("subordinate", subordinate);
        return o;
    }

    static JsonObject item(String code, String name, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("value", MonitorCommands.round2(value));
        return o;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** hostIds（或 hostId）里的车，按给出的顺序；一辆也没有时拒绝。 */
    static List<JsonObject> carsParam(Call c) {
        List<String> ids = c.strList("hostIds");
        if (ids.isEmpty() && c.str("hostId") != null) ids.add(c.str("hostId"));
        if (ids.isEmpty()) throw new Refusal(0, "请选择统计车辆");
        List<JsonObject> out = new ArrayList<>();
        for (String id : new LinkedHashSet<>(ids)) {
            JsonObject car = c.store.find("cars", "carId", id);
            if (car == null) throw new Refusal(0, "车辆不存在: " + id);
            out.add(car);
        }
        return out;
    }

    /** appDeptId（或 "sysId_deptId" 形式的 appSysDeptId），缺省为当前用户的机构。 */
    static String deptParam(Call c) {
        String d = c.str("appDeptId");
        if (d == null) d = MonitorCommands.deptOfNode(c.str("appSysDeptId"));
        if (d == null) d = c.userDeptId();
        if (d == null || c.store.find("depts", "deptId", d) == null) throw new Refusal(0, "机构不存在: " + d);
        return d;
    }

    static List<JsonObject> carsOf(Store st, String dept, boolean withSubordinates) {
        List<String> depts = withSubordinates ? MonitorCommands.deptSubtree(st, dept) : List.of(dept);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : MonitorCommands.rows(st, "cars")) if (depts.contains(Store.s(car, "deptId"))) out.add(car);
        return out;
    }

    // =====================================================================================
    // 度量
    // =====================================================================================

    /** 用车里程：已结束派车单的 vehDrivingKm（按出车时间）；轨迹里程：GPS 点间距离（按点的时间）。 */
    static List<JsonObject> mileage(Call c, List<JsonObject> cars, Period p) {
        double assignKm = 0, trackKm = 0;
        for (JsonObject car : cars) {
            String carId = Store.s(car, "carId");
            for (JsonObject a : MonitorCommands.rows(c.store, "assigns")) {
                if (!carId.equals(Store.s(a, "carId")) || !finished(a)) continue;
                if (p.has(Store.s(a, "taskBeginTime"))) assignKm += Store.d(a, "vehDrivingKm", 0);
            }
            List<MonitorCommands.Pt> pts = MonitorCommands.points(c.store, carId, p.from(), p.to().minusSeconds(1));
            for (int i = 1; i < pts.size(); i++) trackKm += MonitorCommands.pairKm(pts.get(i - 1), pts.get(i));
        }
        return List.of(item("assignKm", "用车里程(公里)", MonitorCommands.round1(assignKm)),
                item("trackKm", "轨迹里程(公里)", MonitorCommands.round1(trackKm)));
    }

    static boolean finished(JsonObject a) {
        return "3".equals(Store.s(a, "status")) && Store.d(a, "vehDrivingKm", 0) > 0;
    }

    /** 某一类告警的次数。 */
    static List<JsonObject> alarmCount(Store st, List<JsonObject> cars, Period p, String type, String label) {
        int n = 0;
        for (JsonObject a : MonitorCommands.alarms(st))
            if (type.equals(Store.s(a, "alarmType")) && ofCars(a, cars) && p.has(Store.s(a, "dateTime"))) n++;
        return List.of(item(type, label, n));
    }

    /** 按告警类型分项的次数；给了 alarmType 时只有这一类。 */
    static List<JsonObject> alarmsByType(Call c, List<JsonObject> cars, Period p) {
        String only = c.str("alarmType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : MonitorCommands.rows(c.store, "dicts")) {
            if (!"TERMINAL_ALARM_TYPE".equals(Store.s(d, "type"))) continue;
            String code = Store.s(d, "code");
            if (only != null && !only.equals(code)) continue;
            out.addAll(alarmCount(c.store, cars, p, code, Store.s(d, "name") + "(次)"));
        }
        if (out.isEmpty()) throw new Refusal(0, "告警类型不存在: " + only);
        return out;
    }

    /** 按费用类型（costTypes 的顺序）分项的金额（元）；type 不为 null 时只有这一类。 */
    static List<JsonObject> costs(Store st, List<JsonObject> cars, Period p, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : MonitorCommands.rows(st, "costTypes")) {
            String code = Store.s(t, "code");
            if (type != null && !type.equals(code)) continue;
            out.add(item(code, Store.s(t, "name") + "(元)", sum(st, "costs", "costType", code, "costDate", cars, p)));
        }
        if (out.isEmpty()) throw new Refusal(0, "费用类型不存在: " + type);
        return out;
    }

    /** 分区 section 里 typeField 为 type、dateField 落在 p 里的这些车的记录的 amount 之和（元）。 */
    static double sum(Store st, String section, String typeField, String type, String dateField, List<JsonObject> cars, Period p) {
        double sum = 0;
        for (JsonObject x : MonitorCommands.rows(st, section))
            if (type.equals(Store.s(x, typeField)) && ofCars(x, cars) && p.has(Store.s(x, dateField))) sum += Store.d(x, "amount", 0);
        return sum;
    }

    /**
     * 在线率、运行率（%）：p 里到今天为止的每一天，每辆车算一个车·天；在线的车·天（终端那天上报过：有轨迹点，
     * 或最后位置的时间在那天；运行了也算在线）和运行的车·天（那天有车速大于 0 的轨迹点，或有出了车的派车单：
     * 行程中 / 中断 / 结束的派车单从 taskBeginTime 到 backTrackTime（没有则 taskEndTime，再没有则现在）所跨的每一天）
     * 各占车·天总数的百分比。没有车或没有已过去的日子时为 0。
     */
    static List<JsonObject> onlineRate(Call c, List<JsonObject> cars, Period p) {
        LocalDate first = p.from().toLocalDate(), last = p.to().toLocalDate().minusDays(1), today = LocalDate.now();
        if (last.isAfter(today)) last = today;
        long days = first.isAfter(last) ? 0 : ChronoUnit.DAYS.between(first, last) + 1;
        int online = 0, ran = 0;
        for (JsonObject car : cars) {
            Set<LocalDate> on = new HashSet<>(), run = new HashSet<>();
            String carId = Store.s(car, "carId");
            for (MonitorCommands.Pt pt : MonitorCommands.points(c.store, carId, p.from(), p.to().minusSeconds(1))) {
                on.add(pt.time.toLocalDate());
                if (pt.speed > 0) run.add(pt.time.toLocalDate());
            }
            LocalDateTime reported = MonitorCommands.time(Store.s(MonitorCommands.position(c.store, carId), "time"));
            if (reported != null) on.add(reported.toLocalDate());
            for (JsonObject a : MonitorCommands.rows(c.store, "assigns")) {
                LocalDateTime b = MonitorCommands.time(Store.s(a, "taskBeginTime"));
                if (!carId.equals(Store.s(a, "carId")) || b == null || !List.of("1", "2", "3").contains(Store.s(a, "status"))) continue;
                LocalDateTime e = MonitorCommands.time(Store.s(a, "backTrackTime"));
                if (e == null) e = MonitorCommands.time(Store.s(a, "taskEndTime"));
                if (e == null || e.isAfter(LocalDateTime.now())) e = LocalDateTime.now();
                for (LocalDate d = b.toLocalDate(); !d.isAfter(e.toLocalDate()); d = d.plusDays(1)) run.add(d);
            }
            on.addAll(run);
            for (LocalDate d : on) if (!d.isBefore(first) && !d.isAfter(last)) online++;
            for (LocalDate d : run) if (!d.isBefore(first) && !d.isAfter(last)) ran++;
        }
        double all = (double) cars.size() * days;
        return List.of(item("onlineRate", "在线率(%)", all == 0 ? 0 : online * 100 / all),
                item("runRate", "运行率(%)", all == 0 ? 0 : ran * 100 / all));
    }

    static boolean ofCars(JsonObject rec, List<JsonObject> cars) {
        String id = Store.s(rec, "carId");
        for (JsonObject car : cars) if (Store.s(car, "carId").equals(id)) return true;
        return false;
    }

    // =====================================================================================
    // 派车单计费明细
    // =====================================================================================

    /**
     * {vehAssignId} → {list: FeeInfo[]}：按车型的计费规则（feeRules）结算这张已结束的派车单。
     * serviceType "2"（接待用车）按里程计：百公里基础费 + 超出部分按每百公里单价；其他按用车时长 × 每小时单价。
     * 派车单期间记下的路桥、停车等费用放在 otherFee / costList 里（不计入 totalFee）。
     */
    static Object assignCostList(Call c) {
        Store st = c.store;
        String id = c.required("vehAssignId", "派车单号");
        JsonObject a = st.find("assigns", "assignId", id);
        if (a == null) throw new Refusal(0, "派车单不存在: " + id);
        String begin = Store.s(a, "taskBeginTime");
        String end = Store.s(a, "taskEndTime") != null ? Store.s(a, "taskEndTime") : Store.s(a, "backTrackTime");
        if (!"3".equals(Store.s(a, "status")) || begin == null || end == null)
            throw new Refusal(0, "派车单尚未结束，暂无计费明细");
        JsonObject car = st.find("cars", "carId", Store.s(a, "carId"));
        JsonObject apply = st.find("applies", "applyId", Store.s(a, "applyId"));
        JsonObject rule = st.find("feeRules", "carType", Store.s(car, "carType"));
        if (rule == null) throw new Refusal(0, "没有该车型的计费规则");

        double km = Store.d(a, "vehDrivingKm", 0);
        LocalDateTime b = MonitorCommands.time(begin), e = MonitorCommands.time(end);
        double hours = MonitorCommands.round1(java.time.Duration.between(b, e).getSeconds() / 3600.0);
        double hourFee = Store.d(rule, "avgHourFee", 0), baseFee = Store.d(rule, "baseFee", 0), per100 = Store.d(rule, "overAvgKmFee", 0);
        double overKm = MonitorCommands.round1(Math.max(0, km - 100));
        double overKmFee = MonitorCommands.round2(overKm / 100 * per100);
        String service = apply == null || Store.s(apply, "serviceType") == null ? "1" : Store.s(apply, "serviceType");
        double total = "2".equals(service) ? baseFee + overKmFee : hourFee * hours;

        JsonArray costList = new JsonArray();
        double other = 0;
        for (JsonObject x : MonitorCommands.rows(st, "costs")) {
            if (!id.equals(Store.s(x, "assignId"))) continue;
            JsonObject t = st.find("costTypes", "code", Store.s(x, "costType"));
            JsonObject o = new JsonObject();
            o.addProperty("costId", Store.s(x, "costId"));
            o.addProperty("costType", Store.s(x, "costType"));
            o.addProperty("costTypeDesc", Store.s(t, "name"));
            o.addProperty("costDate", Store.s(x, "costDate"));
            o.addProperty("amount", Store.d(x, "amount", 0));
            o.addProperty("remark", Store.s(x, "remark"));
            costList.add(o);
            other += Store.d(x, "amount", 0);
        }

        String vehUseDept = apply == null ? null : Store.s(apply, "vehUseDeptId");
        List<JsonObject> drivers = new ArrayList<>();
        List<String> driverIds = new ArrayList<>();
        if (Store.s(a, "driverId") != null) driverIds.add(Store.s(a, "driverId"));
        if (a.has("driverIds") && a.get("driverIds").isJsonArray())
            a.getAsJsonArray("driverIds").forEach(x -> { if (!driverIds.contains(x.getAsString())) driverIds.add(x.getAsString()); });
        for (String d : driverIds) {
            JsonObject dr = st.find("drivers", "driverId", d);
            if (dr != null) drivers.add(dr);
        }

        JsonObject f = new JsonObject();
        f.addProperty("recordId", "JF" + id);
        f.addProperty("settleBeginTime", begin);
        f.addProperty("settleEndTime", end);
        f.addProperty("settleTime", end);
        f.addProperty("vehDrivingKm", km);
        f.addProperty("vehDrivingHour", hours);
        f.addProperty("avgHourFee", hourFee);
        f.addProperty("baseFee", baseFee);
        f.addProperty("overAvgKmFee", per100);
        f.addProperty("overKm", overKm);
        f.addProperty("overKmFee", overKmFee);
        f.addProperty("totalFee", MonitorCommands.round2(total));
        f.addProperty("otherFee", MonitorCommands.round2(other));
        f.add("costList", costList);
        f.addProperty("hostId", Store.s(car, "carId"));
        f.addProperty("hostNo", Store.s(car, "hostNo"));
        f.addProperty("hostVehType", Store.s(car, "carType"));
        f.addProperty("hostVehTypeDesc", MonitorCommands.dict(st, "HOST_VEH_TYPE", Store.s(car, "carType")));
        f.addProperty("hostBrand", Store.s(car, "hostBrand"));
        f.addProperty("driver", MonitorCommands.join(drivers, "name"));
        f.addProperty("taskBeginTime", begin);
        f.addProperty("taskEndTime", end);
        f.addProperty("applyUserName", apply == null ? "" : MonitorCommands.userName(st, Store.s(apply, "userId")));
        f.addProperty("vehUserName", apply == null ? "" : Store.s(apply, "vehUserName"));
        f.addProperty("vehUseSysId", MonitorCommands.sysId(st, vehUseDept));
        f.addProperty("vehUseDeptId", vehUseDept);
        f.addProperty("vehUseSysDeptDesc", MonitorCommands.deptDesc(st, vehUseDept));
        f.addProperty("serviceType", service);
        f.addProperty("serviceTypeDesc", MonitorCommands.dict(st, "SERVICE_TYPE", service));
        f.addProperty("vehAssignRecordId", id);
        f.addProperty("vehAssignId", id);
        f.addProperty("vehAssignExecuteStatus", Store.s(a, "executeStatus"));
        f.addProperty("vehAssignExecuteStatusDesc", MonitorCommands.dict(st, "VD_ASSIGN_EXE_STATUS", Store.s(a, "executeStatus")));
        JsonArray list = new JsonArray();
        list.add(f);
        return listOf(list);
    }
}
