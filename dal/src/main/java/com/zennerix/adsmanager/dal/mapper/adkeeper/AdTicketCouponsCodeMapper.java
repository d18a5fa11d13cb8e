/*
 * Example-based mapper for ticket coupon codes: id-keyed insert, read, update and delete plus
 * count, delete, select and update calls that take an example object as the statement's parameter.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCode;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketCouponsCodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketCouponsCodeMapper {
    int countByExample(AdTicketCouponsCodeExample example);

    int deleteByExample(AdTicketCouponsCodeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketCouponsCode record);

    int insertSelective(AdTicketCouponsCode record);

    List<AdTicketCouponsCode> selectByExample(AdTicketCouponsCodeExample example);

    /**
     * Returns one record, or null when no row has that id.
     */
    AdTicketCouponsCode selectByPrimaryKey(Long id);

    /**
     * With two arguments each needs a name: the values bind as "record" and the example as
     * "example".
     */
    int updateByExampleSelective(@Param("record") AdTicketCouponsCode record, @Param("example") AdTicketCouponsCodeExample example);

    int updateByExample(@Param("record") AdTicketCouponsCode record, @Param("example") AdTicketCouponsCodeExample example);

    int updateByPrimaryKeySelective(AdTicketCouponsCode record);

    int updateByPrimaryKey(AdTicketCouponsCode record);
}
