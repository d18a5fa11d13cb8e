/*
 * Reads jump-domain records by passing the query condition to AdDomainMapper.findAll and returning
 * its list unchanged.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdDomainMapper;
import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdDomain;
import com.zennerix.adsmanager.service.adkeeper.AdDomainService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 跳转域名业务层
 */
@Service
public class AdDomainServiceImpl implements AdDomainService {

    @Autowired
    private AdDomainMapper adDomainMapper;

    /**
     * Adds no paging of its own; the condition reaches the mapper as given.
     */
    @Override
    public List<AdDomain> findAll(BaseDto condition) {
        List<AdDomain> list = adDomainMapper.findAll(condition);
        return list;
    }


}
