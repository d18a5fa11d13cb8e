/*
 * Primary-key insert, read, update and delete for AdTicketIncome rows, plus a batch read by a list
 * of ids.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.AdTicketIncome;

import java.util.List;

public interface AdTicketIncomeMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketIncome record);

    int insertSelective(AdTicketIncome record);

    AdTicketIncome selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketIncome record);

    int updateByPrimaryKey(AdTicketIncome record);

    List<AdTicketIncome> findAll(List<Long> ids);
}
