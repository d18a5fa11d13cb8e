/*
 * Manages A/B tests grouped by scene code and keeps the database rows in step with one Redis hash
 * per scene. Adding or editing a test first rejects position IDs already used by another test of
 * the same scene. It also rejects an all-positions flag that differs from an enabled test's flag.
 * For an enabled test, each comma-separated position ID is written as a field of the scene's hash,
 * with the test's JSON as its value. Disabling a test removes those fields.
 */
package com.zennerix.adsmanager.service.abtest.impl;

import com.zennerix.adsmanager.dal.mapper.abtest.AbtestSceneTestMapper;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.abtest.AbtestSceneTest;
import com.zennerix.adsmanager.model.dto.abtest.AbTestSceneTestDto;
import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneTestVo;
import com.zennerix.adsmanager.service.abtest.AbTestSceneTestService;
import com.zennerix.warcar.cache.Updater;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AbTestSceneTestServiceImpl implements AbTestSceneTestService {

    @Resource
    AbtestSceneTestMapper abtestSceneTestMapper;

    /**
     * Writes and removes hash fields in Redis; every call in this class passes the same value 2
     * alongside the key and field.
     */
    @Autowired
    @Qualifier("jedisUpdaterForABtest")
    private Updater updater ;

    @Override
    public void add(AbtestSceneTest abtestSceneTest) throws Exception {
        // All tests already stored under the same scene code. The query runs before the insert, so
        // the new test is not among them.
        List<AbtestSceneTest> abtestSceneTestList = abtestSceneTestMapper.selectByParams(abtestSceneTest.getSceneCode());
        List<String> oldPositionIds = new ArrayList<>();
        List<String> newPositionIds = new ArrayList<>();
        // Position IDs are stored comma-separated, so "a,b" becomes [a, b].
        newPositionIds.addAll(Arrays.asList(abtestSceneTest.getPositionId().split(",")));
        Short isAllPosition = null;
        if(!CollectionUtils.isEmpty(abtestSceneTestList)){
            for (AbtestSceneTest abtestSceneTest1 : abtestSceneTestList) {
                if(abtestSceneTest1.getStatus() == 1){
                    // If several enabled tests exist, only the flag of the last one in the list is
                    // compared below.
                    isAllPosition = abtestSceneTest1.getIsAllPosition();
                }
                oldPositionIds.addAll(Arrays.asList(abtestSceneTest1.getPositionId().split(",")));
            }
            // Keeps only the IDs present in both lists. Example: existing tests hold "a,b" and the
            // new test holds "b,c", which leaves [b], so the exception message lists [b].
            oldPositionIds.retainAll(newPositionIds);
            if (!CollectionUtils.isEmpty(oldPositionIds)){
                throw new Exception(oldPositionIds+"广告位在本场景下的其他的实验存在，请重新添加");
            }
            // Checked only when some enabled test exists, so disabled tests never block a
            // different flag.
            if (null != isAllPosition && isAllPosition != abtestSceneTest.getIsAllPosition()){
                throw new Exception("不能同时存在所有广告位与指定广告位，请关闭其中一种");
            }
        }
        // The test is inserted before the Redis write. Every new position is written to Redis
        // here unless the test is added with a status other than enabled.
        abtestSceneTestMapper.insert(abtestSceneTest);
       if (abtestSceneTest.getStatus() == null || abtestSceneTest.getStatus() == 1){
       for (String positionId : newPositionIds){
           updater.hupdateWithSelector(RedisKeys.keyGeneratorBySenceCode(abtestSceneTest.getSceneCode().toString()),positionId,abtestSceneTest.getJson(),2);

       }
       }
    }

    @Override
    public void update(AbtestSceneTest abtestSceneTest)throws Exception {
        // The stored row supplies the old positions and the old scene that the Redis cleanup below
        // works from.
        AbtestSceneTest oldsearch = abtestSceneTestMapper.selectByPrimaryKey(abtestSceneTest.getId());
        if(oldsearch == null){
            throw new Exception("数据不存在");
        }
        //本实验当前广告位
        List<String> oldPositionIds = new ArrayList<>();
        oldPositionIds.addAll(Arrays.asList(oldsearch.getPositionId().split(",")));
        //修改将要改成的广告位
        List<String> newPositionIds = new ArrayList<>();
        newPositionIds.addAll(Arrays.asList(abtestSceneTest.getPositionId().split(",")));
        //判断广告位是否在其他的实验中
        List<String> allPositionIds = new ArrayList<>();
        Short isAllPosition = null;
        List<AbtestSceneTest> abtestSceneTestList = abtestSceneTestMapper.selectByParams(abtestSceneTest.getSceneCode());
        if(!CollectionUtils.isEmpty(abtestSceneTestList)){
            for(AbtestSceneTest abtestSceneTest1:abtestSceneTestList){
                // The test being edited is skipped so that its own current positions do not count
                // as a clash.
                if(Objects.equals(abtestSceneTest1.getId(), abtestSceneTest.getId())){
                    continue;
                }
                if(abtestSceneTest1.getStatus() == 1){
                    isAllPosition = abtestSceneTest1.getIsAllPosition();
                }
                allPositionIds.addAll(Arrays.asList(abtestSceneTest1.getPositionId().split(",")));
            }
            allPositionIds.retainAll(newPositionIds);
            if(!CollectionUtils.isEmpty(allPositionIds)){
                throw new Exception(allPositionIds+"广告位在本场景下的其他的实验存在，请重新添加");
            }
            if (null != isAllPosition && isAllPosition != abtestSceneTest.getIsAllPosition()){
                throw new Exception("不能同时存在所有广告位与指定广告位，请关闭其中一种");
            }
        }
        //本实验修改后没有的广告位从redis中删除
        boolean sceneChanged = abtestSceneTest.getSceneCode() != null && !Objects.equals(oldsearch.getSceneCode(), abtestSceneTest.getSceneCode());
        for(String position : oldPositionIds){
            if(sceneChanged || !newPositionIds.contains(position)){
                updater.hremoveWithSelector(RedisKeys.keyGeneratorBySenceCode(oldsearch.getSceneCode().toString()),2,new String[]{position});
            }
        }
        //修改实验时状态保持库中原值，仅启用状态(status=1)时同步redis
        abtestSceneTest.setStatus(oldsearch.getStatus());
        if (abtestSceneTest.getStatus() == 1){
            for(String positionId : newPositionIds){
                updater.hupdateWithSelector(RedisKeys.keyGeneratorBySenceCode(abtestSceneTest.getSceneCode().toString()),positionId,abtestSceneTest.getJson(),2);
            }
        }
        // The row is saved only after the Redis removals and writes, so if a Redis call throws,
        // the database row is left as it was.
        abtestSceneTestMapper.updateByPrimaryKeySelective(abtestSceneTest);
    }

    /**
     * Enables (status 1) or disables a test. Unlike add and update, it checks only the
     * all-positions flag against other enabled tests, not position overlap. It then writes or
     * removes the stored positions under the stored scene's key before saving the status, time and
     * user.
     */
    @Override
    public void updateStatus(Integer id,Integer status,String userName)throws Exception {
        AbtestSceneTest oldsearch = abtestSceneTestMapper.selectByPrimaryKey(id);
        if(oldsearch == null){
            throw new Exception("数据不存在");
        }
        List<String> oldPositionIds = new ArrayList<>();
        oldPositionIds.addAll(Arrays.asList(oldsearch.getPositionId().split(",")));
        List<AbtestSceneTest> abtestSceneTestList = abtestSceneTestMapper.selectByParams(oldsearch.getSceneCode());
        Short isOpenAllPosition = null;
        for (AbtestSceneTest abtestSceneTest1 : abtestSceneTestList) {
            if(Objects.equals(abtestSceneTest1.getId(), id)){
                continue;
            }
            if(abtestSceneTest1.getStatus() == 1 ){
                isOpenAllPosition = abtestSceneTest1.getIsAllPosition();
            }
        }
        if (null !=isOpenAllPosition && isOpenAllPosition != oldsearch.getIsAllPosition()){
            throw new Exception("不能同时存在所有广告位与指定广告位，请关闭其中一种");
        }
        // Any status other than 1 removes every stored position from the scene's hash.
        if(status == 1){
            for(String positionId : oldPositionIds){
                updater.hupdateWithSelector(RedisKeys.keyGeneratorBySenceCode(oldsearch.getSceneCode().toString()),positionId,oldsearch.getJson(),2);
            }
        }
        else {
            for(String position : oldPositionIds){
                updater.hremoveWithSelector(RedisKeys.keyGeneratorBySenceCode(oldsearch.getSceneCode().toString()),2,new String[]{position});
            }
        }
        oldsearch.setStatus(status.shortValue());
        oldsearch.setModifyTime(new Date());
        oldsearch.setModifyUser(userName);
        abtestSceneTestMapper.updateByPrimaryKeySelective(oldsearch);
    }

    @Override
    public PageInfo<AbTestSceneTestVo> getPageList(Integer pageNum, Integer pageSize, AbTestSceneTestDto abTestSceneTestDto) throws Exception {
        // PageHelper applies the paging to the next query run on this thread, so the mapper call
        // must come directly after it.
        PageHelper.startPage(pageNum,pageSize);
        List<AbTestSceneTestVo> list = abtestSceneTestMapper.selectByDto(abTestSceneTestDto);
        // PageInfo reads the total and page figures from the page list that the query returned.
        return new PageInfo(list);
    }

}
