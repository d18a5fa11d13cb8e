package com.zennerix.adsmanager.service.adflowpackage;

import com.zennerix.adsmanager.model.dto.AdFlowPackageNewDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;

import java.util.List;

/**
 * Ticket ids here are Long, not String. Only oldToNew declares a checked Exception, and it is
 * keyed by a String top user id.
 */
public interface AdTicketFlowNewService {

    /**
     * 根据需求编号查询关系表
     * @return
     */
    public List<AdFlowPackageNewVo> findFlowPageIdByTicket(Long ticketId);

    /**
     * 需求操作
     * @param flowIds 关联任务流量集合
     * @param ticketId 需求单id
     * @param packageDtos 关联的流量包以及偏好配置
     * @param adTicketLevel 任务级别
     */
    void dealPackage(List<Long> flowIds, Long ticketId, List<AdFlowPackageNewDto> packageDtos, String adTicketLevel);

    /**
     * 根据条件查询关联流量包及偏好配置
     * @param ticketId 需求单id
     * @param adTicketLevel 任务级别
     */
    List<AdFlowPackageNewVo> findPackageByCondition(Long ticketId, String adTicketLevel);


    /** 旧数据转换
     * @param topUserId
     * @throws Exception
     */
    void oldToNew(String topUserId) throws Exception;
}
