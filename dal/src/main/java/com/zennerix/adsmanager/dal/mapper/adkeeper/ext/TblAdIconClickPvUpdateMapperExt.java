/*
 * Adds criteria-map lookups and a single-row update for icon click/pv rows to the base mapper.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.TblAdIconClickPvUpdateMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdIconClickPvUpdate;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface TblAdIconClickPvUpdateMapperExt extends TblAdIconClickPvUpdateMapper {

    /**
     * A single-object result makes MyBatis throw TooManyResultsException if the criteria match
     * more than one row.
     */
    TblAdIconClickPvUpdate findOne(Map<String, Object> search);

    int updateOne(TblAdIconClickPvUpdate dao);

    List<TblAdIconClickPvUpdate> findByDateAndAppkey(Map<String, Object> search);
}
