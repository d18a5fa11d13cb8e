/*
 * Lists, adds, soft-deletes and pages site templates. findAll reads the template types assigned to
 * an advertiser from a Redis hash, loads the templates of those types, groups them by type and
 * relabels each group with its name from the "websitetemplet" dictionary group. add refuses a name
 * already used within the same type before it inserts. delete stamps a delete time through an
 * update. findTemplate runs a paged query and swaps each row's type code for its dictionary name,
 * using the same dictionary group as findAll.
 */
package com.zennerix.adsmanager.service.diysite.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.diysite.SiteTemplateMapper;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.diysite.SiteInstanceDto;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDao;
import com.zennerix.adsmanager.model.dao.diysite.SiteTemplateDto;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.diysite.SiteTemplateService;
import com.zennerix.adsmanager.utils.ResultModelFactory;
import com.zennerix.util.dto.ResultModel;
import com.zennerix.warcar.cache.impls.redis.JedisFetcher;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SiteTemplateServiceImpl implements SiteTemplateService {
    @Autowired
    private SiteTemplateMapper siteTemplateMapper;
    @Autowired
    private DictionariesService dictionariesService;
    @Autowired
    private Mapper mapper;
    @Autowired
    private JedisFetcher fetcher;
    @Autowired
    private DictionariesMapper dictionariesMapper;
    @Override
    public Map<String, List<SiteTemplateDao>> findAll(SiteInstanceDto dto) {
        Long advertiserId = dto.getAdvertiserId();
        List<String> list = new ArrayList<>();
        //从redis当中获取账户被分配的模板
        if(advertiserId != null){
            // Reads the advertiser's entry, keyed by the id as a string, from the hash built from
            // "ADVERTISER" and "OWN_SITE_TEMPLATE", through selector 4; the stored value is a JSON
            // array of template type codes.
            String json = fetcher.hfetchWithSelector(() -> KeyBuilder
                            .build(new Object[]{"ADVERTISER", "OWN_SITE_TEMPLATE"}), advertiserId + "",
                    String.class, 4);
            // A missing, empty or "[]" entry ends the call with an empty map, so an advertiser
            // with no assigned types gets no templates. With a null advertiserId this block is
            // skipped and the query gets an empty type list.
            if (!StringUtils.isNotEmpty(json) || "[]".equals(json)){
                return new HashedMap();
            }
            //将json字符串解析为模板类型列表
            list = JSON.parseArray(json, String.class);
        }
        Map<String, Object> param = new HashedMap();
        param.put("templateTypes", list);
        List<SiteTemplateDao> templateDaos = siteTemplateMapper.findTemplateAndType(param);
        if (CollectionUtils.isEmpty(templateDaos)) {
            return new HashedMap();
        }
        Map<String, List<SiteTemplateDao>> resultMapTemp = Maps.newHashMap();
        // Builds a map from type code to its templates, keeping the order the mapper returned; the
        // first template of a type opens a new list and later ones are appended to it.
        for(SiteTemplateDao siteTemplate : templateDaos){//按模板类型分组
            if(CollectionUtils.isEmpty(resultMapTemp.get(siteTemplate.getTemplateType()))){
                List<SiteTemplateDao> tempList = new ArrayList<>();
                tempList.add(siteTemplate);
                resultMapTemp.put(siteTemplate.getTemplateType(),tempList);
            }else {
                List<SiteTemplateDao> tempList = resultMapTemp.get(siteTemplate.getTemplateType());
                tempList.add(siteTemplate);
                resultMapTemp.put(siteTemplate.getTemplateType(),tempList);
            }
        }
        Map<String, List<SiteTemplateDao>> resultMap = Maps.newHashMap();
        List<Dictionaries> dictionariesList = dictionariesMapper.findDictionaryNoPage("websitetemplet");
        if (CollectionUtils.isNotEmpty(dictionariesList)) {
            // Collects typecode to typename into a HashMap; if two dictionary rows share a
            // typecode, the later row's name wins.
            Map<String, String> TypeMap = dictionariesList.stream().collect(HashMap::new, (k, v) -> k.put(v.getTypecode(), v.getTypename()), HashMap::putAll);
            for (String code : resultMapTemp.keySet()) {
                if (MapUtils.isNotEmpty(TypeMap)) {
                    String codeName = TypeMap.get(code) != null ? TypeMap.get(code) : code;
                    // A code missing from the dictionary keeps its code as key. Codes with the
                    // same name share one merged group.
                    resultMap.computeIfAbsent(codeName, k -> new ArrayList<>()).addAll(resultMapTemp.get(code));
                }
            }
            // Once the dictionary has rows, the relabelled map is returned, so keys are display
            // names rather than codes.
            return resultMap;
        }
        // Reached only when the dictionary group is empty; keys then stay as raw type codes.
        return resultMapTemp;
    }

    @Override
    public ResultModel<Boolean> add(SiteTemplateDto dto) {
        Map<String,Object> map =new HashMap<>();
        map.put("templateName",dto.getTemplateName());
        map.put("templateType",dto.getTemplateType());
        // The duplicate check matches on name and type together, so the same name may be reused
        // under a different type.
        SiteTemplateDao siteTemplateDao = siteTemplateMapper.findByParam(map);
        if(siteTemplateDao!=null){
            return ResultModelFactory.FAIL400("模板名称不可重复");
        }
        ResultModel resultModel = new ResultModel();
        SiteTemplateDao dao = new SiteTemplateDao();
        mapper.map(dto, dao);
        dao.setCreateTime(new Date());
        dao.setModifyTime(new Date());
        int count = siteTemplateMapper.add(dao);
        // Both the return value and the success flag are true only when exactly one row was
        // inserted.
        resultModel.setReturnValue(count == 1);
        resultModel.setSuccessed(count == 1);
        return resultModel;
    }

    @Override
    public Boolean delete(SiteTemplateDto dto) {
        SiteTemplateDao dao = new SiteTemplateDao();
        mapper.map(dto, dao);
        // The row is not removed: the DTO's fields plus a delete time are written through update,
        // and the result is true only if exactly one row changed.
        dao.setDeleteTime(new Date());
        int count = siteTemplateMapper.update(dao);
        return count == 1;
    }

    @Override
    public List<Dictionaries> findTemplateTypes(String typeGroupCode) {
        //查询模板类型的下拉数据
        ResultModel<List<Dictionaries>> resultModel = dictionariesService.findDictionaryNoPage(typeGroupCode);
        // A null result or an empty list both give a new empty list, so callers never receive
        // null.
        if (resultModel != null && !CollectionUtils.isEmpty((resultModel.getReturnValue()))) {
            List<Dictionaries> list = resultModel.getReturnValue();
            return list;
        }
        return Lists.newArrayList();
    }

    @Override
    public PageInfo<SiteTemplateDao> findTemplate(SiteTemplateDto dto) {
        // PageHelper limits the next query run on this thread, so startPage must stay directly
        // before the mapper call below.
        PageHelper.startPage(dto.getPageNum(), dto.getPageSize());
        // Sets the DTO's findIsDelete flag to 1 before the query runs.
        dto.setFindIsDelete(1);
        PageInfo<SiteTemplateDao> pageInfo = new PageInfo<>(siteTemplateMapper.findAll(dto));
        //查询模板类型，返回模板类型名称
        List<Dictionaries> dictionariesList = dictionariesMapper.findDictionaryNoPage("websitetemplet");
        if (CollectionUtils.isNotEmpty(dictionariesList)) {
            Map<String, String> TypeMap = dictionariesList.stream().collect(HashMap::new, (k, v) -> k.put(v.getTypecode(), v.getTypename()), HashMap::putAll);
            for(SiteTemplateDao siteTemplateDao : pageInfo.getList()){
                if (MapUtils.isNotEmpty(TypeMap)) {
                    // Overwrites the type code with its dictionary name in the returned page; a
                    // code not found in the dictionary gets whatever TypeMap.get returns for it.
                    siteTemplateDao.setTemplateType(TypeMap.get(siteTemplateDao.getTemplateType()));
                }
            }
        }
        return pageInfo;
    }
}
