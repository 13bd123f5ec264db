/*
 * A paged response holding an array of ApplyInfo together with start row, current record count,
 * next start row and total count; append merges another page into this one.
 */
package com.zenvitra.gwc.Web.Bean.Apply;

import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Bean.Response;

public class Response_apply extends Response implements Pageable<ApplyInfo> {
	int startRow;
	int curRecordNum;
	int nextStartRow;
	int totalNum;
	ApplyInfo[] list;

	@Override
	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	@Override
	public int getCurRecordNum() {
		return curRecordNum;
	}

	public void setCurRecordNum(int curRecordNum) {
		this.curRecordNum = curRecordNum;
	}

	@Override
	public int getNextStartRow() {
		return nextStartRow;
	}

	public void setNextStartRow(int nextStartRow) {
		this.nextStartRow = nextStartRow;
	}

	@Override
	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@Override
	public ApplyInfo[] getList() {
		return list;
	}

	public void setList(ApplyInfo[] list) {
		this.list = list;
	}

	/**
	 * Replaces all four paging values with src's and concatenates the arrays, existing entries
	 * first. For example, with 3 stored and 2 in src, the new array has 5 entries, and indexes 3
	 * and 4 come from src's indexes 0 and 1. Both this list and src's list must be non-null, or
	 * reading length throws NullPointerException.
	 */
	@Override
	public void append(Pageable<ApplyInfo> src) {
		this.startRow = src.getStartRow();
		this.curRecordNum = src.getCurRecordNum();
		this.nextStartRow = src.getNextStartRow();
		this.totalNum = src.getTotalNum();
		int size_before = list.length;
		int size_append = src.getList().length;
		int size_after = size_before + size_append;
		ApplyInfo[] lst = new ApplyInfo[size_after];
		for (int i = 0; i < size_after; ++i) {
			if (i < size_before) {
				lst[i] = list[i];
			} else {
				lst[i] = src.getList()[i - size_before];
			}
		}
		list = lst;
	}
}
