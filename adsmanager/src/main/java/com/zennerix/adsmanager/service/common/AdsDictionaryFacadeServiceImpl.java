/*
 * Facade endpoint for the entries under a dictionary group code.
 * DictionariesService.findChildDictionaryNoPageByCode builds the DictionariesVo list, and this
 * class only wraps it in the facade's ResultModel.
 */
package com.zennerix.adsmanager.service.common;

import com.zennerix.adsmanager.facade.model.dictionaries.DictionariesVo;
import com.zennerix.adsmanager.facade.service.AdsDictionaryFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AdsDictionaryFacadeService (ADSMANAGER): the dictionary entries of a group code.
 */
@RestController
public class AdsDictionaryFacadeServiceImpl implements AdsDictionaryFacadeService {

    @Autowired
    private DictionariesService dictionariesService;

    @Override
    public ResultModel<List<DictionariesVo>> findChildDictionaryNoPageByCode(String typeGroupCode) {
        ResultModel<List<DictionariesVo>> resultModel = new ResultModel<>();
        // In DictionariesServiceImpl that method starts from a new ArrayList, so an unknown code
        // gives an empty list here, not null.
        resultModel.setReturnValue(dictionariesService.findChildDictionaryNoPageByCode(typeGroupCode));
        return resultModel;
    }
}
