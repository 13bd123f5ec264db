/*
 * String codes "0" to "4" for an assignment's trip state, from not yet set out to cancelled.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class AssignListStatus {
    public final static String UnExecuted = "0";    //未出车．
    public final static String Executing = "1";     //行程中．
    public final static String TripAborted = "2";      //行程中断
    public final static String Finished = "3";      //行程结束，
    public final static String Cancelled = "4";     //已取消


}
