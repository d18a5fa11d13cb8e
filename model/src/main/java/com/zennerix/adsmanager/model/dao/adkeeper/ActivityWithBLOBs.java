/*
 * Adds three text fields to the inherited Activity fields, so one object carries both sets. Each
 * setter trims surrounding whitespace and keeps null as null.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

public class ActivityWithBLOBs extends Activity {
    private String otherremark;

    private String activityremark;

    private String activityattr;

    public String getOtherremark() {
        return otherremark;
    }

    public void setOtherremark(String otherremark) {
        // Trimming happens only on write: "  x  " is stored as "x", and an all-space value becomes
        // the empty string, not null.
        this.otherremark = otherremark == null ? null : otherremark.trim();
    }

    public String getActivityremark() {
        return activityremark;
    }

    public void setActivityremark(String activityremark) {
        this.activityremark = activityremark == null ? null : activityremark.trim();
    }

    public String getActivityattr() {
        return activityattr;
    }

    public void setActivityattr(String activityattr) {
        this.activityattr = activityattr == null ? null : activityattr.trim();
    }
}
