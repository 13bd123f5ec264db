/*
 * A Response carrying an ArrayList of ProcdefUser plus four int counters, all set and read through
 * plain accessors.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import com.zenvitra.gwc.Web.Bean.Response;

import java.util.ArrayList;

public class Response_procdeuser extends Response {

    /**
     * Stays null until setList is called. The getter returns the same list, so changes callers
     * make to it show up here.
     */
    ArrayList<ProcdefUser> list;
    /**
     * The class enforces no relation among these four counters. Each holds only what was last set
     * and reads 0 if never set.
     */
    int startRow;
    int curRecordNum;
    int nextStartRow;
    int totalNum;

    public ArrayList<ProcdefUser> getList() {
        return list;
    }

    public void setList(ArrayList<ProcdefUser> list) {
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
