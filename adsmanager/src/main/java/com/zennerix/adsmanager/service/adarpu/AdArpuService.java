/*
 * Declares the domain ARPU operations that AdArpuServiceImpl implements, where each successful
 * insert or update is also written to Redis.
 */
package com.zennerix.adsmanager.service.adarpu;

import com.zennerix.adsmanager.model.dto.adarpu.AdDoMainArpuDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adarpu.AdDomainArpuVo;

/**
 * Create, read, update, delete and paged listing of domain ARPU records.
 */
public interface AdArpuService {
    
    int deleteByPrimaryKey(Long id);
    
    int insert(AdDoMainArpuDto recordDto);
    
    AdDomainArpuVo selectByPrimaryKey(long id);
    
    int updateByPrimaryKey(AdDoMainArpuDto recordDto);
    
    /**
     * Listing can also write data, because the implementation defaults and inserts any returned
     * record that has no id.
     */
    Pagination findArpuPage(AdDoMainArpuDto adDoMainArpuDto);
}
