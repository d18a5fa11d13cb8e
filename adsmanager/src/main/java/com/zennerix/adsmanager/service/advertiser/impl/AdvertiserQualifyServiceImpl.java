/*
 * Stores and maintains advertiser qualification records, supporting batch insert, edit, lookup by
 * id, paged listing, counting and audit status updates. Add and edit both reject a content value
 * the same advertiser already uses, and the edit check excludes the record being edited. Write
 * methods run in a transaction that rolls back on any exception, so a duplicate rejection or a
 * failed batch leaves nothing written.
 */
package com.zennerix.adsmanager.service.advertiser.impl;

import com.zennerix.adsmanager.dal.mapper.advertiser.TblAdQualifyMapper;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.TblAdQualifyDto;
import com.zennerix.adsmanager.service.advertiser.AdvertiserQualifyService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: [广告主资质]</p>
 */
@Service
public class AdvertiserQualifyServiceImpl implements AdvertiserQualifyService {

    private static final Logger log = LoggerFactory.getLogger(AdvertiserQualifyServiceImpl.class);

    @Autowired
    private TblAdQualifyMapper tblAdQualifyMapper;

    @Autowired
    private TblAdQualifyMapperExt tblAdQualifyMapperExt;

    /**
     * 新增广告主资质
     *
     * @param list
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAdvertiserQualifyBatch(List<TblAdQualify> list) throws Exception {
        // An empty or null list is a no-op, so list.get(0) below always has an element.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        //判断内容是否存在
        TblAdQualify tblAdQualify = list.get(0);
        Map map = new HashMap(2);
        map.put("content", tblAdQualify.getContent());
        map.put("advertiserId", tblAdQualify.getAdvertiserId());
        int count = tblAdQualifyMapper.countByParam(map);
        if (count > 0) {
            throw new BusinessException("该产品名称已存在，如需补充/修改资质请在原产品名称下操作");
        }
        tblAdQualifyMapperExt.insertAdQualifyBatch(list);
    }

    /**
     * 根据广告主资质ID查询
     *
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public TblAdQualify getAdQualifyById(Integer id) throws Exception {
        return tblAdQualifyMapper.selectByPrimaryKey(id);
    }

    /**
     * 编辑广告主资质信息
     *
     * @param record
     * @return int
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateAdQualifyById(TblAdQualify record) throws Exception {
        // A record without an id goes straight to the selective update with no duplicate check.
        if (Objects.nonNull(record.getId())) {
            TblAdQualify tblAdQualify = tblAdQualifyMapperExt.selectByPrimaryKey(record.getId());
            // A missing row returns 0, the same value an update touching no rows gives.
            if (Objects.isNull(tblAdQualify)) {
                return 0;
            }
            // The advertiser id comes from the stored row, not from the input, so the duplicate
            // check is scoped to the record's current advertiser.
            Long advertiserId = tblAdQualify.getAdvertiserId();
            //判断重复
            if (Objects.nonNull(record.getContent())) {
                Map map = new HashMap(16);
                // neId leaves this record out of the count, so saving its own unchanged content is
                // not treated as a duplicate.
                map.put("neId", record.getId());
                map.put("content", record.getContent());
                map.put("advertiserId", advertiserId);
                int count = tblAdQualifyMapper.countByParam(map);
                if (count > 0) {
                    throw new BusinessException("该产品名称已存在，如需补充/修改资质请在原产品名称下操作");
                }
            }
        }
        // The selective update writes only the non-null fields of record and returns the affected
        // row count.
        return tblAdQualifyMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * 列表查询
     *
     * @param param
     * @return
     * @throws Exception
     */
    @Override
    public PageInfo<TblAdQualify> getAdQualifyList(TblAdQualifyDto param) throws Exception {
        // startPage must come right before queryAdQualifyList, the query it pages.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<TblAdQualify> qualifyList = tblAdQualifyMapperExt.queryAdQualifyList(param);
        PageInfo<TblAdQualify> pageInfo = new PageInfo(qualifyList);
        return pageInfo;
    }

    @Override
    public long getAdQualifyCount(TblAdQualifyDto param) throws Exception {
        // A separate count query over the same filter object, independent of the paged listing.
        return tblAdQualifyMapperExt.queryAdQualifyCount(param);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateAuditStatusByIds(List<Integer> list) throws Exception {
        // Both audit updates are passed to the mapper as is; the transaction rolls back the whole
        // list if the update fails partway.
        tblAdQualifyMapperExt.updateAuditStatusByIds(list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateAuditStatusBatch(List<TblAdQualify> list) throws Exception {
        tblAdQualifyMapperExt.updateAuditStatusBatch(list);
    }
}
