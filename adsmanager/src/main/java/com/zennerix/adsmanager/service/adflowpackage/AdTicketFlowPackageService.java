package com.zennerix.adsmanager.service.adflowpackage;

import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageVo;

import java.util.List;

/**
 * findAll takes the ticket id as a String, unlike the Long ids of the other ticket services. add's
 * settleType is a boxed Short, so it may be null.
 */
public interface AdTicketFlowPackageService {

	/**
	 * 添加流量包
	 * @param adTicketFlowPackageDto
	 * @param userName 当前用户
	 * @param settleType  是否立即保存
	 * @throws Exception
	 */
	void add(AdTicketFlowPackageDto adTicketFlowPackageDto, String userName, Short settleType) throws Exception;
	
	
	/**
	 * 查询代运营流量包
	 * @param ticketId 代运营广告单号
	 * @param type 当前用户
	 * @throws Exception
	 */
	List<AdFlowPackageVo> findAll(String ticketId, String type) throws Exception;

}
