/*
 * Manages A/B test scenes in the database and mirrors each scene's default algorithm into a Redis
 * hash through the A/B test Updater. add rejects a duplicate name and an unknown algorithm code,
 * inserts the scene, reads it back to get its scene code, and writes the default flow. update
 * checks that the scene exists and that the name is not held by another scene, checks the
 * algorithm, updates the row, and rewrites the Redis entry. getPageList adds "open/all" test
 * counts to each scene.
 */
package com.zennerix.adsmanager.service.abtest.impl;

import com.zennerix.adsmanager.dal.mapper.abtest.AbtestDictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.abtest.AbtestSceneMapper;
import com.zennerix.adsmanager.dal.mapper.abtest.AbtestSceneTestMapper;
import com.zennerix.adsmanager.model.constant.RedisKeys;
import com.zennerix.adsmanager.model.dao.abtest.AbtestDictionaries;
import com.zennerix.adsmanager.model.dao.abtest.AbtestScene;
import com.zennerix.adsmanager.model.test.AbTestAlgorithmFlow;
import com.zennerix.adsmanager.model.vo.abtest.AbTestSceneVo;
import com.zennerix.adsmanager.service.abtest.AbTestSceneService;
import com.zennerix.warcar.cache.Updater;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 流量场景服务实现类
 */
@Service
public class AbTestSceneServiceImpl implements AbTestSceneService {
    @Resource
    AbtestSceneMapper abtestBusinessSceneMapper;
    @Autowired
    AbtestDictionariesMapper abtestDictionariesMapper;
    @Resource
    AbtestSceneTestMapper abtestSceneTestMapper;

    @Autowired
    @Qualifier("jedisUpdaterForABtest")
    private Updater updater;


    @Override
    public void add(String senceName, String defaultAlgorithmCode, String userName) throws Exception {

        // Passing only the name looks the scene up by name.
        AbtestScene oldAbtestBusinessScene = abtestBusinessSceneMapper.selectByPrimaryParams(senceName, null);
        if(oldAbtestBusinessScene != null){
            throw new Exception("该场景名称以及存在，请修改名称");
        }
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code before any
        // lookup happens.
        AbtestDictionaries abtestDictionaries = abtestDictionariesMapper.selectByPrimaryKey(Integer.valueOf(defaultAlgorithmCode));

        if(abtestDictionaries == null){
            throw new Exception("该算法code没有对应的算法名称，请输入正确的算法code");
        }
        AbtestScene abtestBusinessScene = new AbtestScene();
        abtestBusinessScene.setSceneName(senceName);
        abtestBusinessScene.setDefaultAlgorithmCode(defaultAlgorithmCode);
        abtestBusinessScene.setCreateUser(userName);
        abtestBusinessScene.setCreateTime(new Date());
        abtestBusinessSceneMapper.insert(abtestBusinessScene);

        // The scene is read back by name to get the scene code assigned on insert, which the Redis
        // key is built from.
        AbtestScene finalAbtestBusinessScene = abtestBusinessSceneMapper.selectByPrimaryParams(senceName, null);

        saveRedis(finalAbtestBusinessScene.getSceneCode().toString(), finalAbtestBusinessScene.getDefaultAlgorithmCode() , abtestDictionaries.getAlgorithmName());
    }

    /**
     * Writes a flow that spans buckets 0 to 99 under the field "default" in the scene's hash. The
     * algorithm code and name are passed through unchanged.
     */
    public void saveRedis(String sceneCode, String defaultCode, String defaultName) {

        AbTestAlgorithmFlow abTestAlgorithmFlow = new AbTestAlgorithmFlow();
        abTestAlgorithmFlow.setAlgorithmCode(defaultCode);
        abTestAlgorithmFlow.setStart(0);
        abTestAlgorithmFlow.setEnd(99);
        abTestAlgorithmFlow.setAlgorithmName(defaultName);

        updater.hupdateWithSelector(RedisKeys.keyGeneratorBySenceCode(sceneCode), "default", abTestAlgorithmFlow, 2);
    }


    @Override
    public void update(String senceName, String sceneCode, String defaultAlgorithmCode, String userName) throws Exception {
        AbtestScene seachAbtestBusinessScene = abtestBusinessSceneMapper.selectByPrimaryParams(null, sceneCode);
        if(seachAbtestBusinessScene == null){
            throw new Exception("数据不存在");
        }

        AbtestScene oldAbtestBusinessScene = abtestBusinessSceneMapper.selectByPrimaryParams(senceName, null);
        // A matching name is allowed when it belongs to the scene being updated; for example,
        // keeping scene 5's current name passes this check.
        if(oldAbtestBusinessScene != null && !oldAbtestBusinessScene.getSceneCode().toString().equals(sceneCode)){
            throw new Exception("该场景名称以及存在，请修改为别的名称");
        }
        AbtestDictionaries abtestDictionaries = abtestDictionariesMapper.selectByPrimaryKey(Integer.valueOf(defaultAlgorithmCode));

        if(abtestDictionaries == null){
            throw new Exception("该算法code没有对应的算法名称，请输入正确的算法code");
        }
        AbtestScene abtestBusinessScene = new AbtestScene();
        abtestBusinessScene.setSceneName(senceName);
        abtestBusinessScene.setDefaultAlgorithmCode(defaultAlgorithmCode);
        abtestBusinessScene.setModifyUser(userName);
        abtestBusinessScene.setModifyTime(new Date());
        // The string scene code is parsed to Integer to form the key for the row update.
        abtestBusinessScene.setSceneCode(Integer.valueOf(sceneCode));
        abtestBusinessSceneMapper.updateByPrimaryKeySelective(abtestBusinessScene);

        // The Redis default is rewritten on every successful update, even when the algorithm code
        // has not changed.
        saveRedis(sceneCode, defaultAlgorithmCode ,abtestDictionaries.getAlgorithmName());

    }

    @Override
    public PageInfo<AbTestSceneVo> getPageList(String sceneKeywords, Integer pageNum, Integer pageSize) throws Exception {
        // startPage pages only selectByParams, so the count queries in the loop below are not
        // paged.
        PageHelper.startPage(pageNum, pageSize);
        List<AbTestSceneVo> list = abtestBusinessSceneMapper.selectByParams(sceneKeywords);
        for (AbTestSceneVo abTestSceneVo : list){
            // One count uses status 1 and the other uses no status filter; for example, 2 and 5
            // give "2/5".
            int open = abtestSceneTestMapper.selectCountByStatusAndSceneCode(abTestSceneVo.getSceneCode(), 1);
            int all = abtestSceneTestMapper.selectCountByStatusAndSceneCode(abTestSceneVo.getSceneCode(), null);

            abTestSceneVo.setSceneTestCount(open +"/"+ all);
        }
        return new PageInfo(list);
    }


    @Override
    public List<AbTestSceneVo> getList(String sceneKeywords) throws Exception {
        // Unpaged, so every matching scene is returned, without the test counts.
        return abtestBusinessSceneMapper.selectByParams(sceneKeywords);
    }


}
