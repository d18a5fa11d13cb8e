/*
 * Manages agency-channel records through a MyBatis mapper: it creates, updates, deletes and pages
 * them, bulk-imports rows from Excel DTOs, and builds and stores an OCPX tracking link. Single
 * creates and imports both go through add, which relies on a database unique key on an MD5 of
 * agency name plus channel number to reject duplicates. Update and delete first load the stored
 * row and allow the change only to its saved belonger or to a CHAN_PIN_LEADER user. Import checks
 * the whole list for duplicates, resolves proxy names to codes, then inserts row by row inside one
 * transaction.
 */
package com.zennerix.adsmanager.service.agencychannel.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsmanager.configures.OpenLogConfiguration;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelDataMapperExt;
import com.zennerix.adsmanager.dal.mapper.agencychannel.ext.AgencyChannelMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.enums.BusinessEnum;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelDataExample;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AgencyChannelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelImportExcelDTO;
import com.zennerix.adsmanager.model.dto.AgencyChannelSearchDTO;
import com.zennerix.adsmanager.model.dto.OcpxRtbConfigDto;
import com.zennerix.adsmanager.model.enums.OcpxRtbMediaEnum;
import com.zennerix.adsmanager.model.enums.RoleEnum;
import com.zennerix.adsmanager.service.agencychannel.AgencyChannelService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.util.MD5Util;
import com.zennerix.warcar.utils.JsonHelper;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.HashBiMap;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Description: 代理渠道管理
 */
@Service
public class AgencyChannelServiceImpl implements AgencyChannelService {

    private static final Logger log = LoggerFactory.getLogger(AgencyChannelServiceImpl.class);

    @Autowired
    private AgencyChannelMapperExt agencyChannelMapperExt;

    /**
     * Used only by delete, to count collected data rows for the same agency and channel.
     */
    @Autowired
    private AgencyChannelDataMapperExt agencyChannelDataMapper;

    /**
     * Supplies the BD and SALE user maps that fillProxyCode uses to turn proxy names into codes.
     */
    @Autowired
    private AclUserIntegration aclUserIntegration;

    /**
     * Provides the outbound domain that every generated OCPX link starts from.
     */
    @Autowired
    private OpenLogConfiguration openLogConfiguration;

    /**
     * Provides the "downstream" dictionary used to resolve next-proxy names.
     */
    @Autowired
    private DictionariesService dictionariesService;

    @Override
    @Transactional
    public Long add(AgencyChannelDTO dto) throws Exception {
        // This must run before the copy, because it may null the proxy codes on the DTO.
        verifyBusiness(dto);
        AgencyChannel agencyChannel = new AgencyChannel();
        BeanUtils.copyProperties(dto, agencyChannel);
        // The id is cleared so the database assigns it, and the returned id is read from the
        // entity after insert.
        agencyChannel.setId(null);
        //设置唯一键md5
        String ukMd5 = MD5Util.md5(dto.getAgencyName() + dto.getChannelNo());
        agencyChannel.setUkMd5(ukMd5);
        //数据库设置key，插入重复的返回异常
        int result = agencyChannelMapperExt.insert(agencyChannel);
        if (result > 0)
            return agencyChannel.getId();
        else {
            // A duplicate key does not reach this branch; it is thrown by the insert instead of
            // returning 0.
            return null;
        }
    }

