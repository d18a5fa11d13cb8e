/*
 * Spring service that passes app-entrance rate config updates and list reads to the adsmedia
 * facade and takes the payload out of its ResultModel. Neither method checks the success flag or
 * catches exceptions, so a failed call hands back whatever getReturnValue holds, and a null
 * ResultModel throws a NullPointerException.
 */
package com.zennerix.adsmanager.integration.adsmedia.appentrance;

import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigDTO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceCalcRateConfigSimpleVO;
import com.zennerix.adsmedia.facade.service.AppEntranceCalcRateConfigFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppEntranceCalcRateConfigFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(AppEntranceCalcRateConfigFacadeIntegration.class);

    @Autowired
    private AppEntranceCalcRateConfigFacadeService appEntranceCalcRateConfigFacadeService;

    public Boolean updateRate(AppEntranceCalcRateConfigDTO dto) {
        ResultModel<Boolean> resultModel = appEntranceCalcRateConfigFacadeService.updateRate(dto);
        // Callers get the raw Boolean, which can be null, so unboxing it at the call site can
        // throw.
        return resultModel.getReturnValue();
    }

    public List<AppEntranceCalcRateConfigSimpleVO> getList() {

        ResultModel<List<AppEntranceCalcRateConfigSimpleVO>> resultModel = appEntranceCalcRateConfigFacadeService.getList();
        // The list is returned as the facade gives it, so a null payload reaches callers unchanged
        // rather than as an empty list.
        return resultModel.getReturnValue();
    }
}
