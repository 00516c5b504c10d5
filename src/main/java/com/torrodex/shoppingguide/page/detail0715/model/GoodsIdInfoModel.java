package com.torrodex.shoppingguide.page.detail0715.model;

/**
 * The detail page's label line: the goods' label and its id.
 */
public class GoodsIdInfoModel {

    /**
     * The id is shown in the label line and is used to open the goods' questions page.
     */
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
