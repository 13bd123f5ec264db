/*
 * Formats, parses and compares date-times, mostly as strings in the "yyyy-MM-dd HH:mm:ss" form.
 * The parsing helpers feed the before and after checks. The TimeLimit family uses those checks to
 * validate a start/end pair; when a rule fails, it shows a message through ToastUtil and returns
 * false. getDaydiff and getMonthDiff supply the span checks chosen by the TimeExact* constants,
 * and the same constants choose between the day and month list builders. Current-time strings
 * rounded to the minute or the day come from one shared Time instance, whose fields are refreshed
 * on every call.
 */
package com.zenvitra.gwc.Util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtil {
    /**
     * Full timestamp layout used by every parse here and by the default formatters; strings given
     * to String2Date, before, after and the string TimeLimit checks must match it.
     */
    static private final String Pattern = "yyyy-MM-dd HH:mm:ss";
    public static final String DatePatten = "yyyy-MM-dd";
    public static final String MonthPattern = "yyyy-MM";

    /**
     * Unit selectors passed as Differ_type: 0 measures spans in days and lists days, and 1 does
     * both in months; any other value makes TimeLimit pass and makes getDurationStringList return
     * null.
     */
    public static final int TimeExactToDate = 0;
    public static final int TimeExactToMonth = 1;

    /**
     * Shared by getCurrentExact2Min and getCurrentExact2Date; each call overwrites its fields
     * before formatting.
     */
    private static Time time = new Time();

    /**
     * @return 当前时间
     * @note 返回值精确到秒
     */
    public static String getCurrentExact2Sec() {
        SimpleDateFormat sdf = new SimpleDateFormat(Pattern);
        return sdf.format(new Date());
    }

    /**
     * Same as above but with a caller-supplied SimpleDateFormat pattern; an invalid pattern makes
     * the constructor throw IllegalArgumentException.
     */
    public static String getCurrentExact2Sec(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }


    /**
     * @return 当前时间
     * @note 返回值精确到分
     */
    public static String getCurrentExact2Min() {
        return time.getCurrentExact2Min();
    }

    /**
     * @return 当前时间
     * @note 返回值精确到日
     */
    public static String getCurrentExact2Date() {
        return time.getCurrentExact2Date();
    }

    /**
     * @param date 标准格式的 data
     * @return 标准格式的 string
     */
    public static synchronized String Date2String(Date date) {
        // A new SimpleDateFormat is built per call, so callers share no formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(Pattern);
        return sdf.format(date);
    }

    /**
     * @param date 标准格式的 date
     * @return 标准格式的 string
     */
    public static synchronized String Date2String(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * @param dstr 标准格式的 string
     * @return 标准格式的 date
     * @throws ParseException
     */
    public static Date String2Date(String dstr) throws ParseException {
        // Parses with the full pattern, so a date-only string such as one in DatePatten form fails
        // with ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat(Pattern);
        return formatter.parse(dstr);
    }


    /**
     * @param date1 第一个时间
     * @param date2 第二个时间
     * @return 两个时间相差的天数
     */
    public static int getDaydiff(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance(); // 获得一个日历的实例
        c1.setTime(date1); // 初始化日历
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Only calendar-day fields are compared, so time of day is ignored: 23:59 on one day and
        // 00:01 on the next differ by 1.
        int h1 = c1.get(Calendar.DAY_OF_YEAR);
        int h2 = c2.get(Calendar.DAY_OF_YEAR);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        if (year1 != year2) //不同年
        {
            int total_counter = 0;
            // Adds the full length of each year from year1 up to but excluding year2, using the
            // Gregorian leap rule; from the last day of a non-leap year (day 365) to the first day
            // of the next (day 1), this gives 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    total_counter += 366;
                } else {
                    total_counter += 365;
                }
            }
            return total_counter + (h2 - h1);
        } else {
            return h2 - h1;
        }
    }

    /**
     * @param BeginDate 起始日期
     * @param EndDate   结束日期
     * @return 两个日期的月份间隔数
     */
    public static int getMonthDiff(Date BeginDate, Date EndDate) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        // c1 holds the end and c2 the begin, so year1, month1 and day1 below belong to EndDate.
        c1.setTime(EndDate);
        c2.setTime(BeginDate);

        // An end earlier than the begin yields 0 rather than a negative count.
        if (c1.getTimeInMillis() < c2.getTimeInMillis())
            return 0;
        //通过c1和c2两个实例把给定的两个Date获取到了
        //接下来就是比较两个对象的先后了
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int month2 = c2.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);
        //获取年的差值   假设 d1 = 2015-8-16  d2 = 2011-9-30
        int yearInterval = year1 - year2;
        //如果 d1的 月-日 小于 d2的 月-日 那么 yearInterval-- 这样就得到了相差的年数
        if (month1 < month2 || month1 == month2 && day1 < day2) yearInterval--;
        //获取月数差值
        int monthInterval = (month1 + 12) - month2;
        // Counts whole months only. With the sample dates above (MONTH is zero-based, so month1 =
        // 7 and month2 = 8), yearInterval is 4 - 1 = 3, and monthInterval is 19 - 8 = 11. Day 16 <
        // day 30 lowers monthInterval to 10, so the result is 3 * 12 + 10 = 46.
        if (day1 < day2) monthInterval--;
        // Folds back the extra 12 added above when the end's month is not earlier than the
        // begin's, e.g. same month and day1 >= day2 gives 12 % 12 = 0.
        monthInterval %= 12;
        int monthsDiff = yearInterval * 12 + monthInterval;
        return monthsDiff;
    }

    /**
     * True only when begin is strictly earlier, so equal timestamps give false; either string not
     * matching Pattern throws ParseException.
     */
    public static boolean before(String str_begin, String str_end) throws ParseException {
        Date date1 = String2Date(str_begin);
        Date date2 = String2Date(str_end);
        return date1.before(date2);
    }

    /**
     * @param str_end 待测试的 String
     * @return 该时间是否在当前时间之后
     * @throws ParseException
     */
    public static boolean after(String str_end) throws ParseException {
        // True when the given time is strictly later than the moment of the call.
        Date date2 = String2Date(str_end);
        Date date1 = new Date();
        return date1.before(date2);
    }

    /**
     * @param str_begin 起始时间
     * @param str_end   结束时间
     * @return 是否符合时间限制
     */
    public static boolean TimeLimit(String str_begin, String str_end) {
        // A missing bound means no constraint, so the pair passes.
        if (str_begin == null || str_begin.isEmpty()) return true;
        if (str_end == null || str_end.isEmpty()) return true;
        try {
            // Equal times fail here and show the toast; a parse failure ends in false without a
            // toast.
            if (before(str_begin, str_end))
                return true;
            ToastUtil.TOAST("开始时间必须早于结束时间");
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param date1 起始时间
     * @param date2 结束时间
     * @return 是否符合时间限制
     */
    public static boolean TimeLimit(Date date1, Date date2) {
        // A null side passes, and otherwise only a strictly earlier start passes.
        if (date1 == null) return true;
        if (date2 == null) return true;

        if (date1.before(date2))
            return true;
        ToastUtil.TOAST("开始时间必须早于结束时间");
        return false;
    }

    /**
     * 此方法和 TimeLimit 唯一的区别在于
     * 当 date1 等于 date2 时
     * 这里认为两者是符合要求的
     */
    public static boolean TimeLimitCanEqual(Date date1, Date date2) {
        if (date1 == null) return true;
        if (date2 == null) return true;

        if (date1.before(date2) || date1.equals(date2))
            return true;
        ToastUtil.TOAST("开始时间必须不晚于结束时间");
        return false;
    }

    /**
     * @param date1       起始时间
     * @param date2       结束时间
     * @param limit       最大时间差
     * @param Differ_type 时间差的单位，见 TimeExact*
     * @return 是否符合时间限制
     */
    public static boolean TimeLimit(Date date1, Date date2, int limit, int Differ_type) {
        if (date1 == null) return true;
        if (date2 == null) return true;

        // Equal dates are allowed here, unlike in the two-argument TimeLimit.
        if (!(date1.before(date2) || date1.equals(date2))) {
            ToastUtil.TOAST("开始时间必须不晚于结束时间");
            return false;
        }
        switch (Differ_type) {
            case TimeExactToDate:
                // The span must be strictly below limit: with limit 7, dates 7 calendar days apart
                // give getDaydiff 7 and fail.
                if (getDaydiff(date1, date2) < limit)
                    return true;
                ToastUtil.TOAST(StringUtil.format("开始时间和结束时间相差超过%d天", limit));
                break;
            case TimeExactToMonth:
                if (getMonthDiff(date1, date2) < limit)
                    return true;
                ToastUtil.TOAST(StringUtil.format("开始时间和结束时间相差超过%d个月", limit));
                break;
            default:
                return true;
        }
        // Reached only after a span check failed and showed its toast.
        return false;
    }

    /**
     * @param str_begin 起始时间
     * @param str_end   结束时间
     * @return 是否在 24 小时范围内的时间
     */
    public static boolean TimeLimitByHour(String str_begin, String str_end) {
        try {
            Date date1 = String2Date(str_begin);
            Date date2 = String2Date(str_end);

            if (!(date1.before(date2) || date1.equals(date2))) {
                ToastUtil.TOAST("开始时间必须不晚于结束时间");
                return false;
            }

            // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an int; a span of exactly 24 hours
            // passes, since only a larger difference is rejected.
            if (date2.getTime() - date1.getTime() > 24 * 60 * 60 * 1000) {
                ToastUtil.TOAST("选择时间段超过24小时");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * @param ValBegin 参考开始时间
     * @param Val      要测试的时间
     * @param ValEnd   参考结束时间
     * @param sName1   参考开始时间名称
     * @param Name     要测试的时间的名称
     * @param sName2   参考结束时间名称
     * @return 要测试的时间是否位于两个参考时间之间
     */
    public static boolean TimeLimit(String ValBegin, String Val, String ValEnd, String sName1, String Name, String sName2) {
        // The tested value is required, while an empty ValBegin or ValEnd skips that bound.
        if (TextUtils.isEmpty(Val)) return false;

        try {
            // before is strict, so a Val equal to ValBegin passes this lower-bound check.
            if (!TextUtils.isEmpty(ValBegin) && before(Val, ValBegin)) {
                ToastUtil.TOAST(Name + "必须晚于" + sName1);
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // Likewise a Val equal to ValEnd passes; only a ValEnd strictly earlier than Val
            // fails.
            if (!TextUtils.isEmpty(ValEnd) && before(ValEnd, Val)) {
                ToastUtil.TOAST(Name + "必须早于" + sName2);
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * @param dateBegin  起始时间
     * @param dateEnd    结束时间
     * @param Differ_type 要获取的数据的类型，见 TimeExact*
     * @return 相差的时间 String 的链表
     */
    public static List<String> getDurationStringList(Date dateBegin, Date dateEnd, int Differ_type) {
        // Stays null for any Differ_type other than the two TimeExact* values.
        List<String> durationStringList = null;
        switch (Differ_type) {
            case TimeExactToDate:
                durationStringList = TimeUtil.getDateStringList(dateBegin, dateEnd);
                break;
            case TimeExactToMonth:
                durationStringList = TimeUtil.getMonthStringList(dateBegin, dateEnd);
                break;
            default:
                break;
        }
        return durationStringList;
    }

    /**
     * @param dateBegin 起始时间
     * @param dateEnd 结束时间
     * @return 相差日期 string 的链表
     */
    public static List<String> getDateStringList(Date dateBegin, Date dateEnd) {
        List<String> stringList = new ArrayList<>();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(dateBegin);
        // Steps one day at a time from dateBegin, keeping its time of day, and lists each step
        // that lies strictly before dateEnd.
        while (startCal.getTime().before(dateEnd)) {
            stringList.add(Date2String(startCal.getTime(), DatePatten));
            startCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // 最后的日期点也需要纳入
        if (stringList.isEmpty() || !stringList.get(stringList.size() - 1).equals(Date2String(dateEnd, DatePatten))) {
            // Adds dateEnd's date unless the loop already listed it. A begin on day 1 at 10:00 and
            // an end on day 3 at 08:00 list days 1 and 2 in the loop, then day 3 here. With the
            // begin at 08:00 and the end at 10:00, the loop already reaches day 3, so nothing is
            // added. A begin after the end yields just the end date.
            stringList.add(Date2String(dateEnd, DatePatten));
        }

        return stringList;
    }

    /**
     * @param dateBegin 起始时间
     * @param dateEnd 结束时间
     * @return 相差月份 string 的链表
     */
    public static List<String> getMonthStringList(Date dateBegin, Date dateEnd) {
        List<String> stringList = new ArrayList<>();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(dateBegin);
        while (startCal.getTime().before(dateEnd)) {
            stringList.add(Date2String(startCal.getTime(), MonthPattern));
            // Calendar.add keeps the day of month where it can and clamps it otherwise, so a begin
            // on the 31st drops to the last day of a shorter month and keeps that smaller day
            // afterwards.
            startCal.add(Calendar.MONTH, 1);
        }
        String month = Date2String(dateEnd, MonthPattern);
        // Lists the end's month once even when the stepped day passes dateEnd inside it: a begin
        // on the 20th of month 1 and an end on the 10th of month 3 list months 1 and 2 in the
        // loop, and month 3 here.
        if (stringList.isEmpty() || !stringList.get(stringList.size() - 1).equals(month)) {
            stringList.add(month);
        }
        return stringList;
    }


    /**
     * Builds current-time strings by hand from Calendar fields, zero-padding each part so the
     * result matches Pattern.
     */
    private static class Time {
        private int Year;
        private int Month;
        private int Date;
        private int hour;
        private int min;
        private int sec;

        Calendar calendar;

        private void initField() {
            calendar = Calendar.getInstance();
            Year = calendar.get(Calendar.YEAR);
            Month = calendar.get(Calendar.MONTH) + 1; // 月份起算为零
            Date = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
            // Seconds are never read from the calendar; both formatters force them to zero.
            sec = 0;
        }

        /**
         * The result has the form yyyy-MM-dd HH:mm:00, so String2Date can parse it back.
         */
        public String getCurrentExact2Min() {
            initField();

            String CurrentDateTime = "";
            CurrentDateTime += new DecimalFormat("0000").format(Year) + "-";
            CurrentDateTime += new DecimalFormat("00").format(Month) + "-";
            CurrentDateTime += new DecimalFormat("00").format(Date) + " ";
            CurrentDateTime += new DecimalFormat("00").format(hour) + ":";
            CurrentDateTime += new DecimalFormat("00").format(min) + ":";
            CurrentDateTime += new DecimalFormat("00").format(0);
            return CurrentDateTime;
        }

        /**
         * Keeps the full Pattern layout with the time set to 00:00:00, i.e. midnight of today,
         * rather than the date-only DatePatten form.
         */
        public String getCurrentExact2Date() {
            initField();

            String CurrentDateTime = "";
            CurrentDateTime += new DecimalFormat("0000").format(Year) + "-";
            CurrentDateTime += new DecimalFormat("00").format(Month) + "-";
            CurrentDateTime += new DecimalFormat("00").format(Date) + " ";
            CurrentDateTime += new DecimalFormat("00").format(0) + ":";
            CurrentDateTime += new DecimalFormat("00").format(0) + ":";
            CurrentDateTime += new DecimalFormat("00").format(0);
            return CurrentDateTime;
        }
    }
}
