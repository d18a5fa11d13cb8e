package com.zennerix.adsmanager.dal.mapper.tbltag.ext;

import com.zennerix.adsmanager.dal.mapper.tbltag.TblAdPostionTagMapper;
import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;
import com.zennerix.adsmanager.model.dto.tbltag.AdTagNameTicketAuditDTO;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

@Component
public interface TblAdPostionTagMapperExt extends TblAdPostionTagMapper {
    /**
     * 查询二级标签
     *
     * @param parentId
     * @param typeTag
     * @return
     */
    List<TblAdTagVo> findTblAdTagList(@Param("parentId") Integer parentId, @Param("typeTag") Integer typeTag, @Param("name") String name);

    /**
     * 查询最大code
     *
     * @return
     */
    Integer findMaxCode();

    /**
     * 查询标签列表
     *
     * @param condition
     * @return
     */
    List<TblAdTagVo> findTblAdTagChildByName(@Param("condition") Map<String, String> condition);

    /**
     * 根据名称查询标签
     *
     * @param condition
     * @return
     */
    TblAdTagVo findTblAdTagByName(@Param("condition") Map<String, String> condition);

    /**
     * 查询全部
     *
     * @return
     */
    List<TblAdTagVo> findAll();

    /**
     * 模糊查询
     *
     * @param tagMap
     * @return
     */
    List<TblAdTagVo> findTblAdTagByTagList(Map<String, Object> tagMap);


    /**
     * 根据code
     *
     * @param code
     * @return
     */
    TblAdTagVo findByCode(@Param("code") Integer code);

    /**
     * The SQL lives in the annotation, not in a mapped file, and selects every column. More than
     * one row per code makes MyBatis throw on this single-result call.
     */
    @Select("select * from tbl_ad_position_tag where code=#{code};")
    TblAdTagVo findTblAdTagByCode(@Param("code") Integer code);

    /**
     * 根据id，取得当前code及parentCode
     *
     * @param id 唯一ID
     * @return
     */
    TblAdTagVo findByPrimaryId(@Param("id") Integer id);

    /**
     * 批量更新标签
     *
     * @param tagList 标签 list
     * @return 更新条数
     */
    int batchUpdateTag(@Param("tags") List<TblAdPostionTag> tagList, @Param("modifier") String username);

    /**
     * 查询code
     *
     * @param codeList
     * @return
     */
    List<TblAdTagVo> findAllByCodes(@Param("codes") List<Integer> codeList);

    /**
     * 根据标签code查找对应信息
     *
     * @param fullpath
     * @return
     */
    TblAdTagVo findByFullCode(@Param("fullPath") String fullpath);

    /**
     * 查询｜code，name，parentName
     *
     * @return
     */
    List<TblAdTagVo> findAllClassTag();

    /**
     * 根据券id查询标签名
     *
     * @param ticketIds
     * @return
     */
    List<AdTagNameTicketAuditDTO> findTagNamesByTicketIds(@Param("ticketIds") List<Long> ticketIds);

    /**
     * 根据券id查询标签code
     *
     * @param ticketIds
     * @return
     */
    List<AdTagNameTicketAuditDTO> findTagCodeByTicketIds(@Param("ticketIds") List<Long> ticketIds);

}
