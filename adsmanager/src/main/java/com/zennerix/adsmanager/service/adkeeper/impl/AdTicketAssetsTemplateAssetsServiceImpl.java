/*
 * Manages ad creatives (template assets) that belong to tickets: lookup, paged search with per-day
 * traffic statistics, creation and editing with duplicate checks, status changes, soft deletion,
 * and copying between tickets. Writes go through the asset mapper and usually end by touching the
 * owning ticket's modify time or pushing the ticket through prodService. A second flow submits
 * creatives to a third-party ADX for review via the OPPO or MEI_TUAN creative services, and a
 * reconciliation job later polls those services and records the review results. Every create, edit
 * and data-migration path derives templateId and panguCreativeIds from the config JSON through one
 * shared helper.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketAppExtendMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateAssetsMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsTemplateMapperExt;
import com.zennerix.adsmanager.ecxeption.AssetsDuplicateException;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAssetsPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssetsExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtend;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketAppExtendExample;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsDto;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsJsonConfig;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsSearchDTO;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsUpdateStatusDTO;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.enums.PanguAdxEnum;
import com.zennerix.adsmanager.model.enums.RuleTargetEnum;
import com.zennerix.adsmanager.model.enums.RuleTypeEnum;
import com.zennerix.adsmanager.model.vo.AdAssetsTemplateAssetsVO;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.model.vo.TicketAssetsCopyListVo;
import com.zennerix.adsmanager.service.adkeeper.AdRulesService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsTemplateAssetsService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adxadvertiserinfo.AdxAdvertiserInfoService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.service.review.QueryRequest;
import com.zennerix.adsmanager.service.review.QueryResult;
import com.zennerix.adsmanager.service.review.ReviewRequest;
import com.zennerix.adsmanager.service.review.ReviewResult;
import com.zennerix.adsmanager.service.review.meituan.MeiTuanCreative;
import com.zennerix.adsmanager.service.review.oppo.OppoCreativeService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.utils.JsonHelper;
import com.zennerix.warcar.utils.MapHelper;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketAssetsTemplateAssetsServiceImpl implements AdTicketAssetsTemplateAssetsService {
    private static final Logger log = LoggerFactory.getLogger(AdTicketAssetsTemplateAssetsServiceImpl.class);

    @Autowired
    private AdAssetsTemplateAssetsMapperExt adAssetsTemplateAssetsMapperExt;

    @Autowired
    private AdAssetsTemplateMapperExt adAssetsTemplateMapperExt;

    @Autowired
    private AdTicketAppExtendMapper adTicketAppExtendMapper;

    @Autowired
    private ProdService prodService;

    @Autowired
    private AdTicketMapper adTicketMapper;

    @Autowired
    private AdTicketService adTicketService;

    @Autowired
    private AdRulesService adRulesService;

    @Autowired
    private AdxAdvertiserInfoService adxAdvertiserInfoService;

    /**
     * Review backends: exactly one of these two is called per submission or query, chosen by the
     * PanguAdxEnum value.
     */
    @Autowired
    private OppoCreativeService oppoCreativeService;

    @Autowired
    private MeiTuanCreative meiTuanCreative;

    @Autowired
    private DataparkAssetsPullerIntegration dataparkAssetsPullerIntegration;

    /**
     * Source of per-day click, view and valid-click counts, queried once per day per asset by the
     * three count helpers.
     */
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    /**
     * Read only by getAppKey, whose active profiles decide which banner key a ticket must target.
     */
    @Autowired
    private Environment environment;

    @Override
    public AdAssetsTemplateAssets get(Long id) {
        return adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(id);
    }

    @Override
    public List<AdAssetsTemplateAssets> findByTicketId(Long ticketId) {
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        // Matches all rows with this ticket id, deleted rows (status 2) included, because no
        // status filter is added.
        example.createCriteria().andTicketIdEqualTo(ticketId);
        List<AdAssetsTemplateAssets> list = adAssetsTemplateAssetsMapperExt.selectByExample(example);
        return list;
    }

    @Override
    public List<AdAssetsTemplateAssets> findByIds(String ids) {
        // A blank string gives null rather than an empty list, so callers must handle null.
        if (StringUtil.isBlank(ids)) {
            return null;
        }
        String[] idsStr = ids.split(",");
        List<Long> assetsTemplateAssetsIds = new ArrayList<Long>(idsStr.length);
        for (String id : idsStr) {
            // Each comma-separated part must be a plain number; a part such as " 5" or an empty
            // part between two commas makes Long.valueOf throw NumberFormatException.
            assetsTemplateAssetsIds.add(Long.valueOf(id));
        }

        return adAssetsTemplateAssetsMapperExt.findByIds(assetsTemplateAssetsIds);
    }

    @Override
    public List<AdAssetsTemplateAssets> findByIds(List<Long> ids) {
        return adAssetsTemplateAssetsMapperExt.findByIds(ids);
    }

    @Override
    public Pagination findAllAssetsListByParams(AdAssetsTemplateAssetsSearchDTO adAssetsTemplateAssetsSearchDto) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("keywords", adAssetsTemplateAssetsSearchDto.getKeywords());
        map.put("status", adAssetsTemplateAssetsSearchDto.getStatus());
        map.put("auditStatus", adAssetsTemplateAssetsSearchDto.getAuditStatus());
        map.put("ticketId", adAssetsTemplateAssetsSearchDto.getTicketId());
        map.put("pageStart", adAssetsTemplateAssetsSearchDto.getPageStart());
        map.put("pageSize", adAssetsTemplateAssetsSearchDto.getPageSize());
        map.put("panguCreativeId", adAssetsTemplateAssetsSearchDto.getPanguCreativeId());
        map.put("hasPanguCreativeId", adAssetsTemplateAssetsSearchDto.getHasPanguCreativeId());
        // The count and the page query share the same filter map, so totalCount covers every match
        // while the list holds only the requested page.
        Integer count = adAssetsTemplateAssetsMapperExt.getTotalCount(map);

        List<AdAssetsTemplateAssets> list = adAssetsTemplateAssetsMapperExt.findAllAssetsListByParams(map);

        List<AdAssetsTemplateAssetsVO> listVo = new ArrayList<>();
        Integer allClick = 0;
        Integer allView = 0;
        Integer validClick = 0;
        // One entry per day between pvStartTime and pvEndTime; each of the three counters below
        // sums one remote call per entry, so a 7-day range over 10 assets costs 210 calls.
        Set<String> dailys = DateUtils.getDailyBetweenDate(DateUtil.convertStr2Date(adAssetsTemplateAssetsSearchDto.getPvStartTime()), DateUtil.convertStr2Date(adAssetsTemplateAssetsSearchDto.getPvEndTime()));
        // 对返回的结果做点击率计算操作
        DecimalFormat df = new DecimalFormat("######0");
        for (AdAssetsTemplateAssets ad : list) {
            // Rows without a ticket are left out of the page, though they are still counted in
            // totalCount.
            if (ad.getTicketId() == null) {
                continue;
            }
            allClick = getClickCount(ad.getTicketId().toString(), dailys, ad.getId());
            allView = getViewCount(ad.getTicketId().toString(), dailys, ad.getId());
            validClick = getValidClickCount(ad.getTicketId().toString(), dailys, ad.getId());

            AdAssetsTemplateAssetsVO aav = new AdAssetsTemplateAssetsVO();
            BeanUtils.copyProperties(ad, aav);
            aav.setClickPv(allClick);
            aav.setValidClick(validClick);
            aav.setOpenPv(allView);

            if (allView == 0) {
                aav.setClickRate("0.00%");
            } else {
                // Percentage with two decimals, half-up: 3 clicks over 7 views gives 300 / 7 =
                // 42.857..., stored as "42.86%".
                BigDecimal clickRate = new BigDecimal(allClick * 100).divide(new BigDecimal(allView), 2,
                        BigDecimal.ROUND_HALF_UP);
                aav.setClickRate(clickRate + "%");
            }

            // 点击转化率计算方法
            if (allClick == 0) {
                // Valid clicks divided by all clicks; a zero denominator is answered with a fixed
                // "0.00%" instead of dividing.
                aav.setClickConversionRate("0.00%");
            } else {
                BigDecimal clickConversionRate = new BigDecimal(validClick * 100).divide(new BigDecimal(allClick), 2,
                        BigDecimal.ROUND_HALF_UP);
                aav.setClickConversionRate(clickConversionRate + "%");
            }
            // 开屏转化率计算方法
            if (allView == 0) {
                aav.setOpenConversionRate("0.00%");
            } else {
                // Uses views as the denominator, so 2 valid clicks over 8 views gives "25.00%".
                BigDecimal openConversionRate = new BigDecimal(validClick * 100).divide(new BigDecimal(allView), 2,
                        BigDecimal.ROUND_HALF_UP);
                aav.setOpenConversionRate(openConversionRate + "%");
            }

            listVo.add(aav);
        }

        if (StringUtils.isNotBlank(adAssetsTemplateAssetsSearchDto.getOrderParam())) {
            // Sorting runs after paging, so it reorders only the rows of the current page.
            ListOrderUtils.sortList(listVo, adAssetsTemplateAssetsSearchDto.getOrderParam(), adAssetsTemplateAssetsSearchDto.getOrderType());
        }
        Pagination pagination = new Pagination();
        pagination.setList(listVo);
        pagination.setPageSize(adAssetsTemplateAssetsSearchDto.getPageSize());
        pagination.setPageNo(adAssetsTemplateAssetsSearchDto.getPageNum());
        pagination.setTotalCount(count);

        return pagination;
    }

    @Override
    public Long add(AdAssetsTemplateAssetsDto dto) throws Exception {
        Long ticketId = dto.getTicketId();
        // 同一个券下，素材内容重复的场景下不允许多次上传，校验该创意内容是否在当前券下重复
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        // Duplicates are rows of the same ticket whose config string is exactly equal and whose
        // status is not 2 (soft-deleted), so a deleted creative may be re-added.
        example.createCriteria().andTicketIdEqualTo(ticketId).andStatusNotEqualTo((short) 2).andConfigEqualTo(dto.getConfig());
        List<AdAssetsTemplateAssets> existList = adAssetsTemplateAssetsMapperExt.selectByExample(example);
        if (CollectionUtils.isNotEmpty(existList)) {
            Set<Long> ids = existList.stream().map(AdAssetsTemplateAssets::getId).collect(Collectors.toSet());
            // The message lists the ids of the clashing rows; copyTicketAssets catches this
            // exception type to collect tips instead of failing.
            throw new AssetsDuplicateException("与创意ID:" + ids + " 重复，请勿重复添加");
        }

        AdAssetsTemplateAssets adAssetsTemplateAssets = new AdAssetsTemplateAssets();
        BeanUtils.copyProperties(dto, adAssetsTemplateAssets);

        adAssetsTemplateAssets.setModifyTime(new Date());
        // New rows start with audit status 1, check status 2 and status 0, so they cannot be
        // switched on by updateStatus until the audit status becomes 2.
        adAssetsTemplateAssets.setAuditStatus((short) 1);
        adAssetsTemplateAssets.setCheckStatus((short) 2);
        adAssetsTemplateAssets.setStatus((short) 0);
        // Must run before the insert so templateId and panguCreativeIds are persisted in the same
        // row.
        fillTemplateIdAndPanguCreativeIds(adAssetsTemplateAssets);
        adAssetsTemplateAssetsMapperExt.insertSelective(adAssetsTemplateAssets);
        // The id is read back from the inserted object, which depends on the mapper filling the
        // generated key into it.
        return adAssetsTemplateAssets.getId();
    }

    @Override
    public Long update(AdAssetsTemplateAssetsDto dto) throws Exception {
        AdAssetsTemplateAssets adAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(dto.getId());
        // Once an ADX review has been started, the stored creative id refers to that content, so
        // edits are refused and a new asset must be created.
        if (adAssets.getAdxAuditStatus() != null) {
            throw new BusinessException("ADX状态有值的情况下不允许修改素材内容，只能新建");
        }

        AdAssetsTemplateAssets adAssetsTemplateAssets = new AdAssetsTemplateAssets();
        BeanUtils.copyProperties(dto, adAssetsTemplateAssets);
        // Only a changed, non-blank config resets the row to audit status 1 and status 0, forcing
        // a new audit and switching it off; edits to other fields keep both values.
        if (checkAssetsUpdate(dto)) {
            adAssetsTemplateAssets.setAuditStatus((short) 1);
            adAssetsTemplateAssets.setStatus((short) 0);
        }
        // Check status is reset to 2 on every edit, whether or not the config changed.
        adAssetsTemplateAssets.setCheckStatus((short) 2);
        fillTemplateIdAndPanguCreativeIds(adAssetsTemplateAssets);
        // Selective update: DTO fields left null keep their stored column values.
        adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(adAssetsTemplateAssets);
        return adAssetsTemplateAssets.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void updateStatus(AdAssetsTemplateAssetsUpdateStatusDTO dto) throws Exception {
        Integer status = dto.getStatus();

        for (Long id : dto.getIds()) {
            AdAssetsTemplateAssets adAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(id);
            // Any target status, including 0, is refused unless the audit status is 2.
            if (2 != adAssets.getAuditStatus().shortValue()) {
                throw new BusinessException("仅审核通过状态下素材允许开启");
            }
            AdAssetsTemplateAssets adAssetsTemplateAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(adAssets.getId());
            Long ticketId = adAssetsTemplateAssets.getTicketId();
            AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);

            // 如果当前券生效并且只有一个素材开启的时候，就不允许传入关闭的参数
            if (3 != adTicket.getStatus().shortValue()
                    && adAssets.getStatus().shortValue() == 1
                    && status.intValue() != 1) {

                List<AdAssetsTemplateAssets> adAssetsList = adAssetsTemplateAssetsMapperExt.findAllByTicketId(ticketId);
                Iterator<AdAssetsTemplateAssets> iterator = adAssetsList.iterator();
                while (iterator.hasNext()) {
                    AdAssetsTemplateAssets adAssets1 = iterator.next();
                    // Drops status-0 rows, leaving the rows that count as switched on for this
                    // check.
                    if (adAssets1.getStatus().shortValue() == 0) {
                        iterator.remove();
                    }
                }
                // Example: statuses [1, 0, 0] leave one row after filtering, so switching off that
                // last one is refused; [1, 1, 0] leaves two and the change proceeds.
                if (adAssetsList.size() <= 1) {
                    throw new BusinessException("仅有一个素材开启的时候，该素材不允许关闭或者删除");
                }
            }

            AdAssetsTemplateAssets adAssetsUpdate = new AdAssetsTemplateAssets();
            adAssetsUpdate.setId(id);
            adAssetsUpdate.setStatus(status.shortValue());
            adAssetsUpdate.setModifyUser(dto.getModifyUser());
            // Only status and modifyUser are written, because updateByPrimaryKeySelective skips
            // the null fields of this fresh object.
            adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(adAssetsUpdate);
            // 这里修改了开启的状态，那么需要更新券的修改时间
            adTicketMapper.updateDateTimeById(ticketId);
        }
    }

    @Override
    public void delete(Long id, String username) {
        AdAssetsTemplateAssets adAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(id);
        // A switched-on asset (status 1) has to be switched off through updateStatus first, which
        // enforces the last-active-asset rule.
        if (adAssets.getStatus().shortValue() == 1) {
            throw new BusinessException("开启状态下不允许删除");
        }
        AdAssetsTemplateAssets adAssetsTemplateAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(adAssets.getId());
        Long ticketId = adAssetsTemplateAssets.getTicketId();

        AdAssetsTemplateAssets adAssetsUpdate = new AdAssetsTemplateAssets();
        adAssetsUpdate.setId(id);
        // Soft delete: the row stays in the table with status 2, which the duplicate check in add
        // and several queries exclude.
        adAssetsUpdate.setStatus((short) 2);
        adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(adAssetsUpdate);
        // 这里修改了开启的状态，那么需要更新券的修改时间
        adTicketMapper.updateDateTimeById(ticketId);
        if (null != ticketId) {
            try {
                // The push runs after the deletion is stored; a push failure is only logged, so
                // the deletion stands even if the ticket was not pushed.
                prodService.pushAdTicketToProdPre(ticketId);
            } catch (Exception e) {
                log.error("adsprod exception!", e);
            }
        }
    }

    /**
     * Returns true only when the submitted config is non-blank and differs from the stored config;
     * a missing stored row or a blank config counts as unchanged.
     */
    public Boolean checkAssetsUpdate(AdAssetsTemplateAssetsDto dto) {
        AdAssetsTemplateAssets adAssets = adAssetsTemplateAssetsMapperExt.selectByPrimaryKey(dto.getId());
        // 判断配置是否修改
        if (dto == null || adAssets == null || StringUtils.isBlank(dto.getConfig())
                || dto.getConfig().equals(adAssets.getConfig())) {
            return false;
        }
        return true;
    }

    // 获取点击量
    private int getClickCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while (it.hasNext()) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketDailyCreativeClick(ticketId, assetsId.toString(), daily);
        }
        return count;
    }

    // 获取曝光量
    private int getViewCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while (it.hasNext()) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketDailyCreativeView(ticketId, assetsId.toString(), daily);
        }
        return count;
    }

    // 获取点击转化量
    private int getValidClickCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        Iterator<String> it = dailys.iterator();
        while (it.hasNext()) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketActivityDailyCreativeValidClick(ticketId, assetsId.toString(),
                    daily);
        }
        return count;
    }

    /**
     * 根据模糊查询出可以复制的券列表，只能复制活动券和直投券下的素材
     */
    @Override
    public List<TicketAssetsCopyListVo> getTicketAssetsCopyList(String ticketKeyword) {
        AdTicketSearchDto condition = new AdTicketSearchDto();
        condition.setKeywords(ticketKeyword);
        condition.setTypeList(Arrays.asList(AdTicket.AdTicketType.TYPE_ACTIVITY.getType(),
                AdTicket.AdTicketType.TYPE_DIRECT.getType()));
        // A page size of Integer.MAX_VALUE asks for every matching ticket in one query.
        condition.setPageSize(Integer.MAX_VALUE);
        List<AdTicket> adTickets = adTicketMapper.findAll(condition);
        if (CollectionUtils.isEmpty(adTickets)) {
            // This shared empty list is immutable, so callers must not add to the result.
            return Collections.EMPTY_LIST;
        }

        List<TicketAssetsCopyListVo> vos = Lists.newArrayList();

        adTickets.forEach(adTicket -> {
            TicketAssetsCopyListVo vo = new TicketAssetsCopyListVo();
            vo.setTicketId(adTicket.getId());
            vo.setTicketName(adTicket.getName());
            // One count query per ticket, so the number of queries grows with the number of
            // matches.
            int assetsCount = adAssetsTemplateAssetsMapperExt.countAssetsByTicketId(adTicket.getId());
            vo.setAssetsNum(assetsCount);
            vos.add(vo);
        });

        return vos;
    }

    /**
     * 将复制券的素材复制到另外一张券下面，相当于复用
     *
     * @param copyTicketId           原券
     * @param targetTicketId         目标券
     * @param ids                    选择需要复制的素材Id
     * @param tips                   提示语
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public List<Long> copyTicketAssets(Long copyTicketId, Long targetTicketId, List<Long> ids, User user, List<String> tips, Map<String, HashSet<String>> existDuplicateTicketMap) throws Exception {
        AdTicket copyTicket = adTicketMapper.selectByPrimaryKey(copyTicketId);
        AdTicket targetTicket = adTicketMapper.selectByPrimaryKey(targetTicketId);

        if (copyTicket == null || targetTicket == null) {
            throw new BusinessException("复制的券不存在");
        }

        List<Short> ticketTypeList = Arrays.asList(AdTicket.AdTicketType.TYPE_ACTIVITY.getType(),
                AdTicket.AdTicketType.TYPE_DIRECT.getType());
        // Both the source and the target ticket must be of the activity or direct type.
        if (!ticketTypeList.contains(copyTicket.getType()) || !ticketTypeList.contains(targetTicket.getType())) {
            throw new BusinessException("只能复制直投券和活动券的素材");
        }

        List<AdAssetsTemplateAssets> allAssetsById = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ids)) {
            // An explicit id list is used as given; it is not checked against copyTicketId, so
            // assets from any ticket can be copied.
            allAssetsById = adAssetsTemplateAssetsMapperExt.findByIds(ids);
        } else {
            allAssetsById = adAssetsTemplateAssetsMapperExt.findAllByTicketId(copyTicketId);
        }

        if (CollectionUtils.isEmpty(allAssetsById)) {
            throw new BusinessException("复制的券素材没有找到");
        }

        ArrayList<Long> assetsIds = new ArrayList<>();
        for (AdAssetsTemplateAssets assets : allAssetsById) {
            AdAssetsTemplateAssetsDto adAssetsTemplateAssetsDto = new AdAssetsTemplateAssetsDto();
            BeanUtils.copyProperties(assets, adAssetsTemplateAssetsDto);
            // Clearing the id makes add insert a new row instead of reusing the source key.
            adAssetsTemplateAssetsDto.setId(null);
            adAssetsTemplateAssetsDto.setTicketId(targetTicketId);
            String assetsName = adAssetsTemplateAssetsDto.getAssetsName();
            // A name with a "-" loses its last "-" suffix and gets "-" plus the current time in
            // yyyyMMdd_HH:mm form; a name without "-" is copied unchanged. A null assetsName
            // throws here.
            int index = assetsName.lastIndexOf("-");
            if (index > -1) {
                String assetsNameSimple = assetsName.substring(0, index);
                String s = DateUtil.dateToFormat(new Date(), "-yyyyMMdd_HH:mm");
                assetsName = assetsNameSimple + s;
            }
            adAssetsTemplateAssetsDto.setAssetsName(assetsName);
            adAssetsTemplateAssetsDto.setCreateUser(user.getUsername());
            adAssetsTemplateAssetsDto.setModifyUser(user.getUsername());
            try {
                // Goes through add, so the copy gets the duplicate check, reset statuses and
                // derived template and creative ids of a new asset.
                Long assetId = add(adAssetsTemplateAssetsDto);
                assetsIds.add(assetId);
            } catch (AssetsDuplicateException e) {
                String message = e.getMessage();
                tips.add("创意ID：" + assets.getId() + message);

                if (null != existDuplicateTicketMap) {
                    // Records the target ticket under the source asset id, in the set that
                    // MapHelper.get returns for that key, with a new empty set as the default.
                    HashSet<String> duplicateTicket = MapHelper.get(existDuplicateTicketMap, assets.getId().toString(), new HashSet<String>(16));
                    duplicateTicket.add(targetTicketId.toString());
                }
            }
        }

        return assetsIds;
    }

    @Override
    public int batchUpdateStatus(Short status, String modifyUser, List<Long> ids) {
        // Returns the row count reported by the mapper.
        return adAssetsTemplateAssetsMapperExt.batchUpdateStatus(status, modifyUser, ids);
    }

    /**
     * 提交ADX审核
     */
    @Override
    public String submitToAdxAudit(PanguAdxEnum panguAdxEnum, List<Long> ids, User user) throws Exception {
        // 先通过第一个素材查出所属的券
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        // The ticket and ADX are resolved from the first id only; the other ids are assumed to
        // belong to the same ticket. An empty list throws IndexOutOfBoundsException here.
        example.createCriteria().andIdEqualTo(ids.get(0));
        List<AdAssetsTemplateAssets> list = adAssetsTemplateAssetsMapperExt.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            throw new BusinessException("券素材没有找到");
        }

        Long ticketId = list.get(0).getTicketId();
        AdTicketVo adTicketVo = adTicketService.findById(ticketId);
        PanguAdxEnum currentTicketPanguAdxEnum = PanguAdxEnum.getByAdxType(adTicketVo.getTicketAppExtendVo().getAdxId());
        // The requested ADX must match the one set on the ticket's app extension, and only OPPO
        // and MEI_TUAN are accepted below.
        if (panguAdxEnum != currentTicketPanguAdxEnum) {
            throw new BusinessException("该素材对应的券的ADX与当前请求不匹配");
        }
        if (PanguAdxEnum.OPPO != currentTicketPanguAdxEnum && PanguAdxEnum.MEI_TUAN != currentTicketPanguAdxEnum) {
            throw new BusinessException("该素材对应的券并非OPPO或美团ADX");
        }

        if (PanguAdxEnum.MEI_TUAN == currentTicketPanguAdxEnum) {
            // MEI_TUAN submissions also need an advertiser id on that ADX for the ticket's
            // advertiser; a blank one stops the submission.
            String meiTuanAdxAdvertiserId = adxAdvertiserInfoService.getMeiTuanAdxAdvertiserId(adTicketVo.getAdvertiser()
                    .intValue());
            if (StringUtils.isBlank(meiTuanAdxAdvertiserId)) {
                throw new BusinessException("该券所属的广告主没有通过美团广告主审核，请先提交美团广告主审核。");
            }
        }

        // 判断券是否有ADX广告位定向
        String banners = adTicketVo.getControlVo().getBanners();
        if (StringUtils.isBlank(banners)) {
            throw new BusinessException("该券没有广告位定向");
        }
        // The targeted banners string must contain the key chosen by getAppKey for the active
        // profile and ADX.
        if (!banners.contains(getAppKey(currentTicketPanguAdxEnum))) {
            throw new BusinessException("该券的广告位定向不符合要求");
        }

        // 校验素材ADX审核状态
        List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt.findByIds(ids);
        List<Long> templateIds = new ArrayList<>();
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : adAssetsTemplateAssetsList) {
            // One asset that is already under ADX review stops the whole batch before anything is
            // submitted.
            if (adAssetsTemplateAssets.getAdxAuditStatus() != null) {
                throw new BusinessException("ADX审核状态有值的情况下不允许再次提交审核");
            }

            String config = adAssetsTemplateAssets.getConfig();
            // 从素材配置中获取模板ID
            HashMap configMap = JsonHelper.convert(config, HashMap.class);
            Object templateId = configMap.get("templateId");
            if (Objects.nonNull(templateId)) {
                // Assets without a templateId add nothing, so the template list can be shorter
                // than the asset list.
                templateIds.add(Long.valueOf(templateId.toString()));
            }
        }

        // 获取模板
        AdAssetsTemplateExample adAssetsTemplateExample = new AdAssetsTemplateExample();
        adAssetsTemplateExample.createCriteria().andIdIn(templateIds);
        List<AdAssetsTemplate> adAssetsTemplates = adAssetsTemplateMapperExt.selectByExample(adAssetsTemplateExample);

        // 提交ADX审核
        ReviewRequest request = ReviewRequest.builder()
                .adAssetsTemplates(adAssetsTemplates)
                .adAssetsTemplateAssetsList(adAssetsTemplateAssetsList)
                .adTicketVo(adTicketVo)
                .build();
        ReviewResult reviewResult = null;
        if (PanguAdxEnum.OPPO == panguAdxEnum) {
            reviewResult = oppoCreativeService.submitCreative(request);
        } else if (PanguAdxEnum.MEI_TUAN == panguAdxEnum) {
            reviewResult = meiTuanCreative.submitCreative(request);
        }
        if (Objects.isNull(reviewResult)) {
            throw new BusinessException("ADX审核结果为空");
        }
        // 修改结果
        Map<String, Long> submitCreativeResultMap = reviewResult.getResult();
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : adAssetsTemplateAssetsList) {
            // The result map is keyed by the asset id as a string and holds the creative id
            // assigned by the ADX; assets missing from it keep their state.
            Long adxCreativeId = submitCreativeResultMap.get(String.valueOf(adAssetsTemplateAssets.getId()));
            if (Objects.nonNull(adxCreativeId)) {
                adAssetsTemplateAssets.setAdxCreativeId(String.valueOf(adxCreativeId));
                // Status 2 marks the asset as waiting for review, which is the state
                // updateAdxAuditStatus later polls.
                adAssetsTemplateAssets.setAdxAuditStatus((short) 2);
                // Full update of the loaded row, so every column is written back with the values
                // read earlier plus the two new fields.
                adAssetsTemplateAssetsMapperExt.updateByPrimaryKey(adAssetsTemplateAssets);
            }
        }

        // 推送
        prodService.pushAdTicketToProdPre(ticketId);

        // Partial failures are not thrown; the ADX error message is returned for the caller to
        // show.
        return reviewResult.getErrMsg();
    }

    /**
     * ADX审核状态对账
     */
    @Override
    public void updateAdxAuditStatus(PanguAdxEnum panguAdxEnum) {
        // 获取该ADX下的所有券
        AdTicketAppExtendExample adTicketAppExtendExample = new AdTicketAppExtendExample();
        // Every ticket whose app extension points at this ADX; a ticket with several matching rows
        // is reduced to one id by distinct().
        adTicketAppExtendExample.createCriteria().andAdxIdEqualTo(panguAdxEnum.getAdxType());
        List<AdTicketAppExtend> adTicketAppExtendList = adTicketAppExtendMapper.selectByExample(adTicketAppExtendExample);
        if (CollectionUtils.isEmpty(adTicketAppExtendList)) {
            return;
        }
        List<Long> ticketIds = adTicketAppExtendList.stream().map(AdTicketAppExtend::getTicketId).distinct().collect(Collectors.toList());

        // 获取已经进入三方ADX审核的所有素材
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        // Only assets that are not deleted, have an ADX creative id and are still at ADX audit
        // status 2 (submitted, waiting) are polled.
        example.createCriteria().andTicketIdIn(ticketIds)
                .andStatusNotEqualTo((short) 2)
                .andAdxCreativeIdIsNotNull()
                .andAdxAuditStatusEqualTo((short) 2);
        List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt.selectByExample(example);
        if (CollectionUtils.isEmpty(adAssetsTemplateAssetsList)) {
            return;
        }
        // ADX创意ID -> 素材ID
        Map<String, Long> adxCreativeIdMap = adAssetsTemplateAssetsList.stream().collect(HashMap::new,
                (k, v) -> k.put(v.getAdxCreativeId(), v.getId()), HashMap::putAll);

        List<AdAssetsTemplateAssets> updateAdAssetsTemplateAssetsList = new ArrayList<>(adAssetsTemplateAssetsList.size());
        // 每100条分页，每次请求数不能超过100条
        int offset = 0;
        int size = adAssetsTemplateAssetsList.size();
        do {
            QueryRequest request = new QueryRequest();
            List<Long> list = new ArrayList();
            // Each request carries at most 100 creative ids: 250 assets are sent as batches of
            // 100, 100 and 50, and the loop ends when size reaches 0.
            size = size >= 100 ? 100 : size;
            List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList1 = adAssetsTemplateAssetsList.subList(offset, offset + size);
            for (AdAssetsTemplateAssets adAssetsTemplateAssets : adAssetsTemplateAssetsList1) {
                String oppoCreativeId = adAssetsTemplateAssets.getAdxCreativeId();
                if (StringUtils.isNotBlank(oppoCreativeId)) {
                    oppoCreativeId = oppoCreativeId.trim();
                    if (StringUtils.isNotBlank(oppoCreativeId)) {
                        try {
                            // Ids that do not parse as numbers are logged and left out of the
                            // request, so those assets stay at status 2.
                            list.add(Long.valueOf(oppoCreativeId));
                        } catch (Exception e) {
                            log.info("素材ID:{} oppoCreativedId异常:{}", adAssetsTemplateAssets.getId(), oppoCreativeId);
                        }
                    }
                }
            }
            request.setList(list);
            QueryResult queryResult = null;
            if (PanguAdxEnum.OPPO == panguAdxEnum) {
                queryResult = oppoCreativeService.queryCreative(request);
            } else if (PanguAdxEnum.MEI_TUAN == panguAdxEnum) {
                queryResult = meiTuanCreative.queryCreative(request);
            }
            // A null result skips this batch without failing the job; the next batch is still
            // queried.
            if (Objects.nonNull(queryResult)) {
                Set<Long> success = queryResult.getSuccess();
                Map<Long, String> fail = queryResult.getFail();
                // 修改素材审核结果
                buildUpdateList(adxCreativeIdMap, updateAdAssetsTemplateAssetsList, success, null,
                        (short) 4);
                buildUpdateList(adxCreativeIdMap, updateAdAssetsTemplateAssetsList, fail.keySet(), fail,
                        (short) 3);
            }
            offset += size;
            size = adAssetsTemplateAssetsList.size() - offset;
        } while (size > 0);

        // 状态有变化则更新素材和券
        if (CollectionUtils.isNotEmpty(updateAdAssetsTemplateAssetsList)) {
            // 更新素材
            for (AdAssetsTemplateAssets adAssetsTemplateAssets : updateAdAssetsTemplateAssetsList) {
                // Selective updates write only the id, ADX audit status and, for rejections, the
                // message.
                adAssetsTemplateAssetsMapperExt.updateByPrimaryKeySelective(adAssetsTemplateAssets);
            }

            // 推送券，去重券ID
            Set<Long> ticketIdSet = new HashSet<>(ticketIds);
            for (Long ticketId : ticketIdSet) {
                try {
                    // Every ticket on this ADX is pushed, not only those whose assets changed, and
                    // one failed push is logged without stopping the rest.
                    prodService.pushAdTicketToProdPre(ticketId);
                } catch (Exception e) {
                    log.error("ADX素材审核状态变更后的的券推送失败：{}", e.getMessage(), e);
                }
            }
        }

    }

    private void buildUpdateList(Map<String, Long> adxCreativeIdMap,
                                 List<AdAssetsTemplateAssets> updateAdAssetsTemplateAssetsList, Set<Long> adxCreativeIdSet,
                                 Map<Long, String> messageMap, Short auditStatus) {
        // A null set of creative ids adds nothing to the update list.
        if (Objects.isNull(adxCreativeIdSet)) {
            return;
        }
        for (Long adxCreativeId : adxCreativeIdSet) {
            AdAssetsTemplateAssets adAssetsTemplateAssets = new AdAssetsTemplateAssets();
            Long adAssetsTemplateAssetsId = adxCreativeIdMap.get(String.valueOf(adxCreativeId));
            // Creative ids that the ADX returns but that were not part of the polled assets are
            // skipped.
            if (Objects.isNull(adAssetsTemplateAssetsId)) {
                continue;
            }
            adAssetsTemplateAssets.setId(adAssetsTemplateAssetsId);
            adAssetsTemplateAssets.setAdxAuditStatus(auditStatus);
            if (Objects.nonNull(messageMap)) {
                // Only rejections pass a message map, so approved rows get no adxAuditMessage
                // value.
                adAssetsTemplateAssets.setAdxAuditMessage(messageMap.get(adxCreativeId));
            }
            updateAdAssetsTemplateAssetsList.add(adAssetsTemplateAssets);
        }
    }

    private String getAppKey(PanguAdxEnum currentTicketPanguAdxEnum) {
        List<String> activeProfiles = Arrays.asList(environment.getActiveProfiles());
        // In the dev or test profile one key serves every ADX; elsewhere the key depends on the
        // ADX, and any ADX other than the two handled gets an empty string.
        if (activeProfiles.contains("dev") || activeProfiles.contains("test")) {
            // 测试环境
            return "be232ad8e78b42829e26aefd0ec9b73f";
        } else {
            if (PanguAdxEnum.MEI_TUAN == currentTicketPanguAdxEnum) {
                // 生产环境美团的app key
                return "f8bab6c9eaad45ba9d8e55ef9fa246fe";
            } else if (PanguAdxEnum.OPPO == currentTicketPanguAdxEnum) {
                // 生产环境OPPO的app key
                return "110134ffec8f4db4b23a865a238be083";
            }
            return "";
        }
    }

    @Override
    public void updateOldData() {
        // Loads every asset row with no filter.
        List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt.selectByExample(null);
        if (CollectionUtils.isEmpty(adAssetsTemplateAssetsList)) {
            return;
        }
        // If the first row already has a templateId, the migration is treated as done and nothing
        // is written.
        if (adAssetsTemplateAssetsList.get(0).getTemplateId() != null) {
            return;
        }
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : adAssetsTemplateAssetsList) {
            fillTemplateIdAndPanguCreativeIds(adAssetsTemplateAssets);
            // Full update, writing the derived templateId and panguCreativeIds together with every
            // other loaded column.
            adAssetsTemplateAssetsMapperExt.updateByPrimaryKey(adAssetsTemplateAssets);
        }
    }

    // 填充模板ID、盘古创意ID
    private void fillTemplateIdAndPanguCreativeIds(AdAssetsTemplateAssets adAssetsTemplateAssets) {
        // 从配置JSON中获取模板ID, image icon coverOrEndImage bannerImage
        String config = adAssetsTemplateAssets.getConfig();
        // Shared by add, update and updateOldData: parses the config JSON once and derives both
        // stored fields from it.
        AdAssetsTemplateAssetsJsonConfig adAssetsTemplateAssetsJsonConfig = JsonHelper
                .convert(config, AdAssetsTemplateAssetsJsonConfig.class);

        // 填充模板ID
        String templateId = adAssetsTemplateAssetsJsonConfig.getTemplateId();
        if (StringUtils.isBlank(templateId)) {
            log.info("素材ID:{} 没有模板ID", adAssetsTemplateAssets.getId());
        } else {
            try {
                // A non-numeric templateId is logged and the field is left unset instead of
                // failing the save.
                adAssetsTemplateAssets.setTemplateId(Long.valueOf(templateId));
            } catch (Exception e) {
                log.info("素材ID:{} 模板ID异常:{}", adAssetsTemplateAssets.getId(), templateId);
            }
        }

        // 从图片链接中获取盘古创意编号
        List<String> imgUrlList = new ArrayList<>(4);
        imgUrlList.add(adAssetsTemplateAssetsJsonConfig.getImage());
        imgUrlList.add(adAssetsTemplateAssetsJsonConfig.getIcon());
        imgUrlList.add(adAssetsTemplateAssetsJsonConfig.getCoverOrEndImage());
        imgUrlList.add(adAssetsTemplateAssetsJsonConfig.getBannerImage());
        List<String> nullList = new ArrayList<>();
        nullList.add(null);
        nullList.add("");
        // removeAll drops every null and empty entry, so only image fields that were really set
        // are scanned.
        imgUrlList.removeAll(nullList);
        if (CollectionUtils.isNotEmpty(imgUrlList)) {
            String keyStr = "?id=";
            List<String> panguCreativeIdList = new ArrayList<>(imgUrlList.size());
            for (String imgUrl : imgUrlList) {
                int lastIndexOf = imgUrl.lastIndexOf(keyStr);
                // The id is the text after the last "?id=", for example "img.png?id=123" gives
                // "123"; a URL without that marker, or starting with it, adds nothing.
                if (lastIndexOf > 0) {
                    String panguCreativeId = imgUrl.substring(lastIndexOf + keyStr.length());
                    panguCreativeIdList.add(panguCreativeId);
                }
            }
            // Ids are joined with commas, such as "123,456"; if no URL has the marker the field
            // becomes an empty string, and if no URL was set it is not touched.
            String panguCreativeIds = Joiner.on(",").skipNulls().join(panguCreativeIdList);
            adAssetsTemplateAssets.setPanguCreativeIds(panguCreativeIds);
        }
    }

    /**
     * 计算某个券下素材填充率
     * 券定向的广告位所需的素材模板中，该券未删除素材已覆盖的模板占比，返回百分比（0 - 100），保留两位小数
     * 未开启广告位定向或取不到素材模板时返回0
     *
     * @param ticketId 券ID
     */
    @Override
    public Double findAssetsFillRate(Long ticketId) {
        // 默认填充率
        Double defaultFillRate = 0.0d;
        // 素材填充率计算为0的结果
        Double zeroFillRate = 0.0d;
        String result = adRulesService.findByTicketId(RuleTargetEnum.GUANGGAO_QUAN.getValue(),
                RuleTypeEnum.GUANGGAOWEI.getValue(), ticketId);
        // 若是广告位信息字段abcd，a=1开启，=0关闭
        if (StringUtils.isBlank(result) || !result.startsWith("1")) {
            return defaultFillRate;
        }

        // 截取广告位ID
        String positionIdsStr = result.substring(2);
        // 获取对应广告位素材模板信息
        List<String> positionIdList = Lists.newArrayList(Splitter.on(",").splitToList(positionIdsStr));

        QueryAppEntranceParamDTO queryAppEntranceParamDTO = new QueryAppEntranceParamDTO();
        queryAppEntranceParamDTO.setPositionIds(positionIdList);
        List<AppEntranceAdRO> appEntranceAdROList = newAppEntranceFacadeIntegration
                .getAllList(queryAppEntranceParamDTO);
        if (CollectionUtils.isEmpty(appEntranceAdROList)) {
            return defaultFillRate;
        }

        // 获取素材模板集合
        String assetsTemplateIds = appEntranceAdROList.stream()
                .filter(p -> StringUtils.isNotBlank(p.getAssetsTemplateId()))
                .map(AppEntranceAdRO::getAssetsTemplateId).collect(Collectors.joining(","));

        if (StringUtils.isBlank(assetsTemplateIds)) {
            return defaultFillRate;
        }

        // 转换为Long类型的模板ID
        List<String> assetsTemplateIdStringList = new ArrayList<>(Arrays.asList(assetsTemplateIds.split(",")));
        List<Long> assetsTemplateIdLongList = new ArrayList<>(assetsTemplateIdStringList.size());
        for (String s : assetsTemplateIdStringList) {
            try {
                // Unparsable ids are logged and kept out of the query list, but they still count
                // in the deduplicated set built below.
                assetsTemplateIdLongList.add(Long.valueOf(s));
            } catch (Exception e) {
                log.error("广告位（{}）对应的素材模板异常：{}", positionIdsStr, s);
            }
        }

        // 模板去重
        Set<String> assetsTemplateIdSet = new HashSet<>(Arrays.asList(assetsTemplateIds.split(",")));
        if (CollectionUtils.isEmpty(assetsTemplateIdSet)) {
            return zeroFillRate;
        }

        // 查询该券下未删除且使用这些模板的素材
        AdAssetsTemplateAssetsExample example = new AdAssetsTemplateAssetsExample();
        example.createCriteria()
                .andStatusNotEqualTo((short) 2)
                .andTicketIdEqualTo(ticketId).andTemplateIdIn(assetsTemplateIdLongList);
        List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList = adAssetsTemplateAssetsMapperExt
                .selectByExample(example);

        if (CollectionUtils.isEmpty(adAssetsTemplateAssetsList)) {
            return zeroFillRate;
        }

        // Distinct templates this ticket covers; several assets on one template count once.
        Set<Long> adAssetsTemplateIdSet = adAssetsTemplateAssetsList.stream().map(p -> p.getTemplateId())
                .collect(Collectors.toSet());

        // Covered over needed templates, times 100, half-up to two decimals: positions needing
        // "5,7,5" give a denominator of 2, and assets only on template 5 give 100 / 2 = 50.00.
        BigDecimal fillRate = new BigDecimal(adAssetsTemplateIdSet.size() * 100).divide(
                new BigDecimal(assetsTemplateIdSet.size()), 2,
                BigDecimal.ROUND_HALF_UP);

        return fillRate.doubleValue();
    }

}
