package com.zennerix.adsmanager.service.adflowpackage.impl;

import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adflowpackage.AdTicketFlowPackageMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdRulesMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPositonGroupIntegration;
import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdFlowPackage;
import com.zennerix.adsmanager.model.dao.adflowpackage.AdTicketFlowPackageConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdFlowPackageDto;
import com.zennerix.adsmanager.model.dto.AdFlowPackageSearchDto;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdFlowPackageVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adflowpackage.AdFlowPackageService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.impl.AdPositionServiceImpl;
import com.zennerix.adsmanager.service.advertiser.TblStationUserWeightService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DingtalkMsgUtil;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.warcar.utils.NamedThreadFactory;
import com.zennerix.warcar.validate.ValidateException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class AdFlowPackageServiceImpl implements AdFlowPackageService, DisposableBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdFlowPackageServiceImpl.class);
    private static final String ON = "1";
    private static final String OFF = "0";

    @Autowired
    private AdFlowPackageMapper adFlowPackageMapper;

    @Autowired
    private AdTicketFlowPackageMapper adTicketFlowPackageMapper;

    @Autowired
    private AdPositionServiceImpl adPositionServiceImpl;

    @Autowired
    private AdRulesService adRulesServiceImpl;

    @Autowired
    private ProdService prodService;

    @Autowired
    private ProdPositonGroupIntegration prodPositonGroupIntegration;

    @Autowired
    private AdRulesMapper adRulesMapper;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private DictionariesMapper dictionariesMapper;

    @Autowired
    private TblStationUserWeightService tblStationUserWeightService;

    private void refreshWeightCacheWhenFlowPackageUpdate(String[] currentPositionIds,String[] newPositionIds, Long adFlowPackageId,String operationUserName) {
        try {
            // 初始化当前和更新后的广告位Id集合
            Set<String> currentPositionIdSet = Sets.newHashSet(currentPositionIds);
            Set<String> newPositionIdSet = Sets.newHashSet(newPositionIds);

            // 当前的广告位id集合中剔除在更新后的广告位集合中存在的，就是需要移除的广告位Id集合
            Set<String> removePositionIdSet = Sets.newHashSet();
            for (String s : currentPositionIdSet) {
                if (!newPositionIdSet.contains(s)) {
                    removePositionIdSet.add(s);
                }
            }

            // 更新后的广告位id集合中不在当前集合中的，就是需要新增的广告位Id集合
            Set<String> addPositionIdSet = Sets.newHashSet();
            for (String s : newPositionIdSet) {
                if (!currentPositionIdSet.contains(s)) {
                    addPositionIdSet.add(s);
                }
            }

            tblStationUserWeightService.refreshWeightCacheWhenFlowPackageUpdate(adFlowPackageId,removePositionIdSet,addPositionIdSet, operationUserName);
        } catch (Exception e) {
            LOGGER.error("编辑流量包，调用站内胡计划刷新广告位缓存失败！", e);
            DingtalkMsgUtil.sendMsg(
                    "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN",
                    "编辑流量包，调用站内胡计划刷新广告位缓存失败！",
                    false,
                    Collections.emptyList()
            );
        }
    }

    @Override
    public void add(AdFlowPackageDto adTicketPopupDto, String userName) throws Exception {
        AdFlowPackage adFlowPackage = new AdFlowPackage();
        adFlowPackage.setCount(adTicketPopupDto.getCount());
        adFlowPackage.setCreateTime(new Date());
        adFlowPackage.setCreateUser(userName);
        adFlowPackage.setPackageName(adTicketPopupDto.getPackageName());
        adFlowPackage.setIsShare(adTicketPopupDto.getIsShare());
        if (StringUtils.isNotBlank(adTicketPopupDto.getPositionId())){
            if (!adTicketPopupDto.getPositionId().endsWith(",")){
                adTicketPopupDto.setPositionId(adTicketPopupDto.getPositionId()+",");
            }
        }
        adFlowPackage.setPositionId(adTicketPopupDto.getPositionId());
        adFlowPackage.setState(adTicketPopupDto.getState());
        adFlowPackage.setRemark(adTicketPopupDto.getRemark());
        adFlowPackageMapper.insert(adFlowPackage);
    }

    @Override
    public Pagination findAll(AdFlowPackageSearchDto adFlowPackageSearchDto, User user) throws Exception {
        Pagination pagination = new Pagination();
        String mediaOrPosition = adFlowPackageSearchDto.getMediaOrPosition();
        Map<String, Object> map = Maps.newHashMap();
        map.put("createUser", adFlowPackageSearchDto.getCreateUser());
        map.put("flowPackageName", adFlowPackageSearchDto.getFlowPackageName());
        map.put("state", adFlowPackageSearchDto.getState());
        map.put("type", adFlowPackageSearchDto.getType());
        map.put("isShare", adFlowPackageSearchDto.getIsShare());
        if (StringUtils.isNotBlank(mediaOrPosition)){
            if (mediaOrPosition.contains("-")){
                map.put("mediaOrPosition", mediaOrPosition+",");
            }else {
                map.put("mediaOrPosition", mediaOrPosition+"-");
            }
        }
        if (StringUtils.isEmpty(adFlowPackageSearchDto.getType())) {
            if (StringUtils.isNotEmpty(UserRoleCodeUtil.isAe(user)) || StringUtils.isNotEmpty(UserRoleCodeUtil.isSale(user))) {
                map.put("isShare", 1);
                if (StringUtils.isEmpty(adFlowPackageSearchDto.getCreateUser())) {
                    map.put("createUser", user.getUsername());
                    if (StringUtils.isNotEmpty(adFlowPackageSearchDto.getState())) {
                        map.remove("createUser");
                    }
                    if (StringUtils.isNotEmpty(adFlowPackageSearchDto.getFlowPackageName())) {
                        map.remove("createUser");
                    }
                }
                if (StringUtils.isEmpty(adFlowPackageSearchDto.getFlowPackageName())
                        && StringUtils.isEmpty(adFlowPackageSearchDto.getState()) && StringUtils.isEmpty(adFlowPackageSearchDto.getCreateUser())) {
                    map.remove("isShare");
                    map.put("isShareAcl", 1);
                }
                if (StringUtils.isNotEmpty(adFlowPackageSearchDto.getCreateUser())) {
                    map.remove("isShare");
                    map.remove("isShareAcl");
                    if (!adFlowPackageSearchDto.getCreateUser().equals(user.getUsername())) {
                        map.put("isShare", 1);
                    }
                }
            }
        }
        PageInfo<AdFlowPackage> adFlowPackagePageInfo=PageHelper.startPage(adFlowPackageSearchDto.getPageNum(),adFlowPackageSearchDto.getPageSize()).doSelectPageInfo(()-> adFlowPackageMapper.getListByMap(map));

        List<AdFlowPackage> adFlowPackages =adFlowPackagePageInfo.getList();

        if (CollectionUtils.isEmpty(adFlowPackages)) {
            pagination.setList(Collections.emptyList());
            return pagination;
        }
        List<AdFlowPackageVo> voList = Lists.newArrayListWithCapacity(adFlowPackages.size());

        List<Dictionaries> userList= dictionariesMapper.find();
        if(userList != null){
            Map<String, String> userMap=  userList.stream().collect(
                    HashMap::new,
                    (k, v) -> {
                        String s = k.put(v.getTypecode(), v.getTypename());
                    },
                    HashMap::putAll
            );
            for (AdFlowPackage adFlowPackage : adFlowPackagePageInfo.getList()) {
                AdFlowPackageVo adFlowPackageVo = new AdFlowPackageVo();
                String code=  adFlowPackage.getCreateUser();
                adFlowPackage.setCreateUser(userMap.get(code));
                BeanUtils.copyProperties(adFlowPackage, adFlowPackageVo);
                adFlowPackageVo.setUserName(code);
                voList.add(adFlowPackageVo);
            }
        }
        pagination.setList(voList);
        pagination.setPageSize(adFlowPackageSearchDto.getPageSize());
        pagination.setPageNo(adFlowPackageSearchDto.getPageNum());
        pagination.setTotalCount((int)adFlowPackagePageInfo.getTotal());
        return pagination;
    }

    @Override
    public AdFlowPackageVo findById(String flowPackageId, String ticketId, String type) throws Exception {
        if (StringUtil.isBlank(flowPackageId))
            throw new Exception("参数不能为空");
        AdFlowPackage adFlowPackage = findExistingById(flowPackageId);
        AdFlowPackageVo vo = new AdFlowPackageVo();
        BeanUtils.copyProperties(adFlowPackage, vo);
        if (StringUtils.isNotBlank(ticketId) && StringUtils.isNumeric(ticketId)) {
            long consume = prodPositonGroupIntegration.getBudgetOfToday(BigInteger.valueOf(Long.parseLong(ticketId)), flowPackageId);
            if (StringUtil.equals("cpc", type)) {
                vo.setConsume(Double.parseDouble(consume + "") / 1000 + "");
            } else {
                vo.setConsume(consume + "");
            }
        }
        return vo;
    }

    @Override
    public Pagination findAdPositionByFlowPackageId(AdFlowPackageSearchDto adFlowPackageSearchDto) throws Exception {
        if (StringUtil.isBlank(adFlowPackageSearchDto.getId() + ""))
            throw new Exception("参数不能为空");
        AdFlowPackage adFlowPackage = findExistingById(adFlowPackageSearchDto.getId() + "");
        String positonIds = adFlowPackage.getPositionId();
        String[] positonId = positonIds.split(",");
        // 取出当前页的广告位
        Integer pageStart =adFlowPackageSearchDto.getPageStart();
        Integer pageSize =adFlowPackageSearchDto.getPageSize();
        StringBuilder sb = new StringBuilder("");
        for (int i = pageStart; i < pageStart+pageSize && i < positonId.length; i++) {
            sb.append(positonId[i]).append(",");
        }
        List<ProvideAppDto> prolist = adPositionServiceImpl.findAllByPositionId(sb.toString());
        Pagination pagination = new Pagination();
        pagination.setList(prolist);
        pagination.setPageSize(adFlowPackageSearchDto.getPageSize());
        pagination.setPageNo(adFlowPackageSearchDto.getPageNum());
        pagination.setTotalCount(positonId.length);
        return pagination;
    }

    @Transactional(rollbackFor = Exception.class, timeout = 120)
    @Override
    public void update(AdFlowPackageDto adFlowPackageDto, String userName) throws Exception {
        if (StringUtil.isBlank(adFlowPackageDto.getId() + ""))
            throw new ValidateException("参数不能为空");
        AdFlowPackage oldAdFlowPackage = findExistingById(adFlowPackageDto.getId().toString());
        if (oldAdFlowPackage.getIsShare().equals(OFF)) {
            if (!oldAdFlowPackage.getCreateUser().equals(userName)) {
                throw new ValidateException("没有修改该流量包权限");
            }
        }
        if (StringUtils.isNotBlank(adFlowPackageDto.getPositionId())){
            if (!adFlowPackageDto.getPositionId().endsWith(",")){
                adFlowPackageDto.setPositionId(adFlowPackageDto.getPositionId()+",");
            }
        }

        //以下判断逻辑只针对流量包内广告位大于200且修改后的少于一半才报错
        String[] oldAdFlowPackages = oldAdFlowPackage.getPositionId().split(",");
        String newPositionId = adFlowPackageDto.getPositionId();
        String[] newPositionIds = newPositionId.split(",");
        if (oldAdFlowPackages.length > 200) {
            if ((double) newPositionIds.length / oldAdFlowPackages.length < 0.5) {
                throw new ValidateException("修改的流量包比原来的数量少一半，不允许提交");
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("flowPackageId", adFlowPackageDto.getId() + "");
        List<AdTicketFlowPackageConf> adTicketFlowPackageConfList = adTicketFlowPackageMapper.getListByparam(map);
        adFlowPackageDto.setModifyUser(userName);
        adFlowPackageDto.setModifyTime(new Date());
        adFlowPackageMapper.update(adFlowPackageDto);

        //编辑流量包的时候，同步修改站内胡计划的流量广告位缓存
        refreshWeightCacheWhenFlowPackageUpdate(oldAdFlowPackages, newPositionIds, adFlowPackageDto.getId().longValue(),userName);

        Set<Long> adIds = Sets.newHashSet();
        String ticketPositionId = "";
        //遍历流量包关联的广告券
        for (AdTicketFlowPackageConf adTicketFlowPackageConf : adTicketFlowPackageConfList) {
            //类型为2的关联不处理
            if (adTicketFlowPackageConf.getType() == 2) {
                continue;
            }
            //流量包修改，拼接广告券的广告位规则
            StringBuilder sb = new StringBuilder();
            Map<String, String> mapticketPositionId = new HashMap<>();
            Long ticketId = adTicketFlowPackageConf.getTicketId();
            //加载广告券现有的广告位
            ticketPositionId = adRulesServiceImpl.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
            if (StringUtils.isNotBlank(ticketPositionId)){
                String blackWhite = ticketPositionId.substring(0, 1);
                sb.append(blackWhite).append("-");
                String allticketPositionId = ticketPositionId.substring(2, ticketPositionId.length());
                String[] positionIds = allticketPositionId.split(",");
                for (String positionId : positionIds) {
                    mapticketPositionId.put(positionId, positionId);
                }
            }

            //修改广告券广告位逻辑：将旧的广告位对应的key 删除
            for (String oldPositionId : oldAdFlowPackages) {
                mapticketPositionId.remove(oldPositionId);
            }
            //修改广告券广告位逻辑：将新的广告位对应的value放入map中
            for (String newId : newPositionIds) {
                mapticketPositionId.put(newId, newId);
            }
            //将map处理成广告券广告位规则
            for (String v : mapticketPositionId.values()) {
                sb.append(v).append(",");
            }
            // 广告券更新
            AdTicket adTicket = new AdTicket();
            adTicket.setId(ticketId);
            adTicket.setModifyUser(userName);
            adTicket.setModifyTime(new Date());
            adTicketMapper.updateByPrimaryKeySelective(adTicket);
            //更新广告券-广告位规则
            adRulesMapper.deleteByAdTicketAndType(RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
            adRulesServiceImpl.add(sb.toString(), ticketId, RuleTargetEnum.GUANGGAO_QUAN.getValue(), RuleTypeEnum.GUANGGAOWEI.getValue());
            adIds.add(ticketId);
        }

        Runnable push = () -> adIds.forEach(id -> {
            PUSH_POOL.execute(() -> {
                try {
                    prodService.pushAdTicketToProdPre(id);
                } catch (Exception e) {
                    LOGGER.error(id + " - push fail!", e);
                }
            });
        });
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    push.run();
                }
            });
        } else {
            push.run();
        }
    }

    private static final ThreadPoolExecutor PUSH_POOL = new ThreadPoolExecutor(4, 4,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory("ticket-data-push")
    );

    @Override
    public void destroy() throws Exception {
        PUSH_POOL.shutdown();
        if (!PUSH_POOL.awaitTermination(2, TimeUnit.MINUTES)) {
            LOGGER.error("await termination fail!");
        } else {
            LOGGER.info("Shutdown OK!");
        }
    }

    @Transactional(rollbackFor = Exception.class, timeout = 30)
    @Override
    public void updateStatus(AdFlowPackageDto adFlowPackageDto, String userName) throws Exception {
        if (StringUtil.isBlank(adFlowPackageDto.getId() + ""))
            throw new Exception("参数不能为空");
        adFlowPackageDto.setModifyUser(userName);
        adFlowPackageDto.setModifyTime(new Date());
        adFlowPackageMapper.update(adFlowPackageDto);
    }

    @Override
    public List<String> findAllPackageName() throws Exception {
        return adFlowPackageMapper.findAllPackageName();
    }

    @Transactional(rollbackFor = Exception.class, timeout = 30)
    @Override
    public void delete(String id, String userName) throws Exception {
        if (StringUtil.isBlank(id))
            throw new Exception("参数不能为空");
        AdFlowPackage oldAdFlowPackage = findExistingById(id);
        if (oldAdFlowPackage.getIsShare().equals(OFF)) {
            if (!oldAdFlowPackage.getCreateUser().equals(userName)) {
                throw new Exception("没有修改该流量包权限");
            }
        }

        Integer count = adTicketFlowPackageMapper.getCountByparam(id);
        if (count > 0)
            throw new Exception("该流量包已经关联，不能删除");
        Long adFlowPackageId = Long.valueOf(id);
        String positionIdsStr = oldAdFlowPackage.getPositionId();
        adFlowPackageMapper.delete(adFlowPackageId);

        //删除流量包的时候，同步移除站内胡计划的流量广告位缓存
        try {
            Set<String> currentPositionIdSet = Sets.newHashSet(Splitter.on(",").omitEmptyStrings().splitToList(positionIdsStr));
            tblStationUserWeightService.refreshWeightCacheWhenFlowPackageDelete(adFlowPackageId,currentPositionIdSet,userName);
        } catch (Exception e) {
            LOGGER.error("删除流量包，调用站内胡计划刷新广告位缓存失败！", e);
            DingtalkMsgUtil.sendMsg(
                    "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN",
                    "编辑流量包，调用站内胡计划刷新广告位缓存失败！",
                    false,
                    Collections.emptyList()
            );
        }
    }

    /**
     * 描述：根据流量包ids查询广告位id，以逗号拼接返回
     *
     * @param ids
     * @throws Exception
     */
    @Override
    public String findPositionIdsById(String ids) throws Exception {
        if (StringUtil.isBlank(ids))
            throw new Exception("参数不能为空");
        String[] idsString = ids.split(",");
        List<String> list = new ArrayList<>();
        for (String id : idsString) {
            list.add(id);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        List<AdFlowPackage> afplist = adFlowPackageMapper.findPositionIdsById(map);
        StringBuffer sb = new StringBuffer("");
        for (AdFlowPackage adFlowPackage : afplist) {
            sb.append(adFlowPackage.getPositionId() + ",");
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * 描述：根据传递的flowpackageId（s）解析出广告位id集合
     *
     * @param ids
     * @throws Exception
     */
    @Override
    public Set<String> findPositionIdsByPackageIds(String ids) throws Exception {
        String[] idsString = ids.split(",");
        List<String> list = new ArrayList<>();
        for (String id : idsString) {
            list.add(id);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        List<AdFlowPackage> afplist = adFlowPackageMapper.findPositionIdsById(map);
        Set<String> set = new HashSet<>();
        for (AdFlowPackage adFlowPackage : afplist) {
            if (StringUtils.isNotBlank(adFlowPackage.getPositionId())) {
                for (String position : adFlowPackage.getPositionId().split(",")) {
                    set.add(position);
                }
            }
        }
        return set;
    }

    @Override
    public Date getMaxModifyTimeByIds(List<Long> packageIds) {
        return adFlowPackageMapper.getMaxModifyTimeByIds(packageIds);
    }

    /**
     * The flow package of the id. An unknown id raises ValidateException "此流量包不存在".
     */
    private AdFlowPackage findExistingById(String id) {
        AdFlowPackage adFlowPackage = adFlowPackageMapper.findById(id);
        if (null == adFlowPackage) {
            throw new ValidateException("此流量包不存在");
        }
        return adFlowPackage;
    }
}
