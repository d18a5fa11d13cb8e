/*
 * Feign client to the ADSMANAGER service that fetches, in one unpaginated GET, every child
 * dictionary entry under a single type-group code. The code is sent as the typeGroupCode query
 * parameter, and the entries come back as a DictionariesVo list wrapped in ResultModel.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.dictionaries.DictionariesVo;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface AdsDictionaryFacadeService {


    /**
     * 依据类型组编码查找子数据字典列表（不分页）
     * @param typeGroupCode
     * @return
     */

    @RequestMapping(value = "/common/dictionary/nopage/find", method = RequestMethod.GET)
    ResultModel<List<DictionariesVo>> findChildDictionaryNoPageByCode(@RequestParam("typeGroupCode") String typeGroupCode);
}
