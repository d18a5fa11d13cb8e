package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.profit.ProfitMediaSettle;
import com.zennerix.adsmanager.model.dto.adprofit.DeveloperProfitDto;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperProfitVo;
import com.zennerix.adsmanager.model.vo.adprofit.DeveloperSetletProfitVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 开发者利润统计信息 
 */
@Repository
public interface DeveloperProfitMapper {

    /**
     * 获取未结算的账户金额
     *
     * @param search
     * @return
     */
    Map<String, Object> getUnSettledProfit(@Param("search") DeveloperProfitDto search);

    /**
     * 获取利润结算汇总信息
     *
     * @param search
     * @return
     */
    DeveloperProfitVo getTotalProfitFromMediaSettle(@Param("search") DeveloperProfitDto search);

    /**
     * 获取利润结算信息列表（按照 媒体id+日期 分批获取结算信息）
     *
     * @param search
     * @return
     */
    List<DeveloperProfitVo> findProfitListByPage(@Param("search") DeveloperProfitDto search);

    /**
     * 获取结算总数
     *
     * @param search
     * @return
     */
    int getTotalCountOfDatetime(@Param("search") DeveloperProfitDto search);

    /**
     * 按照媒体日期统计分批获取数据
     *
     * @param search
     * @return
     */
    List<DeveloperProfitVo> findProfitByDateByPage(@Param("search") DeveloperProfitDto search);

    /**
     * 查询未结算信息
     *
     * @param search
     * @return
     */
    List<Map<String, Object>> findUnsettledProfits(@Param("search") DeveloperProfitDto search);

    /**
     * 查询未结算信息
     *
     * @param search
     * @return
     */
    List<DeveloperProfitVo> findInfoForSettle(@Param("search") DeveloperProfitDto search);

    /**
     * 记录媒体结算信息
     *
     * @param params
     * @return
     */
    int insertSettledInfo(Map<String, Object> params);

    /**
     * 更新未结算信息
     *
     * @param params
     * @return
     */
    int updateProfitInfo(Map<String, Object> params);


    /**
     * 更新错误信息
     *
     * @param params
     */
    void updateErrorMsg(Map<String, Object> params);

    int batchinsertSettledInfo(List<ProfitMediaSettle> profitMediaSettles);

    /**
     * 批量获取结算数据
     *
     * @param params
     * @return
     */
    List<DeveloperSetletProfitVo> findDeveloperProfitVoByParam(Map<String,Object> params);
}
