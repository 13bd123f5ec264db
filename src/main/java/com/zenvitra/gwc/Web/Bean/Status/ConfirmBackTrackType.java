/*
 * Two string codes for the way a confirmation is recorded.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class ConfirmBackTrackType {
    public final static String Manual = "1";  //手动确认回车牌
    public final static String Auto = "2";  //自动确认回车牌
}
