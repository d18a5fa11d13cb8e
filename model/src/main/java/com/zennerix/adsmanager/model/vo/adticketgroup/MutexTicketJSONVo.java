/*
 * Holds one ticket's id, display name and sort position within a mutex group.
 */
package com.zennerix.adsmanager.model.vo.adticketgroup;

import lombok.Data;

@Data
public class MutexTicketJSONVo {

    // 票据id
    private String ticketId;
    // 排序
    private Integer sort;
    // 票据名称
    private String ticketName;
}
