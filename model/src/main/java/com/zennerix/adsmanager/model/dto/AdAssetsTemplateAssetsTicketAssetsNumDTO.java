/*
 * One row of a per-ticket tally: a template id paired with how many assets it holds.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 素材信息-工单下素材数量dto
 */
@Data
public class AdAssetsTemplateAssetsTicketAssetsNumDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long templateId; // 模板id

    private Long assetsNum; // 数量

}
