/*
 * Mutable bean for one label rule: a label id, a Short isveto, an Integer fraction and three text
 * fields for label info, top category and second-level category, each read and written through a
 * plain getter and setter with no checks or defaults.
 */
package com.zennerix.adsmanager.integration.getui.model;

public class RuleForm {
    private String labelid;

    /**
     * Boxed Short, so it stays null until set; the values it may hold are not checked anywhere in
     * this class.
     */
    private Short isveto;

    /**
     * Boxed Integer that stays null until set; no range is enforced here, so any int, negative
     * included, is accepted.
     */
    private Integer fraction;

    //标签信息
    private String labelinfo;

    //顶级分类
    private String topcategory;

    //二级分类
    private String twolevelclassification;

    public String getLabelinfo() {
        return labelinfo;
    }

    public void setLabelinfo(String labelinfo) {
        this.labelinfo = labelinfo;
    }

    public String getTopcategory() {
        return topcategory;
    }

    public void setTopcategory(String topcategory) {
        this.topcategory = topcategory;
    }

    public String getTwolevelclassification() {
        return twolevelclassification;
    }

    public void setTwolevelclassification(String twolevelclassification) {
        this.twolevelclassification = twolevelclassification;
    }

    public String getLabelid() {
        return labelid;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public Short getIsveto() {
        return isveto;
    }

    public void setIsveto(Short isveto) {
        this.isveto = isveto;
    }

    public Integer getFraction() {
        return fraction;
    }

    public void setFraction(Integer fraction) {
        this.fraction = fraction;
    }
}
