/*
 * Serves a tag tree whose rows point to their parent through parentId, with 0 as the parent of
 * first-level tags. Tree reads go through findChildren, which runs one findTblAdTagList query per
 * node and fills childList recursively down to the requested depth; a null level means depth 1.
 * Paged reads call PageHelper.startPage right before their single mapper query, so only that query
 * is paged. addTag checks the name and takes the code after the largest in use, and insertMediaTag
 * calls it once per name inside its own transaction.
 */
package com.zennerix.adsmanager.service.tbltag.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.tbltag.TblAdTagDto;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.tbltag.TblAdTagService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 标签（行业标签树）相关的 Service 实现。
 * 标签按 parentId（父标签主键）挂成树，0 为根。
 */
@Service
public class TblAdTagServiceImpl implements TblAdTagService {

    private static final Logger logger = LoggerFactory.getLogger(TblAdTagServiceImpl.class);

    /**
     * 根节点的父标签
     */
    private static final int ROOT_PARENT_ID = 0;

    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;

    /**
     * A level of 0 or below still returns the direct children, because findChildren always runs
     * one query before it looks at depth.
     */
    @Override
    public List<TblAdTagVo> findTblAdTagListByType(Integer parentId, Integer level) {
        // level is how many levels below parentId are returned (1 = its children only, 2 =
        // children with their own children filled in, ...).
        return findChildren(parentId, null, null, level == null ? 1 : level);
    }

    @Override
    public List<TblAdTagVo> findTblAdTagById(Integer id) {
        // id and code are the same for these tags, so the tags under this one are its children.
        return tblAdPostionTagMapperExt.findTblAdTagList(id, null, null);
    }

