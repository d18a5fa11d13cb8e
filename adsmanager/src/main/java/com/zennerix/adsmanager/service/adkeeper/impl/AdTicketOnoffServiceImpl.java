/*
 * Stores and reads a per-ticket on/off setting for a given type through AdTicketOnoffMapper.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketOnoffMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketOnoff;
import com.zennerix.adsmanager.service.adkeeper.AdTicketOnoffService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketOnoffServiceImpl implements AdTicketOnoffService{
	/**
	 * ZERO is the onoff value that findByTicketId treats as switched off.
	 */
	private final Short ZERO = 0;
	private final Short ONE = 1;
	
	@Autowired
	private AdTicketOnoffMapper adTicketOnoffMapper;
	
	@Override
	public Integer add(AdTicketOnoff adTicketOnoff) {
		return adTicketOnoffMapper.insert(adTicketOnoff);
	}

	@Override
	public Integer delete(Long ticketId) {
		return adTicketOnoffMapper.deleteByTicketId(ticketId);
	}

	/**
	 * Returns null when no row exists and "0" when the switch is off. Otherwise it returns the
	 * stored value as text, so a row switched on with value 30 gives "30".
	 */
	@Override
	public String findByTicketId(Long ticketId,Integer type) {
		AdTicketOnoff adTicketOnoff = adTicketOnoffMapper.findByTicketId(ticketId,type);
		if (adTicketOnoff == null) {
			return null;
		} else if (ZERO.equals(adTicketOnoff.getOnoff())) {
			return adTicketOnoff.getOnoff() + "";
		} else {
			return adTicketOnoff.getValue() + "";
		}
	}

}