    /**
     * For the WFDL business line both proxy codes are required; for any other line they are
     * nulled, so a leftover value is never saved.
     */
    private void verifyBusiness(AgencyChannelDTO dto) {
        if (StringUtils.equals(BusinessEnum.WFDL.getId(), dto.getOwnedBusiness())) {
            if (StringUtils.isBlank(dto.getProxyCode()) || StringUtils.isBlank(dto.getNextProxyCode())) {
                throw new BusinessException("所属业务线为外放代理时，外放代理人和下游代理人不能为空！");
            }
        } else {
            dto.setProxyCode(null);
            dto.setNextProxyCode(null);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer update(AgencyChannelDTO dto, User user) throws Exception {
        // A null id in the DTO fails here with a NullPointerException rather than a not-found
        // message.
        AgencyChannel agencyChannel = agencyChannelMapperExt.selectByPrimaryKey(dto.getId().longValue());
        if (agencyChannel == null) {
            throw new BusinessException("操作失败，数据没有找到");
        }
        verifyBusiness(dto);
        //权限按已保存的归属人校验
        String belonger = agencyChannel.getBelonger();
        // The belonger was captured first because this copy overwrites it with the DTO's value,
        // and the check must use the saved owner.
        BeanUtils.copyProperties(dto, agencyChannel);
        List<String> roleCodes = user.getRoleCodes();
        boolean isChanPinLeader = roleCodes.contains(RoleEnum.CHAN_PIN_LEADER.getCode());
        // The check runs after the copy but before any write, so a refusal leaves the row
        // unchanged.
        if (!Objects.equals(belonger, user.getUsername()) && !isChanPinLeader) {
            throw new BusinessException("操作失败，没有权限");
        }
        // The hash is recomputed because name or channel may have changed, and a clash with
        // another row then fails at the database key.
        String ukMd5 = MD5Util.md5(dto.getAgencyName() + dto.getChannelNo());
        agencyChannel.setUkMd5(ukMd5);
        log.debug("ID:{},dto:{}", dto.getId(), JsonHelper.convert(dto));
        // updateByPrimaryKey writes every column, so fields left null in the DTO become null in
        // the row.
        int result = agencyChannelMapperExt.updateByPrimaryKey(agencyChannel);
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 120)
    public boolean importData(List<AgencyChannelImportExcelDTO> agencyChannelDataDTOList, User user) throws Exception {
        // Duplicates within the sheet are rejected before the database is touched.
        checkRepeated(agencyChannelDataDTOList);
        // Names must be turned into codes before the copy, because add's verifyBusiness needs both
        // codes on WFDL rows.
        fillProxyCode(agencyChannelDataDTOList);
        for (AgencyChannelImportExcelDTO agencyChannelImportExcelDTO : agencyChannelDataDTOList) {
            AgencyChannelDTO agencyChannelDataDTO = new AgencyChannelDTO();
            BeanUtils.copyProperties(agencyChannelImportExcelDTO, agencyChannelDataDTO);
            // Every imported row is owned by the importing user, so only that user or a
            // CHAN_PIN_LEADER can later edit or delete it.
            agencyChannelDataDTO.setBelonger(user.getUsername());
            try {
                add(agencyChannelDataDTO);
            } catch (Exception e) {
                // The duplicate-key error arrives wrapped, so its direct cause is inspected. Any
                // other exception is rethrown and the whole import rolls back.
                Throwable cause = e.getCause();
                if (cause instanceof SQLIntegrityConstraintViolationException) {
                    throw new BusinessException(agencyChannelDataDTO.getChannelNo() + "代理渠道已录入");
                }
                throw e;
            }
        }
        return Boolean.TRUE;
    }

    private void fillProxyCode(List<AgencyChannelImportExcelDTO> list) {
        // Each user map is reversed so that lookups go from value to key; when a value is already
        // present, the first key seen is kept, with BD users checked before SALE users.
        HashBiMap<String, String> hashBiMap = HashBiMap.create();
        Map<String, String> bdMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.BD.getCode(), true);
        Map<String, String> saleMap = aclUserIntegration.queryUserByRoleCode(RoleEnum.SALE.getCode(), true);
        Map<String, String> nextProxyMap = dictionariesService.getCodeDetailMapByCode("downstream");
        // The inverse view lets the dictionary's detail text be looked up to get its code.
        HashBiMap<String, String> nextHashBiMap = HashBiMap.create(nextProxyMap);
        for (Map.Entry<String, String> entry : bdMap.entrySet()) {
            if (!hashBiMap.containsKey(entry.getValue()))
                hashBiMap.put(entry.getValue(), entry.getKey());
        }
        for (Map.Entry<String, String> entry : saleMap.entrySet()) {
            if (!hashBiMap.containsKey(entry.getValue()))
                hashBiMap.put(entry.getValue(), entry.getKey());
        }

        for (AgencyChannelImportExcelDTO agencyChannelImportExcelDTO : list) {
            // Only WFDL rows get codes; for other rows verifyBusiness nulls them anyway.
            if (!StringUtils.equals(agencyChannelImportExcelDTO.getOwnedBusiness(), BusinessEnum.WFDL.getId())) {
                continue;
            }
            // An unknown name yields a null code, which makes verifyBusiness reject that row when
            // add runs.
            agencyChannelImportExcelDTO.setProxyCode(hashBiMap.get(agencyChannelImportExcelDTO.getProxyName()));
            agencyChannelImportExcelDTO.setNextProxyCode(nextHashBiMap.inverse().get(agencyChannelImportExcelDTO.getNextProxyName()));
        }
    }

    /**
     * Every row is compared with every row, so the cost grows with the square of the list size. A
     * row is repeated when another row has the same agency, product and channel. Rows that differ
     * only in product pass here but can still clash on the name-plus-channel key at insert.
     */
    private void checkRepeated(List<AgencyChannelImportExcelDTO> list) {
        List<AgencyChannelImportExcelDTO> repeated = list
                .stream()
                .filter(t1 ->
                        list.stream().filter(t2 -> t1.getAgencyName().equals(t2.getAgencyName()) &&
                                t1.getProductName().equals(t2.getProductName()) && t1.getChannelNo().equals(t2.getChannelNo())).count() > 1
                ).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(repeated)) {
            // Two identical rows both land in repeated, so the count shows 2 while the set holds
            // one message.
            Set<String> messageSet = new HashSet();
            for (AgencyChannelImportExcelDTO dto : repeated) {
                StringBuffer message = new StringBuffer();
                message.append(dto.getAgencyName())
                        .append(dto.getProductName())
                        .append(dto.getChannelNo())
                        .append("\n");
                messageSet.add(message.toString());
            }
            throw new BusinessException("有【" + repeated.size() + "】条数据重复：\n" + messageSet.toString());
        }
    }

