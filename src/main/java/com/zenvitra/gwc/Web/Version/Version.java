/*
 * Describes the newest installer on the server: its version number, its update notes and its
 * download address. All three are strings kept exactly as received, with no parsing or checks.
 */
package com.zenvitra.gwc.Web.Version;

/**
 * 服务器上的最新安装包版本
 */
public class Version {
    /** 版本号 */
    private String versionNum;
    /** 更新内容 */
    private String versionDesc;
    /** 下载地址 */
    private String downloadUrl;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
