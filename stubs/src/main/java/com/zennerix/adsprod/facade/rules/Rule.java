// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.rules;

import java.math.BigInteger;

import lombok.Data;

/**
 * 定向规则
 */
@Data
public class Rule {

    private Integer ruleType;

    private String ruleValue;

    private Integer target;

    private BigInteger targetId;
}
