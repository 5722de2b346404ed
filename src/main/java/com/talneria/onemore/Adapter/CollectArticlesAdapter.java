/*
 * Binds collected article rows to item_article through ArticleRecommendAdapter.ArticleHolder,
 * which is kept in each view's tag. Each bind also sets a row click listener that captures that
 * row's bean, so a recycled view opens the article it now shows. setData replaces the list
 * reference and redraws.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talneria.onemore.Bean.CollectArticlesBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.artical.ArticleDetailActivity;

import java.util.List;

/**
 * The user's collected articles: title, source with read count, and the first picture. The
 * screen sets no tap listener, so a row tap opens ArticleDetailActivity with extra "id" itself.
 */
public class CollectArticlesAdapter extends BaseAdapter {

    private Context context;
    private List<CollectArticlesBean.DataBean.RowsBean> data;

    public CollectArticlesAdapter(Context context, List<CollectArticlesBean.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<CollectArticlesBean.DataBean.RowsBean> data) {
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
        ArticleRecommendAdapter.ArticleHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_article, viewGroup, false);
            holder = new ArticleRecommendAdapter.ArticleHolder(view);
            view.setTag(holder);
        } else {
            holder = (ArticleRecommendAdapter.ArticleHolder) view.getTag();
        }
        final CollectArticlesBean.DataBean.RowsBean bean = data.get(position);
        // Sharing ArticleHolder.bind keeps the text and picture rules the same as in the
        // recommended list.
        holder.bind(context, bean.title, bean.source, bean.readCount, bean.imgUrls);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // The article id is passed under the key "id".
                intent.putExtra("id", bean.id);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
