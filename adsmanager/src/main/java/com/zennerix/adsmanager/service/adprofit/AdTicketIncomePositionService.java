/*
 * Declares a lookup of ad-position income rows, with the filters passed in a map.
 */
package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.model.vo.AdTicketIncomePositionVo;

import java.util.List;
import java.util.Map;

public interface AdTicketIncomePositionService {


    List<AdTicketIncomePositionVo> findAllByType(Map<String,Object> map);
}
