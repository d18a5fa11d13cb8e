package com.zennerix.adsmanager.service.alarm;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.ro.AutoAlarmEditRo;
import com.zennerix.adsmanager.model.ro.AutoAlarmRo;
import com.zennerix.adsmanager.model.vo.AutoAlarmVo;
import com.github.pagehelper.PageInfo;

/**
 * 自动告警接口
 *
 */
public interface AutoAlarmService {

    /**
     * 查询当前用户的全部告警
     *
     * @param autoAlarmRo
     * @param username
     * @return
     */
    PageInfo<AutoAlarmVo> queryList(AutoAlarmRo autoAlarmRo, String username);

    /**
     * 修改
     *
     * @param autoAlarmEditRo
     * @param user
     * @return
     */
    boolean modify(AutoAlarmEditRo autoAlarmEditRo, User user);

    /**
     * 标记已读
     *
     * @param id
     * @param username
     * @return
     */
    boolean read(Long id, String username);

    /**
     * 批量修改
     *
     * @param autoAlarmEditRo
     * @param user
     * @return
     */
    boolean batchModify(AutoAlarmEditRo autoAlarmEditRo, User user);

}
