package com.zennerix.adsmanager.integration.datapark.model.release;

/**
 * Base of the release analysis rows: the name each row is shown under.
 */
public class AnalysisDateVo {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
