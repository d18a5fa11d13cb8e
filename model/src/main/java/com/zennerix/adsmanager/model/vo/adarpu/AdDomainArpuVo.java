/*
 * Field-free serializable type; any two instances are equal under @Data.
 */
package com.zennerix.adsmanager.model.vo.adarpu;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdDomainArpuVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
