/*
 * Holds one page of driver records with its paging counters. append merges a later page into this
 * one: the counters take the incoming page's values and the driver arrays are joined, existing
 * entries first.
 */
package com.zenvitra.gwc.Web.Bean.Driver;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_driver extends Response {
	/**
	 * 起始行数
	 */
	int startRow;
	/**
	 * 当前返回的记录条数
	 */
	int curRecordNum;
	/**
	 * 开始处理的下一个记录起始行数
	 */
	int nextStartRow;
	/**
	 * 总记录条数
	 */
	int totalNum;
	/**
	 * 司机列表
	 */
	Driver[] list;

	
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
	public Driver[] getList() {
		return list;
	}
	public void setList(Driver[] list) {
		this.list = list;
	}
	
	public void append(Response_driver res)
	{
		// Counters are overwritten rather than summed, so curRecordNum ends up as res's count even
		// though the list then holds both pages.
		this.startRow = res.startRow;
		this.curRecordNum = res.curRecordNum;
		this.nextStartRow = res.nextStartRow;
		this.totalNum = res.totalNum;		
		// Both lists must be non-null; for example, 3 held plus 2 incoming gives a 5-element array
		// with the new drivers at indexes 3 and 4.
		int l = this.list.length;
		int newLen = l + res.getList().length;
		Driver[] newList = new Driver[newLen];
		for(int i=0; i<newLen; i++)
		{
			if(i<l)
			{
				newList[i]=this.list[i];
			}else{
				newList[i]=res.getList()[i-l];
			}
		}
		this.list=newList;
	}
}
