/*
 * Generic paged response that keeps the row counters, the total count and the entry array in
 * package-private fields. Classes in the same package can therefore read them directly as well as
 * through the Pageable getters and setters, each of which is a plain read or write.
 */
package com.zenvitra.gwc.Web.Bean;

public class Response_Pageable<T> extends Response implements Pageable<T> {
    int startRow;

    int curRecordNum;

    int nextStartRow;
    int totalNum;
    /**
     * The array is held by reference: getList returns the same array that setList received, and it
     * is null until a list is set.
     */
    T[] list;

    @Override
    public int getStartRow() {
        return startRow;
    }

    @Override
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    @Override
    public int getCurRecordNum() {
        return curRecordNum;
    }

    @Override
    public void setCurRecordNum(int curRecordNum) {
        this.curRecordNum = curRecordNum;
    }

    @Override
    public int getNextStartRow() {
        return nextStartRow;
    }

    @Override
    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    @Override
    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public T[] getList() {
        return list;
    }

    @Override
    public void setList(T[] list) {
        this.list = list;
    }



    @Override
    public void append(Pageable p) {

    }

    /**
     * Java picks this overload over the Pageable one when the argument's static type is
     * Response_Pageable, and picks the other for any other Pageable.
     */
    public void append(Response_Pageable p) {

    }


}
