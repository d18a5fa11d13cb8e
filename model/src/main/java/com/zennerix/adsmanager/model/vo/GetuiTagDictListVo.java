/*
 * Tag dictionary entry whose values list holds child entries.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GetuiTagDictListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GetuiTagDictChildVo> values;

    /**
     * Child entries have no fields, so any two compare equal.
     */
    @Data
    public static class GetuiTagDictChildVo implements Serializable {

        private static final long serialVersionUID = 1L;
    }
}
