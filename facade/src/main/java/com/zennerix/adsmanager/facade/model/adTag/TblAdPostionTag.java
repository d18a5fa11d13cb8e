/*
 * A serializable holder of one Integer code, with accessors generated by Lombok.
 */
package com.zennerix.adsmanager.facade.model.adTag;

import java.io.Serializable;

import lombok.Data;

@Data
public class TblAdPostionTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
}
