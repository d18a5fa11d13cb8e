/*
 * Carries the fields for adding or updating a station-user weight plan, checked by Bean Validation
 * groups. Update needs id, Add needs advertiserId and ticketTagCode, and both need
 * limitFlowPackageFlag, flowPackageIdsStr, a weightCoefficient from 100 to 1000 and a
 * weightPlanConsume from 1 to 9999999, so 9999999.5 is rejected. Each constraint names only Add or
 * Update, so a validation run with just the Default group checks none of them.
 */
package com.zennerix.adsmanager.model.dto.advertiser;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * limitFlowPackageFlag starts as false, so its NotNull check fails only when a caller sets it to
 * null explicitly.
 */
@Data
public class UpdateStationUserWeightDTO implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible when the class is recompiled with unchanged
     * fields.
     */
    private static final long serialVersionUID = -5650619081277126962L;
    //id
    @NotNull(message = "站内户权重计划ID不能为空！", groups = UpdateStationUserWeightDTO.Update.class)
    private Long id;
    //广告主id
    @NotNull(message = "广告主ID不能为空！", groups = UpdateStationUserWeightDTO.Add.class)
    private Long advertiserId;
    //广告标签（提权）
    @NotNull(message = "提权广告类型不能为空！", groups = UpdateStationUserWeightDTO.Add.class)
    private Integer ticketTagCode;
    //是否限制流量包
    @NotNull(message = "是否限制流量包！", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    private Boolean limitFlowPackageFlag = false;
    //流量包ID集合
    @NotNull(message = "流量包ID集合不能为空！", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    private String flowPackageIdsStr;
    //权重系数
    @NotNull(message = "权重系数不能为空！", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    @Min(value = 100, message = "权重系数最小值为100", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    @Max(value = 1000, message = "权重系数最大值为1000", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    private Double weightCoefficient;
    //预计提权额
    @NotNull(message = "提权限额不能为空！", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    @Min(value = 1, message = "提权限额最小值为1", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    @Max(value = (int) 9999999, message = "提权限额最大值为9999999", groups = {UpdateStationUserWeightDTO.Add.class, UpdateStationUserWeightDTO.Update.class})
    private BigDecimal weightPlanConsume;
    //操作人
    private String operationUserName;

    /**
     * 更新时判断id字段非空验证标识。
     */
    public interface Update {
    }

    /**
     * 添加时判断广告主id等字段非空验证标识。
     */
    public interface Add {
    }
}
