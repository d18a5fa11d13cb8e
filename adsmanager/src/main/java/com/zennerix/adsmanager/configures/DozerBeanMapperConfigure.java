/*
 * Exposes one shared DozerBeanMapper with no mapping files loaded, so object copies rely on
 * matching property names.
 */
package com.zennerix.adsmanager.configures;

import org.dozer.DozerBeanMapper;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Dozer映射配置
 *
 */
@Configuration
public class DozerBeanMapperConfigure {

    @Bean
    public DozerBeanMapper mapper() {
        DozerBeanMapper mapper = new DozerBeanMapper();
        return mapper;
    }
}
