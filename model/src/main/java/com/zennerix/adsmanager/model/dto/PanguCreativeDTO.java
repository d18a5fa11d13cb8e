package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 盘古创意批量新增；每个创意共用同一组标签
 */
@Data
public class PanguCreativeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Creative> creatives;

    private List<String> tags;

 
    /**
     * One uploaded creative; its properties are copied onto the stored creative.
     */
    @Data
    public static class Creative implements Serializable {
 
        private static final long serialVersionUID = 1L;
 
        private String md5;
 
        private String picture;
    }
}
