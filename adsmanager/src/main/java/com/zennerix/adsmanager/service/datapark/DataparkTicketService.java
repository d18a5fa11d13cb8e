/*
 * Declares ticket data operations: exporting TicketCountCommon rows to an HTTP response,
 * optionally limited to custom fields and with an increase-column flag. It also declares pulling
 * sent-ticket pages, or their details, into a given ResultModel.
 */
package com.zennerix.adsmanager.service.datapark;

import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ticket.model.vo.SendTicketDetailVo;
import com.zennerix.datapark.facade.ticket.model.vo.SendTicketVo;
import com.zennerix.util.dto.ResultModel;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface DataparkTicketService {
    /**
     * 劵数据导出
     *
     * @param list
     */
    void ticketDataExport(List<TicketCountCommon> list, String customExportFieldStr, Integer showIncreaseFlag, HttpServletResponse response);

    /** 劵数据导出：全部字段，不显示增幅列 */
    default void ticketDataExport(List<TicketCountCommon> list, HttpServletResponse response) {
        // A null field string and flag 0 select every field without the increase column.
        ticketDataExport(list, null, 0, response);
    }

    void pullSendTicket(ResultModel<Page<SendTicketVo>> rs);

    void pullSendTicketDetail(ResultModel<Page<SendTicketDetailVo>> rs);

}
