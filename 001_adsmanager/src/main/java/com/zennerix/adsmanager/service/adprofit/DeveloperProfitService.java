package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.model.dto.adprofit.DeveloperProfitDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperProfitVo;

/**
 * Every method takes a DeveloperProfitDto; settleAccount also takes the login name and returns an
 * int.
 */
public interface DeveloperProfitService {

    Pagination findProfitList(DeveloperProfitDto dto);

    DeveloperProfitVo getTotalProfit(DeveloperProfitDto dto);

    Pagination findProfitByDate(DeveloperProfitDto dto);

    Pagination findInfoForSettle(DeveloperProfitDto dto);

    int settleAccount(DeveloperProfitDto dto, String loginName);

}
