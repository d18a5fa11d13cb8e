/*
 * Spring service that forwards ad-income writes and queries to the injected AdIncomeService and
 * returns only the payload of each ResultModel.
 */
package com.zennerix.adsmanager.integration.platform.service;

import com.zennerix.profit.facade.AdIncomeService;
import com.zennerix.profit.model.dto.AdIncomeLogDto;
import com.zennerix.profit.model.dto.AddAdIncomeLogDto;
import com.zennerix.profit.model.dto.IncomeLogDto;
import com.zennerix.profit.model.vo.AdIncomeLogVo;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdIncomeIntegration {
    private static final Logger logger = Logger.getLogger(AdIncomeIntegration.class);
    @Autowired
    private AdIncomeService adIncomeService;

    /**
     * 根据媒体添加广告结算
     */
    public Boolean addByMedia(IncomeLogDto incomeLogDto) throws Exception {
        // Both add methods call the service's add; the overload is chosen by the DTO type passed.
        ResultModel<Boolean> resultModel = adIncomeService.add(incomeLogDto);
        // Any status or message the ResultModel carries is dropped here, so callers see only the
        // returned value and must handle a null payload themselves.
        return resultModel.getReturnValue();
    }

    /**
     * 根据广告位添加广告结算
     */
    public Boolean addByPosition(AddAdIncomeLogDto addAdIncomeLogDto) throws Exception {
        ResultModel<Boolean> resultModel = adIncomeService.add(addAdIncomeLogDto);
        return resultModel.getReturnValue();
    }

    /**
     * 根据查询条件获取记录
     */
    public List<AdIncomeLogVo> getList(AdIncomeLogDto adIncomeLogDto) {
        // A null ResultModel from the service would raise NullPointerException on this line.
        ResultModel<List<AdIncomeLogVo>> resultModel = adIncomeService.getList(adIncomeLogDto);
        return resultModel.getReturnValue();
    }

}
