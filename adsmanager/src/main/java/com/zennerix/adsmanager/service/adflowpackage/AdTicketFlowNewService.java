package com.zennerix.adsmanager.service.adflowpackage;

import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;

import java.util.List;

/**
 * Ticket ids here are Long, not String. Only oldToNew declares a checked Exception, and it
 * takes a String username.
 */
public interface AdTicketFlowNewService {

    /**
     * 根据需求编号查询关系表
     * @return
     */
    public List<AdFlowPackageNewVo> findFlowPageIdByTicket(Long ticketId);

    /**
     * 需求操作
     * @param flowPackageIds 关联任务流量集合
     * @param ticketId 需求单id
     * @param adFlows 关联的流量包以及偏好配置
     * @param username 任务级别
     */
    void dealPackage(List<Long> flowPackageIds, Long ticketId, List<AdFlowPackageNewDto> adFlows, String username);

    /**
     * 根据条件查询关联流量包及偏好配置
     * @param ticketId 需求单id
     * @param type 任务级别
     */
    List<AdFlowPackageNewVo> findPackageByCondition(Long ticketId, String type);


    /** 旧数据转换
     * @param username
     * @throws Exception
     */
    void oldToNew(String username) throws Exception;
}
