/*
 * String flags for evaluation done ("1") or not done ("0").
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class EvaluationStatus {
    public final static String Done = "1";
    public final static String Undo = "0";

}
