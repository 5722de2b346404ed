// Stands in for the ads the Pangle ad SDK (com.bytedance.sdk.openadsdk) serves: a plain grey box
// labelled 广告 at the requested size, with a close mark that opens the "not interested" menu.
// It reports its render, its first showing and taps to the interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class PlaceholderAd implements TTNativeExpressAd {
    /** Opens a landing page; not an app download (4). */
    private static final int INTERACTION_TYPE = 3;
    private static final String[] DISLIKE_REASONS = {"不感兴趣", "看过了", "内容质量差"};

    private final FrameLayout view;
    private final float width, height;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;

    PlaceholderAd(Context context, AdSlot slot) {
        width = slot.width;
        height = slot.height;
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
        view.setBackgroundColor(0xFFDDDDDD);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(0xFF555555);
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(18);
        close.setTextColor(0xFF555555);
        close.setPadding(16, 0, 16, 0);
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislike();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(view, INTERACTION_TYPE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The template menu of reasons for the dislike callback. */
    private void dislike() {
        if (dislikeCallback == null) {
            return;
        }
        final TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        new AlertDialog.Builder(dislikeActivity)
                .setTitle("不感兴趣的原因")
                .setItems(DISLIKE_REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSelected(which, DISLIKE_REASONS[which]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** The placeholder is drawn at once; success is reported on the main thread. */
    @Override
    public void render() {
        // Rendering never fails in this stub, so onRenderFail is never called. In Pangle, render
        // can report either success or failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            }
        });
    }

    @Override
    public void setSlideIntervalTime(int millis) {
        // One placeholder, nothing to slide through.
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        // The placeholder downloads nothing.
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /**
     * This stub ignores the dialog, so the close mark still opens the built-in reason list. Pangle
     * shows the app's own dialog once one is set.
     */
    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    @Override
    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    @Override
    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
        dislikeCallback = null;
    }
}
