/*
 * Compile-time switches: three test flags, all off, and the chosen Environment, currently
 * InnerTest.
 */
package com.zenvitra.gwc;

public class ApplicationConfig {

    public enum Environment{Real,Reproduce,Lan,InnerTest,PrePost}

    public static final boolean StreamTest=false;
    public static final boolean WebsocketTest=false;
    public static final boolean VirtulVoiceTest=false;//虚拟语音测试

    public static final Environment environment=Environment.InnerTest;//环境参数

}
