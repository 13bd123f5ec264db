/*
 * Carries one page of application records with its paging counters, and can merge a later page
 * into itself.
 */
package com.zenvitra.gwc.Web.Bean.Dispatch;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_dispatchApply extends Response implements Pageable<Dispatch_ApplyInfo>{
	int startRow;
	int curRecordNum;
	int nextStartRow;
	int totalNum;

	Dispatch_ApplyInfo []list;
	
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
	@Override
	public Dispatch_ApplyInfo[] getList() {
		return list;
	}
	@Override
	public void setList(Dispatch_ApplyInfo[] list) {
		this.list=list;
	}
	/**
	 * Overwrites all four counters with the incoming page's values rather than adding them, then
	 * concatenates the lists; a null this.list or incoming list throws NullPointerException.
	 */
	@Override
	public void append(Pageable<Dispatch_ApplyInfo> pageable) {
		this.startRow=pageable.getStartRow();
		this.curRecordNum = pageable.getCurRecordNum();
		this.nextStartRow = pageable.getNextStartRow();
		this.totalNum = pageable.getTotalNum();
		
		int total=this.list.length;
		total+=pageable.getList().length;
		Dispatch_ApplyInfo []newList = new Dispatch_ApplyInfo[total];
		// Example: 10 held and 5 incoming give 15 slots; i 0-9 copy old entries, i 10-14 take
		// incoming[i-10].
		for(int i=0;i<total;i++)
		{
			if(i<list.length)
			{
				newList[i]=list[i];
			}else
			{
				newList[i] = pageable.getList()[i-this.list.length];
			}
		}
		list = newList;
	}

	
}
