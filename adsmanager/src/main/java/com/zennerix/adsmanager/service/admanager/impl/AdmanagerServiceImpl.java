/*
 * Turns an AdTicketDto into a flat map of fields and pushes it to the operations platform through
 * admanagerPusher in one call. pushAdTicket copies the scalar fields directly. It hands the four
 * list-shaped fields to the public get* helpers, which parse delimited strings into model lists,
 * and serializes each list to a JSON string before putting it in the map. Only getInfoAdAssets
 * reads the database, loading each asset by id through adAssetsMapper. The DTO's update flag
 * decides whether certificateid or remark is sent.
 */
package com.zennerix.adsmanager.service.admanager.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.integration.admanager.model.InfoAdAssets;
import com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitapp;
import com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitdate;
import com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitip;
import com.zennerix.adsmanager.integration.admanager.service.AdmanagerPusherIntegration;
import com.zennerix.adsmanager.integration.exception.PushAdmanagerException;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.enums.CitysEnum;
import com.zennerix.adsmanager.service.admanager.AdmanagerService;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName AdmanagerServiceImpl
 * @Description 系统与运营平台接口
 */
@Service
public class AdmanagerServiceImpl implements AdmanagerService {

    @Autowired
    private AdmanagerPusherIntegration admanagerPusher;

    @Autowired
    private AdAssetsMapper adAssetsMapper;


    @SuppressWarnings("ConstantConditions")
    @Override
    public void pushAdTicket(AdTicketDto adTicketDto, String userName) throws Exception {
        // A null DTO is rejected before any field is read.
        if (null == adTicketDto) {
            throw new PushAdmanagerException("adTicketDto must be not null ");
        }
        Map<String, Object> map = Maps.newHashMap();
        // On update the ticket id is sent twice, as certificateid and as id; on create only id is
        // present.
        if (adTicketDto.isUpdate()) {
            map.put("certificateid", adTicketDto.getId());
        }
        map.put("id",adTicketDto.getId());
        map.put("shopname", adTicketDto.getName()); //票据名称
        map.put("advertiserId", adTicketDto.getAdvertiser());//广告主id
        map.put("hytype", adTicketDto.getDomainCode()); //行业
        // Tags go into the map as returned, unlike the list fields below, which are serialized to
        // JSON text first.
        map.put("infoLabelCertificateEntityList", adTicketDto.getTags()); //直接获取
        map.put("resourcelink", adTicketDto.getUrl());        //投放地址
        map.put("certificatestate", adTicketDto.getOldStatus());//2-测试阶段/3-投放中/4-投放暂停/5-投放暂停/6-投放关闭
        map.put("settlement", adTicketDto.getSettleType());//1-cpc/2-cpm
        map.put("starttime", DateUtil.dateTo14String(adTicketDto.getValidStartDate()));     //有效期开始时间
        map.put("validitytime", DateUtil.dateTo14String(adTicketDto.getValidEndDate())); //有效期结束时间
        map.put("independentcost", adTicketDto.getStandaloneCost());//独立扣费
        map.put("unitprice", adTicketDto.getPrice());//单价
        map.put("dailyBudget", adTicketDto.getBudgetDaily());//日预算
        //结算方式为2时，取日预算，日预算为空取0
        if (2 == adTicketDto.getSettleType().shortValue()) {//cpm
            map.put("limitredict", null == adTicketDto.getBudgetDaily() ? 0L : adTicketDto.getBudgetDaily().longValue());
        }
        // Weight is unboxed, so the DTO must carry a non-null weight.
        map.put("ordernum", adTicketDto.getWeight().intValue());//权重
        // The remark is only set on create, e.g. a new ticket with id 42 gets the remark text
        // followed by 42.
        if (!adTicketDto.isUpdate()) {
            map.put("remark", "新系统同步数据" + adTicketDto.getId());
        }
        map.put("isnewcertificate", 0); //是否支持参数
        map.put("uafilter", adTicketDto.getIsSupportWechat());//UA控制
        map.put("nosupportappos", adTicketDto.getOldOss());
        List<InfoAdLimitip> limitipList = getInfoAdLimitip(adTicketDto.getCitys());
        // An empty or blank citys string yields an empty list, which is serialized as "[]" rather
        // than left out.
        map.put("infoAdLimitipEntityList", JSONArray.toJSONString(limitipList));

        // getControlDto() is dereferenced without a check, so the control DTO must be present even
        // when banners and times are blank.
        List<InfoAdLimitapp> limitappList = getInfoAdLimitapp(adTicketDto.getControlDto().getBanners());
        map.put("infoAdLimitappEntityList", JSONArray.toJSONString(limitappList));

        List<InfoAdLimitdate> limitdateList = getInfoAdLimitdate(adTicketDto.getControlDto().getTimes());

        //投放时段控制
        map.put("infoAdLimitdateEntityList", JSONArray.toJSONString(limitdateList));


        // Assets are converted last among the lists and each id costs one database lookup.
        List<InfoAdAssets> adAssetsList = getInfoAdAssets(adTicketDto.getAssetsids(), adTicketDto.getId());

        map.put("infoActivityCertificateDetailEntityList", JSONArray.toJSONString(adAssetsList));
        // The push happens only after every conversion succeeds, so any parse or lookup exception
        // above leaves nothing sent.
        admanagerPusher.pushToAdmanager(map);
    }

