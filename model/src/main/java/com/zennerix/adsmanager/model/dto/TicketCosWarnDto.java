/*
 * Carries one elevation-warning record as four plain strings; Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

@Data
public class TicketCosWarnDto {

	/**
	 * ticketCosWarnId(提权预警设置id)和ticketId(提权id)的对应关系
	 */
	private String ticketCosWarnIdAndTicketIds;
	
	/**
	 * cosWarn(提权预警的名称)
	 */
	private String cosWarn;
	
	/**
	 * json字符串(提权预警tip信息)
	 */
	private String json;
	
	/**
	 * url(提权预警跳转的url)
	 */
	private String url;
}
