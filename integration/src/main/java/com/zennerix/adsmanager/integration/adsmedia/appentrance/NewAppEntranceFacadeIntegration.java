/*
 * Wraps the ad-position facade so callers get plain values instead of ResultModel wrappers. Most
 * methods call AppEntranceFacadeService once and return its return value when isSuccessed() is
 * true. Otherwise they log the error code and description and return a fallback: null, false, an
 * empty list or map, or the no-data page from FacadePageInfoUtil. Each facade call sits in a
 * try/catch, so a thrown exception, including the NullPointerException from a null ResultModel, is
 * logged and turned into the same fallback; a caller therefore cannot tell a failed call from an
 * empty result. getAllList fetches every match as one oversized page and feeds the two code-map
 * builders, and getAuditPage fills in user names through AclUserIntegration.
 */
package com.zennerix.adsmanager.integration.adsmedia.appentrance;

import com.zennerix.acl.facade.model.UserRo;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.service.AppEntranceFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAssetsTemplateIdAndNumVo;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAuditVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCountByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceMinOnlineTimeByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceUrlVO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppAdPositionDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceByMinOnlineTimeParamDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.appentrance.UpdateAppEntranceDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose dependencies are field-injected, so it works only when the container
 * creates it; a plain new leaves both services null and every call falls into the catch branches.
 */
