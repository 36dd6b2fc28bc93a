/*
 * Finds .apk files on external storage, lists them with checkboxes and deletes the chosen ones,
 * while showing used storage as an animated percentage. initViews starts the space display and a
 * background ScanRunnable that collects matching files into packageList. When the scan finishes,
 * mHandler builds the list and inserts extra entries of type 1 or 2 at a fixed spacing. Selections
 * change chooseSize through the adapter listener or the select-all controls. The clean button
 * deletes on a worker thread, after which mHandler removes the entries and refreshes the space
 * figures. stopThread, set in onDestroy, stops the scan and delete threads from posting back.
 */
package com.telvenia.battery.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseActivity;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ui.adapter.PackageManageAdapter;
import com.telvenia.battery.ui.dialog.DeleteDialog;
import com.telvenia.battery.ui.dialog.MusicProgressBar;
import com.telvenia.battery.ui.entity.Package;
import com.telvenia.battery.ui.util.ChangeColorUtil;
import com.telvenia.battery.ui.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @file PackageActivity
 * @desc 安装包清理
 */
public class PackageActivity extends BaseActivity {

    /**
     * Read by the scan and delete threads and written on the main thread in onDestroy, hence
     * volatile. Once it is true, the recursion stops descending and no result message is posted.
     */
    private volatile boolean stopThread = false;

    /**
     * Type given to the next inserted entry. It flips between 1 and 2 and, being a field, keeps
     * its value across calls.
     */
    private int adFlg = 1;

    private PackageManageAdapter mPackageManageAdapter;

    /**
     * Filled by the scan thread and read by the UI only after message 1 arrives; from then on it
     * also holds the inserted type 1/2 entries.
     */
    private List<Package> packageList = new ArrayList<>();

    /**
     * Only element 0 is used, and it must match the file's extension exactly, dot included and
     * letter case included.
     */
    private String[] packages = {".apk"};

    /**
     * Count of checked entries, shown as chooseSize/packageList.size(); the clean button opens the
     * delete dialog only when it is above zero.
     */
    private int chooseSize = 0;

    /**
     * With a first position of 1 and a step of 5, inserted entries go to indexes 1, 6, 11, 16, 21
     * and 26, capped by how many the AD_SHOW_ORDER branch allows.
     */
    public static int FIRST_AD_POSITION = 1;

    public static int ITEMS_PER_AD = 5;

    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;

    @BindView(R.id.tv_quan)
    TextView mTvQuan;

