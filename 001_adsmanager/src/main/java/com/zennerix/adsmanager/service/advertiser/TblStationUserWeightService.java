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
     * @Param [stationName, userName, pageNum, pageSize]
     * @Return com.github.pagehelper.PageInfo<com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightVO>
    */
    PageInfo<TblStationUserWeightVO> getPage(String stationName, String userName, Integer pageNum, Integer pageSize);

    /**
     * @Description 查看媒体主流量包关系详情
     * @Param [id]
     * @Return com.zennerix.adsmanager.model.vo.advertiser.TblStationUserWeightDetailVO
    */
    TblStationUserWeightDetailVO detail(Long id);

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
     * @Param [id]
     * @Return void
    */
    void complete(Long id);

    /**
     * 更新组包，比较添加或删除流量包
     * @param id
     * @param addIds
     * @param deleteIds
     * @param user
    */
    void refreshWeightCacheWhenFlowPackageUpdate(Long id, Set<String> addIds, Set<String> deleteIds, String user);

    /**
     * 删除组包，删除关联流量包
     * @param id
     * @param flowPackageIds
     * @param user
     */
    void refreshWeightCacheWhenFlowPackageDelete(Long id, Set<String> flowPackageIds, String user);

    /**
     * @Description 更新媒体主组包下流量包
     * @Param [id, weight, isDeleted, update]
     * @Return void
    */
    void refreshWeightCacheWhenTicketUpdate(Long id, Integer weight, Integer isDeleted, Boolean update);

    /**
     *  检查权重控制流量包是否生效
     */
    void check();

}
