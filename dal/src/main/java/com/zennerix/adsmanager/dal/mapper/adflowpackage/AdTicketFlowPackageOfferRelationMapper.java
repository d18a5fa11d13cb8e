/*
 * Declares MyBatis operations on relation rows under a flow package offer configuration. It has
 * single-row CRUD by Long id and batch insert, update and delete. Reads are by configuration id,
 * by ticket id into view objects, or by package id plus ticket ids.
 */
package com.zennerix.adsmanager.dal.mapper.adflowpackage;

import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageOfferRelation;
import com.zennerix.adsmanager.model.vo.AdTicketFlowPackageOfferRelationVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketFlowPackageOfferRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdTicketFlowPackageOfferRelation record);

    int insertSelective(AdTicketFlowPackageOfferRelation record);

    AdTicketFlowPackageOfferRelation selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdTicketFlowPackageOfferRelation record);

    int updateByPrimaryKey(AdTicketFlowPackageOfferRelation record);

    /**
     * The three batch methods take an unannotated List, which MyBatis exposes to the statement as
     * list, and each returns the affected row count.
     */
    int insertBatch(List<AdTicketFlowPackageOfferRelation> list);

    int updateBatch(List<AdTicketFlowPackageOfferRelation> relationList);

    int deleteBatch(List<Long> relationList);

    /**
     * Removes relation rows by their configuration id rather than one at a time; the int result is
     * the number of rows removed.
     */
    int deleteByFlowPackageOfferConfId(@Param("flowPackageOfferConfId") Long flowPackageOfferConfId);

    List<AdTicketFlowPackageOfferRelation> findByFlowPackageOfferConfId(@Param("flowPackageOfferConfId") Long flowPackageOfferConfId);

    List<AdTicketFlowPackageOfferRelationVo> findFlowPackageByTicketId(@Param("ticketId") Long ticketId);

    List<AdTicketFlowPackageOfferRelation> findByFlowPackageIdAndTicketIds(@Param("flowPackageId")Long flowPackageId,@Param("ticketIds")List<Long> ticketIds);



}
