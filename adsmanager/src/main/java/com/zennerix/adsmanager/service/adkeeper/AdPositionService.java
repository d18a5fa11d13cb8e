package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityAppBusiness;
import com.zennerix.adsmanager.model.dto.AdPositionSearchDto;
import com.zennerix.adsmanager.model.vo.AdpositionVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;

import java.util.List;
import java.util.Map;

/**
 * Queries over ad positions, plus one write, add, which stores an InfoActivityAppBusiness record.
 */
public interface AdPositionService {

    /**
     * 查询全部广告位
     *
     * @param condition
     * @return
     */
    Pagination findAll(AdPositionSearchDto condition);

    /**
     * Takes the same AdPositionSearchDto as findAll and also returns Pagination.
     */
    Pagination findByAdTicketId(AdPositionSearchDto condition);

    /**
     * A third Pagination lookup driven by the same search DTO.
     */
    Pagination findByIdsStr(AdPositionSearchDto condition);

    /**
     * keyword, onlineStart and onlineEnd are passed as plain strings, so their format is set by the
     * implementation.
     */
    List<AdpositionVo> findBusinesses(String appKey, String keyword, String onlineStart, String onlineEnd);

    /**
     * Takes no filter arguments and returns one list.
     */
    List<AdpositionVo> findAllBusinesses();

    /**
     * 获取每天对应的业务个数(根据应用key和日期查询每天的业务数,液晶业务,华为数据统计前端需要)
     *
     * @param appKeys
     * @return
     */
    Map<String, Integer> getBusinessNumberByAppKeys(List<String> appKeys);

    /**
     * 获取每天哪些应用在线(根据应用key和日期查询哪些应用在线,液晶业务,平台数据统计前端需要)
     *
     * @param list
     * @param onlineStart
     * @param onlineEndTemp
     * @return
     */
    Map<String, String> findAppKeysByOnline(List<String> list, String onlineStart, String onlineEndTemp);

    List<AppCountVo> findBusinessByAppkeyTime(String appKey, String onlineStart, String onlineEndTemp);

    /**
     * sbBusinesses is passed as a mutable StringBuffer rather than a String.
     */
    List<AdpositionVo> findByBusinesses(String appKey, StringBuffer sbBusinesses);


    /**
     * 根据应用名称查询该应用的激活体系
     *
     * @param appName(应用的名称)
     * @return
     */
    List<ProvideAppDto> findAllByAppName(String appName);


    List<ProvideAppDto> findAllByPositionId(String positionIdStr);

    /**
     * 根据应用主键以及广告位编码判断是否可以添加应用给用户发体系
     *
     * @param business
     * @param appKey
     * @return
     */
    Boolean findAppBusinessIsExist(String appKey, String business);

    /**
     * 添加一条激活体系关联应用的记录
     *
     * @param infoActivityAppBusiness
     * @return
     */
    int add(InfoActivityAppBusiness infoActivityAppBusiness);

    /**
     * 根据广告位id查询资产id
     *
     * @param positionIds
     * @return
     */
    Map<String, AppEntranceAdRO> findByPositionIds(List<String> positionIds);
}
