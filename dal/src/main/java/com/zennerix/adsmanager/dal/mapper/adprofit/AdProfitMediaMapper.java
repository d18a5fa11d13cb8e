/*
 * Primary-key insert, read, update and delete for AdProfitMedia rows, each bound by MyBatis to a
 * same-named statement.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;

public interface AdProfitMediaMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AdProfitMedia record);

    int insertSelective(AdProfitMedia record);

    /**
     * Yields null when no row has the id.
     */
    AdProfitMedia selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdProfitMedia record);

    int updateByPrimaryKey(AdProfitMedia record);
}
