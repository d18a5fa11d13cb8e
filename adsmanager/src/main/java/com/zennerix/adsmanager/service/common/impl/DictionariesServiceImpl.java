/*
 * Manages data dictionaries: groups identified by a code, and the entries belonging to a group,
 * all through DictionariesMapper. Inserts and updates first count existing matches with
 * findByParam or findByDictionary and reject any hit. Inserts fill in a 32-character UUID id when
 * the caller left it blank. Any write that affects zero rows becomes a failed ResultModel built by
 * fail, which also logs the message. Reads either return mapper rows as they are, page them with
 * PageHelper, or turn them into code-to-name or id-to-name maps that keep the mapper's order.
 */
package com.zennerix.adsmanager.service.common.impl;

import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.facade.model.dictionaries.DictionariesVo;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.common.DictionaryGroup;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.util.dto.ErrorCode;
import com.zennerix.util.dto.ResultModel;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据字典：字典组及其字典项，按组编号查询。
 */
@Service
public class DictionariesServiceImpl implements DictionariesService {

    /**
     * Only fail uses this logger, once for each rejected or unsuccessful write.
     */
    private static final Logger logger = LoggerFactory.getLogger(DictionariesServiceImpl.class);

    @Autowired
    private DictionariesMapper dictionariesMapper;

    @Override
    public List<Dictionaries> findAll(String code) {
        return dictionariesMapper.findAll(code);
    }

    @Override
    public Dictionaries findByCode(String typeCode, String code) {
        // The mapper takes the arguments as (code, typeCode), the reverse of this method's own
        // order.
        return dictionariesMapper.findByCode(code, typeCode);
    }

    @Override
    public Map<String, String> getCodeDetailMapByCode(String code) {
        // 字典code -> 字典名称
        Map<String, String> map = new LinkedHashMap<>(16);
        List<Dictionaries> list = dictionariesMapper.findAll(code);
        // A null or empty mapper result yields an empty map, never null.
        if (CollectionUtils.isNotEmpty(list)) {
            for (Dictionaries dictionaries : list) {
                map.put(dictionaries.getTypecode(), dictionaries.getTypename());
            }
        }
        return map;
    }

    @Override
    public ResultModel insertTypeGroup(DictionaryGroup dictionaryGroup) {
        // Any existing group counted by findByParam rejects the insert before an id is generated.
        if (dictionariesMapper.findByParam(dictionaryGroup) > 0) {
            return fail("字典组已存在");
        }
        // A null, empty or whitespace id gets a fresh random id; a caller-supplied id is kept as
        // given.
        if (StringUtils.isBlank(dictionaryGroup.getId())) {
            dictionaryGroup.setId(newId());
        }
        int count = dictionariesMapper.insertTypeGroup(dictionaryGroup);
        // Success returns a new, untouched ResultModel; only a zero row count goes through fail.
        return count > 0 ? new ResultModel() : fail("新增字典组失败");
    }

    @Override
    public ResultModel findDictionaryGroup(String keywords, Integer pageNum, Integer pageSize) {
        ResultModel<PageInfo<DictionaryGroup>> resultModel = new ResultModel<>();
        // PageHelper.startPage applies to the next query on this thread, so it must sit directly
        // before findDictionaryGroup; pageNum 2 with pageSize 10 limits that query to rows 11 to
        // 20, and PageInfo then carries the list and the paging totals.
        PageHelper.startPage(pageNum, pageSize);
        List<DictionaryGroup> list = dictionariesMapper.findDictionaryGroup(keywords);
        resultModel.setReturnValue(new PageInfo<>(list));
        return resultModel;
    }

    @Override
    public ResultModel deleteTypeGroup(String code) {
        int count = dictionariesMapper.deleteDictionaryGroup(code);
        return count > 0 ? new ResultModel() : fail("删除字典组失败");
    }

