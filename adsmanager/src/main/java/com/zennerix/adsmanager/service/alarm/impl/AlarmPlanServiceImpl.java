/*
 * Lists, creates, edits and deletes alarm plans together with the alarm configs that belong to
 * each plan. Create, edit and delete each run in one transaction that rolls back on any exception,
 * so a failure in a config step undoes the plan change made before it. Edit and delete are limited
 * to the caller's own plans unless the caller holds the MJLEADER role, and delete also removes the
 * links between the plan and ad positions.
 */
package com.zennerix.adsmanager.service.alarm.impl;

import com.zennerix.adsmanager.dal.mapper.alarm.AlarmPlanMapper;
import com.zennerix.adsmanager.dal.mapper.alarm.AlarmPlanPositionMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.AlarmConfigMapper;
import com.zennerix.adsmanager.model.dao.alarm.AlarmPlan;
import com.zennerix.adsmanager.model.dao.monitor.AlarmConfig;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.ro.AlarmPlanRo;
import com.zennerix.adsmanager.service.alarm.AlarmPlanService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 告警方案实现
 *
 */
@Service
public class AlarmPlanServiceImpl implements AlarmPlanService {

    private static final Logger log = LoggerFactory.getLogger(AlarmPlanServiceImpl.class);

    @Resource
    private AlarmPlanMapper alarmPlanMapper;

    @Resource
    private AlarmConfigMapper alarmConfigMapper;

    @Resource
    private Mapper mapper;

    @Resource
    private AlarmPlanPositionMapper alarmPlanPositionMapper;

    @Override
    public PageInfo<AlarmPlan> queryList(AlarmPlanRo alarmPlanRo) {
        //分页
        PageHelper.startPage(alarmPlanRo.getPageNum(), alarmPlanRo.getPageSize());
        // PageHelper.startPage applies its paging only to the next mapper query, so nothing may
        // run between it and this call.
        List<AlarmPlan> alarmPlans = alarmPlanMapper.queryList(alarmPlanRo);
        return new PageInfo<>(alarmPlans);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean add(AlarmPlanRo alarmPlanRo, User user) {
        // A blank name is rejected before any database work.
        if (StringUtils.isBlank(alarmPlanRo.getPlanName())) {
            throw new RuntimeException("方案名称不能为空");
        }
        AlarmPlan alarmPlan = mapper.map(alarmPlanRo, AlarmPlan.class);
        alarmPlan.setCreator(user.getUsername());
        alarmPlan.setCreatorName(user.getRealname());

        // 1.查询所有名称相同的方案名称
        if (alarmPlanMapper.existByPlanName(alarmPlanRo.getPlanName())) {
            throw new RuntimeException("方案名称重复,请重新输入");
        }
        // 2.插入
        if (!alarmPlanMapper.insertSelective(alarmPlan)) {
            // A false result from the plan insert returns without writing any configs, and no
            // exception is raised, so nothing is rolled back.
            return false;
        }
        // 3.批量插入报警配置信息
        List<AlarmConfig> alarmConfigs = alarmPlanRo.getAlarmConfigs();
        for (AlarmConfig alarmConfig : alarmConfigs) {
            // Each config takes the id held by the plan object after the insert, which links the
            // configs to the new plan.
            alarmConfig.setAlarmPlanId(alarmPlan.getId());
        }
        // 批量插入指标信息
        if (alarmConfigMapper.batchInsert(alarmConfigs).intValue() != alarmConfigs.size()) {
            // When fewer rows are inserted than configs were sent, the exception rolls back the
            // plan insert as well.
            throw new RuntimeException("批量插入失败");
        }
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean modify(AlarmPlanRo alarmPlanRo, User user) {
        // Leaders pass a null creator to the lookup; other users pass their own username, so they
        // can only edit plans that query matches for them.
        String username = user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) ? null : user.getUsername();

        // 1.查询是否存在该责任人该方案
        AlarmPlan alarmPlan = alarmPlanMapper.selectByIdAndCreator(alarmPlanRo.getId(), username);
        // A plan not found for this caller returns false with nothing changed.
        if (alarmPlan == null) {
            log.error("不存在id为{},username为{}的记录", alarmPlanRo.getId(), username);
            return false;
        }
        alarmPlan.setPlanName(alarmPlanRo.getPlanName());
        if (!alarmPlanMapper.updateByPrimaryKeySelective(alarmPlan)) {
            throw new RuntimeException();
        }
        // 2.修改
        List<AlarmConfig> alarmConfigs = alarmPlanRo.getAlarmConfigs();
        for (AlarmConfig alarmConfig : alarmConfigs) {
            // Only configs that already belong to this plan may be changed.
            if (alarmConfigMapper.selectAll(alarmConfig.getDimension(), alarmPlanRo.getId()).stream()
                    .noneMatch(config -> config.getId().equals(alarmConfig.getId()))) {
                // Throwing here rolls back the name change and every config already updated in
                // this loop.
                throw new RuntimeException("告警配置不属于该方案");
            }
            // The plan id is set from the request before saving, so a config cannot be moved to
            // another plan by the data sent in.
            alarmConfig.setAlarmPlanId(alarmPlanRo.getId());
            alarmConfigMapper.updateByPrimaryKey(alarmConfig);
        }
        return true;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean delete(AlarmPlanRo alarmPlanRo, User user) {
        String username = user.getRoleCodes().contains(RoleEnum.MJLEADER.getCode()) ? null : user.getUsername();

        // 1.查询是否存在该该方案
        AlarmPlan alarmPlan = alarmPlanMapper.selectByIdAndCreator(alarmPlanRo.getId(), username);
        if (alarmPlan == null) {
            log.error("不存在id为{}的记录", alarmPlanRo.getId());
            return false;
        }
        alarmPlan.setPlanName(alarmPlanRo.getPlanName());
        // A failed delete throws, so the transaction rolls back.
        if (!alarmPlanMapper.deleteById(alarmPlan.getId())) {
            throw new RuntimeException();
        }
        // If no config rows are deleted, the exception rolls back the plan deletion too, so a plan
        // with no configs is not deleted.
        if (alarmConfigMapper.deleteByAlarmPlanId(alarmPlan.getId()).intValue() < 1) {
            throw new RuntimeException();
        }
        // 2.同时删除关联关系
        alarmPlanPositionMapper.deleteByPlanId(alarmPlanRo.getId());
        // Position links are removed in the same transaction, so those positions fall back to the
        // default plan.
        return true;
    }
}
