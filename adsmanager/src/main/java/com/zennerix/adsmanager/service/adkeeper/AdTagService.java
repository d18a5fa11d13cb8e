/*
 * Declares a single lookup returning the AdTag records that match a BaseDto condition.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTag;

import java.util.List;

/**
 * ad_tag
 *
 */
public interface AdTagService {

	public List<AdTag> findAll(BaseDto condition);

}
