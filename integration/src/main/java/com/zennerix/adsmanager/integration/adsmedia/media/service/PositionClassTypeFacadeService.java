/*
 * Declares a Feign client to the adsmedia service for position class type records: list and page
 * queries, fetch by id, create, update and delete. The queries post a PositionClassTypeDto as the
 * request body. Single-record writes send a PositionClassTypeRo body, while the fetch and delete
 * calls take an id query parameter. Every call returns a ResultModel wrapper.
 */
package com.zennerix.adsmanager.integration.adsmedia.media.service;

import com.zennerix.adsmedia.facade.model.positionclasstype.PositionClassTypeDto;
import com.zennerix.adsmedia.facade.model.positionclasstype.PositionClassTypeRo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @description             : 对外接口
 */
@FeignClient(name = "adsmedia")
public interface PositionClassTypeFacadeService {

    /**
     * Only this query declares a JSON consumes type. The filter goes in the POST body rather than
     * as query parameters.
     */
    @RequestMapping(value = "/facade/mediaConfigFacade/mediaConfigList", method = RequestMethod.POST,
            consumes = MediaType.APPLICATION_JSON_UTF8_VALUE, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<List<PositionClassTypeRo>> queryPositionClassTypeList(@RequestBody PositionClassTypeDto positionClassTypeDto);

    /**
     * Takes the same filter object as the list query but returns the matches as a PageInfo page.
     */
    @RequestMapping(value = "/facade/mediaConfigFacade/mediaConfigPageList", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<PageInfo<PositionClassTypeRo>> queryPositionClassTypePageList(@RequestBody PositionClassTypeDto positionClassTypeDto);

    @RequestMapping(value = "/facade/mediaConfigFacade/getById", method = RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<PositionClassTypeRo> getPositionClassTypeById(@RequestParam("id") Long id);

    /**
     * Update and create share the path /facade/mediaConfigFacade/media/config and differ only by
     * HTTP method, PUT here and POST below. The method value is therefore the only thing that
     * tells the two calls apart.
     */
    @RequestMapping(value = "/facade/mediaConfigFacade/media/config", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<Boolean> updatePositionClassTypeById(@RequestBody PositionClassTypeRo positionClassTypeRo);

    @RequestMapping(value = "/facade/mediaConfigFacade/media/config", method = RequestMethod.POST,
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<Boolean> addPositionClassType(@RequestBody PositionClassTypeRo positionClassTypeRo);

    /**
     * Deletion sends typeCode as a second query parameter next to the id.
     */
    @RequestMapping(value = "/facade/mediaConfigFacade/delById", method = RequestMethod.DELETE,
            produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    ResultModel<Boolean> delPositionClassTypeById(@RequestParam("id") Long id, @RequestParam("typeCode") String typeCode);

}
