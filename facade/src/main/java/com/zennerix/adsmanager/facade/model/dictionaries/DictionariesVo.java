/*
 * A serializable holder of a type's id, code and name as strings, with accessors generated by
 * Lombok.
 */
package com.zennerix.adsmanager.facade.model.dictionaries;

import java.io.Serializable;

import lombok.Data;

@Data
public class DictionariesVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeid;

    private String typecode;

    private String typename;
}
