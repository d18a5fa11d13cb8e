/*
 * Stores download landing pages and, inside the same transaction, pushes each inserted or updated
 * row to production as JSON, so a failed push rolls back the write. Listing matches a keyword
 * against the app name or an exact id, sorts by highest id first, and pages through PageHelper.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adkeeper.DownloadLandingPageMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPage;
import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPageExample;
import com.zennerix.adsmanager.model.dto.DownloadLandingPageDTO;
import com.zennerix.adsmanager.model.dto.DownloadLandingPageSearchDTO;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.service.adkeeper.DownloadLandingPageService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DownloadLandingPageServiceImpl implements DownloadLandingPageService {
    @Autowired
    private DownloadLandingPageMapper downloadLandingPageMapper;

    @Autowired
    private ProdPusherIntegration prodPusher;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long add(DownloadLandingPageDTO dto) throws Exception {
        DownloadLandingPage downloadLandingPage = new DownloadLandingPage();
        BeanUtils.copyProperties(dto, downloadLandingPage);
        // Clears any id copied from the DTO so the database assigns a new one.
        downloadLandingPage.setId(null);
        int result = downloadLandingPageMapper.insert(downloadLandingPage);
        // Pushes and returns the generated id only when a row was inserted; otherwise null.
        // With rollbackFor = Exception, a failed push also undoes the insert.
        if (result > 0) {
            prodPusher.pushToProd(ProdServiceNameEnum.DOWNLOAD_LANDING_PAGE.getServiceName(), null, JSONArray.toJSONBytes(downloadLandingPage, new SerializerFeature[0]));
            return downloadLandingPage.getId();
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(DownloadLandingPageDTO dto) throws Exception {
        // Loads the stored row and overlays every DTO property on it. If no row has that id, the
        // copy gets a null target and throws.
        DownloadLandingPage downloadLandingPage = downloadLandingPageMapper.selectByPrimaryKey(dto.getId().longValue());
        BeanUtils.copyProperties(dto, downloadLandingPage);
        int result = downloadLandingPageMapper.updateByPrimaryKeySelective(downloadLandingPage);
        // The merged row is pushed even when the update count is 0, and a push exception rolls
        // back the update.
        prodPusher.pushToProd(ProdServiceNameEnum.DOWNLOAD_LANDING_PAGE.getServiceName(), null, JSONArray.toJSONBytes(downloadLandingPage, new SerializerFeature[0]));
        return result;
    }

    @Override
    public PageInfo<DownloadLandingPage> findAll(DownloadLandingPageSearchDTO searchDto) throws Exception {
        // PageHelper pages only the next query run on this thread, which is the selectByExample
        // inside getList, so nothing may query in between.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        PageInfo<DownloadLandingPage> pageInfo = new PageInfo<>(getList(searchDto));
        return pageInfo;
    }

    @Override
    public List<DownloadLandingPage> getList(DownloadLandingPageSearchDTO searchDto) throws Exception {
        DownloadLandingPageExample example = new DownloadLandingPageExample();
        // A blank keyword adds no criteria, so every row is returned. A keyword like "123" matches
        // names containing 123 or the row with id 123, because the two criteria are joined by OR.
        if (StringUtils.isNotBlank(searchDto.getKeywords())) {
            DownloadLandingPageExample.Criteria criteria = example.createCriteria();
            criteria.andAppNameLike("%" + searchDto.getKeywords() + "%");
            // only whole numbers can be an id; decimals would make Long.valueOf throw
            if (NumberUtils.isDigits(searchDto.getKeywords()) && searchDto.getKeywords().length() < 19) {
                example.or().andIdEqualTo(Long.valueOf(searchDto.getKeywords()));
            }
        }
        example.setOrderByClause("id desc");
        return downloadLandingPageMapper.selectByExample(example);
    }
}
