/*
 * Spring configuration that registers the adsprod facade interfaces as Feign clients; isClosed
 * ignores its arguments and returns false.
 */
package com.zennerix.adsmanager.integration.adsprod.service;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

@EnableFeignClients(value = "com.zennerix.adsprod.facade")
@Configuration
public class ProdOcpcIntegration {

    public boolean isClosed(String ticketid, String position){
        return false;
    }

}
