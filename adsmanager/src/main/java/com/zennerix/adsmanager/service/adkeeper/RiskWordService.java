/*
 * Declares paged query, add, update, status change, bulk import and a full string listing of risk
 * words.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dto.RiskWordDto;
import com.zennerix.adsmanager.model.dto.RiskWordQueryDto;
import com.zennerix.adsmanager.model.vo.RiskWordVo;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface RiskWordService {

    PageInfo<RiskWordVo> getPage(RiskWordQueryDto queryDto);

    void add(RiskWordDto dto);

    void update(RiskWordDto dto);

    /**
     * ids is passed as one String rather than a list, with a single Integer status.
     */
    void updateStatus(String ids, Integer status);

    /**
     * Import takes a list of RiskWordVo rows and returns a String result.
     */
    String importAdd(List<RiskWordVo> orderVos);

    /**
     * 返回风险词列表
     *
     * @return
     */
    List<String> getRiskWordList();
}
