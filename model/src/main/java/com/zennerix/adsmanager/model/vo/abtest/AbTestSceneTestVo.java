/*
 * Serializable class lacking fields; Lombok adds equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.abtest;

import java.io.Serializable;

import lombok.Data;

@Data
public class AbTestSceneTestVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
