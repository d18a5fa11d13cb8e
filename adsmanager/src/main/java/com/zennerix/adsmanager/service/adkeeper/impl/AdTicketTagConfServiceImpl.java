/*
 * Keeps each ticket's tags as one row per tag code, with the comma-joined form used at the service
 * boundary. addBatch splits a code string into rows for a ticket, and findByTicketId joins the
 * stored codes back into such a string. The other lookups go from a tag id or code to ticket ids,
 * or from tickets to the code or full name of their tag of a given type.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketTagConfMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketTagConfDO;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 投放单标签配置：一张投放单的标签按逗号分隔的标签code保存，每个code一行。
 */
@Service
public class AdTicketTagConfServiceImpl implements AdTicketTagConfService {

    /**
     * 投放单分类标签的标签类型（与 findCode(ticketId, 2) 读取的运营标签同一类型）
     */
    private static final int CLASSIFY_TAG_TYPE = 2;

    @Autowired
    private AdTicketTagConfMapper adTicketTagConfMapper;

    @Override
    public Integer add(AdTicketTagConf adTicketTagConf) {
        return adTicketTagConfMapper.insert(adTicketTagConf);
    }

    @Override
    public Integer addBatch(String projectCode, Long ticketId) {
        // A null list inserts nothing.
        if (projectCode == null) {
            // Callers get null here, not a row count, so they must handle a null result.
            return null;
        }
        // String.split drops trailing empty pieces but keeps inner ones. So "A,B," gives [A, B],
        // "A,,B" gives [A, "", B], and "" gives one empty code.
        List<String> tags = Arrays.asList(projectCode.split(","));
        return adTicketTagConfMapper.addBatch(tags, ticketId);
    }

    @Override
    public Integer delete(Long ticketId) {
        return adTicketTagConfMapper.deleteByTicketId(ticketId);
    }

    @Override
    public String findByTicketId(Long ticketId) {
        List<AdTicketTagConf> tagConfs = adTicketTagConfMapper.findByTicketId(ticketId);
        if (CollectionUtils.isEmpty(tagConfs)) {
            // No rows gives null rather than an empty string.
            return null;
        }
        StringBuilder tags = new StringBuilder();
        // A comma goes only between codes, so rows A and B give "A,B". The order is whatever order
        // the mapper returns.
        for (int i = 0; i < tagConfs.size(); i++) {
            if (i > 0) {
                tags.append(",");
            }
            tags.append(tagConfs.get(i).getTagCode());
        }
        return tags.toString();
    }

    @Override
    public List<Long> findTicketIds(Integer id) {
        return adTicketTagConfMapper.findTicketIds(id);
    }

    @Override
    public Map<Long, String> findClassifyTagName(List<Long> ids) {
        // The method always returns a map, never null, and it is empty when ids is null or empty.
        Map<Long, String> tagNameMap = new HashMap<>(16);
        if (CollectionUtils.isEmpty(ids)) {
            return tagNameMap;
        }
        List<AdTicketTagConfDO> list = adTicketTagConfMapper.findTicketBelongCodeName(ids, CLASSIFY_TAG_TYPE);
        if (CollectionUtils.isNotEmpty(list)) {
            for (AdTicketTagConfDO tagConfDO : list) {
                // When the mapper returns several rows for one ticket, put overwrites, so the last
                // row's name is kept.
                tagNameMap.put(tagConfDO.getTicketId(), tagConfDO.getFullNameStr());
            }
        }
        return tagNameMap;
    }

    @Override
    public List<Long> findTicketIdsByCode(String code) {
        return adTicketTagConfMapper.findTicketIdsByCode(code);
    }

    @Override
    public String findCode(long ticketId, int i) {
        // i is the tag type; the ticket's tag of that type, or null when it has none.
        List<AdTicketTagConfDO> list = adTicketTagConfMapper.findTicketBelongCodeName(Collections.singletonList(ticketId), i);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // Only the first row's code is returned, and any further rows of that type are ignored.
        return list.get(0).getTagCode();
    }
}
