/*
 * Exposes asset templates to other services. findIdByName queries the table directly through the
 * mapper by exact name. add parses the JSON body into an AdAssetsTemplateDTO and hands it to
 * AdAssetsTemplateService. Errors in add are logged and answered as a 500 result, while
 * findIdByName lets its exceptions escape.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateMapperExt;
import com.zennerix.adsmanager.facade.service.AdAssetsTemplateFacadeService;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateExample;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateDTO;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AdAssetsTemplateFacadeService (ADSMANAGER): a template's id by its exact name, and adding
 * a template given as JSON.
 */
@RestController
public class AdAssetsTemplateFacadeServiceImpl implements AdAssetsTemplateFacadeService {
    private static final Logger log = LoggerFactory.getLogger(AdAssetsTemplateFacadeServiceImpl.class);

    @Autowired
    private AdAssetsTemplateService adAssetsTemplateService;

    @Autowired
    private AdAssetsTemplateMapperExt adAssetsTemplateMapperExt;

    @Override
    public ResultModel<Long> findIdByName(String name) {
        // the exact-name query that AdAssetsTemplateService.add runs; no template gives a null value
        AdAssetsTemplateExample example = new AdAssetsTemplateExample();
        example.createCriteria().andNameEqualTo(name);
        List<AdAssetsTemplate> templates = adAssetsTemplateMapperExt.selectByExample(example);
        ResultModel<Long> resultModel = new ResultModel<>();
        // When several templates share a name, the first row the mapper returns wins; no ordering
        // is set on the example.
        resultModel.setReturnValue(templates.isEmpty() ? null : templates.get(0).getId());
        return resultModel;
    }

    @Override
    public ResultModel<Long> add(String adAssetsTemplate) {
        try {
            ResultModel<Long> resultModel = new ResultModel<>();
            // Malformed JSON makes parseObject throw inside the try, so it gets the same logged
            // 500 result as a failure inside add.
            resultModel.setReturnValue(adAssetsTemplateService.add(JSON.parseObject(adAssetsTemplate, AdAssetsTemplateDTO.class)));
            return resultModel;
        } catch (Exception e) {
            log.error("添加素材模板失败", e);
            // The 500 result carries only the exception message; the stack trace stays in the log.
            return ResultModelFactory.FAILED500(e.getMessage());
        }
    }
}
