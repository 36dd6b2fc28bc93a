package com.by.zhangying.adhelper;

import android.app.Activity;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.util.AD;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the ad library the way an app does, with fresh rotation values and a host activity. */
public final class AdTestSupport {
    public static final String IDS = "tapp-tcoopen-tbanner-tscreen-treward-tinfo-tleft"
            + "-japp-jcoopen-jbanner-jscreen-jreward-jinfo-jleft";
    private static final String[] ROTATION_KEYS = {"BANNER", "INFO", "InfoLeft", "SCREEN", "VIDEO", "COOPEN"};

    private AdTestSupport() {
    }

    /** ADHelper keeps the ids of its first init for the whole run; each test starts from IDS. */
    public static Activity init(int order) throws Exception {
        Field field = ADHelper.class.getDeclaredField("mListID");
        field.setAccessible(true);
        ((List<?>) field.get(null)).clear();
        ADHelper.init(RuntimeEnvironment.getApplication(), true, true, order, IDS);
        for (String key : ROTATION_KEYS) {
            AD.setShareValue(key, 0);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }
}
