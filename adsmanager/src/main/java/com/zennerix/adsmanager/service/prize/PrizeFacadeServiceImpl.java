/*
 * Facade endpoints for prizes. Both calls hand the work to PrizeService. Its results use
 * com.zennerix.util.dto.ResultModel and the dao TblAdPrize, so they are converted into the
 * facade's types by copying properties that match by name.
 */
package com.zennerix.adsmanager.service.prize;

import com.zennerix.adsmanager.facade.model.prize.TblAdPrize;
import com.zennerix.adsmanager.facade.service.PrizeFacadeService;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves PrizeFacadeService (ADSMANAGER): taking a prize by phone, and the page of prizes taken.
 */
@RestController
public class PrizeFacadeServiceImpl implements PrizeFacadeService {

    @Autowired
    private PrizeService prizeService;

    @Override
    public ResultModel<Boolean> prizeInsert(String activityId, String activityName, String prizeName, String telephone, String token) {
        // The service returns the util ResultModel rather than the facade's class, so its fields
        // are copied by name and type into a new facade result instead of being returned.
        com.zennerix.util.dto.ResultModel<Boolean> result = prizeService.prizeInsert(activityId, activityName, prizeName, telephone, token);
        ResultModel<Boolean> resultModel = new ResultModel<>();
        BeanUtils.copyProperties(result, resultModel);
        return resultModel;
    }

    @Override
    public ResultModel<PageInfo<TblAdPrize>> prizeFindPage(String dateTime, int pageNum, int pageSize, String keyWords) {
        // The service takes keyWords before pageNum and pageSize, unlike this method's signature.
        PageInfo<com.zennerix.adsmanager.model.dao.prize.TblAdPrize> page = prizeService.prizeFindPage(dateTime, keyWords, pageNum, pageSize);
        List<TblAdPrize> list = new ArrayList<>();
        for (com.zennerix.adsmanager.model.dao.prize.TblAdPrize prize : page.getList()) {
            TblAdPrize vo = new TblAdPrize();
            BeanUtils.copyProperties(prize, vo);
            list.add(vo);
        }
        PageInfo<TblAdPrize> result = new PageInfo<>();
        // Paging fields come from the service page, but "list" is skipped because its items are
        // dao objects; the converted facade items are set in its place.
        BeanUtils.copyProperties(page, result, "list");
        result.setList(list);
        ResultModel<PageInfo<TblAdPrize>> resultModel = new ResultModel<>();
        resultModel.setReturnValue(result);
        return resultModel;
    }
}
