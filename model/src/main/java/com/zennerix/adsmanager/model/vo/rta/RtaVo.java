/*
 * Mutable value object holding one RTA record's fields, whose accessors, equals, hashCode and
 * toString Lombok's @Data generates at compile time.
 */
package com.zennerix.adsmanager.model.vo.rta;

import lombok.Data;

@Data
public class RtaVo {

        
    /**
     * Boxed types here let any field stay null when unset.
     */
    private Integer id;
        
    private String rtaId;
        
    private String rtaMedia;
        
    private String rtaProduct;
        
    private Integer qps;
        
    private Byte sourceType;
        
    private Integer rtaTarget;
        
    private String rtaParam;
        
    private Byte status;
        
    private String crowdPackageRule;
        
    private String createUser;
        
    



}
