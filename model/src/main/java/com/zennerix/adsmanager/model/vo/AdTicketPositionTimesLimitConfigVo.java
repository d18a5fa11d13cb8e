/*
 * Describes a frequency-limit configuration for ad positions: an id, a name, a start and end hour,
 * and the list of per-position limit entries it applies. It is a serializable bean whose equals,
 * hashCode and toString each cover all five fields. Its canEqual keeps equality symmetric across
 * subclasses.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

public class AdTicketPositionTimesLimitConfigVo implements Serializable {

    /**
     * Serializing succeeds at runtime only if the stored list and each
     * AdTicketPositionTimesLimitVo in it are themselves serializable; this id keeps earlier
     * serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 2295350152450671383L;
    //ID
    private Long id;
    //配置名称
    private String configName;
    //限制开始时间
    private Long startHour;
    //限制结束时间
    private Long endHour;
    //限制频次整体配置信息
    private List<AdTicketPositionTimesLimitVo> ticketPositionTimesLimitList;

    public Long getId() {
        return id;
    }

    public String getConfigName() {
        return configName;
    }

    public Long getStartHour() {
        return startHour;
    }

    public Long getEndHour() {
        return endHour;
    }

    public List<AdTicketPositionTimesLimitVo> getTicketPositionTimesLimitList() {
        return ticketPositionTimesLimitList;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setConfigName(final String configName) {
        this.configName = configName;
    }

    /**
     * The start and end hours are stored as given; nothing here checks that they fall within a day
     * or that start comes before end.
     */
    public void setStartHour(final Long startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(final Long endHour) {
        this.endHour = endHour;
    }


    public void setTicketPositionTimesLimitList(final List<AdTicketPositionTimesLimitVo> ticketPositionTimesLimitList) {
        this.ticketPositionTimesLimitList = ticketPositionTimesLimitList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AdTicketPositionTimesLimitConfigVo)) return false;
        final AdTicketPositionTimesLimitConfigVo other = (AdTicketPositionTimesLimitConfigVo) o;
        // The reverse canEqual call lets a subclass refuse comparison with a base instance, so
        // equality stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$configName = this.getConfigName();
        final Object other$configName = other.getConfigName();
        if (this$configName == null ? other$configName != null : !this$configName.equals(other$configName))
            return false;
        final Object this$startHour = this.getStartHour();
        final Object other$startHour = other.getStartHour();
        if (this$startHour == null ? other$startHour != null : !this$startHour.equals(other$startHour)) return false;
        final Object this$endHour = this.getEndHour();
        final Object other$endHour = other.getEndHour();
        if (this$endHour == null ? other$endHour != null : !this$endHour.equals(other$endHour)) return false;

        final Object this$ticketPositionTimesLimitList = this.getTicketPositionTimesLimitList();
        final Object other$ticketPositionTimesLimitList = other.getTicketPositionTimesLimitList();
        // Lists compare element by element in order, so the same entries in a different order make
        // two configurations unequal, and each pair of entries is judged by
        // AdTicketPositionTimesLimitVo's own equals.
        if (this$ticketPositionTimesLimitList == null ? other$ticketPositionTimesLimitList != null : !this$ticketPositionTimesLimitList.equals(other$ticketPositionTimesLimitList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AdTicketPositionTimesLimitConfigVo;
    }

    @Override
    public int hashCode() {
        // With all five fields null the value runs 1 * 59 + 43 = 102, then 6061, 357642 and
        // 21100921, ending at 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $configName = this.getConfigName();
        result = result * PRIME + ($configName == null ? 43 : $configName.hashCode());
        final Object $startHour = this.getStartHour();
        result = result * PRIME + ($startHour == null ? 43 : $startHour.hashCode());
        final Object $endHour = this.getEndHour();
        result = result * PRIME + ($endHour == null ? 43 : $endHour.hashCode());

        final Object $ticketPositionTimesLimitList = this.getTicketPositionTimesLimitList();
        // The list's hash is part of the result, so adding to or removing from the list after this
        // object goes into a hash-based collection changes its hash, and the collection can no
        // longer find it.
        result = result * PRIME + ($ticketPositionTimesLimitList == null ? 43 : $ticketPositionTimesLimitList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which for standard lists prints each entry's
        // toString in order.
        return "AdTicketPositionTimesLimitConfigVo(id=" + this.getId() + ", configName=" + this.getConfigName() + ", startHour=" + this.getStartHour() + ", endHour=" + this.getEndHour() + ", ticketPositionTimesLimitList=" + this.getTicketPositionTimesLimitList() + ")";
    }


}
