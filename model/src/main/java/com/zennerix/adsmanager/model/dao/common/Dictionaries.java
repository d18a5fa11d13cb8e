/*
 * A dictionary entry with a type id, type code and type name, all strings.
 */
package com.zennerix.adsmanager.model.dao.common;

import lombok.Data;

@Data
public class Dictionaries {

    private String typeid;

    private String typecode;

    private String typename;
}
