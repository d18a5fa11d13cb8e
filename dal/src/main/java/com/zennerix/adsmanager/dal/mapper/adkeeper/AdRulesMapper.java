/*
 * Repository mapper for ad rules addressed by target, rule type and either a numeric target id or
 * a string supplementary id: id-keyed insert, read, update and delete, bulk inserts and updates,
 * deletes by ticket, type or ids, lookups returning rule text or media Rules objects, and separate
 * statements for media tag rules and their Bak counterparts.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.dao.media.Rules;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AdRulesMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AdRules record);

    int insertSelective(AdRules record);

    AdRules selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AdRules record);

    int updateByPrimaryKeyWithBLOBs(AdRules record);

    int updateByPrimaryKey(AdRules record);

    /**
     * Binds the object strings, ticket id, target and rule type under their own names; the Integer
     * return can carry null.
     */
    Integer addBatch(@Param("objects") List<String> objects, @Param("ticketId") Long ticketId, @Param("target") Integer target,@Param("ruleType") Integer ruleType);
    
    Integer deleteByTicketId(Long ticketId);

    /**
     * Despite the method name, the id is bound as "targetId" alongside target and rule type; the
     * single String result is null when no row matches.
     */
    String findByTicketId(@Param(value = "target") Integer target, @Param(value = "ruleType") Integer ruleType, @Param(value = "targetId") Long targetId);

    /**
     * Looks up by the string supplementary id instead of a numeric target id; single String
     * result, null on no match.
     */
    String findByTargetIdSupplement(@Param(value = "target") Integer target, @Param(value = "ruleType") Integer ruleType, @Param(value = "targetIdSupplement") String targetIdSupplement);

    /**
     * List form of the lookup above: the supplementary ids bind as "targetIdSupplements" and the
     * results come back as media Rules objects.
     */
    List<Rules> findByTargetIdSupplements(@Param(value = "target") Integer target, @Param(value = "ruleType") Integer ruleType, @Param(value = "targetIdSupplements") List<String> targetIdSupplements);

    /**
     * Takes media Rules objects bound as "rules", with one target and one rule type applied to the
     * whole list; no row count is returned.
     */
    void updateByTargetIdSupplements(@Param(value = "target") Integer target, @Param(value = "ruleType") Integer ruleType, @Param(value = "rules") List<Rules> rulesList);

    /**
     * 批量插入媒体标签规则
     */
    void batchInsertMediaTag(@Param("target") Integer target, @Param("ruleType") Integer ruleType, @Param("rules") List<Rules> rules);

    /**
     * 删除旧的媒体标签规则
     */
    void deleteOldMediaTag();

    /**
     * Takes no arguments, so the statement receives no filter values from the caller.
     */
    List<AdRules> findAllByTargetIdSupplement();

    void deleteByAdTicketAndType(@Param(value = "ruleType") Integer ruleType, @Param(value = "ticketId") Long ticketId);

    /**
     * Same argument shape as updateByTargetIdSupplements but mapped to a separate statement.
     */
    void updateRuleBakByTargetIdSupplements(@Param("target")Integer target,@Param("ruleType") Integer ruleType,@Param("rules") List<Rules> rules);

    /**
     * Single unannotated List, reachable only through MyBatis's default List names, not as
     * "params".
     */
    List<String> findTicketIdByParams(List<String> params);

    List<AdRules> findAllBakByTargetIdSupplement();

    /**
     * Same argument handling as findTicketIdByParams, mapped to its own statement.
     */
    List<String> findNewTicketIdByParams(List<String> params);

    List<String> findByTargetAndRuleType(@Param("target")Integer target,@Param("ruleType") Integer ruleType);

    /**
     * The ticket ids bind as "ticketIds" alongside target and rule type.
     */
    List<AdRules> findByTargetAndRuleTypeAndTargetIds(@Param("target")Integer target, @Param("ruleType")Integer ruleType, @Param("ticketIds")List<Long> ticketIds);

    /**
     * Unannotated list argument reached through MyBatis's default List names; the int is the
     * affected-row count.
     */
    int insertBatch(List<AdRules> adRules);



    /**
     * Uses the same default list binding as insertBatch.
     */
    int updateBatch(List<AdRules> adRules);

    /**
     * Java names differ from binding names: adKeeperTarget binds as "target", adkeeperRuleType as
     * "ruleType" and ticketId as "targetId"; returns one row or null.
     */
    AdRules findAdRulesByTicketId(@Param("target") Integer adKeeperTarget, @Param("ruleType") Integer adkeeperRuleType, @Param("targetId") Long ticketId);

    /**
     * The ids bind as "ids"; the int counts deleted rows.
     */
    int deleteByIds(@Param(value = "ids") List<Long> ids);

    List<Long> findAllMeituanTicket(String appName);

	/**
	 * Binds target, rule type and one supplementary id; no row count is returned.
	 */
	void deleteByTargetIdSupplementType(@Param("target") Integer target,@Param("ruleType") Integer ruleType,@Param("targetIdSupplement") String targetIdSupplement);
}
