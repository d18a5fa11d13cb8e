/*
 * Keeps daily per-channel agency income records: it creates them singly or from an Excel import,
 * edits and deletes them, lists them a page at a time, and pushes per-day income to the CMS
 * integration. Each write recomputes a 0/1 verify flag by checking whether the stored income
 * equals the figure the click fields produce. Rows whose business line is WFDL are also mirrored
 * into the proxy channel table under the same id, and deletion uses that shared id to find and
 * protect the mirror. Edits, batch edits and deletes by a user without the product-leader role are
 * limited to rows whose belonger is that user.
 */
package com.zennerix.adsmanager.service.agencychannel.impl;

import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelDataMapperExt;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelMapperExt;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.ProxyChannelDataMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.enums.BusinessEnum;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.cms.PanguPositionIncomeIntegration;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelData;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelDataExample;
import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelData;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataBatchUpdateDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataImportExcelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataSearchDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataSyncDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelSearchDTO;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.service.agencychannel.AgencyChannelDataService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.utils.StartAndEndTimeUtil;
import com.zennerix.mccms.facade.model.income.PanguChannelIncomeFacadeDTO;
import com.zennerix.util.DateUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 代理渠道数据录入
 */
@Service
public class AgencyChannelDataServiceImpl implements AgencyChannelDataService {

    @Autowired
    private AgencyChannelDataMapperExt agencyChannelDataMapperExt;

    @Autowired
    private AgencyChannelMapperExt agencyChannelMapperExt;

    /**
     * Holds the mirror rows of WFDL records, keyed by the same id as the record in the agency
     * channel data table.
     */
    @Autowired
    private ProxyChannelDataMapperExt proxyChannelDataMapperExt;

    @Autowired
    private PanguPositionIncomeIntegration panguPositionIncomeIntegration;

    @Autowired
    private AclUserIntegration aclUserIntegration;

    @Autowired
    private DictionariesService dictionariesService;

    @Autowired
    private AgencyChannelDataService agencyChannelDataService;

