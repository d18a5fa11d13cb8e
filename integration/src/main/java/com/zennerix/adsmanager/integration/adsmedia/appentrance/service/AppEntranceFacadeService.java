/*
 * Declares the HTTP contract to the adsmedia service for ad positions (app entrances): lookups by
 * position id, by id lists or by alias text, paged and unpaged searches, audit and on/off actions,
 * and field-level updates. Spring Cloud OpenFeign builds the implementation at runtime, turning
 * each method into a request to its mapped /facade/appEntrance path and decoding the JSON reply
 * into a ResultModel wrapper. Callers must read the payload out of that wrapper themselves.
 * Several methods take many ids as one string parameter rather than a list, so callers must join
 * ids in the form the endpoint expects.
 */
package com.zennerix.adsmanager.integration.adsmedia.appentrance.service;

import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAssetsTemplateIdAndNumVo;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAuditVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCountByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceMinOnlineTimeByAppKeyVO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceUrlVO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppAdPositionDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceByMinOnlineTimeParamDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryPositionIdAndNameVo;
import com.zennerix.adsmedia.facade.model.appentrance.UpdateAppEntranceDTO;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The name is a logical service id rather than a URL, so the target host comes from Spring Cloud's
 * resolution of adsmedia; InspireVideoFacadeService in this package targets the same name.
 */
@FeignClient(name = "adsmedia")
public interface AppEntranceFacadeService {

    /**
     * No method attribute is set, so the OpenFeign contract sends this as GET with positionId in
     * the query string; the same holds for every mapping below that omits method.
     */
    @RequestMapping(value = "/facade/appEntrance/findByPositionId", produces = "application/json;charset=UTF-8")
    ResultModel<AppEntranceAdRO> findByPositionId(@RequestParam(name = "positionId") String positionId);

