/*
 * Formats, parses and compares dates with SimpleDateFormat, building a new formatter on every call
 * in the default locale and time zone. The parsing methods catch ParseException, print it and fall
 * back to the current time, so callers get neither an exception nor null but may silently get now.
 * subValue computes differences for a Calendar field and the subXxxValue wrappers pass it their
 * field, while the add methods return a string in yyyy-MM-dd HH:mm:ss.
 */
package com.bravivio.bbd.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //yyyy-MM-dd HH:mm:ss
    public static String getCurrDateTime() {
        return getCurrDateTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrDateTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    public static Date parseDateStr(String str){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string becomes the current time, so comparisons built on this method
            // treat bad input as now.
            return new Date();
        }
    }
    public static Date parseDate(String str,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String parseDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String parseDate(Date date,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String parseDate(Date date,String format,Locale locale){
        SimpleDateFormat sdf = new SimpleDateFormat(format,locale);
        return sdf.format(date);
    }
    public static String parseDateStr(String str,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Round-trips the text through the pattern; on failure the fallback is the current
            // time in yyyy-MM-dd HH:mm:ss, not in format.
            return parseDate(sdf.parse(str),format);
        } catch (ParseException e) {
            e.printStackTrace();
            return getCurrDateTime();
        }
    }

    /***
     * 通用方法
     * @param dep
     * @param ddl
     * @param calendaer
     * @return
     */
    public static int subValue(Date dep,Date ddl,int calendaer){
        // Counts the field's steps from the earlier date to the later one, both cut down to that
        // field first, so Jan 31 vs Feb 1 with DATE gives 1; the argument order is irrelevant.
        Calendar d1=Calendar.getInstance();
        d1.setTime(dep.before(ddl)?dep:ddl);
        Calendar d2=Calendar.getInstance();
        d2.setTime(dep.before(ddl)?ddl:dep);
        // YEAR is not in this list, so for it every listed field including MONTH is reset; for
        // HOUR_OF_DAY only millisecond, second and minute are reset before the break.
        for(int field:new int[]{Calendar.MILLISECOND,Calendar.SECOND,Calendar.MINUTE,Calendar.HOUR_OF_DAY,Calendar.DATE,Calendar.MONTH}){
            if(field==calendaer) break;
            d1.set(field,d1.getActualMinimum(field));
            d2.set(field,d2.getActualMinimum(field));
        }
        int val=0;
        // Steps one unit at a time until d1 reaches d2, so equal inputs give 0 and the cost grows
        // with the answer (MINUTE across a full day loops 1440 times). With HOUR_OF_DAY, 10:59 and
        // 11:01 are cut to 10:00 and 11:00 and give 1.
        for(;d1.before(d2);val++) d1.add(calendaer,1);
        return val;
    }


    /**
     * 时间的差值
     * @return
     */
    public static int subDayValue(Date start, Date end){
        return subValue(start, end,Calendar.DATE);
    }

    /***
     * 月份差值
     * @param start
     * @param end
     * @return
     */
    public static int subMonthValue(Date start, Date end){
        return subValue(start, end,Calendar.MONTH);
    }

    /**
     * 时间的差值
     * @return
     */
    public static int subYearValue(Date start, Date end){
        return subValue(start, end,Calendar.YEAR);
    }

    /**
     * 时间的差值
     * @return
     */
    public static int subHourValue(Date start, Date end){
        return subValue(start, end,Calendar.HOUR_OF_DAY);
    }


    /**
     * 时间的差值
     * @return
     */
    public static int subMinuteValue(Date start, Date end){
        return subValue(start, end,Calendar.MINUTE);
    }

    /**
     * 增加 i 年
     * @param date
     * @param i
     * @return
     */
    public static String addDateYear(Date date,int i){
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        // Uses set, not add, so the lenient calendar rolls an impossible day forward: a leap day
        // moved one year becomes the first of March rather than the 28th of February.
        c.set(Calendar.YEAR,c.get(Calendar.YEAR)+ i);
        return parseDate(c.getTime());
    }

    public static String addDate(int value,int type){
        Calendar c=Calendar.getInstance();
        c.setTime(new Date());
        // type is a Calendar field constant applied to the current time, and overflow carries into
        // the next field: DATE 30 plus 5 in a 31-day month gives day 4 of the next month.
        c.set(type,c.get(type)+ value);
        return parseDate(c.getTime());
    }

    public static boolean compareDate(String start,String end){
        // True when start is the same as or later than end; both strings are read as yyyy-MM-dd
        // HH:mm:ss, and unparseable ones count as the current time.
        return parseDateStr(start)!=null&&parseDateStr(end)!=null&&(parseDateStr(start).getTime())>=(parseDateStr(end).getTime())?true:false;
    }

    public static boolean compareDateTime(String start,String end,String format){
        // Works like the two-argument compareDate but with the caller's pattern; unparseable input
        // on either side counts as the current time.
        return parseDateStr(start,format)!=null&&parseDateStr(end,format)!=null&&((parseDate(start,format).getTime())>=(parseDate(end,format).getTime()))?true:false;
    }

    /****
     * 按格式比较时间(返回比较结果)
     * @param date1
     * @param date2
     * @param mm
     * @return
     */
    public static int compareDate(String date1,String date2,String mm) {
        try {
            DateFormat df = new SimpleDateFormat(mm);
            // Returns -1, 0 or 1 from Date.compareTo; a parse failure also returns -1, the same
            // result as date1 being earlier.
            return df.parse(date1).compareTo(df.parse(date2));
        } catch (ParseException exception) {
            exception.printStackTrace();
            return -1;
        }
    }

    public static String getDayWeekStr(String toDate)  {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(format.parse(toDate));
                // DAY_OF_WEEK counts 1 for Sunday through 7 for Saturday, which is why 1 maps to
                // 星期日 and 2 to 星期一.
                int i = cal.get(Calendar.DAY_OF_WEEK);
                if (i == 2) {
                    return "星期一";
                } else if (i == 3) {
                    return "星期二";
                } else if (i == 4) {
                    return "星期三";
                } else if (i == 5) {
                    return "星期四";
                } else if (i == 6) {
                    return "星期五";
                } else if (i == 7) {
                    return "星期六";
                } else if (i == 1) {
                    return "星期日";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when the text does not match yyyy-MM-dd.
            return "";
        }

   // 测试
    public static void main(String[] args) {
        // Prints 1, since 17:00:00 parses later than 09:00:00 under HH:mm:ss.
        System.out.println(compareDate("17:00:00","09:00:00","HH:mm:ss"));
    }



}
