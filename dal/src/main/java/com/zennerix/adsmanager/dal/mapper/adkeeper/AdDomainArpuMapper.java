/*
 * MyBatis mapper for domain ARPU records: a single-value lookup by domain code and settle type,
 * id-keyed insert, read, update and delete, and a search-driven list with a separate total count.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adarpu.AdDomainArpu;
import com.zennerix.adsmanager.model.dto.adarpu.AdDoMainArpuDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdDomainArpuMapper {

    /**
     * Returns one column as a String, or null when no row matches the bound domainCode and
     * settleType.
     */
    String selectArpuValue(@Param("domainCode") String domainCode, @Param("settleType") Short settleType);

    int deleteByPrimaryKey(@Param("id") Long id);

    /**
     * The record is bound as "adDomainArpu", so the statement must reach its fields through that
     * prefix.
     */
    int insert(@Param("adDomainArpu") AdDomainArpu record);

    AdDomainArpu selectByPrimaryKey(@Param("id") Long id);

    int updateByPrimaryKey(@Param("adDomainArpu") AdDomainArpu record);

    //arpu列表
    List<AdDomainArpu> findArpuPage(@Param("search") AdDoMainArpuDto search);

    int getTotalCount(@Param("search") AdDoMainArpuDto search);
}
