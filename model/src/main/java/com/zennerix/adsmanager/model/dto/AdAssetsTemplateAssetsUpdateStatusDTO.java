/*
 * Carries a batch status change for assets in one ticket; when validated, a missing ticket or
 * status and a null or empty id list are rejected.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

import lombok.Data;

/**
 * @Description 素材信息-素材审核dto
 */
@Data
public class AdAssetsTemplateAssetsUpdateStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull
    private Long ticketId;

    @NotEmpty
    private List<Long> ids;

    @NotNull
    private Integer status;

    //修改人
    private String modifyUser;
}
