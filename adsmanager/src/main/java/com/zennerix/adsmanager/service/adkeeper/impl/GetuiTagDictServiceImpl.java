/*
 * Reads the Getui tag dictionary through the mapper for two uses: findAll builds a two-level tree
 * of group rows, each holding the non-group rows whose parentDictValue equals the group's
 * dictValue, and buildRealTag turns comma-separated tag choices into the dictionary's outgoing tag
 * strings. Both methods query the mapper again on each call and keep no state between calls. Rows
 * are told apart by the isDictGroup flag, and non-group rows also by the isAll flag that marks a
 * select-all entry.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.GetuiTagDictMapperExt;
import com.zennerix.adsmanager.model.dao.adkeeper.GetuiTagDict;
import com.zennerix.adsmanager.model.dao.adkeeper.GetuiTagDictExample;
import com.zennerix.adsmanager.model.vo.GetuiTagDictListVo;
import com.zennerix.adsmanager.service.adkeeper.GetuiTagDictService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetuiTagDictServiceImpl implements GetuiTagDictService {

    private static final Logger log = LoggerFactory.getLogger(GetuiTagDictServiceImpl.class);

    @Autowired
    private GetuiTagDictMapperExt getuiTagDictMapperExt;

    @Override
    public List<GetuiTagDictListVo> findAll() {

        ArrayList<GetuiTagDictListVo> getuiTagDictListVos = new ArrayList<>();

        // Called with no example, so group rows and child rows come back together and are split in
        // memory below.
        List<GetuiTagDict> getuiTagDicts = getuiTagDictMapperExt.selectByExample(null);

        if (CollectionUtils.isEmpty(getuiTagDicts)) {

            // Returns an immutable empty list here, while the normal path returns a mutable
            // ArrayList.
            return Collections.emptyList();
        }

        // Rows whose isDictGroup matches neither the true nor the false constant go into neither
        // this list nor the map below, so they never appear in the result.
        List<GetuiTagDict> tagGroupDictList = getuiTagDicts.stream().filter(p -> GetuiTagDict.IS_DICT_GROUP_TRUE.equals(p.getIsDictGroup())).collect(Collectors.toList());

        // groupingBy rejects a null key, so every non-group row needs a parentDictValue; each
        // child list keeps query order.
        Map<String, List<GetuiTagDict>> singleMap = getuiTagDicts.stream().filter(p -> GetuiTagDict.IS_DICT_GROUP_FALSE.equals(p.getIsDictGroup())).collect(Collectors.groupingBy(GetuiTagDict::getParentDictValue));

        for (GetuiTagDict getuiTagDict : tagGroupDictList) {

            GetuiTagDictListVo getuiTagDictListVo = new GetuiTagDictListVo();

            BeanUtils.copyProperties(getuiTagDict, getuiTagDictListVo);

            // A group with no children keeps its values property unset rather than getting an
            // empty list.
            List<GetuiTagDict> childGetuiTagDictList = singleMap.get(getuiTagDict.getDictValue());

            if (CollectionUtils.isNotEmpty(childGetuiTagDictList)) {

                List<GetuiTagDictListVo.GetuiTagDictChildVo> dictChildVoList = new ArrayList<>();

                for (GetuiTagDict tagDict : childGetuiTagDictList) {

                    GetuiTagDictListVo.GetuiTagDictChildVo getuiTagDictChildVo = new GetuiTagDictListVo.GetuiTagDictChildVo();

                    BeanUtils.copyProperties(tagDict, getuiTagDictChildVo);
                    dictChildVoList.add(getuiTagDictChildVo);
                }

                getuiTagDictListVo.setValues(dictChildVoList);

            }

            getuiTagDictListVos.add(getuiTagDictListVo);
        }

        return getuiTagDictListVos;
    }

    @Override
    public List<String> buildRealTag(List<String> tagValues) {

        /**
         * 个推给定的人群选项可能名字比较奇怪和业务线 名字有些出入
         * 所以使用dict_value_ext 转换下tag 输入
         * 如果当前tag 包含全选属性则使用对应区域下的所有tag
         */

        List<String> lastTagValues = new ArrayList<>(tagValues.size());

        GetuiTagDictExample getuiTagDictExample = new GetuiTagDictExample();
        getuiTagDictExample.createCriteria().andIsDictGroupEqualTo(GetuiTagDict.IS_DICT_GROUP_FALSE);

        List<GetuiTagDict> allGetuiTagDicts = getuiTagDictMapperExt.selectByExample(getuiTagDictExample);

        // toMap throws IllegalStateException on a repeated key, so dictValue must be unique among
        // non-group rows.
        Map<String, GetuiTagDict> tagDictMap = allGetuiTagDicts.stream().collect(Collectors.toMap(GetuiTagDict::getDictValue, p -> p));
        // Select-all rows are left out here, so expanding a select-all choice lists only the real
        // options under that parent.
        Map<String, List<GetuiTagDict>> childTagDictByParentDictValueMap = allGetuiTagDicts.stream().filter(p -> GetuiTagDict.IS_ALL_FALSE.equals(p.getIsAll())).collect(Collectors.groupingBy(GetuiTagDict::getParentDictValue));

        ArrayList<String> newTagValues = new ArrayList<>(10);

        for (String tagValue : tagValues) {

            String[] split = tagValue.split(",");

            String allTag = null;

            // Only the first token that is a select-all row counts; its parent decides the
            // expansion, and the other tokens in the entry are ignored.
            for (String tag : split) {

                GetuiTagDict getuiTagDict = tagDictMap.get(tag);

                if (getuiTagDict != null && GetuiTagDict.IS_ALL_TRUE.equals(getuiTagDict.getIsAll())) {

                    allTag = getuiTagDict.getParentDictValue();

                    break;
                }
            }

            if (allTag != null) {

                List<GetuiTagDict> getuiTagDicts = childTagDictByParentDictValueMap.get(allTag);

                // If the parent has no other children, nothing is added, so the output list can be
                // shorter than the input.
                if (CollectionUtils.isNotEmpty(getuiTagDicts)) {

                    // Example: entry "x,ALL", where ALL is a select-all row under parent p and p's
                    // other children are c1 with ext C1 and c2 with a blank ext, gives "C1,c2".
                    String allChildTagValue = getuiTagDicts.stream().map(p -> StringUtils.isNotBlank(p.getDictValueExt()) ? p.getDictValueExt() : p.getDictValue()).collect(Collectors.joining(","));

                    lastTagValues.add(allChildTagValue);
                }

            } else {

                StringBuffer extDictTag = new StringBuffer();
                // Tokens missing from the dictionary are dropped; for example, "a,z,b" with a
                // mapped to ext A, b with no ext and z unknown gives "A,b".
                for (String tag : split) {

                    GetuiTagDict getuiTagDict = tagDictMap.get(tag);

                    if (getuiTagDict != null) {

                        extDictTag.append(StringUtils.isNotBlank(getuiTagDict.getDictValueExt()) ? getuiTagDict.getDictValueExt() : getuiTagDict.getDictValue());

                        extDictTag.append(",");

                    }

                }

                if (extDictTag.length() > 0) {

                    extDictTag.deleteCharAt(extDictTag.length() - 1);

                }

                // Added even when empty, so an entry with no known tokens still yields an empty
                // string at its position.
                lastTagValues.add(extDictTag.toString());
            }

        }

        log.info("个推人群最终标签：{}", StringUtils.join(lastTagValues, ","));

        return lastTagValues;
    }
}
