/*
 * Serializable Lombok data class whose only member is its serialVersionUID.
 */
package com.zennerix.adsmanager.model.vo.outside;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdticketOutsideVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
