/*
 * Wraps the adsmedia position class type facade. Six methods forward their arguments and return
 * the facade's ResultModel unchanged, leaving success checks and exceptions to the caller.
 * findMediaConfigIdToNameMap is the only method with its own handling: it lists the types for one
 * type code, turns them into an id-to-name map, and swallows errors so that callers always get a
 * map.
 */
package com.zennerix.adsmanager.integration.adsmedia.media;

import com.zennerix.adsmanager.integration.adsmedia.media.service.PositionClassTypeFacadeService;
import com.zennerix.adsmedia.facade.model.positionclasstype.PositionClassTypeDto;
import com.zennerix.adsmedia.facade.model.positionclasstype.PositionClassTypeRo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MediaCommonConfigFacadeIntegration {

    private static final Logger LOGGER = LoggerFactory.getLogger(MediaCommonConfigFacadeIntegration.class);

    @Autowired
    private PositionClassTypeFacadeService positionClassTypeFacadeService;

    /**
     * The pass-through methods do no null checks, logging or catching. A Feign failure surfaces as
     * an exception in the caller.
     */
    public ResultModel<List<PositionClassTypeRo>> queryPositionClassTypeList(PositionClassTypeDto positionClassTypeDto) {
        return positionClassTypeFacadeService.queryPositionClassTypeList(positionClassTypeDto);
    }

    public ResultModel<PageInfo<PositionClassTypeRo>> queryPositionClassTypePageList(PositionClassTypeDto positionClassTypeDto) {
        return positionClassTypeFacadeService.queryPositionClassTypePageList(positionClassTypeDto);
    }

    public ResultModel<PositionClassTypeRo> getPositionClassTypeById(Long id) {
        return positionClassTypeFacadeService.getPositionClassTypeById(id);
    }

    public ResultModel<Boolean> updatePositionClassTypeById(PositionClassTypeRo positionClassType) {
        return positionClassTypeFacadeService.updatePositionClassTypeById(positionClassType);
    }

    public ResultModel<Boolean> addPositionClassType(PositionClassTypeRo positionClassType) {
        return positionClassTypeFacadeService.addPositionClassType(positionClassType);
    }

    /**
     * The type code is forwarded together with the id. This class does not check that the two
     * belong together.
     */
    public ResultModel<Boolean> delPositionClassTypeById(Long id, String typeCode) {
        return positionClassTypeFacadeService.delPositionClassTypeById(id, typeCode);
    }

    public Map<String, String> findMediaConfigIdToNameMap(String typeCode) {
        // Created before the try so the catch path can still return it. It is a mutable HashMap
        // that the caller may change.
        Map<String, String> results = Maps.newHashMap();
        try {
            PositionClassTypeDto param = new PositionClassTypeDto();
            param.setTypeCode(typeCode);
            // getReturnValue is read without checking for success. A failed result with a null
            // value just leaves the map empty, while a null ResultModel throws and is caught
            // below.
            List<PositionClassTypeRo> lists = positionClassTypeFacadeService
                    .queryPositionClassTypeList(param).getReturnValue();
            if (!CollectionUtils.isEmpty(lists)) {
                lists.forEach(positionClassType -> {
                    // Keys are ids rendered as strings: id 12 named "Banner" gives "12" ->
                    // "Banner". If an id repeats, the last name wins.
                    results.put(String.valueOf(positionClassType.getId()), positionClassType.getName());
                });
            }
        } catch (Exception e) {
            // Logs and falls through, so the caller gets whatever was collected before the error,
            // normally an empty map.
            LOGGER.error("根据媒体分类信息出错:" + e.getMessage(), e);
        }
        return results;
    }

}
