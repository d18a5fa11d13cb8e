/*
 * Lists direct tickets and their assets with status labels and click, view and valid-click totals,
 * and keeps those assets in step with production. findDirectTickets and
 * findDirectAssetsListByParams load rows through the mappers and turn assets into view objects
 * through getAdAssetsVos. That method expands the requested time range into day strings with
 * getDailyBetweenDate and sums remote per-day counts for each asset. Both list methods then
 * optionally sort and page the whole list in memory. add and update write asset rows, then call
 * pushDirectTicketMaterial, which reloads every status-1 asset for the ticket and size and pushes
 * them as one message.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dto.AdAssetsDto;
import com.zennerix.adsmanager.model.dto.DirectTicketSearch;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdAssetsVo;
import com.zennerix.adsmanager.model.vo.DirectTicketVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adkeeper.DirectTicketMaterialService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.utils.ListOrderUtils;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.adsprod.facade.ticket.DirectMaterial;
import com.zennerix.adsprod.facade.ticket.DirectTicketMaterial;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.utils.JsonHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DirectTicketMaterialServiceImpl implements DirectTicketMaterialService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DirectTicketMaterialServiceImpl.class);
    private static final int TWO = 2;
    /**
     * The "2-" prefix marks a pause-reason code in both the search status code and the dictionary
     * keys, and TWO is its length, so substring(TWO) on "2-3" yields "3".
     */
    private static final String STR_TWO = "2-";
    @Autowired
    private DictionariesService dictionariesService;
    @Autowired
    private AdAssetsMapper adAssetsMapper;
    @Autowired
    private ProdPullerIntegration prodPullerIntegration;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private DictionariesMapper dictionariesMapper;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Override
    public Pagination findDirectTickets(DirectTicketSearch directTicketSearch) {
        String code = directTicketSearch.getStatusCode();
        if (StringUtil.isNotBlank(code)) {
            // A code such as "2-3" filters by pause reason 3, while any other code such as "1"
            // filters by status; a remainder that is not numeric makes the parse throw
            // NumberFormatException.
            if (code.contains(STR_TWO)) {
                directTicketSearch.setPauseReason(Integer.parseInt(code.substring(TWO)));
            } else {
                directTicketSearch.setStatus(Short.valueOf(code));
            }
        }
        // Every matching ticket is loaded unpaged, because the sort can use the computed totals,
        // so paging can only happen after each ticket's stats are built.
        List<AdTicket> adTickets = adTicketMapper.findDirectTicketsByParams(directTicketSearch);
        if (CollectionUtils.isEmpty(adTickets)) {
            return new Pagination();
        }

        List<DirectTicketVo> directTicketVos = new ArrayList<>(adTickets.size());
        Map<String, String> dictionariesMap = getDictionaries("adstatus");

        for (AdTicket ad : adTickets) {
            DirectTicketVo directTicketVo = new DirectTicketVo();
            directTicketVo.setClickPv(0);
            directTicketVo.setOpenPv(0);
            directTicketVo.setValidClickPv(0);
            directTicketVo.setAssetCount(0);

            // The zero defaults set above survive only if no same-named property on AdTicket
            // overwrites them during the copy.
            BeanUtils.copyProperties(ad, directTicketVo);
            directTicketVo.setTicketName(ad.getName());
            directTicketVo.setPositionSize(ad.getAssetSize());
            // A paused ticket (status 2 with a reason) is labelled from key "2-<reason>", such as
            // "2-3"; every other ticket uses its plain status, such as "1". A key missing from the
            // dictionary leaves the label null.
            if (ad.getPauseReason() != null && ad.getStatus() == 2) {
                directTicketVo.setStatus(dictionariesMap.get(STR_TWO + ad.getPauseReason()));
            } else {
                directTicketVo.setStatus(dictionariesMap.get(ad.getStatus() + ""));
            }
            // Only ticketId and assetSize are given, with no status filter, so the list holds
            // assets of every status. assetCount below counts only status 1, but the traffic sums
            // count all of them.
            Map<String, Object> map = new HashMap<>(5);
            map.put("ticketId", ad.getTicketId());
            map.put("assetSize", ad.getAssetSize());
            List<AdAssets> list = adAssetsMapper.findDirectAssetsListByParams(map);

            if (!CollectionUtils.isEmpty(list)) {
                List<AdAssets> listCount = (List<AdAssets>) CollectionUtils.select(list, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        AdAssets adAssets = (AdAssets) object;
                        return 1 == adAssets.getStatus();
                    }
                });

                if (!CollectionUtils.isEmpty(listCount)) {
                    directTicketVo.setAssetCount(listCount.size());
                }
            }

            // For each asset this makes three remote calls per day in the range, and it does this
            // for every ticket on every search.
            List<AdAssetsVo> adAssetsVos = getAdAssetsVos(directTicketSearch.getPvStartTime(),
                    directTicketSearch.getPvEndTime(),
                    list);

            if (!CollectionUtils.isEmpty(adAssetsVos)) {
                int validClickPvSum = adAssetsVos.stream().mapToInt(AdAssetsVo::getValidClick).sum();
                int clickPvSum = adAssetsVos.stream().mapToInt(AdAssetsVo::getClickPv).sum();
                int openPvSum = adAssetsVos.stream().mapToInt(AdAssetsVo::getOpenPv).sum();
                directTicketVo.setValidClickPv(validClickPvSum);
                directTicketVo.setClickPv(clickPvSum);
                directTicketVo.setOpenPv(openPvSum);

                if (openPvSum == 0) {
                    directTicketVo.setClickRate(0.0);
                } else {
                    // Rates are whole percentages: 7 clicks over 40 opens gives 17.5, which rounds
                    // to 18. A zero denominator is handled above as 0.0 rather than dividing.
                    directTicketVo.setClickRate(Math.round(Double.parseDouble(clickPvSum + "") * 100.0 / Double.parseDouble(openPvSum + "")));
                }
                if (clickPvSum == 0) {
                    directTicketVo.setValidClickRate(0.0);
                } else {
                    directTicketVo.setValidClickRate(Math.round(Double.parseDouble(validClickPvSum + "") * 100.0 / Double.parseDouble(clickPvSum + "")));

                }
            }
            directTicketVos.add(directTicketVo);
        }

        // Sorting happens only when both the field and the direction are given; otherwise the
        // mapper's order is kept.
        if (StringUtil.isNotBlank(directTicketSearch.getOrderParam()) && StringUtil.isNotBlank(directTicketSearch.getOrderType())) {
            ListOrderUtils.sortList(directTicketVos, directTicketSearch.getOrderParam(), directTicketSearch.getOrderType());
        }
        //分页处理返回
        List<DirectTicketVo> pageList = ListUtil.getTotalPage(directTicketVos, directTicketVos.size(), directTicketSearch.getPageNum(), directTicketSearch.getPageSize());
        Pagination pagination = new Pagination();
        pagination.setPageNo(directTicketSearch.getPageNum());
        pagination.setPageSize(directTicketSearch.getPageSize());
        // The total count is the size of the full list before paging, so the client can compute
        // the page count.
        pagination.setTotalCount(directTicketVos.size());
        pagination.setList(pageList);

        return pagination;
    }

    /**
     * Makes sure a placeholder ticket row with asset id 0 exists for the ticket and size pair. It
     * then inserts one asset per URL, links each asset with its own ticket row, and finally pushes
     * the refreshed set.
     */
    @Override
    public void add(AdAssetsDto adAssetsDto, String userName) {
        Long lastDirectTicket = adTicketMapper.findLastDirectTicket(adAssetsDto.getTicketId(), adAssetsDto.getAssetSize());
        if (null == lastDirectTicket) {
            adTicketMapper.insertDirectTicket(adAssetsDto.getTicketId(), adAssetsDto.getAssetSize(), 0l);
        }

        String assetName = adAssetsDto.getName();
        // A blank user name is stored as the literal text "null".
        if (StringUtil.isBlank(userName)) {
            userName = "null";
        }
        // With several URLs each asset gets a 1-based suffix, so name "banner" with three URLs
        // becomes banner1, banner2 and banner3. A single URL keeps the name unchanged, and an
        // empty URL array makes urls[0] throw.
        if (adAssetsDto.getUrls().length > 1) {
            for (int i = 0; i < adAssetsDto.getUrls().length; i++) {
                AdAssets adAssets = new AdAssets();
                adAssets.setName(assetName+(i+1));
                adAssets.setImage(adAssetsDto.getUrls()[i]);
                adAssets.setButtonTxt("直投");
                adAssets.setIntro("直投");
                adAssets.setDirect(1);
                adAssets.setAssetSize(adAssetsDto.getAssetSize());
                adAssets.setAssetType(adAssetsDto.getAssetType());
                adAssets.setTitle(adAssetsDto.getTitle());
                adAssets.setSubtitle(adAssetsDto.getSubtitle());
                adAssets.setCreateUser(userName);
                adAssetsMapper.insertDirectAsset(adAssets);
                // The link row uses the id read back from adAssets after insertDirectAsset, so
                // that insert must fill in the generated key.
                adTicketMapper.insertDirectTicket(adAssetsDto.getTicketId(), adAssetsDto.getAssetSize(), adAssets.getId());
            }
        } else {
            AdAssets adAssets = new AdAssets();
            adAssets.setImage(adAssetsDto.getUrls()[0]);
            adAssets.setButtonTxt("直投");
            adAssets.setIntro("直投");
            adAssets.setName(assetName);
            adAssets.setDirect(1);
            adAssets.setAssetSize(adAssetsDto.getAssetSize());
            adAssets.setAssetType(adAssetsDto.getAssetType());
            adAssets.setTitle(adAssetsDto.getTitle());
            adAssets.setSubtitle(adAssetsDto.getSubtitle());
            adAssets.setCreateUser(userName);
            adAssetsMapper.insertDirectAsset(adAssets);
            adTicketMapper.insertDirectTicket(adAssetsDto.getTicketId(), adAssetsDto.getAssetSize(), adAssets.getId());
        }

        pushDirectTicketMaterial(adAssetsDto);
    }

    /**
     * Pushes a full snapshot, not a delta: it reloads every status "1" asset for the ticket and
     * size and sends them together. An asset moved to another status therefore drops out of
     * production on the next push.
     */
    private void pushDirectTicketMaterial(AdAssetsDto adAssetsDto) {
        DirectTicketMaterial directTicketMaterial = new DirectTicketMaterial();
        directTicketMaterial.setTicketId(adAssetsDto.getTicketId());
        directTicketMaterial.setSize(adAssetsDto.getAssetSize());
        Map<String, Object> map = new HashMap<>(5);
        map.put("status", "1");
        map.put("ticketId", adAssetsDto.getTicketId());
        map.put("assetSize", adAssetsDto.getAssetSize());
        List<AdAssets> list = adAssetsMapper.findDirectAssetsListByParams(map);
        List<DirectMaterial> directMaterials = Lists.newArrayList();
        for (AdAssets adAssets : list) {
            DirectMaterial directMaterial = new DirectMaterial();
            BeanUtils.copyProperties(adAssets,directMaterial);
            directMaterial.setUrl(adAssets.getImage());
            directMaterials.add(directMaterial);
        }
        directTicketMaterial.setMaterials(directMaterials);

        // Push failures are logged and swallowed, so the database changes made by add or update
        // stay even when production was not updated.
        try {
            prodPusherIntegration.pushToProd(ProdServiceNameEnum.DIRECT_TICKET_MATERIAL.getServiceName(), Maps.newHashMap(), JsonHelper.convert2bytes(directTicketMaterial));
        } catch (Exception e) {
            LOGGER.error("推送直投券素材配置出错" + e.getMessage(), e);
        }
    }

    @Override
    public void update(AdAssetsDto adAssetsDto, String userName) {
        AdAssets adAssets = new AdAssets();
        adAssets.setName(adAssetsDto.getName());
        adAssets.setAssetType(adAssetsDto.getAssetType());
        adAssets.setTitle(adAssetsDto.getTitle());
        adAssets.setSubtitle(adAssetsDto.getSubtitle());
        adAssets.setImage(adAssetsDto.getImage());
        adAssets.setId(adAssetsDto.getId().longValue());
        adAssets.setStatus(adAssetsDto.getStatus());
        adAssets.setModifyUser(userName);
        adAssetsMapper.updateDirectAssetByPrimaryKey(adAssets);
        pushDirectTicketMaterial(adAssetsDto);
    }

    @Override
    public AdAssetsVo get(Long id) {
        // If no row is found, BeanUtils.copyProperties rejects the null source and throws instead
        // of returning an empty view.
        AdAssets directAsset = adAssetsMapper.findDirectAssetById(id);
        AdAssetsVo adAssetsVo = new AdAssetsVo();
        BeanUtils.copyProperties(directAsset, adAssetsVo);
        return adAssetsVo;
    }


    @Override
    public void delete(Long id) {
        // Unlike add and update, nothing is pushed here, so production keeps the last pushed set
        // until another push for that ticket and size.
        adAssetsMapper.deleteDirectAssetById(id);
    }

    @Override
    public Pagination findDirectAssetsListByParams(AdAssetsDto adAssetsDto) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("keywords", adAssetsDto.getKeywords());
        // Passes status as the single string "0,1", unlike the push query, which asks only for
        // "1".
        map.put("status", "0,1");
        map.put("ticketId", adAssetsDto.getTicketId());
        map.put("assetSize", adAssetsDto.getAssetSize());
        List<AdAssets> list = adAssetsMapper.findDirectAssetsListByParams(map);

        if (CollectionUtils.isEmpty(list)) {
            return new Pagination();
        }

        List<AdAssetsVo> listVo = getAdAssetsVos(adAssetsDto.getPvStartTime(), adAssetsDto.getPvEndTime(), list);

        if (StringUtil.isNotBlank(adAssetsDto.getOrderParam()) && StringUtil.isNotBlank(adAssetsDto.getOrderType())) {
            ListOrderUtils.sortList(listVo, adAssetsDto.getOrderParam(), adAssetsDto.getOrderType());
        }

        //分页的处理util list
        List<AdAssetsVo> listPage = ListUtil.getTotalPage(listVo, listVo.size(), adAssetsDto.getPageNum(), adAssetsDto.getPageSize());

        //set进Pagination对象中
        Pagination pagination = new Pagination();
        pagination.setPageNo(adAssetsDto.getPageNum());
        pagination.setPageSize(adAssetsDto.getPageSize());
        pagination.setTotalCount(listVo.size());
        pagination.setList(listPage);
        //返回数据combination
        return pagination;

    }

    /**
     * Builds one view object per asset with its summed clicks, views and valid clicks over every
     * day in the range. For example, 10 assets over 7 days means 210 remote calls. The asset type
     * code is replaced by its dictionary name, and it becomes null when the code has no entry.
     */
    private List<AdAssetsVo> getAdAssetsVos(String startTime, String endTime, List<AdAssets> list) {
        List<AdAssetsVo> listVo = new ArrayList<>();

        Integer allClick = 0;//所有点击
        Integer allView = 0;//所有曝光
        Integer validClick = 0;//有效点击
        DecimalFormat df = new DecimalFormat("######0");
        //当前广告类型代码名称map
        Map<String, String> materialTypes = dictionariesService.getCodeDetailMapByCode("materialType");

        //处理查询的时间
        Set<String> dailys = getDailyBetweenDate(DateUtil.convertStr2Date(startTime), DateUtil.convertStr2Date(endTime));
        for (AdAssets ad : list) {
            allClick = getClickCount(dailys, ad.getId());
            allView = getViewCount(dailys, ad.getId());
            validClick = getValidClickCount(dailys, ad.getId());

            //创建对象
            AdAssetsVo aav = new AdAssetsVo();
            BeanUtils.copyProperties(ad, aav);
            aav.setAssetType(materialTypes.getOrDefault(ad.getAssetType(),null));
            aav.setClickPv(allClick);

            if (allView == 0) {
                aav.setClickRate2(0.0);
            } else {
                // Same whole-percent rounding as for tickets: 3 clicks over 8 views gives 37.5,
                // stored as 38.
                aav.setClickRate2(Math.round(Double.parseDouble(allClick + "") * 100.0 / Double.parseDouble(allView + "")));
            }

            if (allClick == 0) {
                aav.setValidClickRate(0.0);
            } else {
                aav.setValidClickRate(Math.round(Double.parseDouble(validClick + "") * 100.0 / Double.parseDouble(allClick + "")));
            }

            aav.setValidClick(validClick);
            aav.setOpenPv(allView);
            listVo.add(aav);
        }
        return listVo;
    }

    /**
     * Maps each typecode of the group to its typename; if a code appears twice, the later row
     * wins.
     */
    public Map<String, String> getDictionaries(String typegroupid) {
        List<Dictionaries> list = dictionariesMapper.findAll(typegroupid);
        Map<String, String> map = new HashMap<>(list.size());
        for (Dictionaries dictionaries : list) {
            map.put(dictionaries.getTypecode(), dictionaries.getTypename());
        }
        return map;
    }

    /**
     * 获取在此时间段内的这样天数的广告点击数量
     */
    private int getClickCount(Set<String> dailys, Long assetsId) {
        int count = 0;
        for (String daily : dailys) {
            // One remote call per day string, so the count grows with the length of the range.
            count += prodPullerIntegration.fetchAssetAllClikePvCount(assetsId.toString(), daily).intValue();
        }
        return count;
    }

    private int getViewCount(Set<String> dailys, Long assetsId) {
        int count = 0;
        for (String daily : dailys) {
            count += prodPullerIntegration.fetchAssetAllViewPvCount(assetsId.toString(), daily).intValue();
        }
        return count;
    }

    private int getValidClickCount(Set<String> dailys, Long assetsId) {
        int count = 0;
        for (String daily : dailys) {
            count += prodPullerIntegration.fetchAssetValiedClikePvCount(assetsId.toString(), daily).intValue();
        }
        return count;
    }

    /**
     * Returns day strings from beginDate to endDate inclusive, in no order, which is enough since
     * callers only sum over them. Stepping keeps beginDate's time of day and adds only steps
     * strictly before endDate, then adds endDate itself. For begin at day D 00:00 and end at D+2
     * 00:00, the loop adds D+1 and stops at D+2, and the final add gives D, D+1, D+2. The set
     * removes the duplicate when begin and end share a day, and an end before the begin yields
     * just those two days.
     */
    public static Set<String> getDailyBetweenDate(Date beginDate, Date endDate) {
        Set<String> lDate = new HashSet<String>();
        lDate.add(DateUtil.dateTo8String1(beginDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginDate);
        boolean bContinue = true;
        while (bContinue) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            if (endDate.after(cal.getTime())) {
                lDate.add(DateUtil.dateTo8String1(cal.getTime()));
            } else {
                break;
            }
        }
        lDate.add(DateUtil.dateTo8String1(endDate));
        return lDate;
    }
}
