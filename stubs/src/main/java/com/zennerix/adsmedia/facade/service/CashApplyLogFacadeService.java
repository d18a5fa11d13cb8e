// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.service;

import com.zennerix.adsmedia.facade.model.cashapplylog.CashApplyLogPageDto;
import com.zennerix.adsmedia.facade.model.cashapplylog.CashApplyLogPageSearchDto;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 开发者提现记录服务
 */
@FeignClient(name = "adsmedia", contextId = "cashApplyLogFacadeService")
public interface CashApplyLogFacadeService {

    /**
     * 分页查询开发者提现记录
     */
    @RequestMapping(value = "/facade/cashApplyLog/getPageCashApplyLog", method = RequestMethod.POST)
    ResultModel<PageInfo<CashApplyLogPageDto>> getPageCashApplyLog(@RequestBody CashApplyLogPageSearchDto searchDto);
}
