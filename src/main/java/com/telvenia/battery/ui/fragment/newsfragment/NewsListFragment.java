/*
 * Loads one news category on a background thread and shows it in a ListView on the main thread.
 * initData finds the views and starts the thread. loadNews builds the request from getType and
 * Constants, reads the whole response and turns result.data into title, info and url maps.
 * showNews binds the list, or on any failure hides it and shows the hint. Subclasses supply only
 * the category.
 */
package com.telvenia.battery.ui.fragment.newsfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telvenia.battery.R;
import com.telvenia.battery.ad.base.base.BaseFragment;
import com.telvenia.battery.ad.util.Constants;
import com.telvenia.battery.ui.activity.NewsWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表：按 getType() 的类别从新闻接口加载，点击打开新闻页
 */
public abstract class NewsListFragment extends BaseFragment {

    /**
     * Bound to the main looper, so posted results run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ListView mListView;
    private TextView mTvHint;

    //新闻接口的类别
    protected abstract String getType();

    @Override
    protected int getContentId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getView is non-null here because BaseFragment calls initData from onViewCreated.
        View view = getView();
        mListView = view.findViewById(R.id.lv_news);
        mTvHint = view.findViewById(R.id.tv_news_hint);
        // A new thread starts on each view creation and is never cancelled, so its result can
        // arrive after the view is gone.
        new Thread(() -> {
            List<Map<String, String>> news;
            try {
                news = loadNews();
            } catch (Exception e) {
                news = null;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            List<Map<String, String>> result = news;
            mHandler.post(() -> showNews(result));
        }).start();
    }

    private List<Map<String, String>> loadNews() throws Exception {
        // Only the key is URL-encoded. The type is appended as is, which works for the plain ASCII
        // categories the subclasses return.
        URL url = new URL(Constants.NEWS_URL + "/toutiao/index?type=" + getType()
                + "&key=" + URLEncoder.encode(Constants.NEWS_KEY, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws for HTTP error statuses, so the body is read only on success.
        // disconnect runs either way.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        // A missing error_code throws JSONException, and a non-zero one throws with the reason
        // text. Both end up as null in initData.
        if (json.getInt("error_code") != 0) {
            throw new Exception(json.optString("reason"));
        }
        JSONArray data = json.getJSONObject("result").getJSONArray("data");
        List<Map<String, String>> news = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            map.put("title", item.getString("title"));
            // optString returns "" for a missing author or date, so info can be just one part plus
            // the two spaces.
            map.put("info", item.optString("author_name") + "  " + item.optString("date"));
            map.put("url", item.getString("url"));
            news.add(map);
        }
        return news;
    }

    private void showNews(List<Map<String, String>> news) {
        // The view may be destroyed before the thread finishes. Without this check, the old list
        // views would be updated.
        if (getView() == null) {
            return;
        }
        if (news == null) {
            mListView.setVisibility(View.GONE);
            mTvHint.setVisibility(View.VISIBLE);
            return;
        }
        mListView.setAdapter(new SimpleAdapter(getContext(), news, R.layout.item_news,
                new String[]{"title", "info"}, new int[]{R.id.tv_title, R.id.tv_info}));
        // The lambda keeps this news list, so the clicked position indexes the same data the
        // adapter shows.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), NewsWebActivity.class);
            intent.putExtra("url", news.get(position).get("url"));
            startActivity(intent);
        });
    }
}
