/*
 * Lombok data holder for editing an app entrance: flags, stay-window region and time, cooperation
 * type, and app-key-to-business pairs.
 */
package com.zennerix.adsmanager.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class AppEntranceEditVO {
    private Byte newWanliu;

    private String stayWindowdsRegion;

    private String stayWindowdsTime;

    private Byte more;

    private Integer needFloatMaterial;

    private Byte cooperationType;

    List<AppKeyBusiness> appKeyBusinessList;

    /**
     * Each entry pairs one appKey with one business string.
     */
    @Data
    public static class AppKeyBusiness {
        private String appKey;

        private String business;
    }
}
