/*
 * Serializable so it can be cached; its one field is the outside asset id.
 */
package com.zennerix.adsmanager.model.dto.outside;

import lombok.Data;

import java.io.Serializable;

/**
 * 外部素材对应的券信息，按素材id存入缓存
 */
@Data
public class AdTicketOutsideDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long assetId;
}
