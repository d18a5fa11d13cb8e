/*
 * Rule row: a rule type and a String value applied to a target kind, a target id, and a
 * supplementary target id string.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdRules {
    private Long id;

    private Integer target;

    private Long targetId;

    private String targetIdSupplement;

    private Integer ruleType;

    private String ruleValue;
}
