package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.vo.GetuiTagDictListVo;

import java.util.List;

/**
 * Declares a listing of all dictionary entries, and a mapping from a list of tag values to a list
 * of tag strings.
 */
public interface GetuiTagDictService {
    List<GetuiTagDictListVo> findAll();

    List<String> buildRealTag(List<String> tagValues);
}
