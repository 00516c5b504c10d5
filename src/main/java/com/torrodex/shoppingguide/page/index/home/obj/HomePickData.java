package com.torrodex.shoppingguide.page.index.home.obj;

/**
 * One module of a home-style page: its title, id, type and layout, and its data as Gson JSON
 * (MTopBannerData or a guidance grid).
 */
public class HomePickData {

    /** The module was built from the server's answer. */
    public static final int LOAD_TYPE_SERVER = 1;

    private String moduleTitle;
    private String moduleId;
    private int moduleType;
    /**
     * LOAD_TYPE_SERVER is the only value defined here.
     */
    private int loadType;
    private int module;
    /**
     * Each module's view parses this with Gson into its own type; DetailsStillsAdapter reads it as
     * MTopBannerData. The module type decides which parse applies.
     */
    private String moduleDataJsonStr;

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getModuleDataJsonStr() {
        return moduleDataJsonStr;
    }

    public void setModuleDataJsonStr(String moduleDataJsonStr) {
        this.moduleDataJsonStr = moduleDataJsonStr;
    }
}
