package com.dtk.lib_base.entity;

/**
 * EventBus event posted when the search result layout is switched: grid (true) or list.
 */
public class SearchResultLayoutChangePoster {

    /**
     * true means grid and false means list; the name is kept as it stands.
     */
    private final boolean gid;

    public SearchResultLayoutChangePoster(boolean gid) {
        this.gid = gid;
    }

    public boolean isGid() {
        return gid;
    }
}
