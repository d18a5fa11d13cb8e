package com.zennerix.adsmanager.service.admanager;

import com.zennerix.adsmanager.model.dto.AdTicketDto;

/**
 * @ClassName: AdmanagerService
 * @Description: 系统与运营平台接口
 */
public interface AdmanagerService {

    /**
     * 同步运营平台
     */
    void pushAdTicket(AdTicketDto adTicketDto, String userName) throws Exception;
}
