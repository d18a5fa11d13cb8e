/*
 * Passes a PV/UV query straight to the injected position-income facade and returns the payload
 * unwrapped from its ResultModel.
 */
package com.zennerix.adsmanager.integration.adsmedia.appentrance;

import com.zennerix.adsmedia.facade.income.AppEntrancePvUvQueryDTO;
import com.zennerix.adsmedia.facade.income.AppEntrancePvUvVO;
import com.zennerix.adsmedia.facade.income.PositionIncomeFacadeService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionIncomeFacadeIntegration {
    private static final Logger log = LoggerFactory.getLogger(PositionIncomeFacadeIntegration.class);

    @Autowired
    private PositionIncomeFacadeService positionIncomeFacadeService;

    public List<AppEntrancePvUvVO> getPositionPvUv(AppEntrancePvUvQueryDTO appEntrancePvUvQueryDTO) {
        // Only getReturnValue() is read, so any status or message carried by the ResultModel never
        // reaches the caller.
        return positionIncomeFacadeService.getPositionPvUv(appEntrancePvUvQueryDTO).getReturnValue();
    }


}
