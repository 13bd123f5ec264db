/*
 * A Response holding one page of Car records with the Pageable counters. append merges each later
 * page into one growing array, while the counters always reflect the most recent page.
 */
package com.zenvitra.gwc.Web.Bean.Car;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_car extends Response implements Pageable<Car>
{
    int startRow;
    int curRecordNum;
    int nextStartRow;
    int totalNum;
    Car[] list;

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
    public Car[] getList(){
        return list;
    }

    @Override
    public void setList(Car[] list){
        this.list = list;
    }

    @Override
    public void append(Pageable<Car> source){
        // The counters are replaced by the source's values, not added, so after append they
        // describe the last page merged.
        startRow = source.getStartRow();
        curRecordNum = source.getCurRecordNum();
        nextStartRow = source.getNextStartRow();
        totalNum = source.getTotalNum();

        // This list and the source list must both be non-null, or these length reads throw
        // NullPointerException.
        int n1 = list.length;
        int n = n1 + source.getList().length;
        Car[] all = new Car[n];
        // Copies the held items first, then the source's. With 20 held and 10 incoming, n is 30,
        // and index 25 takes source item 25 - 20 = 5.
        for( int i = 0 ; i < n ; i++ )
        {
            if( i < n1 )
            {
                all[ i ] = list[i];
            }
            else
            {
                all[ i ] = source.getList()[ i - n1 ];
            }
        }
        list = all;
    }
}
