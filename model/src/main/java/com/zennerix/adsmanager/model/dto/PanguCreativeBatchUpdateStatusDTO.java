/*
 * Pairs a list of creative ids with the single status code to set on all of them.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 盘古创意批量修改状态
 */
@Data
public class PanguCreativeBatchUpdateStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> ids;

    private Short status;
}
