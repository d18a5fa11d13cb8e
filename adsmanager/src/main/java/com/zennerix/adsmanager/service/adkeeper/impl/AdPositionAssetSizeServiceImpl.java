/*
 * Maintains asset size ratios per ad-position type. add and update keep one record per combination
 * of type, scale length and scale width, updateStatus switches a record's status, and the readers
 * list active records or page through all of them. Each write stamps the acting user and time, and
 * results are returned as Vo copies made with BeanUtils.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdPositionAssetSizeMapperExt;
import com.zennerix.adsmanager.model.dao.adkeeper.AdPositionAssetSize;
import com.zennerix.adsmanager.model.dao.adkeeper.AdPositionAssetSizeExample;
import com.zennerix.adsmanager.model.dto.AdPositionAssetSizeDto;
import com.zennerix.adsmanager.model.dto.AdPositionAssetSizeSearchDto;
import com.zennerix.adsmanager.model.vo.AdPositionAssetSizeVo;
import com.zennerix.adsmanager.service.adkeeper.AdPositionAssetSizeService;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 广告素材尺寸Service实现层
 */
@Service
public class AdPositionAssetSizeServiceImpl implements AdPositionAssetSizeService {

    @Autowired
    private AdPositionAssetSizeMapperExt adPositionAssetSizeMapperExt;


    /**
     * Rejects a size whose type and both scale values already exist, then inserts it with creator
     * and time; returns the new id when the insert reports an affected row, otherwise null.
     */
    @Override
    @Transactional
    public Long add(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName) {

        AdPositionAssetSizeExample example = new AdPositionAssetSizeExample();
        example.createCriteria().andTypeEqualTo(adPositionAssetSizeDto.getType()).andScaleLengthEqualTo(adPositionAssetSizeDto.getScaleLength())
                .andScaleWidthEqualTo(adPositionAssetSizeDto.getScaleWidth());

        List<AdPositionAssetSize> adPositionAssetSizes = adPositionAssetSizeMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(adPositionAssetSizes)) {
            throw new ValidateException("该广告位类型已存在该尺寸比例！");
        }
        AdPositionAssetSize adPositionAssetSize = new AdPositionAssetSize();

        BeanUtils.copyProperties(adPositionAssetSizeDto, adPositionAssetSize);

        adPositionAssetSize.setCreateUser(userName);
        adPositionAssetSize.setCreateTime(new Date());
        int result = adPositionAssetSizeMapperExt.insert(adPositionAssetSize);
        if (result > 0) {
            return adPositionAssetSize.getId();
        }
        return null;
    }

    /**
     * Same uniqueness rule as add, but a match is accepted when it is the record being edited.
     * Only the first match is compared, e.g. editing id 5 to a ratio held by id 5 passes, while
     * one held by id 8 fails.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName) throws Exception {

        AdPositionAssetSizeExample example = new AdPositionAssetSizeExample();
        example.createCriteria().andTypeEqualTo(adPositionAssetSizeDto.getType()).andScaleLengthEqualTo(adPositionAssetSizeDto.getScaleLength())
                .andScaleWidthEqualTo(adPositionAssetSizeDto.getScaleWidth());

        List<AdPositionAssetSize> adPositionAssetSizes = adPositionAssetSizeMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(adPositionAssetSizes) &&
                adPositionAssetSizes.get(0).getId().equals(adPositionAssetSizeDto.getId()) == Boolean.FALSE) {
            throw new ValidateException("该广告位类型已存在该尺寸比例！");
        }

        AdPositionAssetSize adPositionAssetSize = new AdPositionAssetSize();

        BeanUtils.copyProperties(adPositionAssetSizeDto, adPositionAssetSize);

        // The id is set explicitly after the bean copy, as a long, because the selective update
        // finds the row by it.
        adPositionAssetSize.setId(adPositionAssetSizeDto.getId().longValue());
        adPositionAssetSize.setModifyUser(userName);
        adPositionAssetSize.setModifyTime(new Date());
        // Properties left null in the DTO keep their stored values; the affected row count is
        // returned.
        int result = adPositionAssetSizeMapperExt.updateByPrimaryKeySelective(adPositionAssetSize);

        return result;
    }

    @Override
    public AdPositionAssetSizeVo findById(Long id) throws Exception {
        AdPositionAssetSizeVo adPositionAssetSizeVo = new AdPositionAssetSizeVo();
        AdPositionAssetSize adPositionAssetSize = adPositionAssetSizeMapperExt.selectByPrimaryKey(id);
        if (adPositionAssetSize == null) {
            throw new ValidateException("根据id没有查找到广告素材尺寸信息");
        }
        BeanUtils.copyProperties(adPositionAssetSize, adPositionAssetSizeVo);
        return adPositionAssetSizeVo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object updateStatus(AdPositionAssetSizeDto adPositionAssetSizeDto, String userName) throws Exception {

        // The DTO id goes through intValue before widening to long, so it must fit in an int.
        AdPositionAssetSize adPositionAssetSize = adPositionAssetSizeMapperExt.selectByPrimaryKey((long) adPositionAssetSizeDto.getId().intValue());

        if (adPositionAssetSize == null) {
            throw new ValidateException("查找不到广告素材尺寸信息");
        }

        adPositionAssetSize.setModifyUser(userName);
        adPositionAssetSize.setModifyTime(new Date());
        adPositionAssetSize.setStatus(adPositionAssetSizeDto.getStatus());

        int result = adPositionAssetSizeMapperExt.updateByPrimaryKeySelective(adPositionAssetSize);

        return result;
    }

    @Override
    public List<AdPositionAssetSizeVo> findAllByActive() throws Exception {

        AdPositionAssetSizeExample example = new AdPositionAssetSizeExample();
        Short status = (short) 1;
        example.createCriteria().andStatusEqualTo(status);

        List<AdPositionAssetSize> adPositionAssetSizes = adPositionAssetSizeMapperExt.selectByExample(example);

        List<AdPositionAssetSizeVo> adPositionAssetSizeVoList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(adPositionAssetSizes)) {
            for (AdPositionAssetSize adPositionAssetSize : adPositionAssetSizes) {
                AdPositionAssetSizeVo adPositionAssetSizeVo = new AdPositionAssetSizeVo();
                BeanUtils.copyProperties(adPositionAssetSize, adPositionAssetSizeVo);
                adPositionAssetSizeVoList.add(adPositionAssetSizeVo);
            }
        }
        return adPositionAssetSizeVoList;
    }

    @Override
    public PageInfo<AdPositionAssetSizeVo> findAll(AdPositionAssetSizeSearchDto searchDto) throws Exception {
        // startPage must come directly before the mapper query so that PageHelper limits that
        // query and PageInfo reports its totals.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        List<AdPositionAssetSizeVo> listVo = adPositionAssetSizeMapperExt.findAll(searchDto);
        PageInfo<AdPositionAssetSizeVo> pageInfo = new PageInfo<>(listVo);
        return pageInfo;
    }
}
