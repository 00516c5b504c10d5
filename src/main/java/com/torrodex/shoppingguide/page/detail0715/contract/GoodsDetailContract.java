package com.torrodex.shoppingguide.page.detail0715.contract;

import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.bean.RecommendHotBean;

import java.util.List;

/**
 * The Taobao detail page's parts that load after the goods: comments in brief, shop, detail
 * pictures, recommendations and what others also bought.
 */
public interface GoodsDetailContract {

    /**
     * Each call carries one part as it loads, and showError is called when a part fails.
     */
    interface GoodsDetailContractView {

        void showCommentIntro(CommentIntroResponse intro);

        void showShopInfo(ShopInfoResponse.Shop shop);

        void showPicList(List<DetailPicBean> picBeans);

        void showRecommend(RecommendHotBean recommendBean);

        void showOthersBuy(List<DetailOthersBuyBean> buyList);

        void showError(Throwable e);
    }
}
