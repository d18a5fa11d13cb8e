/*
 * Read-only service that passes a BaseDto filter to AdTagMapper.findAll and returns the tag rows
 * as they come back, with no further filtering or mapping.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTagMapper;
import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTag;
import com.zennerix.adsmanager.service.adkeeper.AdTagService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 标签
 */
@Service
public class AdTagServiceImpl implements AdTagService {

    @Autowired
    private AdTagMapper adTagMapper;

    @Override
    public List<AdTag> findAll(BaseDto condition) {
        List<AdTag> list=adTagMapper.findAll(condition);
        return list;
    }
}