    @Override
    public PageInfo<AgencyChannel> findAll(AgencyChannelSearchDTO searchDto, User user) throws Exception {
        // PageHelper pages only the next query on this thread, which is findList inside getList,
        // so no other query may run in between.
        PageHelper.startPage(searchDto.getPageNum(), searchDto.getPageSize());
        PageInfo<AgencyChannel> pageInfo = new PageInfo<>(getList(searchDto));
        return pageInfo;
    }

    @Override
    public List<AgencyChannel> getList(AgencyChannelSearchDTO searchDto) throws Exception {
        return agencyChannelMapperExt.findList(searchDto);
    }

    @Override
    public boolean delete(Long id, User user) throws Exception {
        AgencyChannel agencyChannel = agencyChannelMapperExt.selectByPrimaryKey(id);
        if (agencyChannel == null) {
            throw new BusinessException("操作失败，数据没有找到");
        }
        List<String> roleCodes = user.getRoleCodes();
        boolean isMayDelete = roleCodes.contains(RoleEnum.CHAN_PIN_LEADER.getCode()) || agencyChannel.getBelonger().equals(user.getUsername());
        if (!isMayDelete) {
            throw new BusinessException("删除失败，没有权限");
        }
        //校验是否存在收数
        AgencyChannelDataExample example = new AgencyChannelDataExample();
        // Income is matched by agency name and channel number, the same pair that forms the unique
        // key.
        example.createCriteria().andAgencyNameEqualTo(agencyChannel.getAgencyName()).andChannelNoEqualTo(agencyChannel.getChannelNo());
        long count = agencyChannelDataMapper.countByExample(example);
        if (count > 0) {
            throw new BusinessException("删除失败，代理+渠道已有收入");
        }
        agencyChannelMapperExt.deleteByPrimaryKey(id);
        return Boolean.TRUE;
    }

    @Override
    public List<AgencyChannel> getDPList(String dateTime) throws Exception {
        List<AgencyChannel> result = agencyChannelMapperExt.findListByParams(dateTime);
        return result;
    }

    @Override
    public List<String> getProductNameList() {
        return agencyChannelMapperExt.findProductNames();
    }

