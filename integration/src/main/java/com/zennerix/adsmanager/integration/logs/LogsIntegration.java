package com.zennerix.adsmanager.integration.logs;

import com.zennerix.log.facade.dao.LogModel;
import com.zennerix.log.facade.dao.Page;
import com.zennerix.log.facade.dto.LogModelDto;
import com.zennerix.log.facade.service.LogsService;
import com.zennerix.warcar.utils.response.ResultModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 日志服务Feign调用
 */
@Service
public class LogsIntegration {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogsIntegration.class);
    @Autowired
    private LogsService logsService;

    /**
     * 日志服务调用测试方法
     */
    public void test() {
        logsService.test();
    }

    /**
     * 添加
     */
    public ResultModel<Boolean> add(LogModel logModel) {
        ResultModel<Boolean> resultModel = new ResultModel<>();
        try {
            resultModel = logsService.add(logModel);
        } catch (Exception e) {
            // This runs only when the remote call throws. The model is then still the empty one
            // built above, and false marks the failure.
            resultModel.setReturnValue(false);
            LOGGER.error(e.getMessage(), e);
        }
        return resultModel;
    }

    /**
     * 分页查询
     *
     * @param model 查询条件
     * @return Page<LogModel>
     */
    public Page<LogModel> find(@RequestBody LogModelDto model) {
        Page<LogModel> listPage = new Page<>();
        try {
            listPage = logsService.find(model);
        } catch (Exception e) {
            // On failure the error is logged and passed on to the caller, so a failed query
            // is not mistaken for one with no rows.
            LOGGER.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        }
        return listPage;
    }


}
