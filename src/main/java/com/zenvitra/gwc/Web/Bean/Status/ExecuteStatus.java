/*
 * String codes "0" to "5", ascending in the order UnExecuted, SetOut, Reach, TripStarted,
 * TripFinished, Returned.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class ExecuteStatus {
    public static final String UnExecuted = "0";
    public static final String SetOut = "1";
    public static final String Reach= "2";
    public static final String TripStarted= "3";
    public static final String TripFinished= "4";
    public static final String Returned="5";



}
