/*
 * Serializable Lombok data class whose only member is its serialVersionUID.
 */
package com.zennerix.adsmanager.model.vo.audit;

import java.io.Serializable;

import lombok.Data;

@Data
public class QualificationConfigVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
