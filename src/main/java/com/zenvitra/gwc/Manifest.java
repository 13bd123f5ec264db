/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.zenvitra.gwc;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenvitra.gwc.permission.JPUSH_MESSAGE";
  }
}
