/*
 * Plain data holder with no checks: each field stays null until its setter runs, and ExitActivity
 * opens getAppUrl when an entry is tapped.
 */
package melsario.mirror.parser;

/**
 * One app of a more-apps list: its name, its link and the address of its icon.
 */
public class AppList {
    String appName;
    String appUrl;
    String appImage;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
