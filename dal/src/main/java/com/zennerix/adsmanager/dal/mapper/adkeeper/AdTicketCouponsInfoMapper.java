/*
 * Example-based mapper for ticket coupon info records: id-keyed insert, read, update and delete
 * plus count, delete, select and update calls that take an example object as the statement's
 * parameter.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketCouponsInfoMapper {
    int countByExample(AdTicketCouponsInfoExample example);

    int deleteByExample(AdTicketCouponsInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketCouponsInfo record);

    int insertSelective(AdTicketCouponsInfo record);

    List<AdTicketCouponsInfo> selectByExample(AdTicketCouponsInfoExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdTicketCouponsInfo selectByPrimaryKey(Long id);

    /**
     * With two arguments each needs a name: the values bind as "record" and the example as
     * "example".
     */
    int updateByExampleSelective(@Param("record") AdTicketCouponsInfo record, @Param("example") AdTicketCouponsInfoExample example);

    int updateByExample(@Param("record") AdTicketCouponsInfo record, @Param("example") AdTicketCouponsInfoExample example);

    int updateByPrimaryKeySelective(AdTicketCouponsInfo record);

    int updateByPrimaryKey(AdTicketCouponsInfo record);
}
