package com.zennerix.adsmanager.integration.adsmedia.reviewrefuseconfig.provider.service;

import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigDTO;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigRO;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 媒体后台-开发者审核管理-开发者后台的审核拒绝原因配置业务处理类
 */
@FeignClient(name = "adsmedia")
public interface ReviewRefuseConfigFacadeService {

    /**
     * 查询开发者后台审核拒绝原因配置列表
     *
     * @param dto 请求参数
     * @return 数据信息以及分页信息
     */
    @RequestMapping(value = "/facade/reviewRefuseConfig/getPage", produces = "application/json;charset=UTF-8")
    ResultModel<PageInfo<ReviewRefuseConfigRO>> getPage(@RequestBody ReviewRefuseConfigDTO dto);


    /**
     * 新增开发者后台的审核拒绝原因配置数据
     *
     * @param reviewRefuseConfigDTO 新增的数据对象
     * @return true-表示成功；false-表示失败
     */
    @RequestMapping(value = "/facade/reviewRefuseConfig/addReviewRefuseConfig", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> addReviewRefuseConfig(@RequestBody ReviewRefuseConfigDTO reviewRefuseConfigDTO);


    /**
     * 编辑更新开发者后台的审核拒绝原因配置数据
     *
     * @param reviewRefuseConfigDTO 更新的数据对象
     * @return true-表示成功；false-表示失败
     */
    @RequestMapping(value = "/facade/reviewRefuseConfig/updateReviewRefuseConfig", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateReviewRefuseConfig(@RequestBody ReviewRefuseConfigDTO reviewRefuseConfigDTO);


    /**
     * 更新开发者后台的审核拒绝原因配置状态
     *
     * @param id          数据id
     * @param deletedFlag 删除标记。true-表示删除；false-表示恢复正常
     * @return true-表示成功；false-表示失败
     */
    @RequestMapping(value = "/facade/reviewRefuseConfig/updateStatus", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    ResultModel<Boolean> updateStatus(@RequestParam(name = "id") Long id, @RequestParam(name = "deletedFlag") Boolean deletedFlag);
}
