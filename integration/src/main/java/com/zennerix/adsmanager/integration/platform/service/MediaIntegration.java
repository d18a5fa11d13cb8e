/*
 * Spring service that wraps ProviderAppFacadeService for media lookup and update, unwrapping each
 * ResultModel to its payload. findMediaAllToMap builds on getList: it queries with null keywords
 * and indexes the returned list by app key.
 */
package com.zennerix.adsmanager.integration.platform.service;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.zennerix.app.facade.ProviderAppFacadeService;
import com.zennerix.app.model.dto.ProviderAppAdDto;
import com.zennerix.app.model.ro.ProviderAppAdRo;
import com.zennerix.util.dto.ResultModel;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MediaIntegration {
    private static final Logger logger = Logger.getLogger(MediaIntegration.class);
    @Autowired
    private ProviderAppFacadeService providerAppFacadeService;

    /**
     * 修改媒体
     */
    public Boolean updateProviderAppAdInfo(ProviderAppAdDto providerAppAdDto) throws Exception {
        ResultModel<Boolean> resultModel = providerAppFacadeService.updateProviderAppAdInfo(providerAppAdDto);
        return resultModel.getReturnValue();
    }

    /**
     * 根据mediaId获取媒体信息
     */
    public ProviderAppAdRo getById(Long id) throws Exception {
        ResultModel<ProviderAppAdRo> resultModel = providerAppFacadeService.getById(id);
        return resultModel.getReturnValue();
    }

    /**
     * 根据关键字查询媒体列表
     */
    public List<ProviderAppAdRo> getList(String keywords) throws Exception {
        ResultModel<List<ProviderAppAdRo>> resultModel = providerAppFacadeService.getList(keywords);
        return resultModel.getReturnValue();
    }

    public Map<String, ProviderAppAdRo> findMediaAllToMap() {
        // Created before the try, so the method returns an empty map rather than null when the
        // fetch fails or returns nothing.
        Map<String, ProviderAppAdRo> results = Maps.newHashMap();
        try {
            // Passes null as the keyword filter; what that matches is decided by the facade.
            List<ProviderAppAdRo> lists = getList(null);
            if (CollectionUtils.isNotEmpty(lists)) {
                lists.forEach(providerApp -> {
                    // A later entry with the same app key replaces an earlier one, and HashMap
                    // also accepts a null key.
                    results.put(providerApp.getAppKey(), providerApp);
                });
            }
        } catch (Exception e) {
            // Checked and runtime failures are both logged and swallowed, so callers cannot tell a
            // failed fetch from an empty result.
            logger.error("根据关键字查询媒体列表出错", e);
        }
        return results;
    }
}