    @Override
    public ResultModel updateTypeGroup(DictionaryGroup dictionaryGroup) {
        if (dictionariesMapper.findByParam(dictionaryGroup) > 0) {
            return fail("字典组已存在");
        }
        int count = dictionariesMapper.updateDictionaryGroup(dictionaryGroup);
        return count > 0 ? new ResultModel() : fail("修改字典组失败");
    }

    @Override
    public ResultModel addDictionary(Dictionaries dictionaries) {
        // Duplicate entries are detected by findByDictionary before a typeid is filled in.
        if (dictionariesMapper.findByDictionary(dictionaries) > 0) {
            return fail("字典已存在");
        }
        if (StringUtils.isBlank(dictionaries.getTypeid())) {
            dictionaries.setTypeid(newId());
        }
        int count = dictionariesMapper.insertSelective(dictionaries);
        return count > 0 ? new ResultModel() : fail("新增字典失败");
    }

    @Override
    public ResultModel findDictionary(String groupCode, Integer pageNum, Integer pageSize, String keywords) {
        ResultModel<PageInfo<Dictionaries>> resultModel = new ResultModel<>();
        // As in findDictionaryGroup, the page is started immediately before findByKeywords so the
        // limit lands on that query.
        PageHelper.startPage(pageNum, pageSize);
        List<Dictionaries> list = dictionariesMapper.findByKeywords(groupCode, keywords);
        resultModel.setReturnValue(new PageInfo<>(list));
        return resultModel;
    }

    @Override
    public ResultModel<List<Dictionaries>> findDictionaryNoPage(String groupCode) {
        ResultModel<List<Dictionaries>> resultModel = new ResultModel<>();
        resultModel.setReturnValue(dictionariesMapper.findDictionaryNoPage(groupCode));
        return resultModel;
    }

    @Override
    public ResultModel updateDictionary(Dictionaries dictionaries) {
        if (dictionariesMapper.findByDictionary(dictionaries) > 0) {
            return fail("字典已存在");
        }
        int count = dictionariesMapper.updateByPrimaryKeySelective(dictionaries);
        return count > 0 ? new ResultModel() : fail("修改字典失败");
    }

    @Override
    public ResultModel deleteDictionary(String code) {
        // The code argument is used as the entry's primary key.
        int count = dictionariesMapper.deleteByPrimaryKey(code);
        return count > 0 ? new ResultModel() : fail("删除字典失败");
    }

    @Override
    public Map<String, String> getIdDetailMapByCode(String code) {
        // 字典id -> 字典名称（如开发者标签 KFZBQ：标签id换成标签名）
        Map<String, String> map = new LinkedHashMap<>(16);
        // Same shape as getCodeDetailMapByCode and the same findAll(code) query, but keyed by
        // typeid instead of typecode.
        List<Dictionaries> list = dictionariesMapper.findAll(code);
        if (CollectionUtils.isNotEmpty(list)) {
            for (Dictionaries dictionaries : list) {
                map.put(dictionaries.getTypeid(), dictionaries.getTypename());
            }
        }
        return map;
    }

    @Override
    public List<DictionariesVo> findChildDictionaryNoPageByCode(String code) {
        // Unlike findAll, this reads findDictionaryNoPage and copies each entry into a
        // DictionariesVo by matching property names; the returned list is never null.
        List<Dictionaries> list = dictionariesMapper.findDictionaryNoPage(code);
        List<DictionariesVo> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (Dictionaries dictionaries : list) {
                DictionariesVo vo = new DictionariesVo();
                BeanUtils.copyProperties(dictionaries, vo);
                result.add(vo);
            }
        }
        return result;
    }

    private static String newId() {
        // The UUID's 36-character text minus its four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Shared failure result for every write: it logs the message at warn, sets successed false,
     * sets the SERVER_ERROR code and puts the message in errorDesc.
     */
    private static ResultModel fail(String desc) {
        logger.warn(desc);
        ResultModel resultModel = new ResultModel();
        resultModel.setSuccessed(false);
        resultModel.setErrorCode(ErrorCode.SERVER_ERROR.getErrorCode());
        resultModel.setErrorDesc(desc);
        return resultModel;
    }
}
