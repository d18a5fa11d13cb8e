/*
 * Holds one serializable range, from start to end, tied to an algorithm code and name; Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.test;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Data
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class AbTestAlgorithmFlow implements Serializable {

    private static final long serialVersionUID = -301635038303510782L;
    /**起始区间*/
    private Integer start;
    /**结束区间*/
    private Integer end;
    /**算法标码*/
    private String algorithmCode;
    /**算法名称*/
    private String algorithmName;
}
