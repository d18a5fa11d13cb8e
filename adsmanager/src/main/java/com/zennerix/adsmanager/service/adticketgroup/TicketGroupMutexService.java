/*
 * Declares paged listing, save-or-update and delete of ticket group mutex records, whose content
 * is passed as a JSON string along with the acting user.
 */
package com.zennerix.adsmanager.service.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupMutex;
import com.github.pagehelper.PageInfo;

public interface TicketGroupMutexService {

    PageInfo<TicketGroupMutex> findAll(String keyword, Integer pageNum, Integer pageSize);

    void saveOrUpdate(Integer id, String json, String userName) throws Exception;

    void delete(Integer id) throws Exception;
}
