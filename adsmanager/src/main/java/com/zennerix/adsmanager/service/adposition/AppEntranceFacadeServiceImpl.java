/*
 * Exposes the facade as a REST controller that hands each call to a service and wraps the result
 * in a ResultModel. Audit handling passes the DTO's fields to AdPositionAuditService. The template
 * refresh runs AdAssetsTemplateService and then reports true.
 */
package com.zennerix.adsmanager.service.adposition;

import com.zennerix.adsmanager.facade.model.position.PositionAuditPassDataHandleDTO;
import com.zennerix.adsmanager.facade.service.AppEntranceFacadeService;
import com.zennerix.adsmanager.service.adkeeper.AdAssetsTemplateService;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AppEntranceFacadeService (ADSMANAGER), called by adsmedia: what follows a position audit,
 * and the refresh of the asset templates' position counts.
 */
@RestController
public class AppEntranceFacadeServiceImpl implements AppEntranceFacadeService {

    @Autowired
    private AdPositionAuditService adPositionAuditService;

    @Autowired
    private AdAssetsTemplateService adAssetsTemplateService;

    @Override
    public ResultModel<Boolean> auditPassDataHandle(PositionAuditPassDataHandleDTO dto) {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        // Boolean.TRUE.equals turns a null riskController into false, while auditPass is passed
        // through as it stands.
        resultModel.setReturnValue(adPositionAuditService.auditPassDataHandle(dto.getFirstProviderAuditDto(),
                Boolean.TRUE.equals(dto.getRiskController()), dto.getAuditPass()));
        return resultModel;
    }

    @Override
    public ResultModel<Boolean> updateAssetsTemplateAssociationsPositionNum() {
        adAssetsTemplateService.updateAssetsTemplateAssociationsPositionNum();
        ResultModel<Boolean> resultModel = new ResultModel<>();
        // True only means the update call returned, because an exception from it leaves this
        // method before the result is built.
        resultModel.setReturnValue(true);
        return resultModel;
    }
}
