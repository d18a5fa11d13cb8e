/*
 * Calls the adsmedia media facade to list, audit and retag media, turning each ResultModel into a
 * plain value. Every method has the same shape: call the facade and return the value on success;
 * otherwise log the error code and description, or the exception, and return a fallback (an empty
 * page or false). getAuditPage also resolves each row's mjCode to a user name through
 * AclUserIntegration before returning the page.
 */
package com.zennerix.adsmanager.integration.adsmedia.media;

import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.media.service.MediaFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.media.MediaAuditVO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 媒体接口集成
 */
@Service
public class NewMediaFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(NewMediaFacadeIntegration.class);

    @Autowired
    private MediaFacadeService mediaFacadeService;

    @Autowired
    private AclUserIntegration aclUserIntegration;

    /**
     * 获取媒体审核列表
     *
     * @param companyName
     * @param mediaName
     * @param mjCode
     * @param status
     * @param providerId
     * @param areaType
     * @param pageNum
     * @param pageSize
     * @return
     **/
    public PageInfo<MediaAuditVO> getAuditPage(String companyName, String mediaName, String mjCode, Byte status, Long providerId,
                                           Integer areaType, Integer pageNum, Integer pageSize) {
        try {
            // Arguments go in the facade's order, which puts status and providerId before mjCode,
            // unlike this method's own parameter order. Keep them aligned with the facade when
            // changing either signature.
            ResultModel<PageInfo<MediaAuditVO>> resultModel = mediaFacadeService.getAuditPage(companyName, mediaName, status,
                    providerId, mjCode, areaType, pageNum, pageSize);
            if (resultModel.isSuccessed()) {
                PageInfo<MediaAuditVO> pageInfo = resultModel.getReturnValue();
                // Makes one ACL call per row that has a non-blank mjCode, so a page of 20 such
                // rows costs 20 lookups. The page's DTOs are modified in place.
                for (MediaAuditVO auditVO : pageInfo.getList()) {
                    if (StringUtils.isNotBlank(auditVO.getMjCode())) {
                        // If the lookup throws or returns null, the exception reaches the catch
                        // below. The whole page is then replaced by the empty page, not just this
                        // row.
                        UserRo userRo = aclUserIntegration.queryUserByUsername(auditVO.getMjCode());
                        auditVO.setMjName(userRo.getName());
                    }
                }
                return pageInfo;
            } else {
                log.error("开发者后台异常，获取媒体审核列表失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("获取媒体审核列表异常", e);
        }
        // Reached on a failed result or an exception, so callers see an empty page rather than an
        // error.
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * 媒体审核
     *
     * @param id
     * @param auditPass
     * @param isMJ
     * @param refuseReason
     * @param reviewRefuseIds
     * @param modifier
     * @return
     **/
    public Boolean audit(Long id, Boolean auditPass, Boolean isMJ, String refuseReason, String reviewRefuseIds, String modifier) {
        try {
            // auditPass, isMJ and the refusal fields are not checked here; they are passed
            // straight to the facade.
            ResultModel<Boolean> resultModel = mediaFacadeService.audit(id, auditPass, isMJ, refuseReason, reviewRefuseIds, modifier);
            if (resultModel.isSuccessed()) {
                // The facade's Boolean is returned unchanged, so a successful call that reports
                // false looks the same to callers as a failure.
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，审核媒体失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("审核媒体异常", e);
        }
        // False covers both an error result and an exception; only the log tells them apart.
        return false;
    }

    /**
     * 媒体标签调整
     *
     * @param id
     * @param tags
     * @param modifier
     * @return
     **/
    public Boolean updateTags(Long id, String tags, String modifier) {
        try {
            // tags is forwarded as a single string, and any format or splitting is left to the
            // facade.
            ResultModel<Boolean> resultModel = mediaFacadeService.updateTags(id, tags, modifier);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改媒体标签失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改媒体标签异常", e);
        }
        // Same fallback as audit: false for both an error result and a thrown exception.
        return false;
    }

}
