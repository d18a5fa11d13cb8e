/*
 * Declares MyBatis CRUD for per-ticket flow package offer configurations by Long id, with full and
 * selective insert and update forms, plus a list by ticket id that is empty when nothing matches.
 */
package com.zennerix.adsmanager.dal.mapper.adflowpackage;

import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferConf;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketFlowPackageOfferConfMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketFlowPackageOfferConf record);

    int insertSelective(AdTicketFlowPackageOfferConf record);

    AdTicketFlowPackageOfferConf selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketFlowPackageOfferConf record);

    int updateByPrimaryKey(AdTicketFlowPackageOfferConf record);

    List<AdTicketFlowPackageOfferConf> findByTicketId(@Param("ticketId") Long ticketId);


}
