/*
 * Carries one page of BrandNew records as a Response. The four Pageable counters and the record
 * array are plain fields, each written and read through its own accessor with no checks or derived
 * values.
 */
package com.zenvitra.gwc.Web.Bean.BrandNew;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_BrandNew extends Response implements Pageable<BrandNew>
{
    int startRow;
    int curRecordNum;
    int nextStartRow;
    int totalNum;
    /**
     * getList hands back this same array reference, so any change a caller makes to its elements
     * shows up in this response.
     */
    BrandNew[] list;

    @Override
    public int getStartRow(){
        return startRow;
    }

    @Override
    public void setStartRow(int startRow){
        this.startRow = startRow;
    }

    @Override
    public int getCurRecordNum(){
        return curRecordNum;
    }

    @Override
    public void setCurRecordNum(int curRecordNum){
        this.curRecordNum = curRecordNum;
    }

    @Override
    public int getNextStartRow(){
        return nextStartRow;
    }

    @Override
    public void setNextStartRow(int nextStartRow){
        this.nextStartRow = nextStartRow;
    }

    @Override
    public int getTotalNum(){
        return totalNum;
    }

    @Override
    public void setTotalNum(int totalNum){
        this.totalNum = totalNum;
    }

    @Override
    public BrandNew[] getList(){
        return list;
    }

    @Override
    public void setList(BrandNew[] list){
        this.list = list;
    }

    @Override
    public void append(Pageable<BrandNew> source){
    }
}
