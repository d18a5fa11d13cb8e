/*
 * Lists ad-position warn configurations and queries spare-ticket warnings for positions, combining
 * the local monitor mappers with position data from NewAppEntranceFacadeIntegration and user names
 * from AclUserIntegration. The three warning queries share one pipeline: a check on the caller's
 * medium code, then generateThresholdParam, which copies the stored threshold and time window onto
 * the DTO, then generateQueryParam, which narrows the DTO to position ids, then the mapper. For
 * list results, generateResultData then fills in names. The DTO passed in is mutated and returned
 * at each step, including its paging fields.
 */
package com.zennerix.adsmanager.service.monitor.impl;

import com.zennerix.adsmanager.dal.mapper.monitor.PositionWarnConfigMapper;
import com.zennerix.adsmanager.dal.mapper.monitor.WarnConfigMapper;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.monitor.PositionSpareTicketDto;
import com.zennerix.adsmanager.model.dto.monitor.PositionWarnConfigDto;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.model.enums.WarnConfigEnum;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.monitor.PositionSpareTicketVo;
import com.zennerix.adsmanager.model.vo.monitor.PositionWarnConfigVo;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.monitor.PositionWarnConfigService;
import com.zennerix.adsmanager.utils.UserRoleCodeUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppAdPositionDTO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.util.DateUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionWarnConfigServiceImpl implements PositionWarnConfigService {
    @Autowired
    private PositionWarnConfigMapper positionWarnConfigMapper;

    @Autowired
    private WarnConfigMapper warnConfigMapper;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    @Autowired
    private DictionariesService dictionariesService;

    @Resource
    private AclUserIntegration aclUserIntegration;

    /**
     * Builds one page only from the position ids in param; with no ids it returns an empty
     * Pagination instead of querying everything. Paging is done by the facade, so the page values
     * are saved in locals and then cleared on param.
     */
    @Override
    public Pagination getAllPositionConfigList(PositionWarnConfigDto param) throws Exception {
        Integer pageSize = param.getPageSize();
        Integer pageNum = param.getPageNum();
        List<String> queryList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(param.getPositionIdList())) {

            List<String> paramList = param.getPositionIdList();
            if (!CollectionUtils.isEmpty(paramList)) {
                queryList.addAll(paramList);
            }

        }
        if (CollectionUtils.isEmpty(queryList)) {
            return new Pagination();
        }
        param.setPositionIdList(queryList);
        param.setPageNum(null);
        param.setPageSize(null);
        QueryAppEntranceParamDTO dto = new QueryAppEntranceParamDTO();
        dto.setPositionIdOrFuzzyAppEntranceNameKeywords(param.getKeywords());
        dto.setPositionIds(queryList);
        dto.setPageNum(pageNum);
        dto.setPageSize(pageSize);
        PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(dto);
        List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
        if (CollectionUtils.isEmpty(appEntranceAdRos)) {
            return new Pagination();
        }
        List<PositionWarnConfigVo> positionWarnConfigVos = Lists.newArrayListWithCapacity(appEntranceAdRos.size());
        for (AppEntranceAdRO ro : appEntranceAdRos) {
            PositionWarnConfigVo positionWarnConfigVo = new PositionWarnConfigVo();
            positionWarnConfigVo.setPositionId(ro.getPositionId());
            positionWarnConfigVo.setMediaName(ro.getAlias());
            positionWarnConfigVo.setPositionName(ro.getAppEntranceName());
            positionWarnConfigVos.add(positionWarnConfigVo);
        }
        Pagination pagination = new Pagination();
        pagination.setList(positionWarnConfigVos);
        pagination.setPageSize(pageSize);
        pagination.setPageNo(pageNum);
        // The total comes from the facade's PageInfo and is narrowed to int, so a total above
        // Integer.MAX_VALUE would wrap.
        pagination.setTotalCount(((int) appEntranceAdRoPageInfo.getTotal()));
        return pagination;
    }

    @Override
    public List<String> getAllConfigPositionId(String configKey) throws Exception {
        return positionWarnConfigMapper.selectAllConfigPositionId(configKey);
    }

    @Override
    public PageInfo<PositionSpareTicketVo> getPositionSpareTicketWarnPageList(PositionSpareTicketDto param) throws Exception {
        User user = param.getUser();
        // For a user whose UserRoleCodeUtil.isMj result is non-blank, a requested medium code must
        // equal the username; otherwise an empty page is returned before any query runs.
        if (null != user && StringUtils.isNotBlank(param.getMediumCode()) && StringUtils.isNotBlank(UserRoleCodeUtil.isMj(user))) {
            if (!param.getMediumCode().equals(user.getUsername())) {
                return new PageInfo<>(new ArrayList<>());
            }
        }
        param = generateThresholdParam(param);
        param = generateQueryParam(param);
        // PageHelper.startPage applies to the next mapper query on this thread, so no other query
        // may run between it and selectPositionSpareTicketWarnList. generateResultData fills the
        // same list in place and returns it, so the PageInfo still sees the paged list and its
        // total.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        List<PositionSpareTicketVo> list = positionWarnConfigMapper.selectPositionSpareTicketWarnList(param);
        if (!CollectionUtils.isEmpty(list)) {
            list = generateResultData(list, param);
        }
        PageInfo<PositionSpareTicketVo> pageInfo = new PageInfo<>(list);
        return pageInfo;
    }

    @Override
    public List<PositionSpareTicketVo> getPositionSpareTicketWarnList(PositionSpareTicketDto param) throws Exception {
        User user = param.getUser();
        if (null != user && StringUtils.isNotBlank(param.getMediumCode()) && StringUtils.isNotBlank(UserRoleCodeUtil.isMj(user))) {
            if (!param.getMediumCode().equals(user.getUsername())) {
                return new ArrayList<PositionSpareTicketVo>();
            }
        }
        param = generateThresholdParam(param);
        // Unpaged variant: the page fields are cleared so the mapper returns every matching row.
        param.setPageNum(null);
        param.setPageSize(null);
        List<PositionSpareTicketVo> list = positionWarnConfigMapper.selectPositionSpareTicketWarnList(generateQueryParam(param));
        if (!CollectionUtils.isEmpty(list)) {
            list = generateResultData(list, param);
        }
        return list;
    }

    @Override
    public Long getPositionSpareTicketWarnCount(PositionSpareTicketDto param) throws Exception {
        User user = param.getUser();
        if (null != user && StringUtils.isNotBlank(param.getMediumCode()) && StringUtils.isNotBlank(UserRoleCodeUtil.isMj(user))) {
            if (!param.getMediumCode().equals(user.getUsername())) {
                return 0L;
            }
        }
        // Count variant. It runs the same threshold and query steps in the same order, but skips
        // generateResultData because only the number is returned.
        param.setPageNum(null);
        param.setPageSize(null);
        return positionWarnConfigMapper.selectPositionSpareTicketWarnCount(generateQueryParam(generateThresholdParam(param)));
    }

    /**
     * Reads the POSITION_SPARE_TICKET config, whose propValue has the form "openPv,min-max". For
     * example, "100,0.2-0.8" sets openPv to 100, the minimum to 0.2 and the maximum to 0.8;
     * "100,-0.8" sets only the maximum; "100" sets only openPv. A non-numeric token makes
     * Double.valueOf throw, and the exception propagates to the caller.
     */
    private PositionSpareTicketDto generateThresholdParam(PositionSpareTicketDto param) throws Exception {
        WarnConfig warnConfig = warnConfigMapper.selectByConfigKey(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
        if (warnConfig != null && StringUtils.isNotBlank(warnConfig.getPropValue())) {
            String propValue = warnConfig.getPropValue();
            // A limit of -1 keeps trailing empty tokens, so "100," gives ["100", ""] and the blank
            // second token is then skipped.
            String[] param1 = propValue.split(",", -1);
            param.setOpenPv(Double.valueOf(param1[0]));
            if (param1.length > 1 && StringUtils.isNotBlank(param1[1])) {
                String[] param2 = param1[1].split("-", -1);//分割广告位空余率
                if (StringUtils.isNotBlank(param2[0])) {
                    param.setSpareOpenProportionMin(Double.valueOf(param2[0]));
                }
                if (param2.length > 1 && StringUtils.isNotBlank(param2[1])) {
                    param.setSpareOpenProportionMax(Double.valueOf(param2[1]));
                }
            }
            // The window ends at the current time and starts monitorPeriod hours earlier; a period
            // of 6 sets startTime six hours before endTime. Without a period, the start and end
            // times stay as the caller set them.
            if (null != warnConfig.getMonitorPeriod()) {
                Date nowDate = new Date();
                Integer monitorPeriod = warnConfig.getMonitorPeriod();
                param.setMonitorPeriod(monitorPeriod);
                param.setStartTime(DateUtil.dateTo14String(DateUtil.increaseHour(nowDate, -monitorPeriod)));
                param.setEndTime(DateUtil.dateTo14String(nowDate));
            }
        }
        // Position ids that already have a config under this key are set as excludePositionIds on
        // the DTO, and only when that list is non-empty.
        List<String> excludePositionIds = positionWarnConfigMapper.selectAllConfigPositionId(WarnConfigEnum.POSITION_SPARE_TICKET.getConfigKey());
        if (!CollectionUtils.isEmpty(excludePositionIds)) {
            param.setExcludePositionIds(excludePositionIds);
        }
        return param;
    }


    /**
     * Looks up positions in the facade only when a keyword, a medium code or a role code is
     * present, and sets their ids as positionIds; otherwise positionIds is left unchanged. A
     * lookup that finds nothing sets an empty list, not null.
     */
    private PositionSpareTicketDto generateQueryParam(PositionSpareTicketDto param) {
        User user = param.getUser();
        String codeName = UserRoleCodeUtil.getMjOrBdCode(user);

        if (StringUtils.isNotBlank(param.getKeywords()) || StringUtils.isNotBlank(param.getMediumCode()) || StringUtils.isNotBlank(codeName)) {
            QueryAppAdPositionDTO dto = new QueryAppAdPositionDTO();
            if (StringUtils.isNotBlank(param.getKeywords())) {
                dto.setKeywords(param.getKeywords().trim());
            }
            if (StringUtils.isNotBlank(param.getMediumCode())) {
                dto.setMedium(param.getMediumCode());
            }
            // A user holding both the BD and MJ roles gets both bd and medium set. The MJ code is
            // set after the request's mediumCode, so it overrides it.
            if (StringUtils.isNotBlank(codeName)) {
                if (user.getRoleCodes().contains(RoleEnum.BD.getCode())) {
                    dto.setBd(codeName);
                }
                if (user.getRoleCodes().contains(RoleEnum.MJ.getCode())) {
                    dto.setMedium(codeName);
                }

            }
            List<AppEntranceAdRO> positionList = newAppEntranceFacadeIntegration.getPositionList(dto);
            List<String> paramPositionIds = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(positionList)) {
                positionList.forEach(appEntranceAdRo -> {
                    paramPositionIds.add(appEntranceAdRo.getPositionId());
                });
            }
            param.setPositionIds(paramPositionIds);
        }
        return param;
    }


    /**
     * Fills in each result row in place, using one facade call for all the rows' position ids and
     * one ACL lookup of "mj" users. A row whose position is missing from the facade reply gets
     * null names and a null medium code.
     */
    private List<PositionSpareTicketVo> generateResultData(List<PositionSpareTicketVo> result, PositionSpareTicketDto query) throws Exception {
        Map<String, String> mjMap = aclUserIntegration.queryUserByRoleCode("mj", false);
        List<String> positionIdList = new ArrayList<>();
        result.forEach(positionSpareTicketVo -> positionIdList.add(positionSpareTicketVo.getPositionId()));
        QueryAppAdPositionDTO queryAppAdPositionDto = new QueryAppAdPositionDTO();
        queryAppAdPositionDto.setPositionIds(positionIdList);
        List<AppEntranceAdRO> positionList = newAppEntranceFacadeIntegration.getPositionList(queryAppAdPositionDto);
        HashMap<String, String> mediaNameMap = new HashMap();
        HashMap<String, String> positionNameMap = new HashMap();
        HashMap<String, String> meijieCodeMap = new HashMap();
        // If the facade returns the same positionId more than once, later rows overwrite earlier
        // ones in all three maps.
        if (!CollectionUtils.isEmpty(positionList)) {
            /**获取媒体媒介名称**/
            positionList.forEach(appEntranceAdRo -> {
                mediaNameMap.put(appEntranceAdRo.getPositionId(), appEntranceAdRo.getProviderAlias());
                positionNameMap.put(appEntranceAdRo.getPositionId(), appEntranceAdRo.getAlias()); //广告位名称
                meijieCodeMap.put(appEntranceAdRo.getPositionId(), appEntranceAdRo.getMjCode()); //媒介Code

            });
        }

        result.forEach(positionSpareTicketVo -> {
            positionSpareTicketVo.setAppName(mediaNameMap.get(positionSpareTicketVo.getPositionId())); //设置媒体名称
            positionSpareTicketVo.setAppEntranceName(positionNameMap.get(positionSpareTicketVo.getPositionId())); //设置广告位名称
            positionSpareTicketVo.setMediumCode(meijieCodeMap.get(positionSpareTicketVo.getPositionId()));  //设置广告位mjCode
            // Must come after setMediumCode, because the medium name is looked up by the code just
            // set.
            positionSpareTicketVo.setMedium(mjMap.get(positionSpareTicketVo.getMediumCode()));
            // The threshold maximum and the monitor period are read from the query DTO, so every
            // row carries the same values that generateThresholdParam set.
            positionSpareTicketVo.setThresholdSpareOpenProportionMax(query.getSpareOpenProportionMax());//广告位空余率配置
            positionSpareTicketVo.setMonitorPeriod(query.getMonitorPeriod());//告警监测时间段 小时
        });


        return result;
    }
}
