package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;

import java.util.List;

/**
 * 规则服务层
 *
 */
public interface AdRulesService {

    /**
     * 批量添加规则
     *
     * @param objects
     * @param ticketId
     * @param target
     * @param ruleType
     * @return
     */
    @Deprecated
    Integer addBatch(String objects, Long ticketId, Integer target, Integer ruleType);

    /**
     * 新增规则
     *
     * @param ruleValue
     * @param ticketId
     * @param target
     * @param ruleType
     */
    Integer add(String ruleValue, Long ticketId, Integer target, Integer ruleType);

    /**
     * 删除规则
     *
     * @param ticketId
     * @return
     */
    Integer delete(Long ticketId);

    /**
     * 根据小票id和where条件查询
     *
     * @param ruleTarget
     * @param ruleTypeEnum
     * @param ticketId
     * @return
     */
    String findByTicketId(Integer ruleTarget, Integer ruleTypeEnum, Long ticketId);

    /**
     * 根据小程序id获取小程序白名单列表
     *
     * @param ruleTarget
     * @param ruleTypeEnum
     * @return
     */
    List<String> findByTargetAndRuleType(Integer ruleTarget, Integer ruleTypeEnum);

    /**
     * 根据分类类型、规则类型、目标id数组获取配置的规则
     *
     * @param ruleTarget
     * @param ruleTypeEnum
     * @param ticketIds
     * @return
     */
    List<AdRules> findByTargetAndRuleTypeAndTargetIds(Integer ruleTarget, Integer ruleTypeEnum, List<Long> ticketIds);

    /**
     * Takes ready-built AdRules entities, instead of a ruleValue string with ticketId, target and
     * ruleType as add does.
     */
    int insertBatch(List<AdRules> recordList);

    /**
     * Batch update of AdRules entities; returns a primitive int, whereas add and delete return an
     * Integer.
     */
    int updateBatch(List<AdRules> recordList);
}
