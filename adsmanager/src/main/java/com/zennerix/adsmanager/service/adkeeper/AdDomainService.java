/*
 * Declares a single lookup that takes a BaseDto condition and returns a list of AdDomain records.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdDomain;

import java.util.List;

/**
 * ad_domain
 *
 */
public interface AdDomainService {

	public List<AdDomain> findAll(BaseDto condition);

}
