/*
 * Saves and lists rights-type records through a MyBatis mapper. After each insert or update that
 * changes a row, the saved entity is serialized to JSON bytes and pushed to the prod pusher under
 * the RIGHTS service name. findAll pages by starting PageHelper and then calling getList, so the
 * page settings apply to the one select that getList issues.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketRightsMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketRights;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketRightsExample;
import com.zennerix.adsmanager.model.dto.AdTicketRightsDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.adkeeper.AdTicketRightsService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 卷管通权益类型
 **/
@Service
public class AdTicketRightsServiceImpl implements AdTicketRightsService {

    /**
     * Generated mapper used for every read and write; the query criteria are built with
     * AdTicketRightsExample.
     */
    @Autowired
    private AdTicketRightsMapper adTicketRightsMapper;

    /**
     * Receives each inserted or updated entity, so production copies follow the database.
     */
    @Autowired
    private ProdPusherIntegration prodPusher;

    /**
     * 新增卷管通权益类型
     *
     * @param adTicketRightsDto 权益类型信息
     * @return 主键ID
     * @throws Exception 异常
     */
    @Override
    @Transactional
    public Long add(AdTicketRightsDto adTicketRightsDto) throws Exception {
        AdTicketRights adTicketRights = new AdTicketRights();
        BeanUtils.copyProperties(adTicketRightsDto, adTicketRights);
        // Clears any id copied from the DTO so the insert never reuses a caller-supplied key. The
        // id returned below is whatever the insert leaves on the entity.
        adTicketRights.setId(null);
        int result = adTicketRightsMapper.insert(adTicketRights);
        // When the insert affects no row, nothing is pushed and the caller gets null instead of an
        // id.
        if (result > 0) {
            prodPusher.pushToProd(ProdServiceNameEnum.RIGHTS.getServiceName(), null, JSONArray.toJSONBytes(adTicketRights));
            return adTicketRights.getId();
        }
        return null;
    }

    /**
     * 根据id修改卷管通权益类型
     *
     * @param adTicketRightsDto 权益类型信息
     * @return 0 更新失败 1 更新成功
     * @throws Exception 异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(AdTicketRightsDto adTicketRightsDto) throws Exception {
        AdTicketRights adTicketRights = new AdTicketRights();
        BeanUtils.copyProperties(adTicketRightsDto, adTicketRights);
        adTicketRights.setId(Long.valueOf(adTicketRightsDto.getId()));
        int result = adTicketRightsMapper.updateByPrimaryKeySelective(adTicketRights);
        // The push runs only after a row was updated. It carries only the values copied
        // from the DTO, not the full stored row.
        if (result > 0) {
            prodPusher.pushToProd(ProdServiceNameEnum.RIGHTS.getServiceName(), null, JSONArray.toJSONBytes(adTicketRights));
        }
        return result;
    }

    /**
     * 分页加载 卷管通权益类型信息
     *
     * @param searchDto 权益类型信息
     * @return 卷管通权益类型列表
     * @throws Exception 异常
     */
    @Override
    public PageInfo<AdTicketRights> findAll(AdTicketRightsDto searchDto) throws Exception {
        // PageHelper binds the page to the next query on this thread. getList runs exactly one
        // select, so that select is the one paged; any query added before it would take the paging
        // instead.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        PageInfo<AdTicketRights> pageInfo = new PageInfo<>(getList(searchDto));
        return pageInfo;
    }

    /**
     * 查询全部 卷管通权益类型信息
     *
     * @param searchDto 权益类型信息
     * @return 卷管通权益类型列表
     * @throws Exception 异常
     */
    @Override
    public List<AdTicketRights> getList(AdTicketRightsDto searchDto) throws Exception{
        AdTicketRightsExample example = new AdTicketRightsExample();
        // A blank or null name adds no criteria, so every row is returned. Otherwise the name is
        // wrapped in % for a substring LIKE, where any % or _ typed by the user also acts as a
        // wildcard.
        if (StringUtils.isNotBlank(searchDto.getName())) {
            example.createCriteria().andNameLike("%" + searchDto.getName() + "%");
        }
        // Newest ids come first, and this order also holds inside each page of findAll.
        example.setOrderByClause("id desc");
        return adTicketRightsMapper.selectByExample(example);
    }
}
