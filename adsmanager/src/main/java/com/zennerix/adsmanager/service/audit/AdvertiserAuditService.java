package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserAuditVo;
import com.zennerix.adsmanager.model.vo.AdvertiserQualifyInfoVo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import javax.servlet.http.HttpServletResponse;

public interface AdvertiserAuditService {

    PageInfo<AdvertiserAuditVo> listAdvertiserAudit(Integer pageNum, Integer pageSize, Byte accountType, String advertiserIdOrName, Byte advertiserStatus, Integer qualifyStatus, Integer expireStatus, Integer areaType);

    /**
     * 获取广告主资质信息
     *
     * @param qualityId
     * @return
     */
    AdvertiserQualifyInfoVo getQualifyInfo(Integer qualityId);

    /**
     * 获取广告主资质列表
     *
     * @param pageNum
     * @param pageSize
     * @param advertiserId
     * @return
     */
    PageInfo<AdvertiserQualifyInfoVo> getQualifyList(Integer pageNum, Integer pageSize, Integer advertiserId, Integer auditStatus, String content);

    /***
     * 更新资质备注
     * @param qualifyId
     * @param remark
     */
    void updateQualifyRemark(Integer qualifyId, String remark);

    /**
     * 获取广告主资质信息
     *
     * @param advertiserId
     */
    AdvertiserAuditVo getAdvertiserQualifyInfo(Integer advertiserId);

    /**
     * 直接使用 ZIP 导出资质图片
     *
     * @param searchAdvertiserIds
     * @return
     */
    String exportImgsUseZip(String searchAdvertiserIds, HttpServletResponse response) throws Exception;

    /**
     * 使用 Excel 导出资质图片
     *
     * @param searchAdvertiserIds
     * @param response
     */
    void exportImgsUseExcel(String searchAdvertiserIds, HttpServletResponse response) throws Exception;

    /**
     * 修改广告主特资状态
     *
     * @param advertiserId
     * @param specialApproval
     * @return
     */
    ResultModel<Boolean> updateSpecialApproval(Integer advertiserId, Byte specialApproval);
}
