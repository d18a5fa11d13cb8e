/*
 * Plain bean with hand-written accessors instead of Lombok, carrying a ticket's asset data for
 * audit, where each text field packs several values into one comma-separated string.
 */
package com.zennerix.adsmanager.model.dto;

public class AdAssetsTicketAuditDTO {

    /**
     * 工单id
     */
    private Long ticketId;

    /**
     * 素材名称，用逗号分隔
     */
    private String assetsNames;

    /**
     * 素材图片连接，用逗号分隔
     */
    private String assetsImgs;

    /**
     * 广告创意描述，用逗号分隔
     */
    private String intro;

    /**
     * 按钮文本，用逗号分隔
     */
    private String buttonTxt;

    public Long getTicketId() {
        return ticketId;
    }

    /**
     * Setters accept null and overwrite without checks, so an unset field reads back as null.
     */
    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Values pass through unchanged; callers split and join the comma-separated lists themselves,
     * since no accessor parses them.
     */
    public String getAssetsNames() {
        return assetsNames;
    }

    public void setAssetsNames(String assetsNames) {
        this.assetsNames = assetsNames;
    }

    public String getAssetsImgs() {
        return assetsImgs;
    }

    public void setAssetsImgs(String assetsImgs) {
        this.assetsImgs = assetsImgs;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }
}
