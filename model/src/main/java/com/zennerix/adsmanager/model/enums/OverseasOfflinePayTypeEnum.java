/*
 * Resolves free-text pricing mode strings to pay types with numeric codes. Each constant carries
 * the uppercase spellings it accepts, and getEnumByCodeStr checks the input against those lists,
 * falling back to OTHER.
 */
package com.zennerix.adsmanager.model.enums;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum OverseasOfflinePayTypeEnum {

    CPC(1, Lists.newArrayList("CPC"), "CPC"),
    CPM(2, Lists.newArrayList("CPM"), "CPM"),
    CPT(3, Lists.newArrayList("CPT"), "CPT"),
    CPI(4, Lists.newArrayList("CPI"), "CPI"),
    CPA(5, Lists.newArrayList("CPA"), "CPA"),
    CPS(6, Lists.newArrayList("CPS"), "CPS"),
    /**
     * Accepts both ECPM and E_CPM, so either spelling resolves to code 7.
     */
    E_CPM(7, Lists.newArrayList("ECPM", "E_CPM"), "E_CPM"),
    E_CPC(8, Lists.newArrayList("ECPC", "E_CPC"), "E_CPC"),
    /**
     * Its empty list never matches, so OTHER is reached only through the fallbacks.
     */
    OTHER(99, Lists.<String>newArrayList(), "OTHER");

    private Integer code;
    private List<String> codeStr;
    private String desc;

    OverseasOfflinePayTypeEnum(Integer code, List<String> codeStr, String desc){
        this.code = code;
        this.codeStr = codeStr;
        this.desc = desc;
    }

    /**
     * Uppercases the input before matching, so ecpc becomes ECPC and returns E_CPC; null or empty
     * input returns OTHER without scanning.
     */
    public static OverseasOfflinePayTypeEnum getEnumByCodeStr(String code){
        if(StringUtils.isEmpty(code)){
            return OTHER;
        }
        for(OverseasOfflinePayTypeEnum tmp : OverseasOfflinePayTypeEnum.values()){
            if(tmp.getCodeStr().contains(code.toUpperCase())){
                return tmp;
            }
        }
        return OTHER;
    }

    public Integer getCode() {
        return code;
    }

    public List<String> getCodeStr() {
        return codeStr;
    }

    public String getDesc() {
        return desc;
    }
}
