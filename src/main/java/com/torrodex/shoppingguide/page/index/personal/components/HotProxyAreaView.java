/*
 * Shows a list of PersonalTkConfigBean entries as a fixed, non-scrolling grid on a rounded
 * background, one cell per entry. Each constructor reaches initView, which wires a three-column
 * ScrollerGridLayoutManager to the MineProxyGridAdapter. setNewData and setDataWithLock then
 * replace the adapter data and reset the column count to the number of entries, so the entries all
 * sit in a single row. The newDataLocked flag links these two setters: after setDataWithLock is
 * called with true, setNewData does nothing until setDataWithLock is called again with false.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.PersonalTkConfigBean;
import com.dtk.lib_base.text.StringUtil;
import com.dtk.lib_view.rv.ScrollerGridLayoutManager;
import com.dtk.lib_view.rv.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门代理区域的网格列表
 */
public class HotProxyAreaView extends RecyclerView{

    /**
     * Starts with null data, so the grid stays empty until a data setter runs. Creating it as a
     * field initialiser means it exists before initView calls setAdapter.
     */
    private MineProxyGridAdapter adapter = new MineProxyGridAdapter(null);
    /**
     * 网格布局管理器
     */
    private ScrollerGridLayoutManager layoutManager;

    /**
     * 为 true 时 setNewData 不再更新数据
     */
    private boolean newDataLocked = false;

    public HotProxyAreaView(final Context context) {
        this(context, null);
    }

    public HotProxyAreaView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotProxyAreaView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setBackgroundResource(R.drawable.shape_personal_list_bac);
        // The starting count of three columns lasts only until the first data call, which sets the
        // count from the list size.
        layoutManager = new ScrollerGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        addItemDecoration(new SpacesItemDecoration(5, false));
        layoutManager.setScrollEnabled(false);
        setNestedScrollingEnabled(false);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    /**
     * 设置 adapter 的 item 点击事件监听
     * @param listener 点击事件监听器
     */
    public void setOnItemClickListener(@Nullable BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 获取 adapter 指定 item
     * @param position position
     * @return PersonalTkConfigBean
     */
    public PersonalTkConfigBean getItem(int position){
        // Delegates to the adapter, so position indexes the current data list, for example the
        // position passed to an item click callback.
        return (adapter.getItem(position));
    }

    /**
     * 未锁定时更新数据并按数据个数设置列数
     * @param newData 新数据
     */
    public void setNewData(List<PersonalTkConfigBean> newData) {
        // newData must be non-null, because its size is read below for the column count.
        if (!newDataLocked) {
            adapter.setNewData(newData);
            // Example: four entries give four columns, so all four share one row.
            setSpanCount(newData.size());
        }
    }
    public void setDataWithLock(List<PersonalTkConfigBean> newData, boolean newDataLocked) {
        // The flag is stored and the data is then always applied, whatever the previous lock state
        // was. The new flag only governs later setNewData calls.
        this.newDataLocked = newDataLocked;
        adapter.setNewData(newData);
        setSpanCount(newData.size());
    }
    /**
     * 设置 layoutManager 的列数
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        // Clamped to at least one column, because an empty list would otherwise ask for zero; a
        // size of 0 gives 1 column.
        layoutManager.setSpanCount(Math.max(1, spanCount));
    }

    /**
     * MineProxyGridAdapter -- 网格中每个 cell 的适配器
     */
    public static class MineProxyGridAdapter extends BaseQuickAdapter<PersonalTkConfigBean, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, PersonalTkConfigBean item) {
            // Runs for each cell the adapter binds. All the binding work lives in the protected
            // bindProxyCell, so a subclass can override it.
            bindProxyCell(helper, item);
        }

        public MineProxyGridAdapter(@Nullable ArrayList<PersonalTkConfigBean> data) {
            super(R.layout.layout_cell_mine_proxy_area, data);
        }

        /**
         * 绑定 cell 的图片和文字
         *
         * @param helper helper
         * @param item   item
         */
        protected void bindProxyCell(BaseViewHolder helper, PersonalTkConfigBean item) {
            // 获取ImageView
            AppCompatImageView imageView = helper.getView(R.id.imageView);
            // A non-empty remote URL takes priority, and Glide loads it into the cell's image
            // view.
            if (!StringUtil.isEmpty(item.getImg())) { // 先加载网络端的资源
                Glide.with(imageView.getContext())
                        .load(item.getImg())
                        .into(imageView);
            } else { // 没有网络图片地址时使用本地资源
                // The local drawable is set as the view's background, not as its image content.
                imageView.setBackgroundResource(item.getImgResourceId());
            }
            // text 为空时显示 name
            if (StringUtil.isEmpty(item.getText())) {
                helper.setText(R.id.tv_label, item.getName());
            } else {
                helper.setText(R.id.tv_label, item.getText());
            }
        }
    }
}
