/*
 * Integer flags for no and yes, where the other status classes here use strings.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class MaintenanceFeedbackStatus {
    public final static int No = 0;
    public final static int Yes = 1;

}
