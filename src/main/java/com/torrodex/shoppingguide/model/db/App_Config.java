package com.torrodex.shoppingguide.model.db;

/**
 * One row of the app's local settings: a key and its value.
 */
public class App_Config {

    private String config_key;
    private String config_value;

    /**
     * This constructor leaves key and value null. Within this class, only the two-argument
     * constructor sets them.
     */
    public App_Config() {
    }

    public App_Config(String configKey, String configValue) {
        this.config_key = configKey;
        this.config_value = configValue;
    }

    public String getConfig_key() {
        return config_key;
    }

    public String getConfig_value() {
        return config_value;
    }
}