    @BindView(R.id.checkbox_all_choose)
    CheckBox mCheckboxAllChoose;

    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.btn_cleanAll)
    Button mBtnCleanAll;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.progress)
    MusicProgressBar progress;

    @BindView(R.id.tv_percent)
    TextView tvPercent;

    @BindView(R.id.tv_space)
    TextView tvSpace;

    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;

    /**
     * Toggle shared by both select-all controls; tapping either one alternates between selecting
     * all and selecting none.
     */
    private boolean isAllChoose = false;

    /**
     * Target value from PhoneUtil.spacePercent(); the progress animation counts up until it
     * reaches this value.
     */
    private int mPercent;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 refreshes the available/total text, and what 1 is posted when the scan ends
            // and builds the list. what 2 carries the deleted entries in obj and is posted 3 s
            // after deleteFile.
            switch (msg.what) {
                case 0:
                    String availableSpace = PhoneUtil.availableSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("可用/总共：" + availableSpace + "/" + totalSpace);
                    break;
                case 1:
                    initListView();
                    break;
                case 2:
                    // The entries in obj are the same objects deleteFile took from packageList, so
                    // removeAll finds them.
                    packageList.removeAll((List<Package>) msg.obj);
                    mPackageManageAdapter.notifyDataSetChanged();
                    // Every checked entry was just deleted, so the count restarts at zero.
                    chooseSize = 0;
                    mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                    Toast.makeText(PackageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // Restarts the space animation from 0 with the new free-space figure.
                    sendMProgressHandler();
                    break;
            }
        }
    };

    private Handler mProgressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The percent currently drawn; each message draws one step and schedules the next.
            int percent = (int) msg.obj;
            progress.setProgress(percent);
            // The background colour blends across three bands: 0–33 between the first two colours,
            // 33–66 between the second pair, and 66–100 between the last pair. The last band is 34
            // wide, so 100 maps to a fraction of 1. For a percent of 50 the fraction is (50-33)/33
            // ≈ 0.52; values outside 0–100 give colour 0.
            int color;
            // 通过判断设置渐变的背景颜色
            if (percent >= 0 && percent <= 33) {
                // #33cc99  #33cccc
                color = ChangeColorUtil.evaluate(percent / 33f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            } else if (33 < percent && percent <= 66) {
                // #33cccc  #cccc33
                color = ChangeColorUtil.evaluate((percent - 33) / 33f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            } else if (66 < percent && percent <= 100) {
                // #cccc33  #ff3333
                color = ChangeColorUtil.evaluate((percent - 66) / 34f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            } else
                color = 0;
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            // Steps up by 1 every 50 ms until it reaches mPercent; going from 0 to 40 takes 40
            // more messages, about 2 s.
            if (percent != mPercent) {
                percent++;
                Message message = mProgressHandler.obtainMessage();
                message.obj = percent;
                mProgressHandler.sendMessageDelayed(message,50);
            }

        }
    };

    private void deleteFile() {

        // Runs on the worker thread started from the delete dialog.
        List<Package> deleteList = new ArrayList<>();
        for (int i = 0; i < packageList.size(); i++) {
            Package packageManage = packageList.get(i);
            if (packageManage.isCheck()) {
                // Each checked entry goes into deleteList whatever delete() returns, so the list
                // drops it either way.
                packageManage.getFile().delete();
                deleteList.add(packageManage);
            }
        }
        if (!stopThread) {
            // When the screen has been destroyed, nothing is posted and the list is never updated.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(2, deleteList), 3000);
        }
    }

    /**
     * Runs on the main thread from message 1. The size text uses the scanned count, taken before
     * any entries are inserted.
     */
    private void initListView() {
        tvSize.setText("扫描发现" + packageList.size() + "个安装包");

        // AD_SHOW_ORDER picks the pattern. Values 1, 2 and any unlisted value insert up to six
        // entries with alternating adFlg; 3 inserts up to three of type 2, and 4 up to three of
        // type 1.
        if(Constants.AD_SHOW_ORDER == 1){
            // Each insert grows packageList, and the check adPosition < size uses the new size.
            // With 8 scanned files, index 1 < 8 inserts (size 9), index 6 < 9 inserts (size 10),
            // and index 11 is not below 10, so two entries are added.
            for (int i = 0; i < packageList.size(); i++) {
                if (i < 6) {
                    int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;

                    if (adPosition < packageList.size()) {
                        Package packageAd = new Package();
                        packageAd.setType(adFlg);
                        File file = new File("");
                        packageAd.setFile(file);

                        if (adFlg == 1) {
                            adFlg = 2;
                        } else {
                            adFlg = 1;
                        }

                        packageList.add(adPosition, packageAd);
                    }
                }
            }
        }else if(Constants.AD_SHOW_ORDER == 2){
            for (int i = 0; i < packageList.size(); i++) {
                if (i < 6) {
                    int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;

                    if (adPosition < packageList.size()) {
                        Package packageAd = new Package();
                        packageAd.setType(adFlg);
                        File file = new File("");
                        packageAd.setFile(file);

                        if (adFlg == 1) {
                            adFlg = 2;
                        } else {
                            adFlg = 1;
                        }

                        packageList.add(adPosition, packageAd);
                    }
                }
            }
        }else if(Constants.AD_SHOW_ORDER == 3){
            for (int i = 0; i < packageList.size(); i++) {
                if (i < 3) {
                    int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;

                    if (adPosition < packageList.size()) {
                        Package packageAd = new Package();
                        packageAd.setType(2);
                        File file = new File("");
                        packageAd.setFile(file);

                        packageList.add(adPosition, packageAd);
                    }
                }
            }
        }else if(Constants.AD_SHOW_ORDER == 4){
            for (int i = 0; i < packageList.size(); i++) {
                if (i < 3) {
                    int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;

                    if (adPosition < packageList.size()) {
                        Package packageAd = new Package();
                        packageAd.setType(1);
                        File file = new File("");
                        packageAd.setFile(file);

                        packageList.add(adPosition, packageAd);
                    }
                }
            }
        }else{
            for (int i = 0; i < packageList.size(); i++) {
                if (i < 6) {
                    int adPosition = FIRST_AD_POSITION + ITEMS_PER_AD * i;

                    if (adPosition < packageList.size()) {
                        Package packageAd = new Package();
                        packageAd.setType(adFlg);
                        File file = new File("");
                        packageAd.setFile(file);

                        if (adFlg == 1) {
                            adFlg = 2;
                        } else {
                            adFlg = 1;
                        }

                        packageList.add(adPosition, packageAd);
                    }
                }
            }
        }

        mPackageManageAdapter = new PackageManageAdapter(this, packageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPackageManageAdapter);
        mPackageManageAdapter.notifyDataSetChanged();
        // The list is empty here only if the scan found nothing, because no entry is inserted into
        // a list of size 0 or 1.
        if (packageList.size() == 0) {
            mTvHint.setText("没有可以清理的安装包");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        mTvChooseHint.setText(chooseSize + "/" + packageList.size());
        // The adapter reports a position and the new check state; the loop applies it only at that
        // index and moves chooseSize by one.
        mPackageManageAdapter.setListener((position, isCheck) -> {
            for (int i = 0; i < packageList.size(); i++) {
                if (i == position) {
                    if (isCheck) {
                        chooseSize++;
                    } else {
                        chooseSize--;
                    }
                    packageList.get(i).setCheck(isCheck);
                    mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                }
            }
        });
        // The controls disabled in initWidget are enabled only now, once the list and the adapter
        // exist, so select-all and clean never run before mPackageManageAdapter is set.
        mTvQuan.setEnabled(true);
        mCheckboxAllChoose.setEnabled(true);
        mBtnCleanAll.setEnabled(true);
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTvQuan.setEnabled(false);
        mCheckboxAllChoose.setEnabled(false);
        mBtnCleanAll.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan recursion and keeps deleteFile from posting; pending messages on both
        // handlers are then dropped and the handlers nulled.
        stopThread = true;
        mProgressHandler.removeMessages(0, 0);
        mHandler.removeMessages(0);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler = null;
            mHandler = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_quan, R.id.checkbox_all_choose, R.id.btn_cleanAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_quan:
            case R.id.checkbox_all_choose:
                // The count is rebuilt from scratch in both directions. Clearing gives 0, while
                // selecting all counts only entries whose type is 0, so inserted type 1/2 entries
                // are checked but not counted.
                chooseSize = 0;
                int i = 0;
                if (isAllChoose) {
                    isAllChoose = false;
                    mCheckboxAllChoose.setChecked(false);
                    for (i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(false);
                    }
                } else {
                    isAllChoose = true;
                    mCheckboxAllChoose.setChecked(true);
                    for (i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(true);
                        if (packageList.get(i).getType() == 0) {
                            chooseSize++;
                        }
                    }
                }
                mTvChooseHint.setText(chooseSize + "/" + packageList.size());
                mPackageManageAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cleanAll:
                if (chooseSize > 0) {
                    DeleteDialog mDeleteDialog = new DeleteDialog(this, "删除" + chooseSize + "个文件？", new DeleteDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Deleting files is file I/O, so it runs off the main thread; the
                            // result comes back through mHandler message 2.
                            new Thread(() -> deleteFile()).start();
                        }
                    });
                    mDeleteDialog.show();
                } else {
                    Toast.makeText(this, "请选择要清理的安装包", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Also called after a cleanup. mPercent must be set first because the animation reads it. The
     * first message starts the animation at 0, and the second refreshes the space text.
     */
    public void sendMProgressHandler(){
        mPercent = PhoneUtil.spacePercent();
        mProgressHandler.obtainMessage(0, 0).sendToTarget();
        mHandler.obtainMessage(0, 0).sendToTarget();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        sendMProgressHandler();
        // Scanning walks the whole external storage tree, so it runs on its own thread.
        Thread thread = new Thread(new ScanRunnable());
        thread.start();
    }


    class ScanRunnable implements Runnable {
        @Override
        public void run() {
            File path = new File(Environment.getExternalStorageDirectory().toString());
            File[] files = path.listFiles();
            // If the top-level listing returns null, message 1 is never posted and the controls
            // stay disabled.
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
                if (!stopThread) {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }
        }

        private void checkFile(File file) {
            // listFiles() returns null for anything that is not a readable directory, so such an
            // entry is treated as a leaf and checked as a file.
            File[] files = file.listFiles();
            if (files != null) {
                int i = 0;
                for (i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            } else {
                if (file.isFile()) {
                    // The extension is taken from the last dot. "game.apk" gives ".apk" and
                    // matches; "game.apk.bak" gives ".bak" and "GAME.APK" gives ".APK", and
                    // neither of those matches.
                    int dot = file.getName().lastIndexOf(".");
                    if (dot > -1 && dot < (file.getName().length())) {
                        if (!stopThread) {
                            if (file.getName().substring(dot, file.getName().length()).equals(packages[0])) {
                                Package packageManage = new Package();
                                packageManage.setCheck(false);
                                packageManage.setFile(file);
                                // Added from the scan thread; the UI reads the list only after
                                // message 1.
                                packageList.add(packageManage);

                            }
                        }
                    }
                }
            }
        }
    }

}
