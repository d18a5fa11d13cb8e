package com.zennerix.adsmanager.service.advertiser;

import com.zennerix.adsmanager.model.dto.advertiser.UpdateStationUserWeightDTO;
import com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightDetailVO;
import com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightVO;
import com.github.pagehelper.PageInfo;

import java.util.Set;

/**
 * @Description: 媒体主和流量包关系管理
*/
public interface TblStationUserWeightService {

    /**
     * @Description 媒体主流量包关系分页列表
     * @Param [advertiserNameOrId, saleCode, pageNum, pageSize]
     * @Return com.github.pagehelper.PageInfo<com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightVO>
    */
    PageInfo<TblStationUserWeightVO> getPage(String advertiserNameOrId, String saleCode, Integer pageNum, Integer pageSize);

    /**
     * @Description 查看媒体主流量包关系详情
     * @Param [stationUserWeightId]
     * @Return com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightDetailVO
    */
    TblStationUserWeightDetailVO detail(Long stationUserWeightId);

    /**
     * @Description 新增媒体主流量包关系
     * @Param [dto]
     * @Return java.lang.Boolean
    */
    Boolean add(UpdateStationUserWeightDTO dto);

    /**
     * @Description 修改媒体主流量包关系
     * @Param [dto]
     * @Return java.lang.Boolean
    */
    Boolean update(UpdateStationUserWeightDTO dto);

    /**
     * @Description 组包完成
     * @Param [stationUserWeightId]
     * @Return void
    */
    void complete(Long stationUserWeightId);

    /**
     * 更新组包，比较添加或删除流量包
     * @param adFlowPackageId
     * @param removePositionIds
     * @param addPositionIds
     * @param operationUserName
    */
    void refreshWeightCacheWhenFlowPackageUpdate(Long adFlowPackageId, Set<String> removePositionIds, Set<String> addPositionIds, String operationUserName);

    /**
     * 删除组包，删除关联流量包
     * @param adFlowPackageId
     * @param removePositionIds
     * @param operationUserName
     */
    void refreshWeightCacheWhenFlowPackageDelete(Long adFlowPackageId, Set<String> removePositionIds, String operationUserName);

    /**
     * @Description 更新媒体主组包下流量包
     * @Param [ticketId, oldTagCode, newTagCode, addTicketFlag]
     * @Return void
    */
    void refreshWeightCacheWhenTicketUpdate(Long ticketId, Integer oldTagCode, Integer newTagCode, Boolean addTicketFlag);

    /**
     *  检查权重控制流量包是否生效
     */
    void check();

}
