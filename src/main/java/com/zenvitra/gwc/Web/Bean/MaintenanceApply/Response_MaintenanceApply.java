/*
 * Carries one page of maintenance application records with its paging counters, and can merge a
 * further page into itself so the list grows as pages load.
 */
package com.zenvitra.gwc.Web.Bean.MaintenanceApply;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_MaintenanceApply extends Response implements Pageable<MaintenanceApplyInfo>{
	
	int startRow;
	int curRecordNum;
	int nextStartRow;
	int totalNum;
	MaintenanceApplyInfo[] list;
	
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
	public MaintenanceApplyInfo[] getList() {
		return list;
	}
	@Override
	public void setList(MaintenanceApplyInfo[] list) {
		this.list = list;
	}
	/**
	 * Merges the next page: the paging counters are replaced by the incoming page's values, not
	 * added, and the records are joined with the old ones first. Both this list and the incoming
	 * list must be non-null, or list.length or getList().length throws NullPointerException.
	 * Example: 20 held plus 10 incoming gives a 30-slot array, where idx 0-19 copy the old entries
	 * and idx 20-29 take incoming[idx-20].
	 */
	@Override
	public void append(Pageable<MaintenanceApplyInfo> response_MaintenanceApply) {
		int oldNext = nextStartRow;
		startRow = response_MaintenanceApply.getStartRow();
		curRecordNum = response_MaintenanceApply.getCurRecordNum();
		nextStartRow = response_MaintenanceApply.getNextStartRow();
		totalNum = response_MaintenanceApply.getTotalNum();
		int oldLen = list.length;
		int thisLen = oldLen+response_MaintenanceApply.getList().length;
		MaintenanceApplyInfo[] newList = new MaintenanceApplyInfo[thisLen];
		for (int idx=0;idx<thisLen;idx++){
			if (idx<oldLen){
				newList[idx] = list[idx];
			}else{
				newList[idx] = response_MaintenanceApply.getList()[idx-oldLen];
			}
		}
		list = newList;
	}
	
}
