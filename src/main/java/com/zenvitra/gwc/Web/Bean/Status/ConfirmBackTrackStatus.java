/*
 * String codes for unconfirmed and confirmed, plus "-1" named All.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class ConfirmBackTrackStatus {
    public final static String UnConfirmed = "0";
    public final static String Confirmed = "1";
    public static final String All = "-1";
}
