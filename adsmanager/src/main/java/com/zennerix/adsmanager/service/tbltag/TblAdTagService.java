package com.zennerix.adsmanager.service.tbltag;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.tbltag.TblAdTagDto;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 标签相关的 Service 层
 */
public interface TblAdTagService {

    /**
     * 获取次分类的行业标签
     */
    List<TblAdTagVo> findTblAdTagListByType(Integer parentId, Integer level);

    /**
     * 通过code获取行业标签
     *
     * @param id 与 code相同
     */
    List<TblAdTagVo> findTblAdTagById(Integer id);

    /**
     * 获取行业标签的展示树
     */
    TblAdTagVo updateFindTblAdTag(Integer type, Integer level);

    /**
     * 新增标签
     *
     * @param tag 新增的标签
     */
    TblAdPostionTag addTag(TblAdPostionTag tag) throws Exception;

    /**
     * 更新标签
     *
     * @param tblAdTagDto 修改的标签
     * @param username    管理员名称
     */
    Boolean updateTag(TblAdTagDto tblAdTagDto, String username);

    /**
     * 通过名字或id查找
     */
    PageInfo<TblAdTagVo> findfindTblAdTagByNameAndID(String name, String id);

    /**
     * 查找标签
     */
    PageInfo<TblAdTagVo> findAll(Integer pageNum, Integer pageSize, String name);

    /**
     * 按行业分层展示
     */
    JSONObject findTblAdTagByCodeStr(String name);

    /**
     * 根据行业标签二级分类展示对应的标签分类
     */
    List<TblAdTagVo> tblTagByFirstCode();

    /**
     * 根据类型树形管理标签
     */
    PageInfo<TblAdTagVo> findNewTreeAll(Integer pageNum, Integer pageSize, Integer type, String name, Integer level);

    /**
     * 以表格展示
     */
    PageInfo<TblAdTagVo> findNewAll(Integer pageNum, Integer pageSize, String name, Integer type);

    /**
     * 通过type去查找出一级标签
     */
    List<TblAdPostionTag> findOneLevelTag(Integer type);


    /**
     * 通过code去查找对应的标签
     */
    List<TblAdPostionTag> getTagCode(String code);

    /**
     * 通过Three_levelcode去查找对应的第三级标签
     */
    List<TblAdPostionTag> getLevel3TagCode(String code);

    /**
     * 通过 fullpath 获取 所有数据
     *
     * @param fullpath 路径
     * @return 获取的数据
     */
    List<TblAdPostionTag> findByFullpath(String fullpath);

    /**
     * 判断是否编辑了 不让爱奇艺和优酷使用的标签
     *
     * @return 二级分类
     */
    List<String> findCodeByTime();

    /**
     * 判断是否编辑了 不让 除爱奇艺和优酷 使用的标签
     *
     * @return 二级分类
     */
    List<String> findCodeOtherByTime();

    /**
     * Declared to throw Exception, so callers must handle or pass on any failure. The tags are
     * given as a single string for one media type.
     */
    void insertMediaTag(Integer mediaType, String tags) throws Exception;

    /**
     * Unlike findAll, findNewAll and findNewTreeAll, this returns a plain list without paging.
     */
    List<TblAdTagVo> findAllClassTag();
}
