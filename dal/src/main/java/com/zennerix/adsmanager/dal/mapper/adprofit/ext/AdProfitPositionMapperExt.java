/*
 * MyBatis mapper extension for per-position profit rows. Reads fetch rows by date, by date and
 * appId, by a params map, by a date range or by a list of app keys, and a search DTO drives a
 * page-plus-count pair. Writes update cash, cash rate, status, the deduction base and profit for a
 * date or a list of positions. Every method with more than one argument names each one with
 * @Param, and the SQL uses those names.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit.ext;

import com.zennerix.adsmanager.dal.mapper.adprofit.AdProfitPositionMapper;
import com.zennerix.adsmanager.model.dao.adprofit.AdProfitPosition;
import com.zennerix.adsmanager.model.dto.AdMediaPositionProfitSearchDto;
import com.zennerix.adsmanager.model.dto.adprofit.OdpsAppBusinessAbStatDto;
import com.zennerix.adsmanager.model.vo.adprofit.AdProfitPositionVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdProfitPositionMapperExt extends AdProfitPositionMapper {
    /**
     * 获得推广位每日消耗
     * @return
     */
    List<AdProfitPosition> getProfitMsgGroupPosition(String datetime);

    /**
     * Page query over the search DTO bound as search.
     */
    List<AdProfitPositionVo> getPositionProfitPage(@Param("search") AdMediaPositionProfitSearchDto searchDto);

    /**
     * Counts rows for the same search DTO that getPositionProfitPage pages through, and returns a
     * boxed Integer.
     */
    Integer countPositionMsg(@Param("search") AdMediaPositionProfitSearchDto searchDto);

    /**
     * Has the same date-only signature as getProfitMsgGroupPosition, so a caller can switch
     * between the two without other changes.
     */
    List<AdProfitPosition> getProfitMsgGroupPositionOld(String datetime);

    /**
     * 该方法同步以前数据
     * @param datetime
     */
    void updateCashRateByDatetime(@Param("datetime") String datetime,@Param("appId") String appId,@Param("username") String username);

    void updateCashByDatetime(@Param("datetime") String datetime,@Param("appId") String appId,@Param("username") String username);

    /**
     * 获取指定日期的message信息
     * @param datetime
     * @return
     */
    List<AdProfitPosition> findProfitPositionByDatetime(@Param("datetime") String datetime, @Param("appId") String appId);

    /**
     * 获取 扣量前成本
     * @return
     */
    List<AdProfitPosition> findProfitPositionByParam(Map<String, Object> params);


    /***
     * 根据positionId更新状态
     * @param datetime
     */
    void updateStatusByDatetime(@Param("datetime") String datetime,@Param("username") String username,@Param("positionId") String positionId);

    /**
     * 获取cheat_status
     *
     * @param datetime
     * @return
     */
    List<OdpsAppBusinessAbStatDto> findPositionCheatMsg(@Param("datetime") String datetime);

    /**
     * 更新扣量基数
     *
     * @param positionIdList
     */
    void updatProfitDeduct(@Param("positionIds") List<String> positionIdList);

    /**
     * Takes a raw Map, so nothing checks key names or value types at compile time, and the keys
     * must match the names the SQL reads.
     */
    void updateProfit(Map params);

    /**
     * 根据日期查询相应的信息
     *
     * @param datetime
     * @return
     */
    List<AdProfitPosition> findPositionByDatetime(@Param("datetime") String datetime);

    /**
     * Each result row comes back as a map from column name to value, over the range from beginTime
     * to endTime.
     */
    List<Map<String, Object>> findPositionTotalActualProfitByTime(@Param("beginTime") String beginTime, @Param("endTime") String endTime);

    /**
     * 根据时间查询appid列表
     *
     * @param datetime
     * @return
     */
    List<String> findProfitAppIdListByDate(@Param("datetime") String datetime);

    /**
     * 根据日期查询相应信息
     * @param datetime
     * @return
     */
    List<AdProfitPosition> findPositionByDatetimeV2(@Param("datetime") String datetime);

    /**
     * 获取某段时间全部的实际成本
     * @param appKey
     * @param beginTime
     * @param endTime
     * @return
     */
    Long getTotalActualProfitByAppKeyDatetime(@Param("appKey") String appKey, @Param("startDate") String beginTime, @Param("endDate") String endTime);

    /**
     * 通过Appkeys获取返回列表
     * @param appKeys
     * @param startDate
     * @param endDate
     * @param position
     * @return
     */
    List<AdProfitPosition> getListByParams(@Param("appKeys")List<String> appKeys, @Param("startDate")String startDate, @Param("endDate")String endDate, @Param("position")String position);
}
