/*
 * Static helpers that turn parts of an offer into strings via JsonHelper.convert, each returning
 * null when its input is null or empty. Device flags become a list of required keys, traffic and
 * stream type a list of up to two entries, and creatives, videos or an icon URL a list of
 * OverseasGeneralMaterial.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import com.zennerix.adsmanager.model.dao.overseas.OverseasGeneralMaterial;
import com.zennerix.warcar.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class Constants {

    /**
     * Keeps only keys mapped to true, so {imei:true, idfa:false} yields the list [imei]; when no
     * value is true, an empty list is still converted instead of returning null.
     */
    public static String getTrackingLinkParameter(Map<String, Boolean> mandatory_device){
        if (CollectionUtils.isEmpty(mandatory_device)) {
            return null ;
        }

        List<String> params = new ArrayList<>() ;
        for (Map.Entry<String, Boolean> entry : mandatory_device.entrySet()) {
            // Auto-unboxing means a null map value here throws NullPointerException.
            if (entry.getValue()) {
                params.add(entry.getKey());
            }
        }

        return JsonHelper.convert(params);
    }

    /**
     * Order is traffic, then stream type; null comes back only when both are empty, e.g. (null,
     * "video") converts the list [video].
     */
    public static String getTrafficSource(String traffic, String stream_type){
        List<String> trafficSource = new ArrayList<>() ;

        if (!StringUtils.isEmpty(traffic)) {
            trafficSource.add(traffic) ;
        }

        if (!StringUtils.isEmpty(stream_type)) {
            trafficSource.add(stream_type) ;
        }

        if (CollectionUtils.isEmpty(trafficSource)) {
            return null ;
        }

        return JsonHelper.convert(trafficSource);
    }

    public static String getCreative(List<Creative> creatives){
        if (CollectionUtils.isEmpty(creatives)){
            return null ;
        }

        List<OverseasGeneralMaterial> overseasGeneralMaterials = new ArrayList<>() ;
        for (Creative creative : creatives) {
            OverseasGeneralMaterial overseasGeneralMaterial = new OverseasGeneralMaterial() ;
            // BeanUtils copies properties whose names and types match; properties the material has
            // but Creative lacks keep their defaults.
            BeanUtils.copyProperties(creative, overseasGeneralMaterial);
            overseasGeneralMaterials.add(overseasGeneralMaterial) ;
        }

        return JsonHelper.convert(overseasGeneralMaterials);
    }

    /**
     * Wraps the single icon URL in a one-element material list, giving it the same shape as the
     * creative and video outputs.
     */
    public static String getIcon(String icon){
        if (StringUtils.isEmpty(icon)) {
            return null ;
        }

        List<OverseasGeneralMaterial> overseasGeneralMaterials = new ArrayList<>() ;
        OverseasGeneralMaterial overseasGeneralMaterial = new OverseasGeneralMaterial() ;
        overseasGeneralMaterial.setUrl(icon);
        overseasGeneralMaterials.add(overseasGeneralMaterial) ;

        return JsonHelper.convert(overseasGeneralMaterials);
    }

    public static String getVideo(List<Video> videos){
        if (CollectionUtils.isEmpty(videos)){
            return null ;
        }

        List<OverseasGeneralMaterial> overseasGeneralMaterials = new ArrayList<>() ;
        for (Video video : videos) {
            OverseasGeneralMaterial overseasGeneralMaterial = new OverseasGeneralMaterial() ;
            BeanUtils.copyProperties(video, overseasGeneralMaterial);
            overseasGeneralMaterials.add(overseasGeneralMaterial) ;
        }

        return JsonHelper.convert(overseasGeneralMaterials);
    }

}
