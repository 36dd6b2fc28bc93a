/*
 * Shows Package rows in a RecyclerView, using each row's type as the view type. Type 0 gets a file
 * row with name, formatted size and checkbox, and any other type gets an ad container filled
 * through InformationFlowHelper. Checkbox changes are reported to the OnCheckListener with the
 * current adapter position. The adapter never updates Package.check itself, so the listener must
 * do that for the state to survive rebinding.
 */
package com.telvenia.battery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.helper.InformationFlowHelper;
import com.by.zhangying.adhelper.util.AD;
import com.telvenia.battery.R;
import com.telvenia.battery.ui.entity.Package;

import java.util.List;

/**
 * 安装包列表：文件行带勾选框，广告行显示信息流广告（1 腾讯，2 穿山甲）
 */
public class PackageManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<Package> mList;
    private OnCheckListener mListener;

    public PackageManageAdapter(Context context, List<Package> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(OnCheckListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns Package.type as is, so only 0 selects the file layout in onCreateViewHolder.
        return mList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            return new FileHolder(inflater.inflate(R.layout.item_package, parent, false));
        }
        // Every non-zero type shares the ad layout. Which network fills it is decided at bind
        // time.
        return new AdHolder(inflater.inflate(R.layout.item_package_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Package item = mList.get(position);
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            fileHolder.tvName.setText(item.getFile().getName());
            fileHolder.tvSize.setText(Formatter.formatFileSize(mContext, item.getFile().length()));
            // The old listener is removed before setChecked. Otherwise restoring a recycled
            // holder's state would fire the previous row's listener and report a change the user
            // never made.
            fileHolder.checkBox.setOnCheckedChangeListener(null);
            fileHolder.checkBox.setChecked(item.isCheck());
            fileHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mListener != null) {
                    // The position is read at tap time, so it follows inserts and removals. It is
                    // NO_POSITION (-1) while the row is being removed.
                    mListener.onCheck(holder.getAdapterPosition(), isChecked);
                }
            });
        } else {
            FrameLayout flAd = ((AdHolder) holder).flAd;
            // Ad content is requested again on every bind, including when a recycled ad holder
            // scrolls back into view.
            InformationFlowHelper helper = InformationFlowHelper.create(mContext);
            if (item.getType() == 1) {
                helper.showTencentInfoFlow(flAd);
            } else {
                // The width is the screen width in dp, for example 1080 px at density 3.0 gives
                // 360. The context must be an Activity, or the cast throws.
                helper.showPangolinInfoFlow(flAd, (Activity) mContext, AD.px2dip(mContext, AD.getScreenWidth(mContext)), 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCheckListener {
        void onCheck(int position, boolean isCheck);
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvSize;
        final CheckBox checkBox;

        FileHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_file_size);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout flAd;

        AdHolder(View itemView) {
            super(itemView);
            flAd = itemView.findViewById(R.id.fl_ad);
        }
    }
}
