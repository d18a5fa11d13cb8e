/*
 * Feign client for the prize records on ADSMANAGER: one call stores a prize entry for an activity,
 * and the other pages through stored entries, returning TblAdPrize rows in a PageHelper PageInfo.
 */
package com.zennerix.adsmanager.facade.service;

import com.zennerix.adsmanager.facade.model.prize.TblAdPrize;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "ADSMANAGER")
public interface PrizeFacadeService {

    /**
     * No method is given, so GET is used, and all five values, activity, prize, telephone and
     * token, travel as query parameters.
     */
    @RequestMapping("/common/prize/add")
    ResultModel<Boolean> prizeInsert(@RequestParam(name = "activityId")String activityId,
                                     @RequestParam(name = "activityName")String activityName,
                                     @RequestParam(name = "prizeName")String prizeName,
                                     @RequestParam(name = "telephone")String telephone,
                                     @RequestParam(name = "token")String token);



    /**
     * pageNum and pageSize are primitive ints, so the caller's values are always sent; for
     * example, 1 and 10 ask for the first ten rows. dateTime and keyWords are plain query
     * parameters.
     */
    @RequestMapping("/common/prize/find")
    ResultModel<PageInfo<TblAdPrize>> prizeFindPage(@RequestParam(name = "dateTime")String dateTime,
                                                    @RequestParam(name = "pageNum",defaultValue = "1")int pageNum,
                                                    @RequestParam(name = "pageSize",defaultValue = "10")int pageSize,
                                                    @RequestParam(name = "keyWords")String keyWords);

}
