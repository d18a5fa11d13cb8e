package com.zennerix.adsmanager.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.media.AdMedia;
import com.zennerix.adsmanager.model.dto.InfoMediaMsgDto;
import com.zennerix.adsmanager.model.dto.InfoPositionMsgDto;
import com.zennerix.adsmanager.model.vo.AdpositionVo;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;

import org.springframework.beans.BeanUtils;

/**
 * Converts the media (app) and position (app entrance) rows of the media service into this
 * project's types. Properties of the same name are copied; the differently named ones are mapped
 * as noted. A null list gives an empty list.
 */
public class AppEntityConvertHelper {

    private AppEntityConvertHelper() {
    }

    /**
     * appName to appname, appKey to appkey, medium (媒介) to mjcode, bd to bdcode; prepay is true
     * for any advance type other than 0.
     */
    public static List<AdMedia> appListConvertToAdMediaList(List<ProviderAppAdRO> apps) {
        return convert(apps, app -> {
            AdMedia media = new AdMedia();
            BeanUtils.copyProperties(app, media);
            media.setAppname(app.getAppName());
            media.setAppkey(app.getAppKey());
            media.setMjcode(app.getMedium());
            media.setBdcode(app.getBd());
            media.setPrepay(app.getAdvanceType() != null && app.getAdvanceType() != 0);
            return media;
        });
    }

    public static List<InfoMediaMsgDto> appListConvertToMediaMsgList(List<ProviderAppAdRO> apps) {
        return convert(apps, app -> copy(app, new InfoMediaMsgDto()));
    }

    public static List<InfoPositionMsgDto> convertAppEntranceToInfoPositionMsgDto(List<AppEntranceAdRO> entrances) {
        return convert(entrances, entrance -> copy(entrance, new InfoPositionMsgDto()));
    }

    public static List<AdpositionVo> convertAppEntranceToAdpositionVO(List<AppEntranceAdRO> entrances) {
        return convert(entrances, entrance -> copy(entrance, new AdpositionVo()));
    }

    /**
     * appKey as is, the media name (providerAlias) as appName, the entrance id as bussinessId and
     * the entrance name as businessName.
     */
    public static List<ProvideAppDto> convertAppEntranceToProvideAppDto(List<AppEntranceAdRO> entrances) {
        return convert(entrances, entrance -> {
            ProvideAppDto dto = new ProvideAppDto();
            dto.setAppKey(entrance.getAppKey());
            dto.setAppName(entrance.getProviderAlias());
            dto.setBussinessId(entrance.getAppEntranceId() == null ? null : String.valueOf(entrance.getAppEntranceId()));
            dto.setBusinessName(entrance.getAppEntranceName());
            return dto;
        });
    }

    private static <T> T copy(Object source, T target) {
        BeanUtils.copyProperties(source, target);
        return target;
    }

    private static <S, T> List<T> convert(List<S> sources, Function<S, T> converter) {
        List<T> result = new ArrayList<>();
        if (sources != null) {
            for (S source : sources) {
                if (source != null) {
                    result.add(converter.apply(source));
                }
            }
        }
        return result;
    }
}
