/*
 * Paging base DTO that turns the page number and page size from its parent into a zero-based row
 * offset.
 */
package com.zennerix.adsmanager.facade.model.base;

import com.zennerix.util.dto.CommonDto;

import java.io.Serializable;

/**
 * Dto
 */
public class BaseDto extends CommonDto implements Serializable  {
	

	private static final long serialVersionUID = 4747323265536324363L;
	
	/**
	 * 开始位置
	 */
	private Integer pageStart;
	
	
	
	public BaseDto(){
		
	}


	public Integer getPageStart() {
		// The stored pageStart is ignored here. Page 3 with size 10 gives (3-1)*10 = 20.
		return ( getPageNum() - 1) * getPageSize();
	}


	public void setPageStart(Integer pageStart) {
		this.pageStart = pageStart;
	}
	
	
	
}
