/*
 * Carries the data of one station user weight operation: the weight record and its id, the
 * affected tickets, flow packages and positions, the operator and modify time, two rollback flags,
 * and Redis weight data keyed by ticket id and by position id. Lombok generates the accessors and
 * a builder, and toBuilder starts a new builder from an existing instance's values.
 */
package com.zennerix.adsmanager.service.advertiser.context;

import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.advertiser.TblStationUserWeight;
import com.zennerix.adsprod.facade.advertiser.StationUserWeightPushParam;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Data;
import org.apache.commons.collections.MapUtils;

@Data
@Builder(toBuilder = true)
public class StationUserWeightOperationParams  implements Serializable {

    private static final long serialVersionUID = -1785437965468794425L;
    /**
     * 频控加权的ID
     */
    private Long stationUserWeightId;
    /**
     * 频控加权实体
     */
    private TblStationUserWeight tblStationUserWeight;
    /**
     * 投放计划
     */
    private List<AdTicket> adTickets;
    /**
     * 流量包
     */
    private List<AdFlowPackage> adFlowPackages;
    /**
     * 流量位置
     */
    private List<String> positionIds;
    /**
     * 操作人
     */
    private String operationUserName;
    /**
     * 修改时间
     */
    private Date modifyTime;

    /*************************************A (频控)*********************************/

    /**
     * 是否回滚投放计划的频控加权
     */
    private Boolean rollbackTicketWeightFlag;

    /*************************************B (出价降级)*********************************/

    /**
     * 是否回滚位置的频控加权
     */
    private Boolean rollbackPositionWeightFlag;


    /*************************************A (频控)*********************************/
    /**Redis的ticketWeight加权数据 key ticketId
      */
    private Map<Long, String> redisTicketWeightMap;

    /*************************************B (出价降级)*********************************/

    /**Redis的位置加权数据 key positionId
     */
    private Map<String, Map<String, String>> redisPositionWeightMap;


    /**
     * 流量配置到索引缓存的新增数据
     */
    private List<StationUserWeightPushParam> stationUserWeightPushParamList;


    /**
     * Lazily creates the ticket map. When the field is null or empty, a new HashMap is stored in
     * the field and returned, so entries a caller puts into the result stay on this object. An
     * existing empty map is replaced rather than reused.
     */
    public Map<Long, String> getRedisTicketWeightMapIfCreate(){
        if (MapUtils.isEmpty(redisTicketWeightMap)) {
            redisTicketWeightMap = Maps.newHashMap();
        }
        return redisTicketWeightMap;
    }

    /**
     * Same lazy creation for the position map. Only the outer map is created, so a caller must add
     * each position's inner map itself.
     */
    public Map<String, Map<String, String>> getRedisPositionWeightMapIfCreate(){
        if (MapUtils.isEmpty(redisPositionWeightMap)) {
            redisPositionWeightMap = Maps.newHashMap();
        }
        return redisPositionWeightMap;
    }

}
