/*
 * Manages inspire-video assets attached to ad tickets. It reads assets by ticket or by an id list,
 * and it builds a paged listing whose rows carry click, view and valid-click totals, summed day by
 * day from the prod puller. Every write path changes the asset row first and then asks ProdService
 * to push the owning ticket, so the push sees the stored state. Adding an asset, or updating its
 * content, puts it back into the waiting audit status. Status changes and deletes also refresh the
 * ticket's date-time through the ticket mapper. The class holds no state of its own beyond its
 * injected beans.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdAssetsInspireVideoMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkAssetsPullerIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideo;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsInspireVideoExample;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.AdAssetsInspireVideoDto;
import com.zennerix.adsmanager.model.dto.AdAssetsInspireVideoSearchDto;
import com.zennerix.adsmanager.model.vo.AdAssetsInspireVideoVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsInspireVideoService;
import com.zennerix.adsmanager.service.prod.ProdService;
import com.zennerix.adsmanager.utils.DateUtils;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdTicketAssetsInspireVideoServiceImpl implements AdTicketAssetsInspireVideoService {
    private static final Logger log = LoggerFactory.getLogger(AdTicketAssetsInspireVideoServiceImpl.class);

    @Autowired
    private AdAssetsInspireVideoMapperExt adAssetsInspireVideoMapperExt;
    @Autowired
    private ProdService prodService;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private DataparkAssetsPullerIntegration dataparkAssetsPullerIntegration;
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Override
    public List<AdAssetsInspireVideo> findByTicketId(Long ticketId) {
        AdAssetsInspireVideoExample example = new AdAssetsInspireVideoExample();
        example.createCriteria().andTicketIdEqualTo(ticketId);
        //查询素材
        List<AdAssetsInspireVideo> list = adAssetsInspireVideoMapperExt.selectByExample(example);
        return list;
    }

    @Override
    public List<AdAssetsInspireVideo> findByIds(String ids) {
        if (StringUtil.isBlank(ids)) {
            // A blank or null argument yields null rather than an empty list, so callers must
            // check for null.
            return null;
        }
        // Parts are parsed as they are: "3,5" gives [3, 5], while a part with spaces or letters,
        // such as "3, 5", makes Long.valueOf throw NumberFormatException before any query runs.
        String[] idsStr = ids.split(",");
        List<Long> assetsInspireVideoIds = new ArrayList<Long>(idsStr.length);
        for (String id : idsStr) {
            assetsInspireVideoIds.add(Long.valueOf(id));
        }
        return adAssetsInspireVideoMapperExt.findByIds(assetsInspireVideoIds);
    }

    @Override
    public Pagination findAllAssetsListByParams(AdAssetsInspireVideoSearchDto adAssetsInspireVideoSearchDto) {

        // The same parameter map is given to both the count query and the page query, so both
        // receive identical keyword, status, ticket and paging values.
        Map<String, Object> map = new HashMap<>(5);
        map.put("keywords", adAssetsInspireVideoSearchDto.getKeywords());
        map.put("status", adAssetsInspireVideoSearchDto.getStatus());
        map.put("ticketId", adAssetsInspireVideoSearchDto.getTicketId());
        map.put("pageStart", adAssetsInspireVideoSearchDto.getPageStart());
        map.put("pageSize", adAssetsInspireVideoSearchDto.getPageSize());
        Integer count = adAssetsInspireVideoMapperExt.getTotalCount(map);
        List<AdAssetsInspireVideo> list = adAssetsInspireVideoMapperExt.findAllAssetsListByParams(map);
        AdAssetsInspireVideoVo assetsVo = null;
        List<AdAssetsInspireVideoVo> listVo = new ArrayList<>();

        // These totals are overwritten on each row, not accumulated, so each Vo carries only its
        // own asset's numbers.
        Integer allClick = 0;
        Integer allView = 0;
        Integer validClick = 0;
        // The set holds one entry per day of the pv time window. Each asset in the page then costs
        // three remote fetches per day: for example, 20 assets over 7 days make 420 calls.
        Set<String> dailys = DateUtils.getDailyBetweenDate(DateUtil.convertStr2Date(adAssetsInspireVideoSearchDto.getPvStartTime()),
            DateUtil.convertStr2Date(adAssetsInspireVideoSearchDto.getPvEndTime()));

        DecimalFormat df = new DecimalFormat("######0");

        for (AdAssetsInspireVideo ad : list) {
            // Rows without a ticket id are left out of the page, while totalCount below still
            // comes from the count query, so the page can hold fewer rows than the count reflects.
            if(ad.getTicketId() == null){
                continue;
            }

            allClick = getClickCount(ad.getTicketId().toString(),dailys,ad.getId());
            allView = getViewCount(ad.getTicketId().toString(),dailys,ad.getId());
            validClick = getValidClickCount(ad.getTicketId().toString(),dailys,ad.getId());

            assetsVo = new AdAssetsInspireVideoVo();
            // Matching properties are copied first, so the stat setters that follow decide the
            // final values of the click, rate, valid-click and open fields.
            BeanUtils.copyProperties(ad, assetsVo);
            assetsVo.setClickPv(allClick);

            // A zero view total gives the fixed text "0.00%" instead of dividing by zero.
            if(allView == 0){
                assetsVo.setClickRate("0.00%");
            }else{
                // Uses scale 2 with rounding mode 4 (half up). For example, 7 clicks over 300
                // views gives 700 / 300 = 2.333..., shown as "2.33%".
                BigDecimal clickRate = new BigDecimal(allClick * 100).divide(new BigDecimal(allView), 2, 4);
                assetsVo.setClickRate(clickRate+"%");
            }
            assetsVo.setValidClick(validClick);
            assetsVo.setOpenPv(allView);

            listVo.add(assetsVo);
        }
        Pagination pagination = new Pagination();
        pagination.setList(listVo);
        pagination.setPageSize(adAssetsInspireVideoSearchDto.getPageSize());
        // pageNo is echoed from pageNum, while the query itself was driven by pageStart.
        pagination.setPageNo(adAssetsInspireVideoSearchDto.getPageNum());
        pagination.setTotalCount(count);
        return pagination;


    }

    @Override
    public void add(AdAssetsInspireVideoDto dto) {
        AdAssetsInspireVideo adAssetsInspireVideo = new AdAssetsInspireVideo();
        // Every dto property with a matching name is copied; the modify time and audit status set
        // next override whatever the dto carried.
        BeanUtils.copyProperties(dto, adAssetsInspireVideo);
        adAssetsInspireVideo.setModifyTime(new Date());
        adAssetsInspireVideo.setAuditStatus(AdAssetsInspireVideo.AUDIT_STATUS_WAIT);
        // The row is stored before the push, and a push failure is only logged, so the asset stays
        // saved even when prod cannot be reached.
        adAssetsInspireVideoMapperExt.insertSelective(adAssetsInspireVideo);
        try {
            prodService.pushAdTicketToProdPre(dto.getTicketId());
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }
    }

    @Override
    public void update(AdAssetsInspireVideoDto dto) {
        AdAssetsInspireVideo adAssetsInspireVideo = new AdAssetsInspireVideo();
        BeanUtils.copyProperties(dto, adAssetsInspireVideo);
        //如果与原素材不一样修改素材状态为待审核状态
        if (checkAssetsUpdate(dto)) {
            adAssetsInspireVideo.setAuditStatus(AdAssetsInspireVideo.AUDIT_STATUS_WAIT);
        }
        // The selective update skips null fields, so dto fields left null keep their stored
        // values.
        adAssetsInspireVideoMapperExt.updateByPrimaryKeySelective(adAssetsInspireVideo);
        try {
            //推送素材给prod
            prodService.pushAdTicketToProdPre(dto.getTicketId());
        } catch (Exception e) {
            log.error("adsprod exception!", e);
        }

    }

    @Override
    public void updateStatus(Long id, Integer status, String username) throws Exception {
        AdAssetsInspireVideo adAssets = adAssetsInspireVideoMapperExt.selectByPrimaryKey(id);
        // Only an asset whose audit status is 2 may have its status changed; any other value
        // throws BusinessException before anything is written.
        if (adAssets.getAuditStatus().shortValue() != 2) {
            throw new BusinessException("仅审核通过状态下素材允许开启");
        }

        AdAssetsInspireVideo adAssetsInspireVideo = adAssetsInspireVideoMapperExt.selectByPrimaryKey(adAssets.getId());
        Long ticketId = adAssetsInspireVideo.getTicketId();
        AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);

        // The last-open-asset guard applies only when the ticket exists, its status is not 3, this
        // asset's status is 1 and the new status is not 1.
        if (adTicket != null && 3 != adTicket.getStatus().shortValue()
            && adAssets.getStatus().shortValue() == 1
            && status.intValue() != 1) {

            // Rows with status 0 are dropped and every other status is counted. For example,
            // statuses [1, 0] leave one row and the change is refused, while [1, 0, 2] leave two
            // rows and it goes ahead.
            List<AdAssetsInspireVideo> adAssetsList = adAssetsInspireVideoMapperExt.findAllByTicketId(ticketId);
            Iterator<AdAssetsInspireVideo> iterator = adAssetsList.iterator();
            while (iterator.hasNext()) {
                AdAssetsInspireVideo adAssets1 = iterator.next();
                if (adAssets1.getStatus().shortValue() == 0) {
                    iterator.remove();
                }
            }
            if (adAssetsList.size() <= 1) {
                throw new BusinessException("仅有一个素材开启的时候，该素材不允许关闭或者删除");
            }
        }
        // A fresh object holding only id and status, so the selective update touches no other
        // column.
        AdAssetsInspireVideo adAssetsUpdate = new AdAssetsInspireVideo();
        adAssetsUpdate.setId(id);
        adAssetsUpdate.setStatus(status.shortValue());
        adAssetsInspireVideoMapperExt.updateByPrimaryKeySelective(adAssetsUpdate);
        //修改对应投放单时间
        adTicketMapper.updateDateTimeById(ticketId);
        //推送素材给prod
        if (null != ticketId) {
            // Unlike add, update and delete, a push failure here is not caught. It propagates out
            // of updateStatus after the status and ticket time have already been written.
            prodService.pushAdTicketToProdPre(ticketId);
        }


    }

    @Override
    public void delete(Long id, String username) {
        AdAssetsInspireVideo adAssets = adAssetsInspireVideoMapperExt.selectByPrimaryKey(id);
        // Status 1 blocks deletion with BusinessException; any other status goes on to the soft
        // delete below.
        if (adAssets.getStatus().shortValue() == 1) {
            throw new BusinessException("开启状态下不允许删除");
        }
        AdAssetsInspireVideo adAssetsInspireVideo = adAssetsInspireVideoMapperExt.selectByPrimaryKey(adAssets.getId());
        Long ticketId = adAssetsInspireVideo.getTicketId();
        AdAssetsInspireVideo adAssetsUpdate = new AdAssetsInspireVideo();
        adAssetsUpdate.setId(id);
        // Deletion sets status 2 and keeps the row, so findByTicketId still returns the asset
        // afterwards.
        adAssetsUpdate.setStatus((short) 2);
        adAssetsInspireVideoMapperExt.updateByPrimaryKeySelective(adAssetsUpdate);
        //修改对应投放单时间
        adTicketMapper.updateDateTimeById(ticketId);
        //推送素材给prod
        if (null != ticketId) {
            try {
                // A push failure is logged and swallowed, so the status change and the ticket time
                // update stay in place.
                prodService.pushAdTicketToProdPre(ticketId);
            } catch (Exception e) {
                log.error("adsprod exception!", e);
            }
        }

    }


    /**
     * True as soon as one non-blank dto field among content, icon, title, button text, video and
     * cover differs from the stored value. Blank dto fields never count as a
     * change, and a missing stored row gives false.
     */
    public Boolean checkAssetsUpdate(AdAssetsInspireVideoDto dto) {
        AdAssetsInspireVideo adAssets = adAssetsInspireVideoMapperExt.selectByPrimaryKey(dto.getId());
        if (dto != null && adAssets != null) {
            // Checks run in the order below and the first mismatch returns. A non-blank dto value
            // compared against a null stored value counts as a change, because equals(null) is
            // false.
            if (StringUtils.isNotBlank(dto.getContent()) && !dto.getContent().equals(adAssets.getContent())) {
                return true;
            }
            if (StringUtils.isNotBlank(dto.getIconUrl()) && !dto.getIconUrl().equals(adAssets.getIconUrl())) {
                return true;
            }
            if (StringUtils.isNotBlank(dto.getTitle()) && !dto.getTitle().equals(adAssets.getTitle())) {
                return true;
            }
            if (StringUtils.isNotBlank(dto.getButtonContent()) && !dto.getButtonContent().equals(adAssets.getButtonContent())) {
                return true;
            }
            if (StringUtils.isNotBlank(dto.getVideoUrl()) && !dto.getVideoUrl().equals(adAssets.getVideoUrl())) {
                return true;
            }
            if (StringUtils.isNotBlank(dto.getCoverUrl()) && !dto.getCoverUrl().equals(adAssets.getCoverUrl())) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Sums one asset's per-day creative click counts with one remote fetch per day; an empty day
     * set gives 0 without any call.
     */
    private int getClickCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketDailyCreativeClick(ticketId,assetsId.toString(),daily).intValue();
        }
        return count;
    }

    /**
     * Same per-day summing as the click helper, applied to creative views; the result is the
     * divisor of the click rate.
     */
    private int getViewCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketDailyCreativeView(ticketId,assetsId.toString(),daily).intValue();
        }
        return count;
    }

    /**
     * Same per-day summing, applied to valid clicks; the result is stored as the row's valid-click
     * value without further math.
     */
    private int getValidClickCount(String ticketId, Set<String> dailys, Long assetsId) {
        int count = 0;
        for (Iterator<String> it = dailys.iterator(); it.hasNext(); ) {
            String daily = it.next();
            count += prodPullerIntegration.fetchTicketDailyCreativeValidClick(ticketId,assetsId.toString(),daily).intValue();
        }
        return count;
    }
}
