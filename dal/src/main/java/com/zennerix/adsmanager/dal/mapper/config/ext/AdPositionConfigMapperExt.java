package com.zennerix.adsmanager.dal.mapper.config.ext;

import com.zennerix.adsmanager.dal.mapper.config.AdPositionConfigMapper;

import org.springframework.stereotype.Component;

/**
 * Position config statements beyond the generated ones; its callers use only those it inherits.
 */
@Component
public interface AdPositionConfigMapperExt extends AdPositionConfigMapper {
}