    /**
     * The returned root is built here and not read from the table: only its code (0) is set, and
     * its childList holds the first-level tags of this type with their subtrees.
     */
    @Override
    public TblAdTagVo updateFindTblAdTag(Integer type, Integer level) {
        TblAdTagVo root = new TblAdTagVo();
        root.setCode(ROOT_PARENT_ID);
        root.setChildList(findChildren(ROOT_PARENT_ID, type, null, level == null ? 1 : level));
        return root;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public TblAdPostionTag addTag(TblAdPostionTag tag) throws Exception {
        if (tag == null || StringUtils.isBlank(tag.getName())) {
            throw new Exception("标签名称不能为空");
        }
        // The duplicate lookup uses the trimmed name, while the inserted row keeps the name
        // exactly as given.
        Map<String, String> condition = new HashMap<>(4);
        condition.put("name", tag.getName().trim());
        if (tblAdPostionTagMapperExt.findTblAdTagByName(condition) != null) {
            throw new Exception("标签名称已存在：" + tag.getName());
        }
        // New tags take the next code after the largest one in use.
        Integer maxCode = tblAdPostionTagMapperExt.findMaxCode();
        // An empty table gives a null max, so the first tag gets code 1; with a largest code of 57
        // the new tag gets 58.
        tag.setCode(maxCode == null ? 1 : maxCode + 1);
        tblAdPostionTagMapperExt.insertSelective(tag);
        return tag;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateTag(TblAdTagDto tblAdTagDto, String username) {
        // Returns false without touching the database when there is nothing to update; otherwise
        // true only when the mapper reports at least one changed row.
        if (tblAdTagDto == null || CollectionUtils.isEmpty(tblAdTagDto.getTags())) {
            return false;
        }
        int count = tblAdPostionTagMapperExt.batchUpdateTag(tblAdTagDto.getTags(), username);
        logger.info("{} 更新标签 {} 条", username, count);
        return count > 0;
    }

    @Override
    public PageInfo<TblAdTagVo> findfindTblAdTagByNameAndID(String name, String id) {
        Map<String, Object> tagMap = new HashMap<>(4);
        tagMap.put("name", StringUtils.trimToNull(name));
        tagMap.put("id", StringUtils.trimToNull(id));
        // No startPage here, so the query is unpaged and the PageInfo describes the whole result
        // as one page; blank filters are sent as null.
        return new PageInfo<>(tblAdPostionTagMapperExt.findTblAdTagByTagList(tagMap));
    }

    @Override
    public PageInfo<TblAdTagVo> findAll(Integer pageNum, Integer pageSize, String name) {
        // startPage applies to the next query only, and each branch below runs exactly one, so
        // whichever list is read gets paged.
        PageHelper.startPage(pageNum, pageSize);
        List<TblAdTagVo> list;
        if (StringUtils.isBlank(name)) {
            list = tblAdPostionTagMapperExt.findAll();
        } else {
            Map<String, Object> tagMap = new HashMap<>(4);
            tagMap.put("name", name.trim());
            list = tblAdPostionTagMapperExt.findTblAdTagByTagList(tagMap);
        }
        return new PageInfo<>(list);
    }

    @Override
    public JSONObject findTblAdTagByCodeStr(String name) {
        // Matching tags grouped under their first-level industry name.
        Map<String, String> condition = new HashMap<>(4);
        condition.put("name", StringUtils.trimToNull(name));
        List<TblAdTagVo> list = tblAdPostionTagMapperExt.findTblAdTagChildByName(condition);
        // An ordered JSONObject keeps the industries in the order they first appear in the query
        // result.
        JSONObject result = new JSONObject(true);
        if (CollectionUtils.isNotEmpty(list)) {
            for (TblAdTagVo tag : list) {
                // A tag with no first-level parent name is grouped under its own name, so a
                // first-level tag heads its own group.
                String industry = StringUtils.defaultString(tag.getParentFirstName(), tag.getName());
                JSONArray tags = result.getJSONArray(industry);
                if (tags == null) {
                    tags = new JSONArray();
                    result.put(industry, tags);
                }
                tags.add(tag);
            }
        }
        return result;
    }

    @Override
    public List<TblAdTagVo> tblTagByFirstCode() {
        return tblAdPostionTagMapperExt.tblTagByFirstCode();
    }

    @Override
    public PageInfo<TblAdTagVo> findNewTreeAll(Integer pageNum, Integer pageSize, Integer type, String name, Integer level) {
        // Only the first-level tags are paged; each page row then gets its subtree.
        PageHelper.startPage(pageNum, pageSize);
        List<TblAdTagVo> roots = tblAdPostionTagMapperExt.findTblAdTagList(ROOT_PARENT_ID, type, StringUtils.trimToNull(name));
        // The PageInfo is taken from the paged root list before the subtree queries, which run
        // unpaged because startPage was used up by the root query.
        PageInfo<TblAdTagVo> pageInfo = new PageInfo<>(roots);
        int depth = level == null ? 1 : level;
        // Roots count as the first level, so level 3 gives roots, their children and their
        // grandchildren; the name filter applies only to roots, while type applies at every level.
        if (depth > 1 && CollectionUtils.isNotEmpty(roots)) {
            for (TblAdTagVo root : roots) {
                root.setChildList(findChildren(root.getId(), type, null, depth - 1));
            }
        }
        return pageInfo;
    }

    @Override
    public PageInfo<TblAdTagVo> findNewAll(Integer pageNum, Integer pageSize, String name, Integer type) {
        Map<String, Object> tagMap = new HashMap<>(4);
        tagMap.put("name", StringUtils.trimToNull(name));
        tagMap.put("type", type);
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(tblAdPostionTagMapperExt.findTblAdTagByTagList(tagMap));
    }

    @Override
    public List<TblAdPostionTag> findOneLevelTag(Integer type) {
        return tblAdPostionTagMapperExt.findOneLevelTag(type);
    }

    @Override
    public List<TblAdPostionTag> getTagCode(String code) {
        return tblAdPostionTagMapperExt.getTagCode(code);
    }

    @Override
    public List<TblAdPostionTag> getLevel3TagCode(String code) {
        return tblAdPostionTagMapperExt.getLevel3TagCode(code);
    }

    @Override
    public List<TblAdPostionTag> findByFullpath(String fullpath) {
        return tblAdPostionTagMapperExt.findByFullpath(fullpath);
    }

    @Override
    public List<String> findCodeByTime() {
        return tblAdPostionTagMapperExt.findCodeByTime();
    }

    @Override
    public List<String> findCodeOtherByTime() {
        return tblAdPostionTagMapperExt.findCodeOtherByTime();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertMediaTag(Integer mediaType, String tags) throws Exception {
        // tags: comma-separated tag names, all added as first-level tags of this media type.
        if (mediaType == null || StringUtils.isBlank(tags)) {
            throw new Exception("媒体类型和标签不能为空");
        }
        // Empty pieces are skipped, so "a,,b" inserts two tags.
        for (String name : tags.split(",")) {
            if (StringUtils.isBlank(name)) {
                continue;
            }
            TblAdPostionTag tag = new TblAdPostionTag();
            tag.setName(name.trim());
            tag.setTypeTag(mediaType);
            tag.setParentId(ROOT_PARENT_ID);
            // A blank or existing name makes addTag throw, which ends the loop and, with
            // rollbackFor on this method, undoes the tags already inserted in this call.
            addTag(tag);
        }
    }

    @Override
    public List<TblAdTagVo> findAllClassTag() {
        return tblAdPostionTagMapperExt.findAllClassTag();
    }

    /**
     * Children of parentId (optionally of one tag type), with depth - 1 further levels below
     * each filled into its childList.
     */
    private List<TblAdTagVo> findChildren(Integer parentId, Integer type, String name, int depth) {
        // Each node in the requested subtree costs one query, so deep or wide trees issue many
        // queries.
        List<TblAdTagVo> children = tblAdPostionTagMapperExt.findTblAdTagList(parentId, type, name);
        if (children == null) {
            // A null from the mapper becomes an empty list, so callers can store the result in
            // childList as it is.
            return new ArrayList<>();
        }
        if (depth > 1) {
            for (TblAdTagVo child : children) {
                child.setChildList(findChildren(child.getId(), type, null, depth - 1));
            }
        }
        return children;
    }
}
