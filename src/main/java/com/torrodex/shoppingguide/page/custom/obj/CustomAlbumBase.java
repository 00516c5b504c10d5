package com.torrodex.shoppingguide.page.custom.obj;

/**
 * The answer of a custom album: its template.
 */
public class CustomAlbumBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The answer's payload, which holds only the album's template.
     */
    public static class Data {

        private DtkCustomTemplate dtkCustomTemplate;

        public DtkCustomTemplate getDtkCustomTemplate() {
            return dtkCustomTemplate;
        }
    }
}