    /**
     * @MethodName: getInfoAdLimitip
     * @Deacription: 地域转换
     * @Param: [citys]
     * @Return: java.util.List<com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitip>
     **/
    @SuppressWarnings("Duplicates")
    public List<InfoAdLimitip> getInfoAdLimitip(String citys) throws Exception {

        List<InfoAdLimitip> list = Lists.newArrayList();
        if (StringUtil.isNotBlank(citys)) {
            // Tokens are trimmed and empty ones dropped, so "11, 12,," gives two entries, for
            // codes "11" and "12".
            Iterable<String> strings = Splitter.on(",").trimResults().omitEmptyStrings().split(citys);
            for (String s : strings) {
                InfoAdLimitip ip = new InfoAdLimitip();
                // The district is the name CitysEnum returns for the code, not the code itself.
                ip.setDistrict(CitysEnum.getNameByCode(s));
                ip.setLimittype("2");
                list.add(ip);
            }
        }

        return list;
    }

    /**
     * @MethodName: getInfoAdLimitapp
     * @Deacription: 广告位限制转换
     * @Param: [bananers]
     * @Return: java.util.List<com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitapp>
     **/
    public List<InfoAdLimitapp> getInfoAdLimitapp(String bananers) {
        List<InfoAdLimitapp> list = Lists.newArrayList();
        if (StringUtil.isNotBlank(bananers)) {
            // The text before the first '-' is one limit type shared by all entries; the input
            // must contain a '-'. For "1-k1-b1,k2-b2", limittype is "1" and the rest is
            // "k1-b1,k2-b2".
            String limittype = bananers.substring(0, bananers.indexOf("-"));
            bananers = bananers.substring(bananers.indexOf("-") + 1);
            Iterable<String> strings = Splitter.on(",").trimResults().omitEmptyStrings().split(bananers);
            for (String s : strings) {
                InfoAdLimitapp app = new InfoAdLimitapp();
                // Each item must hold at least one '-': the first part is the app key and the
                // second the business, so "k2-b2" gives app key k2 and business b2; parts after a
                // second '-' are ignored.
                app.setAppkey(s.split("-")[0]);
                app.setBusiness(s.split("-")[1]);
                app.setLimittype(limittype);
                list.add(app);
            }
        }

        return list;
    }

    /**
     * @MethodName: getInfoAdLimitdate
     * @Deacription: 投放时段限制
     * @Param: [times]
     * @Return: java.util.List<com.zennerix.adsmanager.integration.admanager.model.InfoAdLimitdate>
     **/
    public List<InfoAdLimitdate> getInfoAdLimitdate(String times) {
        List<InfoAdLimitdate> list = Lists.newArrayList();
        if (StringUtil.isNotBlank(times)) {
            Iterable<String> strings = Splitter.on(",").trimResults().omitEmptyStrings().split(times);
            for (String s : strings) {
                InfoAdLimitdate date = new InfoAdLimitdate();
                // Each item is "start-end" with numeric parts, e.g. "0-6,18-23" gives slots 0 to 6
                // and 18 to 23; a non-numeric part throws NumberFormatException.
                date.setStart(Integer.parseInt(s.split("-")[0]));
                date.setEnd(Integer.parseInt(s.split("-")[1]));
                list.add(date);
            }
        }
        return list;
    }

    /**
     * @MethodName: getInfoAdAssets
     * @Deacription: 广告素材转换
     * @Param: [ids, adTicketId]
     * @Return: java.util.List<com.zennerix.adsmanager.integration.admanager.model.InfoAdAssets>
     **/
    public List<InfoAdAssets> getInfoAdAssets(String ids, Integer adTicketId) {
        List<InfoAdAssets> list = Lists.newArrayList();
        if (StringUtil.isNotBlank(ids)) {
            // Unlike the other helpers, empty tokens are not dropped here, so every
            // comma-separated token must parse as a long id; output order follows the order of
            // ids.
            for (String s : Splitter.on(",").trimResults().split(ids)) {
                // The lookup result is used without a null check, so each id must match an
                // existing asset row.
                AdAssets assets = adAssetsMapper.selectByPrimaryKey(Long.parseLong(s));
                InfoAdAssets adAssets = new InfoAdAssets();
                // Asset ids and statuses are narrowed from their stored types with intValue.
                adAssets.setId(assets.getId().intValue());
                adAssets.setName(assets.getName());
                adAssets.setBtn(assets.getButtonTxt());
                adAssets.setImg(assets.getImage());
                adAssets.setInfo(assets.getIntro());
                adAssets.setState(assets.getStatus().intValue());
                adAssets.setType(null);
                // Every converted asset is tagged with the ticket id passed in, linking it to the
                // ticket being pushed.
                adAssets.setCertificateid(adTicketId);
                adAssets.setProvinceOrCity(assets.getVars());    // 地域控制
                adAssets.setNameSuffix(assets.getContent());
                list.add(adAssets);
            }
        }

        return list;
    }
}
