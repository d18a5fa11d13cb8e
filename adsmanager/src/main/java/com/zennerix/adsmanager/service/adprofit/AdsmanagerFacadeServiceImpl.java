package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.facade.service.AdsmanagerFacadeService;
import com.zennerix.adsmanager.model.dto.AdMediaPositionProfitSearchDto;
import com.zennerix.adsmanager.service.media.MediaPositionDirectTicketService;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AdsmanagerFacadeService (ADSMANAGER): the position profits of an app, and a position's
 * new ad size pushed to its direct tickets.
 */
@RestController
public class AdsmanagerFacadeServiceImpl implements AdsmanagerFacadeService {

    @Autowired
    private AdProfitMediaPositionService adProfitMediaPositionService;

    @Autowired
    private MediaPositionDirectTicketService mediaPositionDirectTicketService;

    /** The profits of the app's positions (on the day, when given), as one page holding them all. */
    @Override
    public ResultModel findPositionProfit(String appKey, String datetime) {
        AdMediaPositionProfitSearchDto search = new AdMediaPositionProfitSearchDto();
        search.setKeyWords(appKey);
        search.setDatetime(datetime);
        search.setPageNum(1);
        search.setPageSize(Integer.MAX_VALUE);
        ResultModel<Object> resultModel = new ResultModel<>();
        resultModel.setReturnValue(adProfitMediaPositionService.findPositionProfit(search));
        return resultModel;
    }

    @Override
    public void pushPositionSize(String positionSize, String positionId) {
        mediaPositionDirectTicketService.websitePushPositionSize(positionSize, positionId);
    }
}
