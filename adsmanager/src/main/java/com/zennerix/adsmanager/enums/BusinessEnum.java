/*
 * Maps business-type codes to enum constants with display names. of finds a constant by its string
 * id and ofByName returns the id for a display name, each by a linear scan over values().
 */
package com.zennerix.adsmanager.enums;

import java.beans.ConstructorProperties;

import org.apache.commons.lang.StringUtils;

public enum BusinessEnum {
    RTB("1","RTB"),
    SDK("2","SDK"),
    DSP("3","DSP"),
    LMKH("4","联盟开户"),
    WFDL("5","外放代理"),
    ;

    private final String id;
    private final String name;

    /**
     * Comparison uses StringUtils.equals, so a null id matches no constant and the method returns
     * null rather than throwing.
     */
    public static BusinessEnum of(String id){
        BusinessEnum[] arr = BusinessEnum.values();
        for (BusinessEnum en : arr){
            if (StringUtils.equals(id,en.getId())){
                return en;
            }
        }
        return null;
    }

    public static String ofByName(String name) {
        BusinessEnum[] arr = BusinessEnum.values();
        for (BusinessEnum en : arr) {
            if (StringUtils.equals(name, en.getName())) {
                return en.getId();
            }
        }
        return null;
    }

    @ConstructorProperties({"id", "name"})
    BusinessEnum(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
