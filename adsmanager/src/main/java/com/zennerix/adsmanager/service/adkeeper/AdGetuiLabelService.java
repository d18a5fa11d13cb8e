/*
 * Declares one query that takes a BaseDto condition and returns its results as a Pagination.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.vo.Pagination;

/**
 * GetUi 标签Service
 *
 */
public interface AdGetuiLabelService {

	public Pagination findAll(BaseDto condition);

}
