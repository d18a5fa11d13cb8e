/*
 * Declares the mobile ad-ticket operations. They are a paged ticket query filtered by a condition
 * DTO and the acting user, a detail lookup by ticket id, and updates of a ticket's fields or
 * status that return Boolean.
 */
package com.zennerix.adsmanager.service.adkeeper.mobile;

import com.zennerix.acl.facade.model.UserVo;
import com.zennerix.adsmanager.model.dto.mobile.TicketQueryConditionDTO;
import com.zennerix.adsmanager.model.dto.mobile.TicketUpdateDTO;
import com.zennerix.adsmanager.model.vo.mobile.AdTicketMobileVO;
import com.zennerix.adsmanager.model.vo.mobile.TicketDetailVO;
import com.github.pagehelper.PageInfo;

public interface MobileAdTicketService {

    PageInfo<AdTicketMobileVO> findAll(TicketQueryConditionDTO conditionDTO, UserVo userVo);

    TicketDetailVO detail(Long ticketId);

    Boolean update(TicketUpdateDTO updateDTO, UserVo userVo);

    Boolean updateStatus(Long ticketId, Short status, UserVo userVo);
}
