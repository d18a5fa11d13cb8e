/*
 * Carries one ds value and one dsPrice to apply to every listed id.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ProxyChannelDataBatchUpdateDTO implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Marker group: ids is checked only when validating with Update, and an empty list still
     * passes.
     */
    public interface Update{};


    /**
     * ids
     */
    @NotNull(message = "ID不能为空",groups = {Update.class})
    private List<Long> ids;

    private String ds;

    private BigDecimal dsPrice;

}
