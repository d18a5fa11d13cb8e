/*
 * Exposes completion of a station user weight plan as a facade call. It passes the id to
 * TblStationUserWeightService.complete and answers with the shared SUCCESS result.
 */
package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.facade.service.StationUserWeightFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.zennerix.warcar.utils.response.ResultModelFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves StationUserWeightFacadeService (ADSMANAGER): a weight plan is completed and its weights
 * rolled back.
 */
@RestController
public class StationUserWeightFacadeServiceImpl implements StationUserWeightFacadeService {

    @Autowired
    private TblStationUserWeightService tblStationUserWeightService;

    @Override
    public ResultModel complete(Long stationUserWeightId) {
        // The reply is SUCCESS whenever complete returns without throwing; nothing it does is
        // inspected here.
        tblStationUserWeightService.complete(stationUserWeightId);
        return ResultModelFactory.SUCCESS();
    }
}
