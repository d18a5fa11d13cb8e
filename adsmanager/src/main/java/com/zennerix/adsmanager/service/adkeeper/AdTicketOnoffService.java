package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOnoff;

/**
 * ad_ticket_onoff
 *
 */
public interface AdTicketOnoffService {

	/**
	 * 添加小票的打开关闭
	 *
	 * @param adTicketOnoff
	 * @return
	 */
	public Integer add(AdTicketOnoff adTicketOnoff);

	/**
	 * 删除小票的打开关闭
	 *
	 * @param ticketId
	 * @return
	 */
	public Integer delete(Long ticketId);

	/**
	 * 根据小票ID与状态查询
	 *
	 * @param ticketId
	 * @param type
	 * @return
	 */
	public String findByTicketId(Long ticketId, Integer type);
}