@Service
public class NewAppEntranceFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(NewAppEntranceFacadeIntegration.class);

    /**
     * Remote ad-position facade behind every query and update here; each of its results is
     * unwrapped through isSuccessed() or, in queryDockMethod, a null check.
     */
    @Autowired
    private AppEntranceFacadeService appEntranceFacadeService;

    /**
     * Used only by getAuditPage to turn a username code into a display name.
     */
    @Autowired
    private AclUserIntegration aclUserIntegration;

    /**
     * Separator for the id strings built with Joiner before they are sent to the facade.
     */
    public static final String COMMA = ",";

    /**
     * Returns null both when the facade reports failure and when the call throws, so callers must
     * null-check.
     */
    public AppEntranceAdRO findByPositionId(String positionId) {
        try {
            ResultModel<AppEntranceAdRO> resultModel = appEntranceFacadeService.findByPositionId(positionId);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据positionId查询广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据positionId查询广告位异常", e);
        }
        return null;
    }

    public List<AppEntranceAdRO> findListByPositionIds(List<String> positionIds) {
        // An empty or null list returns at once without a remote call.
        if (CollectionUtils.isEmpty(positionIds)) {
            return Collections.emptyList();
        }
        try {
            // skipNulls drops null elements rather than writing "null", so ["p1", null, "p2"] is
            // sent as "p1,p2".
            String positionIdsStr = Joiner.on(COMMA).skipNulls().join(positionIds);
            ResultModel<List<AppEntranceAdRO>> resultModel = appEntranceFacadeService.findListByPositionIds(positionIdsStr);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据positionIds集合批量查询广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据positionIds集合批量查询广告位异常", e);
        }
        return Collections.emptyList();
    }

    public List<AppEntranceAdRO> findByFuzzyProviderAlias(String providerAlias) {
        // Blank, null or whitespace-only aliases return an empty list without calling the facade,
        // which keeps the fuzzy match from running with no filter.
        if (StringUtils.isBlank(providerAlias)) {
            return Collections.emptyList();
        }
        try {
            ResultModel<List<AppEntranceAdRO>> resultModel = appEntranceFacadeService.findByFuzzyProviderAlias(providerAlias);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据providerName查询广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据providerName查询广告位异常", e);
        }
        return Collections.emptyList();
    }

    public List<AppEntranceAdRO> findByIds(List<Long> appEntranceIds) {
        if (CollectionUtils.isEmpty(appEntranceIds)) {
            return Collections.emptyList();
        }
        try {
            // Ids are joined as text, so [3, null, 8] becomes "3,8".
            String idsStr = Joiner.on(COMMA).skipNulls().join(appEntranceIds);
            ResultModel<List<AppEntranceAdRO>> resultModel = appEntranceFacadeService.findByIds(idsStr);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据主键集合查询广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据主键集合查询广告位异常", e);
        }
        return Collections.emptyList();
    }

    /**
     * On failure the no-data page is returned instead of null; on success whatever page the facade
     * built is passed through unchanged.
     */
    public PageInfo<AppEntranceAdRO> getPage(QueryAppEntranceParamDTO dto) {
        try {
            ResultModel<PageInfo<AppEntranceAdRO>> resultModel = appEntranceFacadeService.getPage(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，查询广告位列表失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询开发者后台的广告位列表异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * Used by both code-map builders below; because it works through getPage, a failed call gives
     * them the no-data page's list.
     */
    public List<AppEntranceAdRO> getAllList(QueryAppEntranceParamDTO dto) {
        dto.setPageNum(1);
        // One page of Integer.MAX_VALUE rows holds every match, so the first page is the full
        // result. This changes the caller's dto, which keeps the new page number and size.
        dto.setPageSize(Integer.MAX_VALUE);
        return this.getPage(dto).getList();
    }

    /**
     * Builds a map from a zero-padded code plus entrance id to position id, over all positions
     * that match a default query object with no filters set by this method.
     */
    public Map<String, String> getAppEntranceCodeName() {
        List<AppEntranceAdRO> appEntranceAdROS = getAllList(new QueryAppEntranceParamDTO());
        if (CollectionUtils.isEmpty(appEntranceAdROS)) {
            return Collections.emptyMap();
        }
        // Sized for one entry per row; rows with the same key overwrite earlier ones, so the map
        // can end up smaller than the list.
        Map<String, String> map = Maps.newHashMapWithExpectedSize(appEntranceAdROS.size());
        for (AppEntranceAdRO appEntranceAdRO : appEntranceAdROS) {
            // %06d left-pads the code to six digits: code 42 with entrance id 7 gives key
            // "000042-7", while a code of 1234567 keeps all seven digits because the width is only
            // a minimum.
            map.put(String.format("%06d", appEntranceAdRO.getCode()) + "-" + appEntranceAdRO.getAppEntranceId(), appEntranceAdRO.getPositionId());
        }
        return map;
    }

    /**
     * Inverse of getAppEntranceCodeName: keys are position ids and values are the "000042-7"-style
     * labels, filtered by the caller's paramDTO.
     */
    public Map<String, String> getAppEntranceCodeMap(QueryAppEntranceParamDTO paramDTO) {
        // getAllList overwrites paramDTO's page number and size, so the caller's object comes back
        // changed.
        List<AppEntranceAdRO> appEntranceAdROS = getAllList(paramDTO);
        if (CollectionUtils.isEmpty(appEntranceAdROS)) {
            return Collections.emptyMap();
        }
        Map<String, String> map = Maps.newHashMapWithExpectedSize(appEntranceAdROS.size());
        for (AppEntranceAdRO appEntranceAdRO : appEntranceAdROS) {
            // Two rows with the same position id leave only the later label.
            map.put(appEntranceAdRO.getPositionId(), String.format("%06d", appEntranceAdRO.getCode()) + "-" + appEntranceAdRO.getAppEntranceId());
        }
        return map;
    }

    /**
     * Returns only position id strings for the filter, which is lighter than paging full records
     * when ids are all a caller needs.
     */
    public List<String> getAllPositionIds(QueryAppEntranceParamDTO dto) {
        try {
            ResultModel<List<String>> resultModel = appEntranceFacadeService.getAllPositionIds(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，条件获取所有的广告位ID失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("条件获取所有的广告位ID异常", e);
        }
        return Collections.emptyList();
    }

    /**
     * All filter and paging arguments are passed through unchanged, including nulls.
     */
    public PageInfo<AppEntranceAuditVO> getAuditPage(String keywords, Byte status, Long providerId,
                                                     String mjCode, Integer areaType, Integer pageNum,
                                                     Integer pageSize) {
        try {
            ResultModel<PageInfo<AppEntranceAuditVO>> resultModel = appEntranceFacadeService.getAuditPage(keywords, status, providerId, mjCode, areaType, pageNum, pageSize);
            if (resultModel.isSuccessed()) {
                PageInfo<AppEntranceAuditVO> pageInfo = resultModel.getReturnValue();
                // Runs inside the try, so if a name lookup throws, or returns null and getName()
                // throws, the whole page is discarded and the no-data page is returned.
                for (AppEntranceAuditVO mauditVO: pageInfo.getList()) {
                    // Rows with a blank code skip the user lookup and keep whatever name the
                    // facade supplied.
                    if (StringUtils.isNotBlank(mauditVO.getMjCode())) {
                        // One lookup per row, so a page of 20 rows with codes costs up to 20
                        // calls.
                        UserRo userRo = aclUserIntegration.queryUserByUsername(mauditVO.getMjCode());
                        mauditVO.setMjName(userRo.getName());
                    }
                }
                return pageInfo;
            } else {
                log.error("开发者后台异常，查询审核页面广告位列表失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询审核页面广告位列表异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * Every argument goes to the facade unchanged, with ids as a comma-separated string built by
     * the caller; the returned list is null on failure rather than empty.
     */
    public List<Long> batchAudit(String idsStr, Boolean auditPass, Boolean isMJ, String refuseReason, String reviewRefuseIds, String modifier) {
        try {
            ResultModel<List<Long>> resultModel = appEntranceFacadeService.batchAudit(idsStr, auditPass, isMJ, refuseReason, reviewRefuseIds, modifier);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，批量审核广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("批量审核广告位异常", e);
        }
        return null;
    }

    /**
     * closeFlag selects open or close on the remote side; a failure returns false, the same value
     * as a remote false.
     */
    public Boolean positionSwitch(String positionId, Boolean closeFlag, String modifier) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.positionSwitch(positionId, closeFlag, modifier);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，开启/关闭广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("开启/关闭广告位异常", e);
        }
        return false;
    }

    /**
     * False covers both a rejected update and a failed call, so callers cannot retry on false
     * alone.
     */
    public Boolean updateByPositionId(UpdateAppEntranceDTO dto) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updateByPositionId(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改广告位异常", e);
        }
        return false;
    }

    /**
     * Unlike the other methods, this one does not check isSuccessed(): it returns the return value
     * whatever the success flag says, and null only when the whole result is null or the call
     * throws.
     */
    public Integer queryDockMethod(String appKey, String appEntranceId) {
        try {
            ResultModel<Integer> result = appEntranceFacadeService.queryDockMethod(appKey, appEntranceId);
            return result == null ? null : result.getReturnValue();
        } catch (Exception e) {
            log.error("请求app系统查询dockMethod发生异常:", e);
        }
        return null;
    }

    /**
     * The fallback is an empty list, never null.
     */
    public List<AppEntranceAdRO> getPositionList(QueryAppAdPositionDTO dto) {
        try {
            ResultModel<List<AppEntranceAdRO>> resultModel = appEntranceFacadeService.getPositionList(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，查询广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询广告位异常", e);
        }
        return Collections.emptyList();
    }

    /**
     * Guarding the empty list avoids a remote call with no keys.
     */
    public List<AppEntranceCountByAppKeyVO> getAppEntranceCountGroupByAppKeys(List<String> appKeys) {
        if (CollectionUtils.isEmpty(appKeys)){
            return Collections.emptyList();
        }
        try {
            // Skips nulls.
            ResultModel<List<AppEntranceCountByAppKeyVO>> resultModel = appEntranceFacadeService.getAppEntranceCountGroupByAppKeys(Joiner.on(COMMA).skipNulls().join(appKeys));
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据APP KEY集合批量查询各个appkey下的所拥有的广告位个数 失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据APP KEY集合批量查询各个appkey下的所拥有的广告位个数 异常", e);
        }
        return Collections.emptyList();
    }

    /**
     * No empty-list guard here: appKeys, even null or empty, and the two time strings are put into
     * the DTO unparsed and sent as they are.
     */
    public List<AppEntranceMinOnlineTimeByAppKeyVO> getAppEntranceMinOnlineTimeGroupByAppKey(List<String> appKeys, String onlineBegin, String onlineEnd) {
        QueryAppEntranceByMinOnlineTimeParamDTO dto = new QueryAppEntranceByMinOnlineTimeParamDTO();
        dto.setAppKeys(appKeys);
        dto.setOnlineTimeStart(onlineBegin);
        dto.setOnlineTimeEnd(onlineEnd);
        try {
            ResultModel<List<AppEntranceMinOnlineTimeByAppKeyVO>> resultModel = appEntranceFacadeService.getAppEntranceMinOnlineTimeGroupByAppKey(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，根据APP KEY集合批量分组查询各个appkey下的广告位的最早的上线时间失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("根据APP KEY集合批量分组查询各个appkey下的广告位的最早的上线时间异常", e);
        }
        return Collections.emptyList();
    }

    /**
     * Sends the material type as a raw string; false on any failure.
     */
    public Boolean updateMaterialType(String positionId, String materialType) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updateMaterialType(positionId, materialType);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改广告位入口场景失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改广告位入口场景异常", e);
        }
        return false;
    }

    /**
     * Same pattern as updateByPositionId but through the coupon-specific facade endpoint; the DTO
     * is passed unchanged.
     */
    public Boolean updateCouponsInfo(UpdateAppEntranceDTO dto) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updateCouponsInfo(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改广告位异常", e);
        }
        return false;
    }

    /**
     * Same fallback of false as the other update methods.
     */
    public Boolean updatePutinTypeInfo(UpdateAppEntranceDTO dto) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updatePutinTypeInfo(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改广告位异常", e);
        }
        return false;
    }

    /**
     * Passes the DTO to the mini-program endpoint unchanged; a failure logs the same message as
     * the other update methods.
     */
    public Boolean updateWechatMiniAppPutInfo(UpdateAppEntranceDTO dto) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updateWechatMiniAppPutInfo(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，修改广告位失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改广告位异常", e);
        }
        return false;
    }

    /**
     * Returns null on any failure, unlike the list queries, which fall back to empty lists.
     */
    public AppEntranceUrlVO getUrl(String positionId) {
        try {
            ResultModel<AppEntranceUrlVO> resultModel = appEntranceFacadeService.getUrl(positionId);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常，获取广告位链接失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("获取广告位链接异常", e);
        }
        return null;
    }

    /**
     * Unlike the other Boolean updates, a failure here returns null rather than false, so a caller
     * unboxing the result to boolean would get a NullPointerException.
     */
    public Boolean updateCooperationTypeByAppKey(String appKey) {
        try {
            ResultModel<Boolean> resultModel = appEntranceFacadeService.updateCooperationTypeByAppKey(appKey);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常！更新合作类型失败-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("更新合作类型失败", e);
        }
        return null;
    }

    /**
     * Takes template ids already joined by the caller, with no null or blank guard, and returns
     * null rather than an empty list on failure.
     */
    public List<AppEntranceAssetsTemplateIdAndNumVo> getPositionNumByTemplateId(String assetsTemplateIds) {
        try {
            ResultModel<List<AppEntranceAssetsTemplateIdAndNumVo>> resultModel = appEntranceFacadeService.getPositionNumByTemplateId(assetsTemplateIds);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else {
                log.error("开发者后台异常！更新合作类型失败-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("更新合作类型失败", e);
        }
        return null;
    }

    /**
     * Searches by position id or name in a fresh DTO, using the same one-page,
     * Integer.MAX_VALUE-size fetch as getAllList, so the caller's objects are never changed.
     */
    public List<AppEntranceAdRO> getPageByPostioinIdOrName(String positionIdOrName) {
        QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
        paramDTO.setEntranceNameOrCode(positionIdOrName);
        paramDTO.setPageNum(1);
        paramDTO.setPageSize(Integer.MAX_VALUE);
        PageInfo<AppEntranceAdRO> page = getPage(paramDTO);
        // On failure this is the list of the no-data page, not null from this method.
        List<AppEntranceAdRO> list = page.getList();
        return list;
    }
}
