/*
 * Adapts the ProviderFacadeService Feign client for developer and media app data into plain return
 * values. Each method makes one remote call and unwraps its ResultModel, but failure handling
 * differs by method. Paged queries fall back to FacadePageInfoUtil.noneDataPage(), app list
 * queries to an empty list or map, single lookups to null and flag updates to false, while
 * updateProvider throws BaseException. Several methods rebuild the same app list as a map keyed by
 * appKey or by a six-digit zero-padded code, and findMediaAllToMap and findMediaAccountTypeMap get
 * their list from getList with a null keyword.
 */
package com.zennerix.adsmanager.integration.adsmedia.provider;

import com.zennerix.adsmanager.facade.model.position.PositionUpdateDto;
import com.zennerix.adsmanager.integration.adsmedia.provider.service.ProviderFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderRO;
import com.zennerix.adsmedia.facade.model.provider.QueryProviderParamsDTO;
import com.zennerix.adsmedia.facade.model.provider.SimulateLoginVo;
import com.zennerix.adsmedia.facade.model.provider.SimulateRegisterDTO;
import com.zennerix.adsmedia.facade.model.provider.UpdateProviderAppParamDTO;
import com.zennerix.util.dto.BaseException;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProviderFacadeIntegration {
    private static final Logger log = LoggerFactory.getLogger(ProviderFacadeIntegration.class);

    /**
     * Shared log text for the app list, app key list and single app lookups. These log only this
     * fixed message, not the error code or description.
     */
    private static final String ERROR_MSG = "调用app服务查询媒体信息失败";

    @Autowired
    private ProviderFacadeService providerFacadeService;

    public PageInfo<ProviderRO> getProviderPage(QueryProviderParamsDTO dto) {
        try {
            ResultModel<PageInfo<ProviderRO>> resultModel = providerFacadeService.getPage(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，查询开发者列表失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("查询开发者后台的开发者列表异常", e);
        }
        return FacadePageInfoUtil.noneDataPage();
    }

    /**
     * Reuses getProviderPage and inherits its fallback: on failure the list comes from
     * FacadePageInfoUtil.noneDataPage() instead of an exception.
     */
    public List<ProviderRO> getProviderList(QueryProviderParamsDTO dto) {
        return getProviderPage(dto).getList();
    }

    /**
     * Copies fields from PositionUpdateDto into the remote UpdateProviderAppParamDTO with some
     * renames: appName becomes providerAlias, MJ becomes mjCode, BD becomes bdCode and prepay
     * becomes advanceFlag. A field that is not copied here is not sent.
     */
    public Boolean updateProvider(PositionUpdateDto positionUpdateDto) {
        UpdateProviderAppParamDTO dto = new UpdateProviderAppParamDTO();
        dto.setAppKey(positionUpdateDto.getAppKey());
        dto.setProviderAlias(positionUpdateDto.getAppName());
        dto.setMjCode(positionUpdateDto.getMJ());
        dto.setBdCode(positionUpdateDto.getBD());
        dto.setAdvanceFlag(positionUpdateDto.getPrepay());
        dto.setAccountType(positionUpdateDto.getAccountType());
        dto.setRemark(positionUpdateDto.getRemark());
        dto.setModifier(positionUpdateDto.getModifier());
        dto.setRtbType(positionUpdateDto.getRtbType());
        dto.setAllowOcpr(positionUpdateDto.getAllowOcpr());
        dto.setDataViewingRole(positionUpdateDto.getDataViewingRole());
        dto.setDomain(positionUpdateDto.getDomain());
        // Only a successful reply returns; every other path reaches the throw below. A failed
        // ResultModel logs its code and description, a thrown exception is logged without its
        // stack trace, and then BaseException is raised with a fixed message.
        try {
            ResultModel<Boolean> resultModel = providerFacadeService.update(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，修改开发者失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("修改开发者异常！");
        }
        throw new BaseException("修改开发者失败！");
    }

    public List<ProviderAppAdRO> getProviderAppList(ProviderAppAdDTO dto) {
        ResultModel<List<ProviderAppAdRO>> appListModel = providerFacadeService.getAppList(dto);
        // A null or failed reply yields an immutable empty list; otherwise the return value is
        // passed through as is.
        if (appListModel == null || (!appListModel.isSuccessed())) {
            log.error(ERROR_MSG);
            return Collections.emptyList();
        }
        return appListModel.getReturnValue();
    }

    public List<String> getProviderAppKeyList(ProviderAppAdDTO dto) {
        ResultModel<List<String>> appKeyListModel = providerFacadeService.getAppKeyList(dto);
        if (appKeyListModel == null || (!appKeyListModel.isSuccessed())) {
            log.error(ERROR_MSG);
            return Collections.emptyList();
        }
        return appKeyListModel.getReturnValue();
    }

    public ProviderAppAdRO getProviderAppInfoByAppKey(String appKey) {
        ResultModel<ProviderAppAdRO> appInfoByAppKey = providerFacadeService.getAppInfoByAppKey(appKey);
        // Returns null instead of throwing when the lookup fails, so callers need to null-check
        // the result.
        if (appInfoByAppKey == null || (!appInfoByAppKey.isSuccessed())) {
            log.error(ERROR_MSG);
            return null;
        }
        return appInfoByAppKey.getReturnValue();
    }

    /**
     * Builds a map from zero-padded code to appKey. A null dto is replaced by a newly constructed
     * one so that the remote call still goes out. The %06d format pads to six digits, so code 42
     * becomes "000042", while a code of seven or more digits is kept whole. When two apps share a
     * code, the later one in the list overwrites the earlier one.
     */
    public Map<String, String> getProviderAppCodeName(ProviderAppAdDTO dto) {
        Map<String, String> resultMap = Maps.newHashMap();
        if (dto == null) {
            dto = new ProviderAppAdDTO();
        }
        ResultModel<List<ProviderAppAdRO>> appListModel = providerFacadeService.getAppList(dto);
        if (appListModel == null || (!appListModel.isSuccessed())) {
            log.error(ERROR_MSG);
            return resultMap;
        }
        List<ProviderAppAdRO> providerAppList = appListModel.getReturnValue();
        if (!CollectionUtils.isEmpty(providerAppList)) {
            providerAppList.forEach(providerApp -> resultMap.put(
                    String.format("%06d", providerApp.getCode()), providerApp.getAppKey()));
        }
        return resultMap;
    }

    /**
     * Same call and fallbacks as getProviderAppCodeName with key and value swapped: for code 7 and
     * appKey k the entry is k -> "000007". If an appKey appears twice, the last code wins.
     */
    public Map<String, String> getProviderAppWithCodeName(ProviderAppAdDTO dto) {
        Map<String, String> resultMap = Maps.newHashMap();
        if (dto == null) {
            dto = new ProviderAppAdDTO();
        }
        ResultModel<List<ProviderAppAdRO>> appListModel = providerFacadeService.getAppList(dto);
        if (appListModel == null || (!appListModel.isSuccessed())) {
            log.error(ERROR_MSG);
            return resultMap;
        }
        List<ProviderAppAdRO> providerAppList = appListModel.getReturnValue();
        if (!CollectionUtils.isEmpty(providerAppList)) {
            providerAppList.forEach(providerApp -> resultMap.put(
                    providerApp.getAppKey(), String.format("%06d", providerApp.getCode())));
        }
        return resultMap;
    }


    /**
     * Does not check isSuccessed or catch exceptions. findMediaAllToMap and
     * findMediaAccountTypeMap wrap their calls to it in try blocks.
     */
    public List<ProviderAppAdRO> getList(String keywords) {
        ResultModel<List<ProviderAppAdRO>> resultModel = providerFacadeService.getList(keywords);
        return resultModel.getReturnValue();
    }

    /**
     * Keys the result by appKey, so a later app with the same appKey replaces an earlier one, and
     * a null or empty list yields an empty map. No success check or try block applies here.
     */
    public Map<String,ProviderAppAdRO> getListByAdvanceType(Integer advanceType,String keywords)
    {
        Map<String, ProviderAppAdRO> result = Maps.newHashMap();
        ResultModel<List<ProviderAppAdRO>> resultModel =  providerFacadeService.getListByAdvanceType(advanceType,keywords);
        List<ProviderAppAdRO> lists= resultModel.getReturnValue();
        if (CollectionUtils.isNotEmpty(lists)){
            lists.forEach(providerApp -> {
                result.put(providerApp.getAppKey(), providerApp);
            });
        }
        return result;
    }

    /**
     * 将媒体信息结果依据appKey转化为Map结构
     */
    public Map<String,ProviderAppAdRO> findMediaAllToMap(){
        Map<String,ProviderAppAdRO> results = Maps.newHashMap();
        try {
            // If getList throws, control reaches the catch before any entry is put, so the method
            // returns an empty map.
            List<ProviderAppAdRO> lists = this.getList(null);
            if (CollectionUtils.isNotEmpty(lists)){
                lists.forEach(providerApp -> {
                    results.put(providerApp.getAppKey(), providerApp);
                });
            }
        } catch (Exception e) {
            log.error("根据关键字查询媒体列表出错",e);
        }
        return results;
    }

    /**
     * 将结算方式依据appKey转化为Map结构
     */
    @Deprecated
    public Map<String,Integer> findMediaAccountTypeMap(){
        // Uses the same source list as findMediaAllToMap, reduced to appKey -> accountType; later
        // duplicates of an appKey overwrite earlier ones.
        Map<String,Integer> results = Maps.newHashMap();
        try {
            List<ProviderAppAdRO> lists = this.getList(null);
            if (CollectionUtils.isNotEmpty(lists)){
                lists.forEach(providerAppAdRo -> {
                    results.put(providerAppAdRo.getAppKey(), providerAppAdRo.getAccountType());
                });
            }
        } catch (Exception e) {
            log.error("根据关键字查询媒体列表出错" + e.getMessage(),e);
        }
        return results;
    }

    /**
     * Returns false both on a reported failure and on an exception, so false does not tell a
     * rejected call from a remote error. On success it returns the remote Boolean.
     */
    public Boolean setMj(Long providerId, String mjCode, String modifier) {
        try {
            ResultModel<Boolean> resultModel = providerFacadeService.setMj(providerId, mjCode, modifier);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，给开发者设置媒介失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("给开发者设置媒介异常", e);
        }
        return false;
    }

    /**
     * Sends mjCode, bdCode and tags in one call and follows the same false-on-failure rule as
     * setMj.
     */
    public Boolean updateProviceBasic(Long providerId, String mjCode, String bdCode, String tags, String modifier) {
        try {
            ResultModel<Boolean> resultModel = providerFacadeService.updateBasic(providerId, mjCode, bdCode, tags, modifier);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            } else{
                log.error("开发者后台异常，给开发者设置标签.媒介.BD失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        } catch (Exception e) {
            log.error("给开发者设置标签.媒介.BD异常", e);
        }
        return false;
    }

    /**
     * A null providerId returns null without any remote call. A failed call also returns null,
     * after logging.
     */
    public SimulateLoginVo simulateLogin (Long  providerId) {
        if (null == providerId) {
            return null;
        }

        try {
            ResultModel<SimulateLoginVo> resultModel = providerFacadeService.simulateLogin(providerId );
            if(resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            }else {
                log.error("开发者后台异常，simulateLogin -->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
            }
        }catch (Exception e) {
            log.error("开发者后台异常 simulateLogin",e);
        }
        return null;
    }

    /**
     * Returns the remote ResultModel itself whether or not it reports success, so callers must
     * check isSuccessed. It returns null for a null argument, a null reply or an exception.
     */
    public ResultModel simulateRegister(SimulateRegisterDTO simulateRegisterDTO){
        if(null == simulateRegisterDTO) {
            return null;
        }

        try {
            ResultModel<Boolean> resultModel = providerFacadeService.simulateRegister(simulateRegisterDTO);
            if(resultModel == null ) {
                return null;
            }
            return  resultModel;
        }catch (Exception e){
            log.error("调用开发者后台异常 simulateRegister",e);
        }
        return  null;

    }
}
