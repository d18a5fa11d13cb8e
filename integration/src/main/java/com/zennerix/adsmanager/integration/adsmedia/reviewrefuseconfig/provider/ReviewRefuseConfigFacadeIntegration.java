/*
 * Wraps the adsmedia Feign client for developer-backend review-refusal-reason configs, so callers
 * get plain values instead of ResultModel envelopes. getPage handles failure itself: a failure
 * flag or any exception is logged and replaced with the empty page from FacadePageInfoUtil. The
 * add, update and status methods unwrap getReturnValue directly. They neither check the success
 * flag nor catch exceptions, so remote errors reach the caller.
 */
package com.zennerix.adsmanager.integration.adsmedia.reviewrefuseconfig.provider;

import com.zennerix.adsmanager.integration.adsmedia.reviewrefuseconfig.provider.service.ReviewRefuseConfigFacadeService;
import com.zennerix.adsmanager.integration.utils.FacadePageInfoUtil;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigDTO;
import com.zennerix.adsmedia.facade.model.reviewrefuseconfig.ReviewRefuseConfigRO;
import com.zennerix.warcar.utils.response.ResultModel;
import com.github.pagehelper.PageInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 媒体后台-开发者审核管理-开发者后台的审核拒绝原因配置业务处理类
 */
@Service
public class ReviewRefuseConfigFacadeIntegration {

    private static final Logger log = LoggerFactory.getLogger(ReviewRefuseConfigFacadeIntegration.class);

    @Autowired
    private ReviewRefuseConfigFacadeService reviewRefuseConfigFacadeService;


    /**
     * 查询开发者后台审核拒绝原因配置列表
     *
     * @param dto 请求参数
     * @return 数据信息以及分页信息
     */
    public PageInfo<ReviewRefuseConfigRO> getPage(@RequestBody ReviewRefuseConfigDTO dto) {
        // Transport or decoding exceptions from the remote call are caught below, so listing does
        // not throw to the caller.
        try {
            ResultModel<PageInfo<ReviewRefuseConfigRO>> resultModel = reviewRefuseConfigFacadeService.getPage(dto);
            if (resultModel.isSuccessed()) {
                return resultModel.getReturnValue();
            }
            // Reached only when the remote side answered but flagged failure; its error code and
            // description are logged, then control falls through to the empty page.
            log.error("开发者后台异常，查询列表失败！-->{},{}", resultModel.getErrorCode(), resultModel.getErrorDesc());
        } catch (Exception e) {
            log.error("查询开发者后台的审核拒绝原因配置列表异常", e);
        }
        // Shared fallback for both the failure flag and a caught exception.
        return FacadePageInfoUtil.noneDataPage();
    }


    /**
     * 新增开发者后台的审核拒绝原因配置数据
     *
     * @param reviewRefuseConfigDTO 新增的数据对象
     * @return true-表示成功；false-表示失败
     */
    public Boolean addReviewRefuseConfig(@RequestBody ReviewRefuseConfigDTO reviewRefuseConfigDTO) {
        ResultModel<Boolean> booleanResultModel = reviewRefuseConfigFacadeService.addReviewRefuseConfig(reviewRefuseConfigDTO);
        // On a failed envelope the caller gets whatever return value it carries, since the success
        // flag is not checked.
        return booleanResultModel.getReturnValue();
    }


    /**
     * 编辑更新开发者后台的审核拒绝原因配置数据
     *
     * @param reviewRefuseConfigDTO 更新的数据对象
     * @return true-表示成功；false-表示失败
     */
    public Boolean updateReviewRefuseConfig(@RequestBody ReviewRefuseConfigDTO reviewRefuseConfigDTO) {
        ResultModel<Boolean> booleanResultModel = reviewRefuseConfigFacadeService.updateReviewRefuseConfig(reviewRefuseConfigDTO);
        return booleanResultModel.getReturnValue();
    }


    /**
     * 更新开发者后台的审核拒绝原因配置状态
     *
     * @param id          数据id
     * @param deletedFlag 删除标记。true-表示删除；false-表示恢复正常
     * @return true-表示成功；false-表示失败
     */
    public Boolean updateStatus(Long id, Boolean deletedFlag) {
        // Both arguments travel as request parameters; true marks the record deleted and false
        // restores it.
        ResultModel<Boolean> booleanResultModel = reviewRefuseConfigFacadeService.updateStatus(id, deletedFlag);
        return booleanResultModel.getReturnValue();
    }

}
