// Stand-in for BaseRecyclerViewAdapterHelper's multi-type row (com.github.CymChad, not served by the registry).
package com.chad.library.adapter.base.entity;

/** A row that says which of the adapter's layouts it uses. */
public interface MultiItemEntity {

    int getItemType();
}