    /**
     * Recomputes income as price × valid clicks × quality factor + CPS brokerage and compares it
     * with the stored income. A null price, click count or brokerage counts as 0 and a null factor
     * counts as 1. Example: 0.5 × 200 × 1.2 + 10 = 130, so a stored income of 130.00 matches,
     * because compareTo ignores scale. getIncome() must be non-null.
     */
    public boolean costIsEquals(AgencyChannelDataDTO data) throws Exception {
        BigDecimal validClickPrice = (data.getValidClickPrice() == null) ? BigDecimal.ZERO : data.getValidClickPrice();
        Long validClick = (data.getValidClick() == null) ? 0L : data.getValidClick().longValue();
        BigDecimal qualityFactor = (data.getQualityFactor() == null) ? BigDecimal.ONE : data.getQualityFactor();
        BigDecimal cpsBrokerage = (data.getCpsBrokerage() == null) ? BigDecimal.ZERO : data.getCpsBrokerage();
        BigDecimal income = (validClickPrice.multiply(new BigDecimal(validClick.toString())).multiply(qualityFactor)).add(cpsBrokerage);
        return data.getIncome().compareTo(income) == 0;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long add(AgencyChannelDataDTO dto, User user) throws Exception {
        AgencyChannelData entity = new AgencyChannelData();
        BeanUtils.copyProperties(dto, entity);
        // Clears the id so that the insert does not reuse an id carried in from the DTO.
        entity.setId(null);
        // Stored flag: 0 when the income matches the computed figure, 1 when it does not.
        Integer dataVerifyError = costIsEquals(dto) ? 0 : 1;
        entity.setDataVerifyError(dataVerifyError.byteValue());
        entity.setCreateTime(new Date());
        entity.setCreateUser(user.getUsername());
        //新增时，如果业务线为空，通过代理名称和渠道号在代理渠道配置表获取业务线、归属者、下游
        if (StringUtils.isBlank(entity.getOwnedBusiness())) {
            AgencyChannelSearchDTO agencyChannelSearchDTO = new AgencyChannelSearchDTO();
            agencyChannelSearchDTO.setAgencyName(entity.getAgencyName());
            agencyChannelSearchDTO.setChannelNo(entity.getChannelNo());
            // Takes the first config row matching agency name and channel number; at least one
            // such row must exist, or get(0) throws.
            AgencyChannel agencyChannel = agencyChannelMapperExt.findList(agencyChannelSearchDTO).get(0);
            entity.setOwnedBusiness(agencyChannel.getOwnedBusiness());
            entity.setProxyCode(agencyChannel.getProxyCode());
            entity.setNextProxyCode(agencyChannel.getNextProxyCode());
        }
        int result = agencyChannelDataMapperExt.insert(entity);
        // A zero row count yields null, and no mirror row is written.
        if (result == 0) {
            return null;
        }
        if (StringUtils.equals(BusinessEnum.WFDL.getId(), entity.getOwnedBusiness())) {
            //外放代理，将数据同步至代理渠道录入表
            ProxyChannelData proxyChannelData = new ProxyChannelData();
            // The mirror row reuses the data row's id; delete relies on this to find the mirror by
            // the same key.
            proxyChannelData.setId(entity.getId());
            proxyChannelData.setThedate(entity.getThedate());
            proxyChannelData.setAgencyName(entity.getAgencyName());
            proxyChannelData.setChannelNo(entity.getChannelNo());
            // The mirror's ds field gets the next proxy code (the downstream).
            proxyChannelData.setDs(entity.getNextProxyCode());
            proxyChannelData.setProxyCode(entity.getProxyCode());
            proxyChannelDataMapperExt.insert(proxyChannelData);
        }
        return entity.getId();
    }

    @Override
    public Integer update(AgencyChannelDataDTO dto, User user) throws Exception {
        // Runs without its own @Transactional, unlike add and batchUpdate.
        AgencyChannelData entity = agencyChannelDataMapperExt.selectByPrimaryKey(dto.getId().longValue());
        if (entity == null) {
            throw new BusinessException("数据为空");
        }
        List<String> roleCodes = user.getRoleCodes();
        boolean isChanPinLeader = roleCodes.contains(RoleEnum.CHAN_PIN_LEADER.getCode());
        // First check: a user without the leader role may only edit a row that already belongs to
        // them.
        if (!isChanPinLeader && !StringUtils.equals(entity.getBelonger(), user.getUsername())) {
            throw new BusinessException("归属者非当前用户");
        }
        // Copies every DTO property except business line, proxy code and next proxy code, so those
        // three keep their stored values.
        BeanUtils.copyProperties(dto, entity, "ownedBusiness", "proxyCode", "nextProxyCode");
        // Second check, run after the copy: a user without the leader role also cannot hand the
        // row to another belonger through the DTO.
        if (!StringUtils.equals(dto.getBelonger(), user.getUsername()) && !isChanPinLeader) {
            throw new BusinessException("归属者非当前用户");
        }
        // The flag is computed from the DTO's figures, which the copy has just placed on the
        // entity.
        Integer dataVerifyError = costIsEquals(dto) ? 0 : 1;
        entity.setDataVerifyError(dataVerifyError.byteValue());
        entity.setModifyTime(new Date());
        entity.setModifyUser(user.getUsername());
        int result = agencyChannelDataMapperExt.updateByPrimaryKey(entity);
        return result;
    }

    /**
     * 支持批量修改
     */
    @Transactional(rollbackFor = Exception.class, timeout = 120)
    @Override
    public boolean batchUpdate(AgencyChannelDataBatchUpdateDTO dto, User user) throws Exception {
        // Fails unless every requested row the user can see may be changed by them; see
        // getAgencyChannelData.
        List<AgencyChannelData> list = getAgencyChannelData(dto.getIds(), user);
        for (AgencyChannelData entity : list) {
            // Only non-null price, non-null quality factor and non-blank remark are applied; other
            // fields keep their stored values.
            if (dto.getValidClickPrice() != null) {
                entity.setValidClickPrice(dto.getValidClickPrice());
            }
            if (dto.getQualityFactor() != null) {
                entity.setQualityFactor(dto.getQualityFactor());
            }
            if (StringUtils.isNotBlank(dto.getRemark())) {
                entity.setRemark(dto.getRemark());
            }
            AgencyChannelDataDTO dataDTO = new AgencyChannelDataDTO();
            // The entity is copied into a DTO only so that costIsEquals can recheck the merged
            // values.
            BeanUtils.copyProperties(entity, dataDTO);
            Integer dataVerifyError = costIsEquals(dataDTO) ? 0 : 1;
            entity.setDataVerifyError(dataVerifyError.byteValue());
            entity.setModifyTime(new Date());
            entity.setModifyUser(user.getUsername());
            agencyChannelDataMapperExt.updateByPrimaryKey(entity);
        }
        return Boolean.TRUE;
    }

    @Override
    public String importData(List<AgencyChannelDataImportExcelDTO> agencyChannelDataDTOList, User user, List<AgencyChannelDataImportExcelDTO> failList) throws Exception {
        StringBuilder errorMsg = new StringBuilder();
        StringBuilder returnStr = new StringBuilder();
        StringBuilder nonMaintainMsg = new StringBuilder();
        //处理质量分校验失败的数据
        checkFailList(failList, errorMsg);
        //校验重复的数据
        checkRepeated(agencyChannelDataDTOList, errorMsg);
        int successNum = 0;
        Map<String, AgencyChannel> agencyChannelMap = null;
        List<AgencyChannel> list = agencyChannelMapperExt.findList(new AgencyChannelSearchDTO());
        if (CollectionUtils.isNotEmpty(list)) {
            // Keys are agency name and channel number joined with no separator. Two config rows
            // with the same joined key make toMap throw IllegalStateException.
            agencyChannelMap = list.stream().collect(Collectors.toMap(agencyChannel -> agencyChannel.getAgencyName() + agencyChannel.getChannelNo(), Function.identity()));
        }
        String nullMsg = "";
        for (AgencyChannelDataImportExcelDTO agencyChannelDataImportExcelDTO : agencyChannelDataDTOList) {
            // Only records the message; the row still continues to the lookup and insert below.
            if (!Objects.nonNull(agencyChannelDataImportExcelDTO.getThedate()) || StringUtils.isBlank(agencyChannelDataImportExcelDTO.getAgencyName()) || StringUtils.isBlank(agencyChannelDataImportExcelDTO.getChannelNo())) {
                nullMsg = "日期+代理名称+渠道号不能为空\n";
            }
            // With no configs loaded this block is skipped, and add itself looks up the business
            // line for each row.
            if (MapUtils.isNotEmpty(agencyChannelMap)) {
                AgencyChannel agencyChannel = agencyChannelMap.get(agencyChannelDataImportExcelDTO.getAgencyName() + agencyChannelDataImportExcelDTO.getChannelNo());
                if (!Objects.nonNull(agencyChannel)) {
                    if (nonMaintainMsg.length() > 0) {
                        nonMaintainMsg.append("、");
                    }
                    nonMaintainMsg.append(agencyChannelDataImportExcelDTO.getAgencyName()).append("-").append(agencyChannelDataImportExcelDTO.getChannelNo());
                    // Rows with no matching config are listed and skipped, so they are never
                    // inserted.
                    continue;
                }
                agencyChannelDataImportExcelDTO.setOwnedBusiness(agencyChannel.getOwnedBusiness());
                agencyChannelDataImportExcelDTO.setProxyCode(agencyChannel.getProxyCode());
                agencyChannelDataImportExcelDTO.setNextProxyCode(agencyChannel.getNextProxyCode());
            }
            AgencyChannelDataDTO agencyChannelDataDTO = new AgencyChannelDataDTO();
            BeanUtils.copyProperties(agencyChannelDataImportExcelDTO, agencyChannelDataDTO);
            // Every imported row is assigned to the importing user.
            agencyChannelDataDTO.setBelonger(user.getUsername());
            try {
                // Each row is added in its own transaction, so a failed row rolls back alone and
                // earlier rows stay committed.
                agencyChannelDataService.add(agencyChannelDataDTO, user);
                successNum++;
            } catch (Exception e) {
                Throwable cause = e.getCause();
                // Only a unique-key conflict is reported, as an already existing
                // date-agency-channel row. Any other failure leaves the row uncounted and
                // unreported.
                if (cause instanceof SQLIntegrityConstraintViolationException) {
                    //数据库存在此数据，不会添加，提示日期+代理+渠道号
                    if (returnStr.length() > 0) {
                        returnStr.append("、");
                    }
                    returnStr.append(DateUtil.dateTo8String3(agencyChannelDataDTO.getThedate())).append("-").append(agencyChannelDataDTO.getAgencyName()).append("-").append(agencyChannelDataDTO.getChannelNo());
                }
            }

        }
        // The final text is built by inserting at the front, so the sections read in this order:
        // success count, failure header, errorMsg, nullMsg, rows already in the system, then
        // unmaintained channels. Example: 3 inserted and 1 key conflict gives
        // "3条数据导入成功\n其中:<date>-<agency>-<channel>系统已存在，未导入成功".
        if (returnStr.length() > 0) {
            returnStr.insert(0, "\n其中:");
            returnStr.append("系统已存在，未导入成功");
        }

        if (nonMaintainMsg.length() > 0) {
            nonMaintainMsg.insert(0, "\n其中");
            nonMaintainMsg.append("在渠道字典中未维护，无法添加");
            returnStr.append(nonMaintainMsg);
        }
        if (StringUtils.isNotBlank(errorMsg.toString()) || StringUtils.isNotBlank(nullMsg)) {
            returnStr.insert(0, nullMsg);
            returnStr.insert(0, errorMsg);
            returnStr.insert(0, "数据导入失败：\n");
        }
        // Added last and inserted at position 0, so the count always leads the message.
        returnStr.insert(0, successNum + "条数据导入成功");
        return returnStr.toString();
    }

    private void checkFailList(List<AgencyChannelDataImportExcelDTO> failList, StringBuilder errorMsg) {
        if (CollectionUtils.isNotEmpty(failList)) {
            // Only the presence of failed rows is reported; the rows themselves are not listed.
            errorMsg.append("质量分整数位最多3位，小数位最多2位，且不能为负数！\n");
        }
    }

    private void checkRepeated(List<AgencyChannelDataImportExcelDTO> list, StringBuilder errorMsg) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // For each row, counts the rows sharing its date, agency name and channel number. A count
        // above 1 marks it. A null field on the outer row is replaced by a new Date or "", which
        // never equals the inner row's null field. A row with any null key part therefore matches
        // no row, not even itself, and is never flagged. The check is quadratic in list size.
        List<AgencyChannelDataImportExcelDTO> repeated = list.stream().filter(t1 -> list.stream().filter(t2 -> (t1.getThedate() == null ? new Date() : t1.getThedate()).equals(t2.getThedate()) && (t1.getAgencyName() == null ? "" : t1.getAgencyName()).equals(t2.getAgencyName()) && (t1.getChannelNo() == null ? "" : t1.getChannelNo()).equals(t2.getChannelNo())).count() > 1).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(repeated)) {
            Set<String> messageSet = new HashSet<>();
            for (AgencyChannelDataImportExcelDTO dto : repeated) {
                StringBuffer message = new StringBuffer();
                message.append(DateUtil.dateTo8String(dto.getThedate())).append("-").append(dto.getAgencyName()).append("-").append(dto.getChannelNo());
                messageSet.add(message.toString());
            }
            // Drops all copies, not just the extras. Two identical rows give "有【2】条数据重复" and
            // neither row is imported; the message set lists each key once.
            list.removeAll(repeated);
            errorMsg.append("有【").append(repeated.size()).append("】条数据重复：").append(messageSet.toString()).append("\n");
        }
    }

    @Override
    public PageInfo<AgencyChannelData> findAll(AgencyChannelDataSearchDTO searchDto, User user) throws Exception {
        // Clears any belonger filter, so the listing covers all owners whatever the calling user.
        searchDto.setBelonger(null);
        // PageHelper pages the next query run on this thread, so getList must come directly after
        // this call.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        List<AgencyChannelData> list = getList(searchDto);

        if (CollectionUtils.isNotEmpty(list)) {
            Map<String, String> dsMap = dictionariesService.getCodeDetailMapByCode("downstream");
            Map<String, String> allMap = new HashMap<>();
            // 获取BD下的用户
            Map<String, String> bdMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.BD.getCode(), true);
            // 获取销售下的用户
            Map<String, String> saleMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.SALE.getCode(), true);
            // Sales users are added second, so for a user name found under both roles the sales
            // display name is kept.
            allMap.putAll(bdMap);
            allMap.putAll(saleMap);
            list.forEach(agencyChannelData -> {
                //处理业务线、下游、归属者显示值
                if (StringUtils.isNotBlank(agencyChannelData.getOwnedBusiness())) {
                    agencyChannelData.setOwnedBusiness(BusinessEnum.of(agencyChannelData.getOwnedBusiness()).getName());
                    agencyChannelData.setNextProxyCode(dsMap.get(agencyChannelData.getNextProxyCode()));
                    agencyChannelData.setProxyCode(allMap.get(agencyChannelData.getProxyCode()));
                }
            });
        }
        // Built from the list PageHelper returned, so the total and page counts reflect the whole
        // query, not just this page.
        PageInfo<AgencyChannelData> pageInfo = new PageInfo<AgencyChannelData>(list);
        return pageInfo;
    }

    @Override
    public List<AgencyChannelData> getList(AgencyChannelDataSearchDTO searchDto) throws Exception {
        return agencyChannelDataMapperExt.findList(searchDto);
    }

    @Transactional(rollbackFor = Exception.class, timeout = 30)
    @Override
    public String delete(List<Long> ids, User user) throws Exception {
        // Checks ownership first; a user without the leader role gets an exception before anything
        // is deleted.
        List<AgencyChannelData> list = getAgencyChannelData(ids, user);
        // Mirror rows share their ids with data rows, so the same id list finds them.
        List<ProxyChannelData> proxyChannelDataList = proxyChannelDataMapperExt.selectByIds(ids);
        Map<Long, ProxyChannelData> map = null;
        if (CollectionUtils.isNotEmpty(proxyChannelDataList)) {
            map = proxyChannelDataList.stream().collect(Collectors.toMap(ProxyChannelData::getId, Function.identity()));
        }
        StringBuilder returnStr = new StringBuilder();
        for (AgencyChannelData agencyChannelData : list) {
            if (MapUtils.isNotEmpty(map)) {
                // 代理渠道录入中已有数据的记录不删除
                ProxyChannelData proxyChannelData = map.get(agencyChannelData.getId());
                // A mirror row that has any downstream figure (price, brokerage, income or valid
                // clicks) protects its record. The record is listed and left in place.
                if (Objects.nonNull(proxyChannelData) && (Objects.nonNull(proxyChannelData.getDsPrice()) || Objects.nonNull(proxyChannelData.getDsCpsBrokerage()) || Objects.nonNull(proxyChannelData.getDsIncome()) || Objects.nonNull(proxyChannelData.getDsValidClick()))) {
                    returnStr.append(DateUtil.dateTo8String3(agencyChannelData.getThedate())).append("-").append(agencyChannelData.getAgencyName()).append("-").append(agencyChannelData.getChannelNo()).append(";\n");
                    continue;
                }
            }

            // The data row and its mirror are deleted by the same id, inside the transaction
            // opened for this method.
            agencyChannelDataMapperExt.deleteByPrimaryKey(agencyChannelData.getId());
            proxyChannelDataMapperExt.deleteByPrimaryKey(agencyChannelData.getId());
        }
        if (returnStr.length() > 0) {
            returnStr.append("在代理数据录入中已有数据，无法删除");
        }
        // An empty string means every requested row that was found was deleted.
        return returnStr.toString();
    }

    /**
     * Loads the rows for the given ids and checks the user may act on them. Ids with no row are
     * ignored, but an empty result throws.
     */
    private List<AgencyChannelData> getAgencyChannelData(List<Long> ids, User user) {
        AgencyChannelDataExample example = new AgencyChannelDataExample();
        example.createCriteria().andIdIn(ids);
        List<AgencyChannelData> list = agencyChannelDataMapperExt.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            throw new BusinessException("非法数据ID");
        }

        List<String> roleCodes = user.getRoleCodes();
        boolean isChanPinLeader = roleCodes.contains(RoleEnum.CHAN_PIN_LEADER.getCode());
        if (isChanPinLeader) {
            //产品leader，拥有最高权限，可操作所有用户数据
            return list;
        }
        // For a user without the leader role, all loaded rows must share one belonger, and it must
        // be the user. Example: rows owned by "a" and "b" fail the size check; rows all owned by
        // "b" fail for user "a".
        Set<String> belongerSet = list.stream().map(t -> t.getBelonger()).collect(Collectors.toSet());
        if (belongerSet.size() > 1) {
            throw new BusinessException("存在归属者非当前用户的数据");
        }
        if (!belongerSet.contains(user.getUsername())) {
            throw new BusinessException("归属者非当前用户");
        }

        return list;
    }

    @Override
    public boolean pushDataToCms(AgencyChannelDataSyncDTO positionIncomeSyncDTO, User user) throws Exception {
        // Turns the requested start and end into the list of date strings to sync; an empty list
        // is rejected below.
        Map<String, Date> dateTime = StartAndEndTimeUtil.getStartAndEndTime(positionIncomeSyncDTO.getStartTime(), positionIncomeSyncDTO.getEndTime());
        String[] dateArray = StartAndEndTimeUtil.setResultDateTime(dateTime);
        if (dateArray == null || dateArray.length == 0) {
            throw new BusinessException("查询的日期有误。");
        }
        // Each day is queried and pushed separately, and days with no income rows are skipped. A
        // failure partway leaves earlier days already pushed.
        for (String dateStr : dateArray) {
            List<PanguChannelIncomeFacadeDTO> panguChannelIncomeFacadeDTOList = agencyChannelDataMapperExt.findPanguChannelIncomeByDate(dateStr);
            if (CollectionUtils.isNotEmpty(panguChannelIncomeFacadeDTOList)) {
                panguPositionIncomeIntegration.syncPanguChannelIncome(panguChannelIncomeFacadeDTOList);
            }
        }
        return true;
    }
}
