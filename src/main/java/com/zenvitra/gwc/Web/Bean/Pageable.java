/*
 * Contract for a paged result: row counters, a total count, the current entries as an array, and
 * append, which merges another page of the same type.
 */
package com.zenvitra.gwc.Web.Bean;

public interface Pageable<T> {


    int getStartRow();

    void setStartRow(int startRow);


    int getCurRecordNum();

    void setCurRecordNum(int curRecordNum);


    int getNextStartRow();

    void setNextStartRow(int nextStartRow);


    int getTotalNum();

    void setTotalNum(int totalNum);

    T[] getList();

    void setList(T[] list);


    void append(Pageable<T> p);

}
