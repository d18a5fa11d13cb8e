/*
 * Spring Cloud OpenFeign turns each method of this interface into an HTTP call to the service
 * registered as "advertiser", so no logic runs locally. The annotations decide the path and HTTP
 * verb of each call, and whether each argument travels as a query parameter, a path segment or the
 * request body. The operations cover creating and updating advertisers, lookups by id, mobile,
 * email, company or keywords, paged and unpaged listing, reading and setting the preset balance,
 * and audit actions. Responses are wrapped in ResultModel, and the paged endpoints return a
 * PageInfo holding the page number, size, total and rows. Calls keep no state between them and can
 * be made in any order.
 */
package com.zennerix.adsmanager.integration.advertiser.service;

import com.zennerix.adsmanager.integration.advertiser.model.Advertiser;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserAuditVo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Create uses POST, update uses PUT, and most lookups use GET. The audit calls use POST, and
 * getAdvertiserAuditList sends its id list as the request body alongside query parameters. The
 * paged getList passes startTime and endTime as plain strings, while getAdvertiserProxyAndSelfList
 * declares them as Date with a yyyy-MM-dd pattern.
 */
@FeignClient(name = "advertiser")
public interface AdvertiserFeignService {
    /**
     * 新增广告主
     * @param advertiser
     * @return
     */
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    ResultModel<Integer> add(@RequestBody Advertiser advertiser);

    /**
     * 修改广告主
     * @param advertiser
     * @return
     */
    @RequestMapping(value = "/update", method = RequestMethod.PUT)
    ResultModel<Boolean> update(@RequestBody Advertiser advertiser);

    /**
     * 根据id获取广告主
     * @param id
     * @return
     */
    @RequestMapping(value = "/get/{id}", method = RequestMethod.GET)
    ResultModel<Advertiser> getById(@PathVariable("id") Integer id);

    /**
     * 根据mobile获取广告主
     * @param mobile
     * @return
     */
    @RequestMapping(value = "/findByMobile", method = RequestMethod.GET)
    ResultModel<Advertiser> findByMobile(@RequestParam(value = "mobile", required = true) String mobile);

    /**
     * 根据email获取广告主
     * @param email
     * @return
     */
    @RequestMapping(value = "/findByEmail", method = RequestMethod.GET)
    ResultModel<Advertiser> findByEmail(@RequestParam(value = "email", required = true) String email);

    /**
     * 根据company获取广告主
     * @param company
     * @return
     */
    @RequestMapping(value = "/findByCompany", method = RequestMethod.GET)
    ResultModel<Boolean> findByCompany(@RequestParam(value = "company", required = true) String company);

    /**
     * 根据手机号或者邮箱获取广告主
     * @param username
     * @return
     */
    @RequestMapping(value = "/findByMobileOrEmail", method = RequestMethod.GET)
    ResultModel<Advertiser> findByMobileOrEmail(@RequestParam(value = "username", required = true) String username);

    /**
     * 登录
     * @param username
     * @param password
     * @return
     */
    @RequestMapping(value = "/login", method = RequestMethod.GET)
    ResultModel<Advertiser> login(@RequestParam(value = "username", required = true) String username,
                                  @RequestParam(value = "password", required = true) String password);

    /**
     * 获取广告主列表
     * @param pageNum
     * @param pageSize
     * @param orderParam
     * @param orderType
     * @param keywords
     * @param startTime
     * @param endTime
     * @param agentId
     * @param accountType
     * @return
     */
    @RequestMapping(value = "/", method = RequestMethod.GET)
    ResultModel<PageInfo<Advertiser>> getList(@RequestParam(value = "pageNum", required = false) Integer pageNum,
                                              @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                              @RequestParam(value = "orderParam", required = false) String orderParam,
                                              @RequestParam(value = "orderType", required = false) String orderType,
                                              @RequestParam(value = "keywords", required = false) String keywords,
                                              @RequestParam(value = "startTime", required = false) String startTime,
                                              @RequestParam(value = "endTime", required = false) String endTime,
                                              @RequestParam(value = "agentId", required = false) Integer agentId,
                                              @RequestParam(value = "accountType", required = false) Byte accountType,
                                              @RequestParam(value = "ae", required = false) String ae,
                                              @RequestParam(value = "sale", required = false) String sale,
                                              @RequestParam(value = "id", required = false) Integer id,
                                              @RequestParam(value = "isAdSystem", required = false) Byte isAdSystem,
                                              @RequestParam(value="status", required = false) Byte status,
                                              @RequestParam(value="areaType", required = false) Integer areaType,
                                              @RequestParam(value="updated", required = false) String updated);

