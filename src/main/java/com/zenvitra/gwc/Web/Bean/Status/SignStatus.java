/*
 * String codes "0" to "2" for signing progress from none to full.
 */
package com.zenvitra.gwc.Web.Bean.Status;

public class SignStatus {
    public final static String UnSigned = "0"; //未签名
    public final static String PartlySigned = "1"; //部分审批通过
    public final static String Signed = "2"; //已签名
}
