/*
 * Stores traffic algorithm dictionary entries through the MyBatis mapper. add inserts a new entry
 * with its creation audit fields. update first checks that the code exists and then writes only
 * the new name and the modify audit fields. getPageList pages a parameter search using PageHelper.
 */
package com.zennerix.adsmanager.service.abtest.impl;

import com.zennerix.adsmanager.dal.mapper.abtest.AbtestDictionariesMapper;
import com.zennerix.adsmanager.model.dao.abtest.AbtestDictionaries;
import com.zennerix.adsmanager.model.vo.abtest.AbTestDictionariesVo;
import com.zennerix.adsmanager.service.abtest.AbTestDictionariesService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 流量算法服务实现类
 */
@Service
public class AbTestDictionariesServiceImpl implements AbTestDictionariesService {

    @Resource
    AbtestDictionariesMapper abtestDictionariesMapper;

    @Override
    public void add(String algorithmName, String userName) throws Exception {
        AbtestDictionaries abtestDictionaries = new AbtestDictionaries();
        abtestDictionaries.setAlgorithmName(algorithmName);
        abtestDictionaries.setCreateUser(userName);
        abtestDictionaries.setCreateTime(new Date());
        abtestDictionariesMapper.insert(abtestDictionaries);
    }

    @Override
    public void update(String algorithmName, Integer algorithmCode, String userName)  throws Exception {

        AbtestDictionaries oldabtestDictionaries = abtestDictionariesMapper.selectByPrimaryKey(algorithmCode);
        // A code that is not found raises a plain Exception, and nothing is written.
        if(oldabtestDictionaries == null){
            throw new Exception("数据不存在");
        }
        // A fresh object is passed, so only the code, the new name and the modify fields are set,
        // and the creation fields stay null.
        AbtestDictionaries abtestDictionaries = new AbtestDictionaries();
        abtestDictionaries.setAlgorithmCode(algorithmCode);
        abtestDictionaries.setAlgorithmName(algorithmName);
        abtestDictionaries.setModifyTime(new Date());
        abtestDictionaries.setModifyUser(userName);
        abtestDictionariesMapper.updateByPrimaryKeySelective(abtestDictionaries);


    }

    @Override
    public PageInfo<AbTestDictionariesVo> getPageList(String algorithmName, String algorithmKeywords, Integer pageNum, Integer pageSize) throws Exception {
        // PageHelper pages only the next query run on this thread, so startPage has to come
        // directly before selectByParams.
        PageHelper.startPage(pageNum, pageSize);
        List<AbTestDictionariesVo> list = abtestDictionariesMapper.selectByParams(algorithmName, algorithmKeywords);

        // PageInfo takes its totals from the paged list that PageHelper returns.
        return new PageInfo(list);
    }


}
