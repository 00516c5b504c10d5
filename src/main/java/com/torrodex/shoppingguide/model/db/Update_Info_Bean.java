package com.torrodex.shoppingguide.model.db;

/**
 * The newest release of the app: version code and name, what changed, whether the update is forced
 * (1), and the apk's name, download address and MD5.
 */
public class Update_Info_Bean {

    private int latest_version_code;
    private String latest_version_name;
    private String update_description;
    /**
     * is_force is an int, not a boolean. 1 marks a forced update, and an absent value stays 0.
     */
    private int is_force;
    private String apk_name;
    private String apk_download;
    /**
     * The expected MD5 of the apk at apk_download, kept as the string given.
     */
    private String md5_file;

    public int getLatest_version_code() {
        return latest_version_code;
    }

    public String getLatest_version_name() {
        return latest_version_name;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public int getIs_force() {
        return is_force;
    }

    public String getApk_name() {
        return apk_name;
    }

    public String getApk_download() {
        return apk_download;
    }

    public String getMd5_file() {
        return md5_file;
    }
}
