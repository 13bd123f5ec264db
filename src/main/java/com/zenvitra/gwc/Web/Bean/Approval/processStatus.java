/*
 * Holds three string processing-status codes, "-1", "0" and "1", kept as text rather than numbers.
 */
package com.zenvitra.gwc.Web.Bean.Approval;

public class processStatus{
    /**
     * 所有
     */
    public final static String All     = "-1";
    /**
     * 未处理
     */
    public final static String ToDo    = "0";
    /**
     * 已处理
     */
    public final static String Done    = "1";

}
