/*
 * Declares MyBatis access to qualification configuration rows: primary-key delete, insert, select
 * and selective update, lookup by an Integer code, expanding a list of ids to include the ids
 * below them, and listing every row or QualificationConfigVo views filtered by grade, keywords,
 * status and parent id. The method named updateByPrimaryKey takes an id list and the updating user
 * name rather than a record.
 */
package com.zennerix.adsmanager.dal.mapper.audit;

import com.zennerix.adsmanager.model.dao.audit.QualificationConfig;
import com.zennerix.adsmanager.model.vo.audit.QualificationConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface QualificationConfigMapper {
    int deleteByPrimaryKey(Long id);

    int insert(QualificationConfig record);

    QualificationConfig selectByPrimaryKey(Long id);

    /**
     * Binds the code under the name code; it is an Integer here, while the primary-key methods
     * take Long ids.
     */
    QualificationConfig selectByCode(@Param("code") Integer code);

    int updateByPrimaryKeySelective(QualificationConfig record);

    /**
     * 根据父级ID查询当前ID及下级ID
     * @param ids
     * @return
     */
    List<Long> selectIdsByParentId(@Param("ids")List<Long> ids);

    /**
     * 根据ID列表批量更新状态
     * @param ids
     * @param updateUser
     * @return
     */
    int updateByPrimaryKey(@Param("ids")List<Long> ids, @Param("updateUser")String updateUser);

    /**
     *  获取全部资质配置
     * @return
     */
    List<QualificationConfig> getAllList();

    /**
     * 资质列表
     * @param grade
     * @param keywords
     * @param status
     * @param parentId
     * @return
     */
    List<QualificationConfigVo> getList(@Param("grade") String grade, @Param("keywords") String keywords,
                                        @Param("status") String status, @Param("parentId") String parentId);
}
