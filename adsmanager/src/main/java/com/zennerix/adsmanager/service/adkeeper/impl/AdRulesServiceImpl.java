/*
 * Thin service over AdRulesMapper that stores and queries rule rows, each holding a rule type, a
 * rule value, a target code and a target id, with the target id taken from the ticketId arguments.
 * Most methods pass their arguments straight to the mapper and return its results or affected-row
 * counts unchanged. Only addBatch and findByTicketId add logic of their own.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdRules;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdRulesServiceImpl implements AdRulesService {

    @Autowired
    private AdRulesMapper adRulesMapper;

    @Override
    @Deprecated
    public Integer addBatch(String objects, Long ticketId, Integer target, Integer ruleType) {
        // A null input returns null without touching the mapper. An empty string still reaches the
        // mapper, as a one-element list holding an empty value.
        if (objects == null) {
            return null;
        }
        // Each comma-separated part becomes one list entry, so "a,b" gives [a, b], and all entries
        // share the same ticket id, target and rule type.
        String[] objectsArray = objects.split(",");
        List<String> list = Arrays.asList(objectsArray);
        Integer result = adRulesMapper.addBatch(list,ticketId,target,ruleType);
        return result;
    }

    @Override
    public Integer add(String ruleValue, Long ticketId, Integer target, Integer ruleType) {
        AdRules adRules = new AdRules();
        adRules.setRuleType(ruleType);
        adRules.setRuleValue(ruleValue);
        adRules.setTarget(target);
        adRules.setTargetId(ticketId);
        return adRulesMapper.insert(adRules);
    }

    @Override
    public Integer delete(Long ticketId) {
        // Only the ticket id is passed, so target and rule type play no part in which rows are
        // removed.
        return adRulesMapper.deleteByTicketId(ticketId);
    }

    @Override
    public String findByTicketId(Integer ruleTarget, Integer ruleTypeEnum, Long ticketId) {
        String result = null;
        // A query runs only when the target equals the value of RuleTargetEnum.GUANGGAO_QUAN. Any
        // other target returns null.
        if(ruleTarget == RuleTargetEnum.GUANGGAO_QUAN.getValue()){
            result = adRulesMapper.findByTicketId(ruleTarget,ruleTypeEnum,ticketId);
        }
        return result;
    }

    @Override
    public List<String> findByTargetAndRuleType(Integer ruleTarget, Integer ruleTypeEnum) {
        return adRulesMapper.findByTargetAndRuleType(ruleTarget,ruleTypeEnum);
    }

    @Override
    public List<AdRules> findByTargetAndRuleTypeAndTargetIds(Integer ruleTarget, Integer ruleTypeEnum, List<Long> ticketIds) {
        return adRulesMapper.findByTargetAndRuleTypeAndTargetIds(ruleTarget,ruleTypeEnum,ticketIds);
    }

    @Override
    public int insertBatch(List<AdRules> recordList) {
        return adRulesMapper.insertBatch(recordList);
    }

    @Override
    public int updateBatch(List<AdRules> recordList) {
        return adRulesMapper.updateBatch(recordList);
    }
}
