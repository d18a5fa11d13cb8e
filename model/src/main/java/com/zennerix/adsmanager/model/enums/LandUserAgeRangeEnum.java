package com.zennerix.adsmanager.model.enums;

/**
 * 落地页用户年龄段。range is the stored value (e.g. "20-29", as in a submitted "0:20-29"), desc the
 * text shown in exports.
 */
public enum LandUserAgeRangeEnum {

    UNDER_20("0-19", 0, 19, "20岁以下"),
    AGE_20_29("20-29", 20, 29, "20-29岁"),
    AGE_30_39("30-39", 30, 39, "30-39岁"),
    AGE_40_49("40-49", 40, 49, "40-49岁"),
    AGE_50_ABOVE("50+", 50, Integer.MAX_VALUE, "50岁及以上");

    private final String range;
    private final int minAge;
    private final int maxAge;
    private final String desc;

    LandUserAgeRangeEnum(String range, int minAge, int maxAge, String desc) {
        this.range = range;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.desc = desc;
    }

    public String getRange() {
        return range;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Range holding the given age, or null for a null or negative age.
     */
    public static String getRange(Integer age) {
        if (age == null) {
            return null;
        }
        for (LandUserAgeRangeEnum value : values()) {
            if (age >= value.minAge && age <= value.maxAge) {
                return value.range;
            }
        }
        return null;
    }

    /**
     * Range whose value is the given text, e.g. "20-29"; null when unknown.
     */
    public static String getRange(String range) {
        for (LandUserAgeRangeEnum value : values()) {
            if (value.range.equals(range)) {
                return value.range;
            }
        }
        return null;
    }

    /**
     * Description of the given range; null when unknown.
     */
    public static String getDesc(String range) {
        for (LandUserAgeRangeEnum value : values()) {
            if (value.range.equals(range)) {
                return value.desc;
            }
        }
        return null;
    }
}
