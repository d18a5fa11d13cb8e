/*
 * Manages asset templates: paged search, lookup together with their content rows, creation, status
 * changes, deletion, and views of which templates a ticket or a template's ad positions relate to.
 * Template and content rows live in local tables reached through the template, content and
 * template-assets mappers, while ad-position links come from the app-entrance integration and
 * ticket rule strings from the rules service. After add and updateStatus write locally,
 * pushAssetsTemplate reloads the template through get and sends it to adsprod, and a failed push
 * is only logged. updateAssetsTemplateAssociationsPositionNum stores linked-position counts in
 * associationsNum, which updateStatus reads to refuse closing a linked template.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateContentMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContent;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContentExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateExample;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsTicketAssetsNumDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateSearchDTO;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateTicketListVO;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateVO;
import com.zennerix.adsmanager.service.adkeeper.AdAssetsTemplateService;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAssetsTemplateIdAndNumVo;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsprod.facade.ticket.AssetsTemplate;
import com.zennerix.adsprod.facade.ticket.AssetsTemplateContent;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 物料模板
 */
@Service
public class AdAssetsTemplateServiceImpl implements AdAssetsTemplateService {
    private static final Logger log = LoggerFactory.getLogger(AdAssetsTemplateServiceImpl.class);

    @Autowired
    private AdAssetsTemplateMapperExt adAssetsTemplateMapperExt;

    @Autowired
    private AdAssetsTemplateContentMapper adAssetsTemplateContentMapper;

    @Autowired
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;

    /**
     * Receives the serialized template and contents in pushAssetsTemplate.
     */
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    /**
     * Source of ad-position data, queried by position ids, by template id, or for per-template
     * position counts.
     */
    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    /**
     * Supplies the ticket's ad-position rule string that findAllByTicketPositionAssociations
     * parses.
     */
    @Autowired
    private AdRulesService adRulesService;

    @Override
    public PageInfo<AdAssetsTemplate> findPage(AdAssetsTemplateSearchDTO searchDTO) {
        // PageHelper applies the page limits to the next query run on this thread, so startPage
        // must come directly before findList; the PageInfo then carries the totals of that query.
        PageHelper.startPage(searchDTO.getPageNum(), searchDTO.getPageSize());
        return new PageInfo<>(adAssetsTemplateMapperExt.findList(searchDTO));
    }

    @Override
    public List<AdAssetsTemplateTicketListVO> findAllByTicketPositionAssociations(Long ticketId) {
        // Resolves the templates a ticket can use: read its ad-position rule, fetch those
        // positions, collect their template ids, load the templates and set each one's asset count
        // for this ticket; each step that finds nothing returns an empty list early.
        String result = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue()
                , RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);

        // 规则以"1"开头表示包含，其后为广告位id列表
        if (StringUtils.isBlank(result) || !result.startsWith("1")) {
            return Collections.emptyList();
        }
        // Skips the flag and the one character after it; a rule of exactly two characters yields
        // an empty string, which splits into a single empty id.
        String positionIdsStr = result.substring(2);

        // Copied into a new list because Guava's splitToList returns an unmodifiable list.
        List<String> positionIdList = Lists.newArrayList(Splitter.on(",").splitToList(positionIdsStr));
        QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
        queryAppEntranceParamDTO.setPositionIds(positionIdList);
        List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration.getAllList(queryAppEntranceParamDTO);

        if (CollectionUtils.isEmpty(appEntranceAdROList)) {
            return Collections.emptyList();
        }

        //获取关联的模板ids
        String assetsTemplateIds = appEntranceAdROList.stream().filter(p -> StringUtils.isNotBlank(p.getAssetsTemplateId())).map(AppEntranceAdRO::getAssetsTemplateId).collect(Collectors.joining(","));

        if (StringUtils.isBlank(assetsTemplateIds)) {
            return Collections.emptyList();
        }
        AdAssetsTemplateSearchDTO searchDTO = new AdAssetsTemplateSearchDTO();
        searchDTO.setAssetsTemplateIds(assetsTemplateIds);
        List<AdAssetsTemplateTicketListVO> adAssetsTemplateTicketList = adAssetsTemplateMapperExt.findListByTemplateIds(searchDTO);

