/*
 * Contract for the data dictionary, made of groups identified by a code, each holding entries with
 * their own code. Lookup methods return plain lists and maps. The group and entry management
 * operations, paged and unpaged, wrap their results in ResultModel.
 */
package com.zennerix.adsmanager.service.common;

import com.zennerix.adsmanager.facade.model.dictionaries.DictionariesVo;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.common.DictionaryGroup;
import com.zennerix.util.dto.ResultModel;

import java.util.List;
import java.util.Map;

public interface DictionariesService {
    /**
     * 根据组编号查询列表，或查所有
     * @param code(null表示所有)
     * @return
     */
    List<Dictionaries> findAll(String code);
    /**
     * 根据组code，和字段code查询字段
     * @param typeCode 字典组
     * @param code 字典code
     * @return
     */
    Dictionaries findByCode(String typeCode, String code);

    /**
     * 根据组编号查询列表
     * @param code
     * @return
     */
    Map<String, String> getCodeDetailMapByCode(String code);


    ResultModel insertTypeGroup(DictionaryGroup dictionaryGroup);

    /**
     * Paged group search, where keywords filters and pageNum/pageSize select the page.
     */
    ResultModel findDictionaryGroup(String keywords, Integer pageNum, Integer pageSize);

    /**
     * Group removal is keyed by the group code rather than by an id.
     */
    ResultModel deleteTypeGroup(String code);

    ResultModel updateTypeGroup(DictionaryGroup dictionaryGroup);

    ResultModel addDictionary(Dictionaries dictionaries);

    /**
     * Paged entry search within one group. The parameter order differs from findDictionaryGroup:
     * here keywords comes last, after the page numbers.
     */
    ResultModel findDictionary(String groupCode,Integer pageNum, Integer pageSize, String keywords);

    /**
     * Unpaged listing of one group's entries, with a typed result list.
     */
    ResultModel<List<Dictionaries>> findDictionaryNoPage(String groupCode);

    ResultModel updateDictionary(Dictionaries dictionaries);

    /**
     * Entry removal is also keyed by code.
     */
    ResultModel deleteDictionary(String code);

    /**
     * 根据组编号查询所有的子集，返回code - id 的Map集合
     * @param code
     * @return
     */
    Map<String, String> getIdDetailMapByCode(String code);

    /**
     * 根据类型获取字段子集列表
     * @param code
     * @return
     */
    List<DictionariesVo> findChildDictionaryNoPageByCode(String code);
}
