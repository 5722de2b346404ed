/*
 * Binds recommended article rows to item_article through ArticleHolder, which is kept in each
 * view's tag and shared with the other article lists. The adapter attaches no listeners, so taps
 * reach whatever AdapterView item listener the screen sets. setDate replaces the list reference
 * and redraws.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.Bean.ArticleRecommendListBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.StringUtil;

import java.util.List;

/**
 * Recommended articles under an article: title, source with read count, and the first picture.
 * Taps are handled by the list's item listener.
 */
public class ArticleRecommendAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleRecommendListBean.DataBean> data;

    public ArticleRecommendAdapter(Context context, List<ArticleRecommendListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setDate(List<ArticleRecommendListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ArticleHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_article, viewGroup, false);
            holder = new ArticleHolder(view);
            view.setTag(holder);
        } else {
            holder = (ArticleHolder) view.getTag();
        }
        ArticleRecommendListBean.DataBean bean = data.get(position);
        // bind takes plain values rather than the bean, so beans of other types can be passed
        // through the same holder.
        holder.bind(context, bean.title, bean.source, bean.readCount, bean.imgUrls);
        return view;
    }

    /**
     * Holder of item_article, also used by CollectArticlesAdapter and SearchArticlesAdapter.
     */
    static class ArticleHolder {
        TextView tvTitle;
        TextView tvText;
        ImageView ivPic;

        ArticleHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvText = view.findViewById(R.id.tv_text);
            ivPic = view.findViewById(R.id.iv_pic);
        }

        /**
         * imgUrls is comma-separated; only the first picture is shown, and none hides the view.
         */
        void bind(Context context, String title, String source, int readCount, String imgUrls) {
            tvTitle.setText(title);
            // Example: source "Daily" with readCount 120 gives "Daily 120阅读". A null source gives
            // "120阅读", with no leading space.
            tvText.setText((source == null ? "" : source + " ") + readCount + "阅读");
            // Example: "a.jpg,b.jpg" yields a.jpg. Only the part before the first comma is ever
            // loaded.
            String first = StringUtil.isEmpty(imgUrls) ? "" : imgUrls.split(",")[0];
            // Visibility is set both ways on every bind, so a reused row never keeps the previous
            // article's picture state.
            ivPic.setVisibility(StringUtil.isEmpty(first) ? View.GONE : View.VISIBLE);
            if (!StringUtil.isEmpty(first)) {
                // The image is loaded only when the picture is visible, so no load is started for
                // a hidden view.
                GlideUtil.setGlideImg(context, first, ivPic);
            }
        }
    }
}