        if (CollectionUtils.isNotEmpty(adAssetsTemplateTicketList)) {
            // Several positions can carry the same template id, so this list may repeat ids; the
            // count map below keeps one entry per id either way.
            List<String> assetsTemplateIdList = Arrays.asList(assetsTemplateIds.split(","));
            // Counts, per template, the assets bound to this ticket.
            List<AdAssetsTemplateAssetsTicketAssetsNumDTO> templateAssetsNum = adAssetsTemplateAssetsMapperExt.findTemplateAssetsNum(ticketId, assetsTemplateIdList);

            if(CollectionUtils.isNotEmpty(templateAssetsNum)) {
                // templateId to assetsNum; rows with a null templateId are skipped, and a repeated
                // id keeps the last row's count.
                HashMap<Long, Long> templateAssetsNumMap = new HashMap<>(templateAssetsNum.size());

                for (AdAssetsTemplateAssetsTicketAssetsNumDTO dto : templateAssetsNum) {
                    if (dto.getTemplateId() != null) {
                        templateAssetsNumMap.put(dto.getTemplateId(), dto.getAssetsNum());
                    }
                }

                for (AdAssetsTemplateTicketListVO vo : adAssetsTemplateTicketList) {
                    // Templates without a counted row get 0, e.g. templates 3 and 9 with only the
                    // row {3, 5} end up as 5 and 0. When the count query returns nothing at all,
                    // assetsNum is left unset instead.
                    vo.setAssetsNum(templateAssetsNumMap.getOrDefault(vo.getId(), 0L));
                }
            }
        }

