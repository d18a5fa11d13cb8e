package com.zennerix.adsmanager.service.audit;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserAuditVo;
import com.zennerix.adsmanager.model.vo.AdvertiserQualifyInfoVo;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageInfo;

import javax.servlet.http.HttpServletResponse;

public interface AdvertiserAuditService {

    PageInfo<AdvertiserAuditVo> listAdvertiserAudit(Integer pageNum, Integer pageSize, Byte status, String searchStr, Byte type, Integer startId, Integer endId, Integer accountSource);

    /**
     * 获取广告主资质信息
     *
     * @param advertiserId
     * @return
     */
    AdvertiserQualifyInfoVo getQualifyInfo(Integer advertiserId);

    /**
     * 获取广告主资质列表
     *
     * @param pageNum
     * @param pageSize
     * @param type
     * @return
     */
    PageInfo<AdvertiserQualifyInfoVo> getQualifyList(Integer pageNum, Integer pageSize, Integer type, Integer accountSource, String searchStr);

    /***
     * 更新资质备注
     * @param id
     * @param remark
     */
    void updateQualifyRemark(Integer id, String remark);

    /**
     * 获取广告主资质信息
     *
     * @param advertiserId
     */
    AdvertiserAuditVo getAdvertiserQualifyInfo(Integer advertiserId);

    /**
     * 直接使用 ZIP 导出资质图片
     *
     * @param advertiserIds
     * @return
     */
    String exportImgsUseZip(String advertiserIds, HttpServletResponse response) throws Exception;

    /**
     * 使用 Excel 导出资质图片
     *
     * @param advertiserIds
     * @param response
     */
    void exportImgsUseExcel(String advertiserIds, HttpServletResponse response) throws Exception;

    /**
     * 修改广告主特资状态
     *
     * @param advertiserId
     * @param type
     * @return
     */
    ResultModel<Boolean> updateSpecialApproval(Integer advertiserId, Byte type);
}
