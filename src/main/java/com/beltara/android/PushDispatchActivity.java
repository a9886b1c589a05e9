/*
 * Forwards an incoming deep link to FlutterRootActivity. The URI path must equal one of the
 * SchemePath constants in the switch, and the link is passed on unchanged as the intent data.
 * isLaunchedActivity picks how it is launched: the link starts alone when FlutterRootActivity
 * already roots a running task, or else in a new task with a plain FlutterRootActivity beneath it.
 * The activity finishes itself on every route, so it never stays on screen.
 */
package com.beltara.android;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * <p>
 * 跳转分发页面
 * <p>
 */
public class PushDispatchActivity extends AppCompatActivity implements SchemePath {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("launch_push", "onCreate");
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Log.d("launch_push","uri::" +uri.toString());
                String path = uri.getPath();
                // Runs before the path check, so query parameters are read even for links that are
                // later rejected.
                configureSensorEvent(uri);
                Log.d("launch_push", "path == " + path);
                if (path != null) {
                    // One explicit intent serves every accepted path: ACTION_VIEW carrying the
                    // original URI, query included, addressed to FlutterRootActivity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri, this, FlutterRootActivity.class);
                    // Only the paths listed in the cases continue to the launch step below. Every
                    // accepted path hands the link to FlutterRootActivity, which hosts Flutter.
                    switch (path) {
                        case CIRCLE_DETAIL:
                        case CAMPAIGN_DETAIL:
                        case INVITATION_CAMPAIGN:
                        case ARTICLE_DETAIL:
                        case UGC_ARTICLE_DETAIL:
                        case LIVE_DETAIL:
                        case DYNAMIC_DETAIL:
                        case TOP_LIST_CLASSIC:
                        case TOP_LIST_CONTENT:
                        case TOP_LIST_USER:
                        case TOP_LIST_SELL:
                        case IDP_COURSE_DETAIL:
                        case IDP_COURSE_SCHEDULE:
                        case SELF_CLASS_LIST:
                        case MESSAGE_CENTER:
                        case MESSAGE_COMMENT:
                        case MESSAGE_FOLLOW:
                        case QUICK_COMMENT_DETAIL: //讲解详情
                        case COLLECTION_DETAIL:
                        case COURSE_ANNOUNCEMENT_DETAIL: //公告详情
                        case COURSE_APPLY:
                        case TOPIC_DETAIL: //话题详情
                            break;
                        case WEB:
                            Log.d("launch_push", "web");
                            break;
                        case MEIQIA: {
                            Log.d("launch_push","meiqia");
                        }
                        break;
                        case COURSE_STUDY_PLAN:
                        case COURSE_CHAPTER:
                            break;
                        case COURSE_DISCUSSION_DETAIL:
                            break;
                        case COURSE_HOMEWORK:
                            String is_overtake_course = uri.getQueryParameter("is_overtake_course");
                            //作业提交页

                            break;
                        // An unknown path finishes here, skipping the launch block.
                        default:
                            finish();
                            return;
                    }


                    if (isLaunchedActivity(this, FlutterRootActivity.class)) {
                        Log.d("launch_push", "uri  is empty  111");
                        startActivity(intent);
                    } else {
                        Log.d("launch_push", "uri  is empty  22");
                        // Two intents start in order, a bare FlutterRootActivity in a new task and
                        // then the link intent above it, so Back from the link lands on that root
                        // screen instead of leaving the app.
                        Intent intentMain = new Intent(this, FlutterRootActivity.class);
                        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent[] intentArray = {intentMain, intent};
                        startActivities(intentArray);
                    }
                } else {
                    Log.d("launch_push", "uri  is empty  33");
                }
            } else {
                Log.d("launch_push", "uri  is empty  xx");
            }
        } else {
            Log.d("launch_push", "uri  is empty");
        }
        // A null intent, a missing URI or a null path only logs and ends here; the default case
        // has already finished and returned.
        finish();
    }

    /**
     * Query values are read only when channel is non-empty. The catch stops any exception from
     * getQueryParameter, such as the UnsupportedOperationException thrown for a non-hierarchical
     * URI, from reaching onCreate.
     */
    public static void configureSensorEvent(Uri uri) {
        try {
            if (!TextUtils.isEmpty(uri.getQueryParameter("channel"))) {
                String id = uri.getQueryParameter("id");
                String title = uri.getQueryParameter("name");
                String type = uri.getQueryParameter("source_type");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unknown codes return an empty string, and a null category throws NullPointerException from
     * the String switch.
     */
    private String getMessageCategoryName(String category) {
        switch (category) {
            case "0":
                return "推送消息";
            case "10":
                return "课程提醒";
            case "20":
                return "案例消息";
            case "30":
                return "赞";
            case "40":
                return "评论和回复";
            case "50":
                return "瑞斯拜";
            case "60":
                return "关注";
        }
        return "";
    }

    /**
     * 检测Activity是否被启动
     */
    public static boolean isLaunchedActivity(Context context, Class<?> activityClass) {

        Intent intent = new Intent(context, activityClass);
        // With no matching component, resolveActivity gives null and the method returns false
        // without checking tasks.
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        if (cn != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 10 tasks are checked, and only their base activity counts:
            // FlutterRootActivity sitting higher in some task's stack yields false.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10); // 获得当前所有的Task

            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.equals(cn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
