package com.torrodex.shoppingguide.page.custom.obj;

import java.util.List;

/**
 * A custom album's template: its name, background colour ("#RRGGBB"), banner pictures and goods
 * style (0 one goods a row, else two).
 */
public class DtkCustomTemplate {

    private String name;
    private String bgColor;
    /**
     * Only 0 gives one goods a row; any other value, not just 1, gives two.
     */
    private int goodsStyle;
    private List<String> banner;

    public String getName() {
        return name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getGoodsStyle() {
        return goodsStyle;
    }

    public List<String> getBanner() {
        return banner;
    }
}
