/*
 * Holds search filters plus paging values, all optional. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.dto;

import java.util.List;

import lombok.Data;

@Data
public class AvilableTicketSearchDto {

	private String positionId;

	private String ticketKeyword;

	private Short ticketType;

	private Short settleType;

	private String advertiseIdOrName;

	private String ae;

	private String sale;

	private Integer tagCode;
	
	private List<String> ticketIdList;
	
	private List<Integer> advertiserIdList;//下单账户不为空的搜索
	
	private List<String> excludeTicketIdList;
	
	private Boolean ocpcTicket;
	
	private String statusCode;
	
	private Short status;

    private Integer pauseReason;
    
	/**
	 * These defaults of page 1 and size 20 apply only when no value is set; an explicit setter
	 * call with null replaces them.
	 */
	private Integer pageNum = 1;

	private Integer pageSize = 20;
}
