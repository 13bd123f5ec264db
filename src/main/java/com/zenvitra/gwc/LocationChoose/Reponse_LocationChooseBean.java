/*
 * Server reply for one page of location history, holding the rows and paging counters.
 * LocationChooseActivity reads only the list and nextStartRow, and passes nextStartRow back as the
 * start row of the next load-more request.
 */
package com.zenvitra.gwc.LocationChoose;

import com.zenvitra.gwc.Web.Bean.Response;

import java.util.ArrayList;

public class Reponse_LocationChooseBean extends Response {
    ArrayList<LocationChooseBean> list;
    int startRow;
    /**
     * The start row the server gives for the following page, sent back as up by
     * getHistoryLocation.
     */
    int nextStartRow;
    int totalNum;
    int curRecordNum;

    public ArrayList<LocationChooseBean> getList() {
        return list;
    }

    public void setList(ArrayList<LocationChooseBean> list) {
        this.list = list;
    }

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
}
