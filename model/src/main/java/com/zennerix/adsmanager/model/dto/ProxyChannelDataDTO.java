/*
 * Carries one proxy channel data row, with Lombok @Data generating accessors, equals, hashCode and
 * toString. The three marker interfaces at the end are Bean Validation groups. Validating with Add
 * requires id, date, agency name, channel number, downstream and the three downstream amounts.
 * Update requires id, downstream, downstream income and proxyCode. Empty requires only the ids
 * list.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class ProxyChannelDataDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @NotNull(message = "ID不能为空", groups = {Add.class, Update.class})
    private Long id;
    /**
     * Checked only under the Empty group, so a bulk request can pass a list of ids while id itself
     * goes unchecked.
     */
    @NotNull(message = "ID不能为空", groups = {Empty.class})
    private List<Long> ids;
    /**
     * 日期
     */
    @NotNull(message = "日期不能为空", groups = {Add.class})
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date thedate;
    /**
     * 代理名称
     */
    @NotNull(message = "代理名称不能为空", groups = {Add.class})
    private String agencyName;
    /**
     * 渠道号
     */
    @NotNull(message = "渠道号不能为空", groups = {Add.class})
    private String channelNo;
    /**
     * 下游
     */
    @NotNull(message = "下游不能为空", groups = {Add.class, Update.class})
    private String ds;
    /**
     * 下游单价
     */
    @NotNull(message = "下游单价不能为空", groups = {Add.class})
    private BigDecimal dsPrice;
    /**
     * 下游CPS佣金
     */
    @NotNull(message = "下游CPS佣金不能为空", groups = {Add.class})
    private BigDecimal dsCpsBrokerage;
    /**
     * 下游收入
     */
    @NotNull(message = "下游收入不能为空", groups = {Add.class, Update.class})
    private BigDecimal dsIncome;
    /**
     * 下游有效点击
     */
    private Long dsValidClick;
    /**
     * 外放代理人
     */
    @NotNull(message = "外放代理人不能为空", groups = {Update.class})
    private String proxyCode;

    /**
     * These marker interfaces have no methods and are only named in the groups attribute above. A
     * constraint whose groups omit the group being validated is skipped, and dsValidClick has no
     * constraint at all, so it is never checked.
     */
    public interface Add {
    }

    public interface Update {
    }

    public interface Empty {
    }
}
