/*
 * Stores per-type ARPU values for three settlement types in a database table and mirrors each
 * saved row into a Redis hash in database 14. Insert and update copy the DTO onto the entity. When
 * the mapper reports at least one changed row, they write the CPC, CPA and OCPC values as fields
 * of the hash for the row's type code. The paged search also fills rows that lack an id with
 * default values, inserting and mirroring them as a side effect of the read.
 */
package com.zennerix.adsmanager.service.adarpu.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdDomainArpuMapper;
import com.zennerix.adsmanager.model.dao.adarpu.AdDomainArpu;
import com.zennerix.adsmanager.model.dto.adarpu.AdDoMainArpuDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adarpu.AdDomainArpuVo;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.service.adarpu.AdArpuService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdArpuServiceImpl implements AdArpuService {
    /**
     * Defaults given to rows that the page query returns without an id.
     */
    private static final String CPA_DEFAULLT_ARPU = "0.02";
    private static final String CPC_DEFAULLT_ARPU = "0.1";
    private static final String OCPC_DEFAULLT_ARPU = "0.1";
    /**
     * Hash key prefix with the type code appended; for example, type code x gives
     * AD:WEIGHT:ARPU:DOMAIN:x.
     */
    private static final String AD_WEIGHT_ARPU_DOMAIN = "AD:WEIGHT:ARPU:DOMAIN:";
    /**
     * Redis database index passed to every hset.
     */
    public static final int POSTIONARPUDB = 14;
    /**
     * Hash field names for the settlement types, so a synced hash holds fields 1 (CPC), 2 (CPA)
     * and 3 (OCPC).
     */
    private static final String SETTLE_TYPE_CPCARPU = "1";
    private static final String SETTLE_TYPE_CPAARPU = "2";
    private static final String SETTLE_TYPE_OCPCARPU = "3";
    @Autowired
    AdDomainArpuMapper adDomainArpuMapper;
    @Autowired
    private RedisClient redisClient;

    @Override
    public int deleteByPrimaryKey(Long id) {
        return adDomainArpuMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(AdDoMainArpuDto recordDto) {
        AdDomainArpu adDomainArpu = new AdDomainArpu();
        BeanUtils.copyProperties(recordDto, adDomainArpu);
        int rows = adDomainArpuMapper.insert(adDomainArpu);
        // Redis is written only when the mapper reports a changed row, so a zero count leaves
        // Redis untouched.
        if (rows > 0) {
            syncData2Redis(adDomainArpu);
        }
        // Returns the row count the mapper reported.
        return rows;
    }
    
    @Override
    public AdDomainArpuVo selectByPrimaryKey(long id) {
        AdDomainArpuVo adDomainArpuVo = new AdDomainArpuVo();
        AdDomainArpu adDomainArpu = adDomainArpuMapper.selectByPrimaryKey(id);
        // A missing row yields an empty VO rather than null, so callers cannot detect absence with
        // a null check.
        if (adDomainArpu == null) {
            return adDomainArpuVo;
        }
        BeanUtils.copyProperties(adDomainArpu, adDomainArpuVo);
        return adDomainArpuVo;
    }
    
    @Override
    public int updateByPrimaryKey(AdDoMainArpuDto recordDto) {
        AdDomainArpu adDomainArpu = new AdDomainArpu();
        BeanUtils.copyProperties(recordDto, adDomainArpu);
        int rows = adDomainArpuMapper.updateByPrimaryKey(adDomainArpu);
        if (rows > 0) {
            syncData2Redis(adDomainArpu);
        }
        return rows;
    }
    
    /**
     * Writes all three settlement values for the entity's type code, each to its own field of the
     * same hash.
     */
    private void syncData2Redis(AdDomainArpu adDomainArpu) {
        pushData2Redis(adDomainArpu.getTypeCode(), SETTLE_TYPE_CPCARPU, adDomainArpu.getCpcArpu());
        pushData2Redis(adDomainArpu.getTypeCode(), SETTLE_TYPE_CPAARPU, adDomainArpu.getCpaArpu());
        pushData2Redis(adDomainArpu.getTypeCode(), SETTLE_TYPE_OCPCARPU, adDomainArpu.getOcpcArpu());
    }
    
    @Override
    public Pagination findArpuPage(AdDoMainArpuDto adDoMainArpuDto) {
        Pagination pagination = new Pagination();
        // A null filter is replaced by an empty DTO, so the queries and the page size and number
        // read below work on a default object.
        if (adDoMainArpuDto == null) {
            adDoMainArpuDto = new AdDoMainArpuDto();
        }
        List<AdDomainArpu> adDomainArpuList = adDomainArpuMapper.findArpuPage(adDoMainArpuDto);
        // Rows with a null id get the defaults and a type code taken from getTypeCodetstype, and
        // are inserted and pushed to Redis before the page is returned.
        List<AdDomainArpu> nullIdAdDomainArpuList =
            adDomainArpuList.stream().filter(adDomainArpuVo -> adDomainArpuVo.getId() == null)
                .collect(Collectors.toList());
        dealNullIdList(nullIdAdDomainArpuList);
        List<AdDomainArpu> haveIdAdDomainArpuList =
            adDomainArpuList.stream().filter(adDomainArpuVo -> adDomainArpuVo.getId() != null)
                .collect(Collectors.toList());
        // The total comes from a separate count query, not from the size of the list.
        int count = adDomainArpuMapper.getTotalCount(adDoMainArpuDto);
        // The filled-in rows are placed after the rows that already had ids.
        haveIdAdDomainArpuList.addAll(nullIdAdDomainArpuList);
        List<AdDomainArpuVo> adDomainArpuVoList = adDomainArpu2adDomainArpuVo(haveIdAdDomainArpuList);
        adDomainArpu2adDomainArpuVo(haveIdAdDomainArpuList);
        pagination.setPageSize(adDoMainArpuDto.getPageSize());
        pagination.setPageNo(adDoMainArpuDto.getPageNum());
        pagination.setList(adDomainArpuVoList);
        pagination.setTotalCount(count);
        return pagination;
    }
    
    private List<AdDomainArpuVo> adDomainArpu2adDomainArpuVo(List<AdDomainArpu> haveIdAdDomainArpuList) {
        List<AdDomainArpuVo> result = new ArrayList<>();
        haveIdAdDomainArpuList.forEach(adDomainArpu -> {
            AdDomainArpuVo adDomainArpuVo = new AdDomainArpuVo();
            BeanUtils.copyProperties(adDomainArpu, adDomainArpuVo);
            result.add(adDomainArpuVo);
        });
        return result;
    }
    
    /**
     * Changes each entity in place, so the objects in the caller's list carry the defaults when
     * they are converted to VOs.
     */
    private void dealNullIdList(List<AdDomainArpu> nullIdAdDomainArpuList) {
        for (AdDomainArpu adDomainArpu : nullIdAdDomainArpuList) {
            adDomainArpu.setCpaArpu(CPA_DEFAULLT_ARPU);
            adDomainArpu.setCpcArpu(CPC_DEFAULLT_ARPU);
            adDomainArpu.setOcpcArpu(OCPC_DEFAULLT_ARPU);
            adDomainArpu.setTypeCode(adDomainArpu.getTypeCodetstype());
            adDomainArpuMapper.insert(adDomainArpu);
            syncData2Redis(adDomainArpu);
        }
    }
    
    private void pushData2Redis(String key, String settleType, String arpu) {
        redisClient.hset(AD_WEIGHT_ARPU_DOMAIN + key, settleType, arpu, POSTIONARPUDB, null);
    }
}
