/*
 * Builder-made carrier of what a review submission may need: the ticket, its asset templates and
 * template assets, and advertiser data, either as an advertiser DTO or as a separate advertiser
 * audit DTO. Fields left unset on the builder stay null.
 */
package com.zennerix.adsmanager.service.review;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dto.bes.MeiTuanAdvertiserAuditDTO;
import com.zennerix.adsmanager.model.vo.AdTicketVo;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ReviewRequest {

    private List<AdAssetsTemplateAssets> adAssetsTemplateAssetsList;

    private AdTicketVo adTicketVo;

    private List<AdAssetsTemplate> adAssetsTemplates;

    private MeiTuanAdvertiserAuditDTO meiTuanAdvertiserAuditDTO;

    private AdvertiserDto advertiserDto;
}
