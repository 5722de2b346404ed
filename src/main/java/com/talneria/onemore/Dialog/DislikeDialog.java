/*
 * Dialog for the ad SDK's dislike flow that lists the given FilterWord reasons in a plain ListView
 * built in onCreate. A tap dismisses the dialog first and then passes the tapped word to the
 * listener, if one was set with setOnDislikeItemClick.
 */
package com.talneria.onemore.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The ad's "not interested" reasons as a list; a tap reports the reason and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private final List<FilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView below, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(getContext());
        // simple_list_item_1 shows each word through its toString.
        listView.setAdapter(new ArrayAdapter<FilterWord>(getContext(), android.R.layout.simple_list_item_1, words));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (onDislikeItemClick != null) {
                    // words is the same list the adapter shows, so position indexes it directly.
                    onDislikeItemClick.onItemClick(words.get(position));
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }
}
