/*
 * Manages risk words, each a keyword under a tag name: paged search, single add and update with a
 * duplicate check, bulk status change, bulk import and a plain keyword list. Writes stamp the
 * current user's real name from RequestUtils as the creator and the modifier.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.RiskWordMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.RiskWord;
import com.zennerix.adsmanager.model.dto.RiskWordDto;
import com.zennerix.adsmanager.model.dto.RiskWordQueryDto;
import com.zennerix.adsmanager.model.vo.RiskWordVo;
import com.zennerix.adsmanager.service.adkeeper.RiskWordService;
import com.zennerix.adsmanager.utils.RequestUtils;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RiskWordServiceImpl implements RiskWordService {
    @Autowired
    private RiskWordMapper riskWordMapper;

    @Override
    public PageInfo<RiskWordVo> getPage(RiskWordQueryDto queryDto) {
        // A date-only end value gets " 23:59:59" appended so the range includes the whole last
        // day.
        if (StringUtils.isNotBlank(queryDto.getEndTime())) {
            queryDto.setEndTime(queryDto.getEndTime() + " 23:59:59");
        }
        // The Page returned by startPage collects the rows of the next query, which is why the
        // mapper's own return value is ignored.
        Page<RiskWordVo> page = PageHelper.startPage(queryDto.getPageNum(), queryDto.getPageSize());
        riskWordMapper.getPage(queryDto);
        return page.toPageInfo();
    }

    @Override
    public void add(RiskWordDto dto) {
        // Any non-zero count from countRiskWord rejects the add with a ValidateException; update
        // applies the same check.
        if (riskWordMapper.countRiskWord(dto) > 0) {
            throw new ValidateException("该敏感词汇已存在");
        }
        RiskWord riskWord = new RiskWord();
        BeanUtils.copyProperties(dto, riskWord);
        String userName = RequestUtils.getCurrentRealName();
        riskWord.setCreateUser(userName);
        riskWord.setModifyUser(userName);
        riskWordMapper.insertSelective(riskWord);
    }

    @Override
    public void update(RiskWordDto dto) {
        if (riskWordMapper.countRiskWord(dto) > 0) {
            throw new ValidateException("该敏感词汇已存在");
        }
        RiskWord riskWord = new RiskWord();
        BeanUtils.copyProperties(dto, riskWord);
        String userName = RequestUtils.getCurrentRealName();
        riskWord.setModifyUser(userName);
        // The selective update writes only the non-null fields copied from the DTO, so fields left
        // out of the request keep their stored values.
        riskWordMapper.updateByPrimaryKeySelective(riskWord);

    }

    @Override
    public void updateStatus(String ids, Integer status) {
        // "3,7" becomes [3, 7]. A blank or non-numeric part throws NumberFormatException before
        // any update runs.
        List<Integer> updateId = Arrays.stream(ids.split(","))
                .map(Integer::parseInt)
                .collect(Collectors.toList());
        riskWordMapper.updateStatus(updateId, status);
    }

    @Override
    public String importAdd(List<RiskWordVo> orderVos) {
        List<RiskWord> allRiskWord = riskWordMapper.findAll();
        // Rows are treated as duplicates by the key tagName:keyword, built from every stored row.
        Set<String> checkSet = allRiskWord.stream().map(r -> r.getTagName() + ":" + r.getKeyword()).collect(Collectors.toSet());
        List<RiskWord> riskWords = new ArrayList<>(allRiskWord.size());
        for (RiskWordVo orderVo : orderVos) {
            String tagName = orderVo.getTagName();
            String keyword = orderVo.getKeyword();
            if (!StringUtils.isBlank(tagName)
                    && !StringUtils.isBlank(keyword)
                    && !checkSet.contains(tagName + ":" + keyword)) {
                RiskWord riskWord = new RiskWord();
                riskWord.setTagName(tagName);
                riskWord.setKeyword(keyword);
                riskWord.setStatus(RiskWord.STATUS_OPEN);
                riskWord.setModifyUser(RequestUtils.getCurrentRealName());
                riskWord.setCreateUser(RequestUtils.getCurrentRealName());
                riskWords.add(riskWord);
                // Adding the key here also blocks repeats inside the same import, not only rows
                // already stored.
                checkSet.add(tagName + ":" + keyword);
            }
        }
        for (RiskWord riskWord : riskWords) {
            riskWordMapper.insertSelective(riskWord);
        }
        // Failures are every input row not inserted, whether blank or a duplicate: 10 rows with 7
        // inserted reports 7 succeeded and 3 failed.
        return String.format("导入成功%s条，失败%s条", riskWords.size(), orderVos.size() - riskWords.size());
    }

    @Override
    public List<String> getRiskWordList() {
        return riskWordMapper.getRiskWordList();
    }
}
