/*
 * String codes for dispatch state; no constant here uses "3", and status holds a label rather than
 * a code.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class DispatchStatus {
    public final static String NotDispatched = "0"; //未调度，待调度.
    public final static String Dispatching = "1"; //调度中.
    public final static String Dispatched = "2"; //已调度已分配任务.
    public final static String DispatchDisApprovalled = "4"; //调度未通过．
    public final static String status = "调度状态";
}
