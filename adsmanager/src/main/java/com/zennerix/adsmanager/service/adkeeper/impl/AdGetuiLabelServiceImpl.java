/*
 * Returns one page of GT labels: a count query and a list query run separately on the same
 * condition, and their results are combined into a Pagination that echoes the condition's page
 * number and size.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdGetuiLabelMapper;
import com.zennerix.adsmanager.model.base.BaseDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdGetuiLabel;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adkeeper.AdGetuiLabelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * GT标签
 */
@Service
public class AdGetuiLabelServiceImpl implements AdGetuiLabelService {


    @Autowired
    private AdGetuiLabelMapper adGetuiLabelMapper;


    @Override
    public Pagination findAll(BaseDto condition) {
        // A null condition is replaced by a default BaseDto, so both mapper queries and the page
        // fields read from a real object.
        if (condition == null) {
            condition = new BaseDto();
        }
        Integer totalcount = adGetuiLabelMapper.totalcount(condition);
        List<AdGetuiLabel> list = adGetuiLabelMapper.findAll(condition);
        Pagination pagination = new Pagination();
        pagination.setPageSize(condition.getPageSize());
        pagination.setPageNo(condition.getPageNum());
        pagination.setList(list);
        pagination.setTotalCount(totalcount);
        return pagination;
    }


}
