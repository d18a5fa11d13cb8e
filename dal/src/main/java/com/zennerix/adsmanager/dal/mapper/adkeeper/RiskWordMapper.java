/*
 * Declares MyBatis statements for risk-word records keyed by an Integer id: single-row CRUD, a
 * paged view query, a bulk status change, two full-list reads and a count driven by a RiskWordDto.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.RiskWord;
import com.zennerix.adsmanager.model.dto.RiskWordDto;
import com.zennerix.adsmanager.model.dto.RiskWordQueryDto;
import com.zennerix.adsmanager.model.vo.RiskWordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 敏感词
 */
@Repository
public interface RiskWordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(RiskWord record);

    int insertSelective(RiskWord record);

    RiskWord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(RiskWord record);

    int updateByPrimaryKey(RiskWord record);

    List<RiskWordVo> getPage(RiskWordQueryDto dto);

    /**
     * The ids and the target status reach the statement as list and status. Because the method is
     * void, callers get no affected-row count back.
     */
    void updateStatus(@Param("list") List<Integer> list, @Param("status") Integer status);

    /**
     * 查全部敏感词
     *
     * @return
     */
    List<RiskWord> findAll();

    /**
     * 查全部enable的敏感词
     *
     * @return
     */
    List<String> getRiskWordList();

    int countRiskWord(RiskWordDto record);
}
