/*
 * Declares single-row persistence operations for TblAdPrize records keyed by an Integer id:
 * delete, two insert forms, select, and two update forms that take the whole record.
 */
package com.zennerix.adsmanager.dal.mapper.prize;

import com.zennerix.adsmanager.model.dao.prize.TblAdPrize;

public interface TblAdPrizeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TblAdPrize record);

    int insertSelective(TblAdPrize record);

    TblAdPrize selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TblAdPrize record);

    int updateByPrimaryKey(TblAdPrize record);
}
