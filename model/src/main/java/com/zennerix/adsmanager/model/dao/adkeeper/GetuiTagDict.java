/*
 * A tag dictionary entry: a value, an extension and a parent value, plus group and all flags that
 * are checked against the 0 and 1 constants declared here.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class GetuiTagDict {
    /**
     * These constants are boxed Short objects, so test isDictGroup and isAll with equals; ==
     * compares references.
     */
    public static final Short IS_DICT_GROUP_FALSE = 0;

    public static final Short IS_DICT_GROUP_TRUE = 1;

    public static final Short IS_ALL_FALSE = 0;

    public static final Short IS_ALL_TRUE = 1;

    private String dictValue;

    private String dictValueExt;

    private String parentDictValue;

    private Short isDictGroup;

    private Short isAll;
}
