package com.zennerix.adsmanager.service.adprofit;

import com.zennerix.adsmanager.ecxeption.ProfitException;
import com.zennerix.adsmanager.model.dao.position.PositionDefaultPercent;
import com.zennerix.adsmanager.model.dao.position.PositionDefaultPercentVo;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitMedia;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdMediaPositionProfitSearchDto;
import com.zennerix.adsmanager.model.dto.adprofit.AdProfitMediaDto;
import com.zennerix.adsmanager.model.dto.adprofit.AdProfitPositionDto;
import com.zennerix.adsmanager.model.dto.adprofit.OdpsAppBusinessAbStatDto;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitAllVo;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitMediaVo;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitPositionVo;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * @Description 广告利润管理
 */
public interface AdProfitMediaPositionService {

    /**
     * 根据时间 查找Appkey下的媒体显示预估收益、校准收益、以及汇总预估收益、校准收益
     * @param search
     * @return
     */
    List<AdProfitAllVo> findAll(AdMediaPositionProfitSearchDto search);

    /**
     * 根据时间 查找媒体信息及预估、校准收益
     * @param search
     * @return
     */
    Pagination findMediaProfit(AdMediaPositionProfitSearchDto search);

    /**
     * 根据时间查找广告位预估、校准收益
     * @param search
     * @return
     */
    Pagination findPositionProfit(AdMediaPositionProfitSearchDto search);

    /**
     * 批量导入数据
     * @param user
     * @param results
     * @throws ProfitException
     */
    void importAdProfitMediaExcel(User user, List<AdProfitMediaDto> results) throws ProfitException;

    /**
     * Media import with the same arguments and ProfitException contract as
     * importAdProfitMediaExcel.
     */
    void importProfitMediaExcel(User user, List<AdProfitMediaDto> results) throws ProfitException;

    /**
     * 修改媒体预估、校准收益信息
     * @param user
     * @param results
     */
    void updateAdProfitMedia(User user, List<AdProfitMediaDto> results) throws ProfitException;

    /**
     * 导入广告位预估、校准收益
     * @param user
     * @param results
     */
    void importAdProfitPositionExcel(User user, List<AdProfitPositionDto> results) throws ProfitException;

    /**
     * 修改广告位预估、校准收益
     * @param user
     * @param results
     */
    void updateAdProfitPosition(User user, List<AdProfitPositionDto> results) throws ProfitException;

    /**
     * 媒体录入 插入一条记录
     * @param user
     * @param datetime
     * @throws ProfitException
     */
    void entering(User user, String datetime) throws ProfitException;

    /**
     * 下载媒体文件列表
     * @param datetime
     * @return
     * @throws Exception
     */
    List<AdProfitMediaVo> downLoadMedia(String datetime) throws Exception;

    /**
     * 下载广告位文件列表
     * @param datetime
     * @param appId
     * @return
     * @throws Exception
     */
    List<AdProfitPositionVo> downLoadPosition(String datetime,String appId) throws Exception;

    /**
     * Media profit rows for the time in search, returned as a plain list, unlike findMediaProfit,
     * which returns a Pagination.
     */
    public List<AdProfitMediaVo> selectMediaProfitByTime(AdMediaPositionProfitSearchDto search) throws Exception;


    /**
     * Position counterpart of selectMediaProfitByTime, also a plain list, unlike
     * findPositionProfit.
     */
    public List<AdProfitPositionVo> selectPositionProfitByTime(AdMediaPositionProfitSearchDto search) throws Exception;

    List<String> findOnlyAppkeys(String mediumName);


    /**
     * Paged default percentages filtered by appkeyName and positionName; pageNum and pageSize select the page.
     */
    PageInfo<PositionDefaultPercentVo> findDefaultPercent(User user, String appkeyName,String positionName, Integer pageNum,Integer pageSize)throws Exception;

    List<PositionDefaultPercentVo> findPercentByPositionId(String positionIds) throws Exception;

    /**
     * Returns a boxed Boolean, so a null result must be guarded against before unboxing.
     */
    Boolean updatePercentByPositionId(PositionDefaultPercent positionDefaultPercent);

    /** 指定日期的媒体收益记录，按appId */
    Map<String, AdProfitMedia> getAdProfitMediaMsg(String datetime);

    /** 指定日期的广告位收益记录，按positionId */
    Map<String, AdProfitPosition> getAdProfitPositionMsg(String datetime);

    /** 指定日期的广告位AB测作弊统计，按positionId（appKey+去掉ad的business） */
    Map<String, OdpsAppBusinessAbStatDto> findPositionCheatMap(String datetime);

}
