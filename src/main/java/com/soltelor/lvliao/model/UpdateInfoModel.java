/*
 * Holds update information as plain strings: a force flag, latest and force versions, a title, a
 * description and a package URL. Each has a setter and getter that store values unchanged, and
 * there is no data wrapper.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

public class UpdateInfoModel implements Serializable {

    /**
     * Kept as a String rather than a boolean, so callers compare text; it is null when absent.
     */
    private String forceFlag;
    /**
     * Versions are strings and nothing here compares them; a plain String comparison would order
     * "1.10" before "1.9".
     */
    private String latestVersion;
    private String forceVersion;
    private String lastVersionTitle;
    private String description;
    private String packageUrl;

    public void setForceFlag(String forceFlag) {
        this.forceFlag = forceFlag;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setForceVersion(String forceVersion) {
        this.forceVersion = forceVersion;
    }

    public void setLastVersionTitle(String lastVersionTitle) {
        this.lastVersionTitle = lastVersionTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public String getLastVersionTitle() {
        return lastVersionTitle;
    }

    public String getPackageUrl() {
        return packageUrl;
    }
}