    /**
    * 生成ocpx链接并保存配置，返回链接
    * @param ocpxRtbConfigDto
    * */
    @Override
    public String updateOcpxConfig(OcpxRtbConfigDto ocpxRtbConfigDto) {
        // This is the media-specific query fragment, appended to the URL as raw text.
        String mediaUrlParam = OcpxRtbMediaEnum.getUrlParamByMedia(ocpxRtbConfigDto.getRtbMedia());
        String mtUrl = UriComponentsBuilder.fromUriString(openLogConfiguration.getRequestOutDomain())
                .path("/common/s.gif")
                .replaceQueryParam("mt", 20)
                .replaceQueryParam("bxmmedia", ocpxRtbConfigDto.getRtbMedia())
                .replaceQueryParam("bxmadvertiser", ocpxRtbConfigDto.getRtbAdvertiser())
                .toUriString();
        // The "&" is safe because mtUrl already carries three query parameters.
        String tempUrl = mtUrl + "&" + mediaUrlParam;
        // The URL is parsed again so that custom fields can replace any parameter, including the
        // media ones.
        UriComponentsBuilder uriComponentsBuilder = UriComponentsBuilder.fromUriString(tempUrl);
        List<OcpxRtbConfigDto.UrlField> urlFields = new ArrayList<>();
        String customUrlFields = ocpxRtbConfigDto.getCustomUrlFields();
        if(StringUtils.isNotBlank(customUrlFields)){
            urlFields = JSONObject.parseArray(customUrlFields, OcpxRtbConfigDto.UrlField.class);
        }
        // A custom field with an existing name replaces that parameter instead of adding a second
        // one.
        for (OcpxRtbConfigDto.UrlField urlField : urlFields) {
            uriComponentsBuilder.replaceQueryParam(urlField.getField(), urlField.getValue());
        }
        // The rate stays 100 unless strategyType is 2; even then a null rate falls back to 100.
        double rate = 100;
        Integer strategyType = ocpxRtbConfigDto.getStrategyType();
        if (Objects.equals(strategyType,Integer.valueOf (2))){
            rate = Optional.ofNullable(ocpxRtbConfigDto.getRate()).orElse(100d);
        }
        String targetOneRtb = ocpxRtbConfigDto.getTargetOneRtb();
        String relateOneRtb = ocpxRtbConfigDto.getRelateOneRtb();
        // Relate and target are joined by a dash, for example "a-b". With targetType 2 a second
        // pair is added after a comma, giving "a-b,c-d". A null part is joined as an empty string.
        String convDef = org.apache.commons.lang3.StringUtils.joinWith("-", relateOneRtb, targetOneRtb);
        if(Objects.equals(ocpxRtbConfigDto.getTargetType(),2)){
            String targetTwoRtb = ocpxRtbConfigDto.getTargetTwoRtb();
            String relateTwoRtb = ocpxRtbConfigDto.getRelateTwoRtb();
            String join2 = org.apache.commons.lang3.StringUtils.joinWith("-", relateTwoRtb, targetTwoRtb);
            convDef = org.apache.commons.lang3.StringUtils.joinWith(",", convDef, join2);
        }
        // The double is rendered as text, so the default shows as "100.0".
        uriComponentsBuilder.replaceQueryParam("conv_ratio", rate);
        uriComponentsBuilder.replaceQueryParam("conv_def",convDef);
        String link = uriComponentsBuilder.toUriString();
        // The link is set before serialising, so the saved JSON config includes it.
        ocpxRtbConfigDto.setLink(link);
        String ocpxRtbConfig = JSONObject.toJSONString(ocpxRtbConfigDto);
        AgencyChannel agencyChannel = new AgencyChannel();
        agencyChannel.setId(ocpxRtbConfigDto.getId());
        agencyChannel.setOcpxRtbConfig(ocpxRtbConfig);
        // The selective update writes only non-null fields, so only the OCPX config column of that
        // row changes.
        agencyChannelMapperExt.updateByPrimaryKeySelective(agencyChannel);
        return uriComponentsBuilder.toUriString();
    }

}
