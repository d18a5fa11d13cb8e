package com.zennerix.adsmanager.service.adxadvertiserinfo;

import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfo;
import com.zennerix.adsmanager.model.dto.bes.AdxAdvertiserSearchDTO;
import com.zennerix.adsmanager.model.vo.bes.BesAdvertiserInfoDetailVO;
import com.zennerix.adsmanager.model.vo.bes.BesAdvertiserInfoListVO;
import com.github.pagehelper.PageInfo;

/**
 * Service for ADX advertiser records. Each record is keyed by advertiser id plus ADX advertiser
 * type, and add allows only one record per pair. For type 1 records, the audit state is pulled
 * from the remote qualification query and then stored on the record.
 */
public interface AdxAdvertiserInfoService {

    /**
     * 根据页号和页面大小获取列表
     * @param advertiserSearchDTO
     * @return
     */
    PageInfo<BesAdvertiserInfoListVO> findPage(AdxAdvertiserSearchDTO advertiserSearchDTO) throws Exception;

    /**
     * 根据id获取对象
     * @param id
     * @return
     * @throws Exception
     */
    BesAdvertiserInfo get(Integer id) throws Exception;

    /**
     * 根据id获取详情对象
     * @param id
     * @return
     * @throws Exception
     */
    BesAdvertiserInfoDetailVO getDetail(Integer id) throws Exception;

    /**
     * 新增
     * @param besAdvertiserInfo
     * @return
     */
    BesAdvertiserInfo add(BesAdvertiserInfo besAdvertiserInfo) throws Exception;

    /**
     * 更新
     * @param besAdvertiserInfo
     * @return
     */
    BesAdvertiserInfo update(BesAdvertiserInfo besAdvertiserInfo) throws Exception;

    /**
     * 根据id查询百度广告主审核状态
     * @param id
     * @return
     */
    int getBesAuditStatus(Integer id) throws Exception;

    /**
     * 更新百度广告主资质审核状态
     */
    void updateBesQualificationStatus();

    /**
     * 获取美团ADX平台的广告主id
     * @param advertiserId
     * @return
     */
    String getMeiTuanAdxAdvertiserId(Integer advertiserId) throws Exception;
}
