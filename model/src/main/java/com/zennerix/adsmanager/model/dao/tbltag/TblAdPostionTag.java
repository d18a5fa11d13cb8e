/*
 * Serializable Lombok data holder for a tag: id, Integer code, name, typeTag, parentId, and
 * fullNameStr and fullCodePath strings.
 */
package com.zennerix.adsmanager.model.dao.tbltag;

import java.io.Serializable;

import lombok.Data;

@Data
public class TblAdPostionTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer code;

    private String name;

    private Integer typeTag;

    private Integer parentId;

    private String fullNameStr;

    private String fullCodePath;
}