    /**
     * 根据ae获取ae与ae代理商广告主列表
     * @param pageNum
     * @param pageSize
     * @param orderParam
     * @param orderType
     * @param keywords
     * @param startTime
     * @param endTime
     * @param agentId
     * @param accountType
     * @param ae
     * @param sale
     * @return
     */
    @RequestMapping(value = "/getAdvertiserProxyAndSelfList", method = RequestMethod.GET)
    ResultModel<PageInfo<Advertiser>> getAdvertiserProxyAndSelfList( @RequestParam(value = "pageNum", required = false) Integer pageNum,
                                                                     @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                                                     @RequestParam(value = "orderParam", required = false) String orderParam,
                                                                     @RequestParam(value = "orderType", required = false) String orderType,
                                                                     @RequestParam(value = "keywords", required = false) String keywords,
                                                                     @RequestParam(value = "startTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date startTime,
                                                                     @RequestParam(value = "endTime", required = false) @DateTimeFormat(pattern="yyyy-MM-dd") Date endTime,
                                                                     @RequestParam(value = "agentId", required = false) Integer agentId,
                                                                     @RequestParam(value = "accountType", required = false) Byte accountType,
                                                                     @RequestParam(value = "ae", required = false) String ae,
                                                                     @RequestParam(value = "sale", required = false) String sale,
                                                                     @RequestParam(value = "id", required = false) Integer id,
                                                                     @RequestParam(value = "isAdSystem", required = false) Byte isAdSystem);


    /**
     * This is the unpaged counterpart of the paged getList. It keeps the same method name but has
     * a different parameter list and path, and it returns every matching advertiser as a plain
     * List. Compared with the paged version it drops the paging, ordering, time-range and updated
     * filters, and it adds assetAuditWhiteStatus.
     */
    @RequestMapping(value = "/getList", method = RequestMethod.GET)
    ResultModel<List<Advertiser>> getList(@RequestParam(value = "keywords", required = false) String keywords,
                                          @RequestParam(value = "agentId", required = false) Integer agentId,
                                          @RequestParam(value = "accountType", required = false) Byte accountType,
                                          @RequestParam(value = "ae", required = false) String ae,
                                          @RequestParam(value = "sale", required = false) String sale,
                                          @RequestParam(value = "id", required = false) Integer id,
                                          @RequestParam(value="status", required = false) Byte status,
                                          @RequestParam(value="isAdSystem", required = false) Byte isAdSystem,
                                          @RequestParam(value="assetAuditWhiteStatus", required = false) Byte assetAuditWhiteStatus,
                                          @RequestParam(value="areaType", required = false) Integer areaType);

    /**
     * 根据ids多条获取广告主信息
     * @param ids
     * @return
     */
    @RequestMapping(value = "/getListByIds", method = RequestMethod.GET)
    ResultModel<List<Advertiser>> getListByIds(@RequestParam(value="ids", required = true)String ids);

    /**
     * 根据ID查询广告日预算、账户余额
     * @param id
     * @return
     */
    @RequestMapping(value = "/getDailyBudgetAndBalance", method = RequestMethod.GET)
    ResultModel<Advertiser> getDailyBudgetAndBalance(@RequestParam(value = "id", required = true) Integer id);

    /**
     * 根据子广告主Id获取所有广告主id
     * @param id
     * @return
     */
    @RequestMapping(value = "/getIdsById", method = RequestMethod.GET)
    public ResultModel<List<Integer>> getIdsById(@RequestParam(value = "id", required = true) Integer id);

    /**
     * 根据广告主ID修改预设余额
     * @param id
     * @return
     */
    @RequestMapping(value = "/updatePresetMoneyById", method = RequestMethod.GET)
    public ResultModel<Boolean> updatePresetMoneyById(@RequestParam(value = "id", required = false) Integer id,
                                                      @RequestParam(value = "presetMoney", required = false) Double presetMoney);

    /**
     * 根据广告主ID查询预设余额
     * @param id
     * @return
     */
    @RequestMapping(value = "/getPresetMoneyById", method = RequestMethod.GET)
    public ResultModel<String> getPresetMoneyById(@RequestParam(value = "id",required = false) Integer id);

    /**
     *	根据关键字获取广告主信息
     */
    @RequestMapping(value="/getListByKeywords", method= RequestMethod.GET)
    public ResultModel<List<Advertiser>> getListByKeywords(@RequestParam(value="keywords", required = true) String keywords,
                                                           @RequestParam(value = "ae", required = false) String ae);

    /**
     * Declares the same PUT to /update with the advertiser in the body as update does, so both
     * methods send an identical request and receive a ResultModel<Boolean>.
     */
    @RequestMapping(value="/update", method = RequestMethod.PUT)
    ResultModel<Boolean> updateByJson(@RequestBody Advertiser advertiser);

    /**
     * 根据ID获取广告主列表
     * @param id
     * @return
     */
    @RequestMapping(value = "/getAdvertiserListById", method = RequestMethod.GET)
    public ResultModel<List<Advertiser>> getAdvertiserListById(@RequestParam(value = "id", required = true) Integer id);

    /**
     * 根据关键字和运营获取广告主信息
     */
    @RequestMapping(value="/getListByKeywordsAndAe", method= RequestMethod.GET)
    public ResultModel<List<Advertiser>> getListByKeywordsAndAe(@RequestParam(value="keywords", required = true) String keywords,
                                                                @RequestParam(value = "ae", required = false) String ae);

    /**
     * 广告主审核通过或者不通过
     */
    @PostMapping("/advertiserAudit")
    public ResultModel<Boolean> advertiserAudit(@RequestParam("id") Integer id, @RequestParam("isPass") Integer isPass,
                                                @RequestParam(value="refuseReason", required = false) String refuseReason,
                                                @RequestParam(value = "refuseRemark",required = false)String refuseRemark);

    /**
     * 广告主审核分页列表
     */
    @PostMapping("/getAdvertiserAuditList")
    public ResultModel<PageInfo<AdvertiserAuditVo>> getAdvertiserAuditList(
            @RequestParam(name = "pageNum", defaultValue = "1") Integer pageNum
            , @RequestParam(name = "pageSize", defaultValue = "20") Integer pageSize
            , @RequestParam(name = "accountType", required = false) Byte accountType
            , @RequestParam(name = "advertiserIdOrName", required = false) String advertiserIdOrName
            , @RequestParam(name = "advertiserStatus", required = false) Byte advertiserStatus
            , @RequestBody(required = false) List<Integer> advertiserIds,
            @RequestParam(name = "areaType", required = false) Integer areaType);

    /**
     * 广告主审核用户状态修改
     */
    @PostMapping("/updateSpecialApproval")
    public ResultModel<Boolean> updateSpecialApproval(@RequestParam(name = "advertiserId") Integer advertiserId,
                                                      @RequestParam(name = "specialApproval") Byte specialApproval);
}
