/*
 * Declares a Spring Cloud OpenFeign client for the service registered as adsmedia that handles
 * media audit: a paged audit query, an audit decision, and a tag update. Feign builds the
 * implementation at runtime, so each method becomes one HTTP call. The @RequestParam annotations
 * name the query parameters, and each reply arrives wrapped in a ResultModel that callers check
 * before they use the return value.
 */
package com.zennerix.adsmanager.integration.adsmedia.media.service;

import com.zennerix.adsmedia.facade.model.media.MediaAuditVO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 媒体审核相关接口
 */
@FeignClient(name = "adsmedia")
public interface MediaFacadeService {

    /**
     * 获取媒体分页
     */
    @RequestMapping(value = "/facade/media/getAuditPage", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<PageInfo<MediaAuditVO>> getAuditPage(@RequestParam(name = "companyName", required = false) String companyName,
                                                     @RequestParam(name = "mediaName") String mediaName,
                                                     @RequestParam(name = "status") Byte status,
                                                     @RequestParam(name = "providerId", required = false, defaultValue = "-1") Long providerId,
                                      @RequestParam(name = "mjCode", required = false)String mjCode,
                                      @RequestParam(name = "areaType", required = false)Integer areaType,
                                                     @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                     @RequestParam(name = "pageSize", defaultValue = "20") Integer pageSize);

    /**
     * Sends one audit decision for the media with this id. None of the parameters is marked
     * optional, including refuseReason and reviewRefuseIds, and reviewRefuseIds travels as a
     * single string rather than as a list.
     */
    @RequestMapping(value = "/facade/media/audit", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<Boolean> audit(@RequestParam("id") Long id,
                               @RequestParam("auditPass") Boolean auditPass,
                               @RequestParam("isMJ") Boolean isMJ,
                               @RequestParam("refuseReason") String refuseReason,
                               @RequestParam("reviewRefuseIds") String reviewRefuseIds,
                               @RequestParam("modifier") String modifier);

    /**
     * Replaces the tags of one media. The tags go as one string parameter, so any separator inside
     * it passes through this client unchanged.
     */
    @RequestMapping(value = "/facade/media/updateTags", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<Boolean> updateTags(@RequestParam("id") Long id,
                                    @RequestParam("tags") String tags,
                                    @RequestParam("modifier") String modifier);
}
