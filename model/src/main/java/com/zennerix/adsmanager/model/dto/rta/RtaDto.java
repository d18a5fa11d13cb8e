/*
 * Carries an RTA configuration for create and update requests, using the Add and Update validation
 * groups so id is required only on update while media, product, qps and source type are required
 * in both.
 */
package com.zennerix.adsmanager.model.dto.rta;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

import lombok.Data;

@Data
public class RtaDto {

    /**
     * 主键
     */
    @NotNull(groups = Update.class, message = "id不能为空")
    private Integer id;

    /**
     * rtaId
     */
    private String rtaId;

    /**
     * rta媒体
     */
    @NotBlank(groups = {Add.class, Update.class}, message = "rtaMedia不能为空")
    private String rtaMedia;

    /**
     * rta产品
     */
    @NotBlank(groups = {Add.class, Update.class}, message = "rtaProduct不能为空")
    private String rtaProduct;

    /**
     * QPS
     */
    @NotNull(groups = {Add.class, Update.class}, message = "qps不能为空")
    private Integer qps;

    /**
     * 数据来源1媒体0dsp
     */
    @NotNull(groups = {Add.class, Update.class}, message = "sourceType不能为空")
    private Byte sourceType;

    /**
     * rta目标
     */
    private Integer rtaTarget;

    /**
     * 第三方回调地址
     */
    private String rtaParam;

    /**
     * 人群包
     */
    private String crowdPackageRule;

    /**
     * Marker interface used only as a validation group; validating with Add checks rtaMedia,
     * rtaProduct, qps and sourceType but not id.
     */
    public interface Add {
    }

    /**
     * Validating with Update adds the id check to those of Add; since every constraint here names
     * a group, validating with the default group checks none of them.
     */
    public interface Update {
    }
}
