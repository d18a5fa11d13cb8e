/*
 * Spring bean that hands a list of channel income DTOs straight to the injected income-sync facade
 * service and returns the Boolean carried in the response body, with no checks or conversion of
 * its own.
 */
package com.zennerix.adsmanager.integration.cms;

import com.zennerix.mccms.facade.model.income.PanguChannelIncomeFacadeDTO;
import com.zennerix.mccms.facade.service.IPanguChannelIncomeSyncFacadeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Configuration
@Component
public class PanguPositionIncomeIntegration {

    @Autowired
    private IPanguChannelIncomeSyncFacadeService iPanguChannelIncomeSyncFacadeService;


    /**
     * Returns null if the facade's response carries no body.
     */
    public Boolean syncPanguChannelIncome(List<PanguChannelIncomeFacadeDTO> dto){
        ResponseEntity<Boolean> responseEntity = iPanguChannelIncomeSyncFacadeService.syncPanguChannelIncome(dto);
        return responseEntity.getBody();
    }


}
