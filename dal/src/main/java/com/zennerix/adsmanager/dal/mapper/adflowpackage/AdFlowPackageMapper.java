/*
 * Declares MyBatis operations on ad flow packages: insert, listing and counting driven by a
 * parameter map, lookups by id or id lists, update from a DTO, delete, all package names, and the
 * latest modify time across given packages.
 */
package com.zennerix.adsmanager.dal.mapper.adflowpackage;

import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dto.AdFlowPackageDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdFlowPackageMapper {
    void insert(AdFlowPackage adFlowPackage);
    Integer getTotalCount(Map<String,Object> map);
    List<AdFlowPackage> getListByMap(Map<String,Object> map);
    /**
     * The parameter is declared as ArrayList, so a caller holding another List type must copy it
     * into an ArrayList first.
     */
    List<AdFlowPackage> getPosition(@Param("packageIds")ArrayList<Long> packageIds);
    List<AdFlowPackage> findPositionIdsById(Map<String,Object> map);
    AdFlowPackage findById(@Param("id")String id);
    void update(AdFlowPackageDto adFlowPackage);
    List<String> findAllPackageName();
    void delete(@Param("id")Long id);
    List<AdFlowPackage> findByIds(@Param("ids")List<Long> longList);
    Date getMaxModifyTimeByIds(@Param("packageIds") List<Long> packageIds);
}
