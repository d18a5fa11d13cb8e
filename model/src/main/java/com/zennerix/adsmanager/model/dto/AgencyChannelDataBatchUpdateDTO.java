/*
 * Holds a list of record IDs together with one valid click price, quality factor and remark for a
 * batch update. Lombok generates the accessors, and only the ids list is constrained.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 代理渠道数据批量更新
 */
@Data
public class AgencyChannelDataBatchUpdateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "ID不能为空", groups = Update.class)
    private List<Long> ids;
    
    private BigDecimal validClickPrice;
    
    private BigDecimal qualityFactor;
    
    private String remark;
    
    public interface Update{
        
    }
}