        return adAssetsTemplateTicketList;
    }

    @Override
    public List<AppEntranceAdRO> findAssociationsPositionList(Long id) {
        // Lists every ad position linked to the template by asking for page 1 with
        // Integer.MAX_VALUE as the page size, so the whole result fits in one page.
        QueryAppEntranceParamDTO paramDTO = new QueryAppEntranceParamDTO();
        paramDTO.setAssetsTemplateId(id);
        paramDTO.setPageNum(1);
        paramDTO.setPageSize(Integer.MAX_VALUE);
        PageInfo<AppEntranceAdRO> page = newAppEntranceFacadeIntegration.getPage(paramDTO);
        List<AppEntranceAdRO> list = page.getList();
        return list;
    }

    @Override
    public AdAssetsTemplateVO get(Long id) {
        // An unknown id raises BusinessException, so get never returns null.
        AdAssetsTemplate adAssetsTemplate = adAssetsTemplateMapperExt.selectByPrimaryKey(id);
        if (adAssetsTemplate == null) {
            throw new BusinessException("模版不存在！");
        }
        AdAssetsTemplateVO adAssetsTemplateVo = new AdAssetsTemplateVO();
        BeanUtils.copyProperties(adAssetsTemplate, adAssetsTemplateVo);
        AdAssetsTemplateContentExample example = new AdAssetsTemplateContentExample();
        example.createCriteria().andTemplateIdEqualTo(id);
        // Content rows are matched by templateId only and kept in the order the mapper returns
        // them.
        List<AdAssetsTemplateContent> adAssetsTemplates = adAssetsTemplateContentMapper.selectByExample(example);
        adAssetsTemplateVo.setAdAssetsTemplateContents(adAssetsTemplates);
        return adAssetsTemplateVo;
    }

    @Override
    public Long add(AdAssetsTemplateDTO dto) {
        // Names must be unique: any existing template with the same name rejects the add.
        AdAssetsTemplateExample example = new AdAssetsTemplateExample();
        example.createCriteria().andNameEqualTo(dto.getName());
        List<AdAssetsTemplate> adAssetsTemplates = adAssetsTemplateMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(adAssetsTemplates)) {
            throw new BusinessException("该模版已存在！");
        }
        AdAssetsTemplate adAssetsTemplate = new AdAssetsTemplate();
        BeanUtils.copyProperties(dto, adAssetsTemplate);
        adAssetsTemplate.setCreateTime(new Date());
        // New templates start open, status 1.
        adAssetsTemplate.setStatus((short) 1);
        adAssetsTemplateMapperExt.insertSelective(adAssetsTemplate);
        // Runs after the template insert so each content row can carry the template's id; rows are
        // inserted one at a time.
        for (AdAssetsTemplateContent adAssetsTemplateContent : dto.getAdAssetsTemplateContents()) {
            adAssetsTemplateContent.setTemplateId(adAssetsTemplate.getId());
            adAssetsTemplateContentMapper.insert(adAssetsTemplateContent);
        }

        //推送到adsprod
        try {
            // The push is best effort: any failure is logged, the saved rows stay in place and the
            // id is still returned.
            pushAssetsTemplate(adAssetsTemplate.getId());
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }

        return adAssetsTemplate.getId();
    }

    /**
     * Reloads the template and its contents through get, copies same-named properties into the
     * adsprod facade types and sends them as JSON bytes under the assets-template service name;
     * get raises BusinessException for an unknown id, and add and updateStatus catch whatever this
     * throws.
     */
    public void pushAssetsTemplate(Long id) throws Exception {

        AdAssetsTemplateVO adAssetsTemplateVo = get(id);
        if (adAssetsTemplateVo != null) {
            AssetsTemplate data = new AssetsTemplate();
            ArrayList<AssetsTemplateContent> assetsTemplateContents = new ArrayList<>();
            BeanUtils.copyProperties(adAssetsTemplateVo, data);
            // Builds one facade content object per local row; the setter after the loop replaces
            // whatever the bean copy left in that property.
            for (AdAssetsTemplateContent adAssetsTemplateContent : adAssetsTemplateVo.getAdAssetsTemplateContents()) {
                AssetsTemplateContent content = new AssetsTemplateContent();
                BeanUtils.copyProperties(adAssetsTemplateContent, content);
                assetsTemplateContents.add(content);
            }
            data.setAdAssetsTemplateContents(assetsTemplateContents);

            // 发送到adsprod
            prodPusherIntegration.pushToProd(ProdServiceNameEnum.ASSETS_TEMPLATE.getServiceName(), null, JSONArray.toJSONBytes(data));
        }
    }

    /**
     * Changes a template's status and pushes it: an unknown id raises BusinessException, an
     * unchanged status returns without writing or pushing, and closing from 1 to 0 is refused
     * while associationsNum is above 0.
     */
    @Override
    public void updateStatus(Long id, Short status, String username) throws Exception {
        AdAssetsTemplate adAssets = adAssetsTemplateMapperExt.selectByPrimaryKey(id);
        if (adAssets == null) {
            throw new BusinessException("数据未找到");
        }

        // Short.equals compares values, so passing the current status is a no-op.
        if (adAssets.getStatus().equals(status)) {
            return;
        }
        if (adAssets.getStatus() == 1 && status == 0) {
            if (adAssets.getAssociationsNum() > 0) {
                throw new BusinessException("该素材模板已有广告位关联，请先取消广告位关联。");
            }
        }
        // Only id, status and modifier fields are set, so the selective update writes just those
        // columns.
        AdAssetsTemplate adAssetsUpdate = new AdAssetsTemplate();
        adAssetsUpdate.setId(id);
        adAssetsUpdate.setStatus(status.shortValue());
        adAssetsUpdate.setModifyUser(username);
        adAssetsUpdate.setModifyTime(new Date());
        adAssetsTemplateMapperExt.updateByPrimaryKeySelective(adAssetsUpdate);

        // As in add, a push failure is only logged; the status change is already saved.
        try {
            //推送到adsprod
            pushAssetsTemplate(adAssetsUpdate.getId());
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }
    }

    /**
     * Refreshes associationsNum for open templates: collects every status-1 id through findPage
     * with one unbounded page, asks the app-entrance service for the position count per template,
     * and writes each returned count. Templates missing from the reply keep their stored count,
     * and closed templates are not recounted.
     */
    @Override
    public void updateAssetsTemplateAssociationsPositionNum() {
        //更新开启中的素材模版所关联的广告位数量
        AdAssetsTemplateSearchDTO adAssetsTemplateSearchDto = new AdAssetsTemplateSearchDTO();
        adAssetsTemplateSearchDto.setStatus((short) 1);
        adAssetsTemplateSearchDto.setPageNum(1);
        adAssetsTemplateSearchDto.setPageSize(Integer.MAX_VALUE);
        PageInfo<AdAssetsTemplate> pageInfo = findPage(adAssetsTemplateSearchDto);
        Set<Long> assetsTemplateIdSet = pageInfo.getList().stream().map(AdAssetsTemplate::getId).collect(Collectors.toSet());

        if (CollectionUtils.isNotEmpty(assetsTemplateIdSet)) {
            // Comma-joined ids, e.g. {4, 7} gives "4,7" in set order; null ids are dropped.
            String idsStr = Joiner.on(",").skipNulls().join(assetsTemplateIdSet);
            List<AppEntranceAssetsTemplateIdAndNumVo> positionNumByTemplateId = newAppEntranceFacadeIntegration.getPositionNumByTemplateId(idsStr);

            if (CollectionUtils.isNotEmpty(positionNumByTemplateId)) {
                for (AppEntranceAssetsTemplateIdAndNumVo idAndNumVo : positionNumByTemplateId) {
                    AdAssetsTemplate example = new AdAssetsTemplate();
                    example.setId(idAndNumVo.getAssetsTemplateId());
                    // The entity has only id and count set, so only associationsNum is updated.
                    example.setAssociationsNum(idAndNumVo.getNum().intValue());
                    adAssetsTemplateMapperExt.updateByPrimaryKeySelective(example);
                }
            }
        }
    }

    /**
     * Deletion is allowed only while the template is closed (status 0); any other status, or an
     * unknown id, raises BusinessException.
     */
    @Override
    public void delete(Long id) throws Exception {
        AdAssetsTemplate adAssets = adAssetsTemplateMapperExt.selectByPrimaryKey(id);

        if (adAssets == null) {
            throw new BusinessException("数据未找到");
        }
        if (adAssets.getStatus() != 0) {
            throw new BusinessException("素材模版为关闭的情况下才允许将模版删除");
        }
        adAssetsTemplateMapperExt.deleteByPrimaryKey(id);
    }
}
