/*
 * Holds an account id, a page number and a page size, all nullable, with accessors generated by
 * Lombok.
 */
package com.zennerix.adsmanager.facade.model.precharge;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrechargeCorrectSearchDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long accountId;

    private Integer pageNum;

    private Integer pageSize;
}
