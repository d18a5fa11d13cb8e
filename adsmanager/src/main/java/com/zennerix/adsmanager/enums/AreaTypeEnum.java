package com.zennerix.adsmanager.enums;

/**
 * Area type of a media position (AdMediaPosition.areaType): 0 is China, the home area (positions
 * are tagged by "areaType 0 or other"), 1 any other area.
 */
public enum AreaTypeEnum {
    /**
     * 其他地区: a position outside the home area; new positions of this type get every default
     * turned off.
     */
    AREA_TYPE_OTHER(1),
    ;

    private final Integer code;

    AreaTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
