/*
 * Carries one page of alarm records with its paging counters, and can merge another page into
 * itself. Merging copies the counters from the other page and swaps list for a new array that
 * holds the old entries followed by the new ones.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_alarm  extends Response implements Pageable<AlarmInfo>{

    private int startRow;
    private int curRecordNum;
    private int nextStartRow;
    private int totalNum;

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getCurRecordNum() {
        return curRecordNum;
    }

    public void setCurRecordNum(int curRecordNum) {
        this.curRecordNum = curRecordNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public AlarmInfo[] getList() {
        return list;
    }

    public void setList(AlarmInfo[]     list) {
        this.list = list;
    }

    private AlarmInfo[] list;

    /**
     * The counters are overwritten, not summed, so after a merge they describe the page just
     * appended. For example, 20 held entries plus 10 in p give a 30-element array: indexes 0 to 19
     * come from this list and 20 to 29 come from p at i minus 20. Both lists must be non-null,
     * because their lengths are read directly.
     */
    @Override
    public void append(Pageable<AlarmInfo> p) {
        this.startRow = p.getStartRow();
        this.curRecordNum = p.getCurRecordNum();
        this.nextStartRow = p.getNextStartRow();
        this.totalNum = p.getTotalNum();
        int len1 = list.length;
        int len2 = p.getList().length;
        int len = len1+len2;
        AlarmInfo[] arr = new AlarmInfo[len];
        for (int i = 0; i < len; i++)
        {
            if (i < len1)
            {
                arr[i] = this.list[i];
            }
            else
            {
                arr[i] = p.getList()[i - len1];
            }
        }
        this.list = arr;
    }
}