    /**
     * Declared POST, yet the ids still travel as the positionIdsStr query parameter and no body is
     * written, so a long id string lengthens the URL.
     */
    @RequestMapping(value = "/facade/appEntrance/findListByPositionIds", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> findListByPositionIds(@RequestParam(name= "positionIdsStr") String positionIdsStr);

    /**
     * Sent as GET with the alias text as a query parameter; the reply is a list rather than a
     * single record, unlike findByPositionId.
     */
    @RequestMapping(value = "/facade/appEntrance/findByFuzzyProviderAlias", produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> findByFuzzyProviderAlias(@RequestParam(name= "providerAlias") String providerAlias);

    /**
     * Same shape as findListByPositionIds but keyed by ids: the whole id set is one idsStr query
     * parameter on a POST without a body.
     */
    @RequestMapping(value = "/facade/appEntrance/findByIds", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> findByIds(@RequestParam(name= "idsStr") String idsStr);

    /**
     * The filter DTO is serialised as the JSON request body and the reply is a PageHelper PageInfo
     * holding one page of rows with its totals; getList and getAllPositionIds send the same DTO
     * type to other paths.
     */
    @RequestMapping(value = "/facade/appEntrance/getPage", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<AppEntranceAdRO>> getPage(@RequestBody QueryAppEntranceParamDTO queryParam);

    /**
     * Every filter goes out as a query parameter on a GET; status is the one argument declared
     * required with no default, while the annotations give providerId -1, pageNum 1 and pageSize
     * 20 as defaults.
     */
    @RequestMapping(value = "/facade/appEntrance/getAuditPage", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<AppEntranceAuditVO>> getAuditPage(@RequestParam(name = "keywords", required = false) String keywords,
                                                           @RequestParam(name = "status") Byte status,
                                                           @RequestParam(name = "providerId", required = false, defaultValue = "-1") Long providerId,
                                                           @RequestParam(name = "mjCode", required = false) String mjCode,
                                                           @RequestParam(name = "areaType", required = false) Integer areaType,
                                                           @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum,
                                                           @RequestParam(name = "pageSize", defaultValue = "20") Integer pageSize);

    /**
     * A GET whose six arguments are all query parameters with no defaults, both id sets being
     * single joined strings; the reply is a list of Long values.
     */
    @RequestMapping(value = "/facade/appEntrance/batchAudit", produces = "application/json;charset=UTF-8")
    ResultModel<List<Long>> batchAudit(@RequestParam("idsStr") String idsStr,
                                       @RequestParam("auditPass") Boolean auditPass,
                                       @RequestParam("isMJ") Boolean isMJ,
                                       @RequestParam("refuseReason") String refuseReason,
                                       @RequestParam("reviewRefuseIds") String reviewRefuseIds,
                                       @RequestParam("modifier") String modifier);

    /**
     * A state change issued as GET: closeFlag and the modifier name ride in the query string
     * together with the position id, and the reply is a Boolean result.
     */
    @RequestMapping(value = "/facade/appEntrance/positionSwitch", produces = "application/json;charset=UTF-8")
   ResultModel<Boolean> positionSwitch(@RequestParam("positionId") String positionId,
                                       @RequestParam("closeFlag") Boolean closeFlag,
                                       @RequestParam("modifier") String modifier);

    /**
     * The update DTO is the JSON body and no method is declared; updateCouponsInfo,
     * updatePutinTypeInfo and updateWechatMiniAppPutInfo send the same DTO type to their own paths
     * in the same way.
     */
    @RequestMapping(value = "/facade/appEntrance/updateByPositionId", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateByPositionId(@RequestBody UpdateAppEntranceDTO updateAppEntranceDTO);

    /**
     * 获取广告位是否可以采用联盟对接
     * @param appKey        appKey
     * @param positionId    广告位
     * @return              是否可以采用
     */
    @RequestMapping(value = "/facade/appEntrance/queryDockMethod", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<Integer> queryDockMethod(@RequestParam(name = "appKey") String appKey, @RequestParam(name = "appEntranceId")  String positionId);

    /**
     * 获取广告位根据素材id
     * @param  assetsTemplateIds      素材Id集合
     *
     */
    @RequestMapping(value = "/facade/appEntrance/getPositionIdsByIds", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<String>> getPositionIdsByIds(@RequestParam(name = "ids") String assetsTemplateIds);



    /**
     * 通过positionId(模糊)或prositionName(模糊)查询positionId和优量汇对应的positionName
     */
    @RequestMapping(value = "/facade/appEntrance/getPositionIdAndName", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<QueryPositionIdAndNameVo>> getPositionIdAndName(@RequestParam(name = "keyWords") String keyWords,
                                                                     @RequestParam(name = "appKey",required = false) String appKey);

    /**
     * 通过appKeys查询广告位数量
     */
    @RequestMapping(value = "/facade/appEntrance/getAppEntranceCountGroupByAppKeys", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceCountByAppKeyVO>> getAppEntranceCountGroupByAppKeys(@RequestBody String appKeys);

    /**
     * 通过minOnlineTime、appEntranceIdCondition、appKeys查询最早上线的广告位
     */
    @RequestMapping(value = "/facade/appEntrance/getAppEntranceMinOnlineTimeGroupByAppKey", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceMinOnlineTimeByAppKeyVO>> getAppEntranceMinOnlineTimeGroupByAppKey(@RequestBody QueryAppEntranceByMinOnlineTimeParamDTO queryAppEntranceByMinOnlineTimeParamDTO);


    /**
     * positionIds has no annotation, so Feign encodes it as the request body, declared as JSON,
     * unlike findListByPositionIds, which sends ids in the query string.
     */
    @RequestMapping(value = "/facade/appEntrance/getListByPositionIds", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> getListByPositionIds(String positionIds);

    /**
     * The position filter goes as a JSON body and the whole matching list comes back in one reply,
     * with no paging wrapper.
     */
    @RequestMapping(value = "/facade/appEntrance/getPositionList", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> getPositionList(@RequestBody QueryAppAdPositionDTO param);

    /**
     * Takes the same filter DTO as getPage but returns only position id strings instead of full
     * records.
     */
    @RequestMapping(value = "/facade/appEntrance/getAllPositionIds", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<List<String>> getAllPositionIds(@RequestBody QueryAppEntranceParamDTO param);

    /**
     * Unpaged counterpart of getPage: the same DTO goes in the body and the full list of records
     * comes back; unlike its neighbours it declares no consumes type.
     */
    @RequestMapping(value = "/facade/appEntrance/getList", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAdRO>> getList(@RequestBody QueryAppEntranceParamDTO queryParam);

    /**
     * Declared POST with a JSON content type, yet both positionId and materialType are query
     * parameters and nothing is put in the body.
     */
    @RequestMapping(value = "/facade/appEntrance/updateMaterialType", method = RequestMethod.POST, consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateMaterialType(@RequestParam(name = "positionId") String positionId, @RequestParam("materialType") String materialType);

    /**
     * 更新优惠券信息
     */
    @RequestMapping(value = "/facade/appEntrance/updateCouponsInfo", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateCouponsInfo(@RequestBody UpdateAppEntranceDTO updateAppEntranceDTO);
    /**
     * 更新是否可投放信息
     */
    @RequestMapping(value = "/facade/appEntrance/updatePutinTypeInfo", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updatePutinTypeInfo(@RequestBody UpdateAppEntranceDTO updateAppEntranceDTO);
    /**
     * 更新微信小程序信息
     */
    @RequestMapping(value = "/facade/appEntrance/updateWechatMiniAppPutInfo", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateWechatMiniAppPutInfo(@RequestBody UpdateAppEntranceDTO updateAppEntranceDTO);

    /**
     * 获取广告位链接信息
     */
    @RequestMapping(value = "/facade/appEntrance/getUrl", produces = "application/json;charset=UTF-8")
    ResultModel<AppEntranceUrlVO> getUrl(@RequestParam(name = "positionId") String positionId);

    /**
     * 修改应用是否支持广告位对接
     */
    @RequestMapping(value = "/facade/appEntrance/updateCooperationTypeByAppKey", produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateCooperationTypeByAppKey(@RequestParam("appKey") String appKey);

    /**
     * 查询不同模板对应的广告位数量
     */
    @RequestMapping(value = "/facade/appEntrance/getPositionNumByTemplateId", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    ResultModel<List<AppEntranceAssetsTemplateIdAndNumVo>> getPositionNumByTemplateId(@RequestParam(name = "assetsTemplateIds") String assetsTemplateIds);


}
