/*
 * Primary-key insert, read, update and delete for AdProfitAll rows, each bound by MyBatis to the
 * statement with the method's name.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.AdProfitAll;

public interface AdProfitAllMapper {

    /**
     * Write methods return the affected row count.
     */
    int deleteByPrimaryKey(Long id);

    int insert(AdProfitAll record);

    int insertSelective(AdProfitAll record);

    AdProfitAll selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdProfitAll record);

    int updateByPrimaryKey(AdProfitAll record);
}
