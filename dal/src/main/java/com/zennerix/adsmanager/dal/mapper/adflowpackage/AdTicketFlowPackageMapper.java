/*
 * Declares MyBatis operations on the configuration rows that link tickets to flow packages. They
 * cover batch insert and several deletes: by ticket, by row ids, by ticket and type, or by package
 * plus ticket ids. The reads return configuration rows or package view objects, for a ticket, a
 * package id list, a ticket id list or all packages.
 */
package com.zennerix.adsmanager.dal.mapper.adflowpackage;

import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdTicketFlowPackageMapper {
    void insert(List<AdTicketFlowPackageConf> list);
    void deleteByTicketId(@Param("ticketId") Long ticketId);
    int deleteByIds(@Param("ids") List<Long> ids);
    void deleteByFlowPackageIdAndTicketIds(@Param("flowPackageId")Long flowPackageId,@Param("ticketIds")List<Long> ticketIds);
    void deleteByTicketIdAndType(@Param("ticketId") Long ticketId, @Param("type")Integer type);;
    /**
     * The return type is Integer, so a null query result reaches the caller as null rather than
     * raising an error.
     */
    Integer getCountByparam(@Param("flowPackageId")String flowPackageId);
    List<AdTicketFlowPackageConf> findAll(@Param("ticketId")String ticketId);
    List<AdTicketFlowPackageConf> getListByparam(Map<String,Object> map);
    List<AdFlowPackageNewVo> findByAdFlowByConditionOne(@Param("packageIds")List<Long> packageIds);
    List<AdFlowPackageNewVo> findByAdFlowByConditionTwo(@Param("ticketId")Long ticketId,@Param("type")Integer type);
    List<AdFlowPackageNewVo> findAdFlowAll();
    /**
     * Declared with ArrayList, so callers must pass that concrete type; a plain List will not
     * compile here.
     */
    List<AdFlowPackageNewVo> findTicketPrice(@Param("ticketIds")ArrayList<Long> ticketIds);
    List<AdTicketFlowPackageConf> findByAdFlowByTicketId(@Param("ticketId") Long ticketId,@Param("type") Integer type);
    AdTicketFlowPackageConf selectPackageById(@Param("packageId") String packageId);
    List<AdTicketFlowPackageConf> findByAdFlowConfByTicketId(@Param("ticketId") Long ticketId, @Param("type") Integer type);

}
