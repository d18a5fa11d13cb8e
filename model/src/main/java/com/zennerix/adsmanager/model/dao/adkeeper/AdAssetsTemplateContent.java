/*
 * Mutable bean for one template content entry, tied to its template through templateId. It carries
 * text, picture and video constraint strings plus required and sort values. Getters return fields
 * unchanged; every String setter trims, while the Long and Short setters store the value as given.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

public class AdAssetsTemplateContent {
    /**
     * Every field is a boxed type, so any of them can be null when unset; unboxing a null Long or
     * Short into a primitive throws NullPointerException.
     */
    private Long id;

    /**
     * Link to the owning template; nothing in this class checks that the id refers to an existing
     * template.
     */
    private Long templateId;

    private Short elementType;

    private Short elementName;

    /**
     * Kept as raw text: this class does no parsing or format check, so whoever reads the value
     * must interpret it and handle bad input.
     */
    private String textLenRange;

    private String pictureConstraints;

    private String pictureFormats;

    private String videoConstraints;

    private String videoDuration;

    private String videoFormats;

    /**
     * Short, so values run from -32768 to 32767; no range or allowed-value check is made here.
     */
    private Short required;

    /**
     * Boxed ordering value; code that sorts entries by it must deal with null before comparing.
     */
    private Short sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Short getElementType() {
        return elementType;
    }

    public void setElementType(Short elementType) {
        this.elementType = elementType;
    }

    public Short getElementName() {
        return elementName;
    }

    public void setElementName(Short elementName) {
        this.elementName = elementName;
    }

    public String getTextLenRange() {
        return textLenRange;
    }

    public void setTextLenRange(String textLenRange) {
        // Null stays null; otherwise leading and trailing whitespace is cut, so " abc " is stored
        // as "abc" and a whitespace-only string becomes "".
        this.textLenRange = textLenRange == null ? null : textLenRange.trim();
    }

    public String getPictureConstraints() {
        return pictureConstraints;
    }

    public void setPictureConstraints(String pictureConstraints) {
        this.pictureConstraints = pictureConstraints == null ? null : pictureConstraints.trim();
    }

    public String getPictureFormats() {
        return pictureFormats;
    }

    public void setPictureFormats(String pictureFormats) {
        this.pictureFormats = pictureFormats == null ? null : pictureFormats.trim();
    }

    public String getVideoConstraints() {
        return videoConstraints;
    }

    public void setVideoConstraints(String videoConstraints) {
        this.videoConstraints = videoConstraints == null ? null : videoConstraints.trim();
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration == null ? null : videoDuration.trim();
    }

    public String getVideoFormats() {
        return videoFormats;
    }

    public void setVideoFormats(String videoFormats) {
        this.videoFormats = videoFormats == null ? null : videoFormats.trim();
    }

    public Short getRequired() {
        return required;
    }

    public void setRequired(Short required) {
        this.required = required;
    }

    public Short getSort() {
        return sort;
    }

    public void setSort(Short sort) {
        this.sort = sort;
    }
}
