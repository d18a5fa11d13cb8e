/*
 * Adds two lookups to the base prize mapper: a single record found by phone string, and a list
 * filtered by whatever keys the caller puts in the parameter map.
 */
package com.zennerix.adsmanager.dal.mapper.prize.ext;

import com.zennerix.adsmanager.dal.mapper.prize.TblAdPrizeMapper;
import com.zennerix.adsmanager.model.dao.prize.TblAdPrize;

import java.util.List;
import java.util.Map;

public interface TblAdPrizeMapperExt extends TblAdPrizeMapper{

    TblAdPrize selectByPhone(String phone);

    List<TblAdPrize> selectByKeyWords(Map<String,Object> paramMap);
}
