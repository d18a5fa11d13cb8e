/*
 * Carries one algorithm code and its display name; Lombok generates accessors.
 */
package com.zennerix.adsmanager.model.vo.abtest;

import lombok.Data;

@Data
public class AbTestDictionariesVo {
    private Integer algorithmCode;
    private String algorithmName;
}
