/*
 * Holds the URI path strings that PushDispatchActivity matches against the path of an incoming
 * link. Interface fields are implicitly public static final and each is a string literal, so they
 * are compile-time constants usable as case labels in that String switch. Matching is exact and
 * case-sensitive on the whole path, trailing slashes included, so "/course/chapter" does not match
 * COURSE_CHAPTER. A constant leads to a launch only if it also appears as a case there;
 * TOP_LIST_FAVORABLE does not, so that path ends in the default case.
 */
package com.beltara.android;

interface SchemePath {

    //课程学习计划页
    String COURSE_STUDY_PLAN = "/course/studyplan/";

    //课堂详情页
    String COURSE_CHAPTER = "/course/chapter/";

    //课程报名页
    String COURSE_APPLY = "/new/course/detail";

    //课程答疑详情页
    String COURSE_DISCUSSION_DETAIL = "/course/discuss/detail";

    //课程提交作业页
    String COURSE_HOMEWORK = "/homework";

    //课程公告详情页
    String COURSE_ANNOUNCEMENT_DETAIL = "/course/notice/detail";

    //活动详情页
    String CAMPAIGN_DETAIL = "/activity/detail";

    //收藏详情页
    String COLLECTION_DETAIL = "/collection/category/detail";

    //话题详情页
    String TOPIC_DETAIL = "/feed/topic/detail";

    //圈子详情页
    String CIRCLE_DETAIL = "/circle/detail";

    //直播详情页
    String LIVE_DETAIL = "/liveroom/detail";

    //离线卡片号
    String QUICK_COMMENT_DETAIL = "/feed/interpret/detail";

    //拉新邀请详情页
    String INVITATION_CAMPAIGN = "/invitation/detail";

    //案例详情页
    String ARTICLE_DETAIL = "/westwall/case/detail";

    //UGC详情页
    String UGC_ARTICLE_DETAIL = "/westwall/article/detail";

    //动态详情页
    String DYNAMIC_DETAIL = "/feed/news/detail";

    //内容榜单页
    String TOP_LIST_CLASSIC = "/product/top/classic";

    //热门榜单页
    String TOP_LIST_CONTENT = "/ugc/top/content";

    //推荐榜单页
    String TOP_LIST_USER = "/ugc/top/user";

    //最佳作品集
    String TOP_LIST_FAVORABLE = "/product/top/favorable";

    //畅销排行榜
    String TOP_LIST_SELL = "/product/top/sell";

    //个人中心我的课程页
    String SELF_CLASS_LIST = "/my/class/list";

    //直通车详情页
    String IDP_COURSE_DETAIL = "/idp/class/index";

    //直通车足迹
    String IDP_COURSE_SCHEDULE = "/idp/class/list";

    //接口
    String WEB = "/web";

    //消息首页
    String MESSAGE_CENTER = "/message/list";

    //评论消息
    String MESSAGE_COMMENT = "/message/comment";

    //点赞消息
    String MESSAGE_FOLLOW = "/message/follow";

    //美洽消息
    String MEIQIA = "/meiqia";
}
