/*
 * Declares batch insert, filtered listing, counting by import time, and a string-to-string map
 * query for position quality factors. All but the map query declare a checked Exception, which
 * callers must catch or propagate.
 */
package com.zennerix.adsmanager.service.position;

import com.zennerix.adsmanager.model.dao.position.PositionQualityFactor;
import com.zennerix.adsmanager.model.dto.position.PositionQualityFactorDto;

import java.util.List;
import java.util.Map;

public interface PositionQualityFactorService {

    void addPositionQualityFactorBatch(List<PositionQualityFactor> list) throws Exception;

    List<PositionQualityFactor> getPositionQualityFactorList(PositionQualityFactorDto record) throws Exception;

    long getPositionQualityFactorCountByImportTime(PositionQualityFactorDto record) throws Exception;

    Map<String,String> queryPositionQualityFactorMap(PositionQualityFactorDto record);

}
