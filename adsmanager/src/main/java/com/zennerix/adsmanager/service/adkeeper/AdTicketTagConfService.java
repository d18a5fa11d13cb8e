/*
 * Declares tag operations for tickets. Tags can be created singly or in a batch from a project
 * code, and deleted by ticket ID. Lookups run both ways: from a ticket to its tags, or from a tag
 * ID or code to ticket IDs.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConf;

import java.util.List;
import java.util.Map;

/**
 * findClassifyTagName maps each ticket ID to a tag name. findCode takes a primitive long and int,
 * so neither argument can be null.
 */
public interface AdTicketTagConfService {
    /**
     * add 创建标签
     */
    Integer add(AdTicketTagConf adTicketTagConf);

    /**
     * 批量创建投放单标签
     *
     * @param projectCode
     * @param ticketId
     */
    Integer addBatch(String projectCode, Long ticketId);

    /**
     * 删除标签
     */
    Integer delete(Long ticketId);

    /**
     * 根据投放单ID获取标签
     */
    String findByTicketId(Long ticketId);

    /**
     * 根据标签ID获取投放单ID
     */
    List<Long> findTicketIds(Integer id);

    /**
     * 批量获取投放单的智能分类标签名
     */
    Map<Long,String> findClassifyTagName(List<Long> ids);

    /**
     * 根据标签Code获取投放单ID
     *
     * @param code
     * @return
     */
    List<Long> findTicketIdsByCode(String code);

    /**
     * 获取投放单运营标签
     */
    String findCode(long ticketId, int i);
}
