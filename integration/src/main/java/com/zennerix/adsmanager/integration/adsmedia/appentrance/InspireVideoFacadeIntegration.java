package com.zennerix.adsmanager.integration.adsmedia.appentrance;

import com.zennerix.adsmanager.integration.adsmedia.appentrance.service.InspireVideoFacadeService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceInspireVideoConfigDTO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceInspireVideoConfigVO;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 激励视频服务端接口
 */
@Service
public class InspireVideoFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(InspireVideoFacadeIntegration.class);

    @Autowired
    private InspireVideoFacadeService inspireVideoFacadeService;

    /**
     * Only passes calls through. The ResultModel is returned unchanged, so callers must check
     * success. This ResultModel is com.zennerix.util.dto's, not the warcar type used by the rate config
     * integration.
     */
    public ResultModel<Boolean> addConfig(AppEntranceInspireVideoConfigDTO appEntranceInspireVideoConfigDTO) {
        return inspireVideoFacadeService.addConfig(appEntranceInspireVideoConfigDTO);
    }

    public ResultModel<List<AppEntranceInspireVideoConfigVO>> getConfigList(String positionId) {
        return inspireVideoFacadeService.getConfigList(positionId);
    }

    public ResultModel<Boolean> updateAppEntranceData(String bxmTypeId) {
        return inspireVideoFacadeService.updateAppEntranceData(bxmTypeId);
    }
}
