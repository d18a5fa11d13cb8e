package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.model.dto.adprofit.DeveloperProfitDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperProfitVo;

/**
 * Every method takes a DeveloperProfitDto; settleAccount also takes the username and returns an
 * int.
 */
public interface DeveloperProfitService {

    Pagination findProfitList(DeveloperProfitDto search);

    DeveloperProfitVo getTotalProfit(DeveloperProfitDto search);

    Pagination findProfitByDate(DeveloperProfitDto search);

    Pagination findInfoForSettle(DeveloperProfitDto search);

    int settleAccount(DeveloperProfitDto search, String username);

}
