/*
 * Serializable bean of six Integer fields, each read and written through a plain getter and setter
 * pair. Nothing checks ranges, so negatives and nulls pass straight through.
 */
package com.zennerix.adsmanager.model.copydata;

import java.io.Serializable;

public class InfoGetuiRuleLogEntity implements Serializable {

    /**
     * Pinned so that serialized instances stay readable as long as the field set stays compatible;
     * changing it breaks deserialization of earlier streams.
     */
    private static final long serialVersionUID = 4776020643852606187L;

    private Integer certificateid;

    /**
     * Boxed Integer, so it starts as null, and unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer fractionsline;

    private Integer isnoimei;

    /**
     * No bound is checked here; the setter accepts any Integer, including values outside 0 to 100.
     */
    private Integer isnoimeiprobability;

    private Integer ismatching;

    private Integer ismatchingprobability;

    public Integer getCertificateid() {
        return certificateid;
    }

    public void setCertificateid(Integer certificateid) {
        this.certificateid = certificateid;
    }

    public Integer getFractionsline() {
        return fractionsline;
    }

    public void setFractionsline(Integer fractionsline) {
        this.fractionsline = fractionsline;
    }

    public Integer getIsnoimei() {
        return isnoimei;
    }

    public void setIsnoimei(Integer isnoimei) {
        this.isnoimei = isnoimei;
    }

    public Integer getIsnoimeiprobability() {
        return isnoimeiprobability;
    }

    public void setIsnoimeiprobability(Integer isnoimeiprobability) {
        this.isnoimeiprobability = isnoimeiprobability;
    }

    public Integer getIsmatching() {
        return ismatching;
    }

    public void setIsmatching(Integer ismatching) {
        this.ismatching = ismatching;
    }

    public Integer getIsmatchingprobability() {
        return ismatchingprobability;
    }

    public void setIsmatchingprobability(Integer ismatchingprobability) {
        this.ismatchingprobability = ismatchingprobability;
    }
}
