/*
 * Holds an id, an account name and a providers string, plus a nested ProviderDTO with an id, an
 * app key and start and end dates as strings. Lombok @Data generates accessors for both.
 */
package com.zennerix.adsmanager.facade.model.precharge;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrechargeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String accountName;

    private String providers;

    @Data
    public static class ProviderDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private Integer id;

        private String appKey;

        private String startDate;

        private String endDate;
    }
}
