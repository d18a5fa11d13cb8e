/*
 * Manages assets config records keyed by a user device uid, which must be unique across rows. add
 * and update check the uid with a query before writing, and a duplicate raises a
 * BusinessException. After each write, and before the delete, pushToProd sends the record as JSON
 * under the ASSETS_CONFIG_UID service name. Push exceptions are not caught here, so they reach the
 * caller after the database write has already happened. A record is pushed with status 1 when it
 * is created and status 0 when it is deleted.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsConfigUidMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUid;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsConfigUidExample;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsConfigUidDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsConfigUidSearchDTO;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdAssetsConfigUidVo;
import com.zennerix.adsmanager.service.adkeeper.AdAssetsConfigUidService;
import com.zennerix.adsprod.facade.ticket.AssetsConfigUid;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdAssetsConfigUidServiceImpl implements AdAssetsConfigUidService {

    private static final Logger log = LoggerFactory.getLogger(AdAssetsConfigUidServiceImpl.class);

    @Autowired
    private AdAssetsConfigUidMapperExt adAssetsConfigUidMapperExt;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Override
    public void add(AdAssetsConfigUidDTO dto, User user) throws Exception {
        AdAssetsConfigUidExample example = new AdAssetsConfigUidExample();
        // Any existing row with the same uid rejects the add.
        example.createCriteria().andUidEqualTo(dto.getUid());
        List<AdAssetsConfigUid> adAssetsConfigUids = adAssetsConfigUidMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(adAssetsConfigUids)) {
            throw new BusinessException("该用户设备号标识已存在！");
        }
        AdAssetsConfigUid adAssetsConfigUid = new AdAssetsConfigUid();
        BeanUtils.copyProperties(dto, adAssetsConfigUid);
        // New records start with status 1, and delete pushes 0 for the same record.
        adAssetsConfigUid.setStatus((short) 1);
        adAssetsConfigUid.setCreateUser(user.getUsername());
        adAssetsConfigUid.setCreateTime(new Date());
        adAssetsConfigUidMapperExt.insertSelective(adAssetsConfigUid);
        // Unlike the app-id package service, a push failure here propagates out of add.
        pushToProd(adAssetsConfigUid);
    }

    @Override
    public void updateStatus(java.lang.Long id, Short status, String username) throws Exception {
        AdAssetsConfigUid adAssetsUpdate = adAssetsConfigUidMapperExt.selectByPrimaryKey(id);
        if (adAssetsUpdate == null) {
            throw new BusinessException("数据未找到");
        }
        // A null status throws a NullPointerException here, before anything is written.
        adAssetsUpdate.setStatus(status.shortValue());
        adAssetsUpdate.setModifyUser(username);
        adAssetsUpdate.setModifyTime(new Date());
        // updateByPrimaryKey writes every column, while update uses the selective variant.
        adAssetsConfigUidMapperExt.updateByPrimaryKey(adAssetsUpdate);
        pushToProd(adAssetsUpdate);
    }

    @Override
    public PageInfo<AdAssetsConfigUid> findPage(AdAssetsConfigUidSearchDTO searchDTO) throws Exception {
        PageHelper.startPage(searchDTO.getPageNum(), searchDTO.getPageSize());
        // The PageHelper call just above must stay directly before this query, or the paging
        // limits will apply to the wrong query.
        return new PageInfo(adAssetsConfigUidMapperExt.findList(searchDTO));
    }

    @Override
    public AdAssetsConfigUidVo get(Long id) throws Exception {
        AdAssetsConfigUid adAssetsConfigUid = adAssetsConfigUidMapperExt.selectByPrimaryKey(id);
        if (adAssetsConfigUid == null) {
            throw new BusinessException("数据未找到");
        }
        AdAssetsConfigUidVo adAssetsConfigUidVo = new AdAssetsConfigUidVo();
        BeanUtils.copyProperties(adAssetsConfigUid, adAssetsConfigUidVo);
        return adAssetsConfigUidVo;
    }

    @Override
    public void update(AdAssetsConfigUidDTO dto, User user) throws Exception {
        AdAssetsConfigUid entity = adAssetsConfigUidMapperExt.selectByPrimaryKey(dto.getId());
        if (entity == null) {
            throw new BusinessException("数据未找到");
        }
        // The duplicate check runs only when the uid changes. For example, record 5 resubmitted
        // with its own uid "A" skips the query, but changing it to "B" while another row holds "B"
        // throws.
        if (!entity.getUid().equals(dto.getUid())) {
            AdAssetsConfigUidExample example = new AdAssetsConfigUidExample();
            example.createCriteria().andUidEqualTo(dto.getUid());
            List<AdAssetsConfigUid> adAssetsConfigUids = adAssetsConfigUidMapperExt.selectByExample(example);
            if (CollectionUtils.isNotEmpty(adAssetsConfigUids)) {
                throw new BusinessException("该用户设备号标识已存在！");
            }
        }
        // Spring BeanUtils also copies null DTO fields onto the entity. The selective update then
        // skips those columns in the database, but the pushed copy still carries the nulls.
        BeanUtils.copyProperties(dto, entity);
        entity.setModifyUser(user.getUsername());
        entity.setModifyTime(new Date());
        adAssetsConfigUidMapperExt.updateByPrimaryKeySelective(entity);
        pushToProd(entity);
    }

    @Override
    public void delete(Long id, User user) throws Exception {
        AdAssetsConfigUid entity = adAssetsConfigUidMapperExt.selectByPrimaryKey(id);
        if (entity == null) {
            throw new BusinessException("数据未找到");
        }
        // Status 0 is set only on the copy that is pushed. The push runs before
        // deleteByPrimaryKey, so if the push throws, the row is not removed.
        entity.setStatus((short) 0);
        pushToProd(entity);
        adAssetsConfigUidMapperExt.deleteByPrimaryKey(id);
    }

    /**
     * Properties with matching names are copied onto the prod facade type and sent as JSON, and a
     * null entity is ignored.
     */
    private void pushToProd(AdAssetsConfigUid entity) throws Exception {
        if (entity == null) {
            return;
        }
        AssetsConfigUid data = new AssetsConfigUid();
        BeanUtils.copyProperties(entity, data);
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.ASSETS_CONFIG_UID.getServiceName(), null, JSONArray.toJSONBytes(data));
    }

}
