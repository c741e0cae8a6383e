/*
 * Describes the operations a dynamic detail view binder must supply. binderData takes the whole
 * DynamicDetailRespond, and a set of loaders fill single parts of it into views. The icon,
 * real-person/sex, name and age loaders take a DynamicDetailUserInfo. The content, photo, video,
 * address, count, time, topic and top-icon loaders take the whole response. Click handlers cover
 * hello, comment, likes, photos, video, full content, the persona home page and deletion;
 * commitComment submits the typed comment for an item. No implementation appears alongside it, so
 * the view lookups, request calls and ordering of these steps are all left to the implementing
 * class.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.DynamicDetailRespond;
import com.garvirio.baselibrary.bean.DynamicDetailUserInfo;

import java.util.List;

/**
 * 动态页面,样式接口
 */
public interface DynamicDetailPageImpl {

    /**
     * 绑定数据
     */
    void binderData(Activity context, DynamicDetailRespond item);

    /**
     * 加载头像
     */
    void loadIcon(Activity context, DynamicDetailUserInfo headUrl);

    /**
     * 加载是否真人认证图标,性别
     */
    void loadRealPersonIcon(Activity context, DynamicDetailUserInfo dynamicInfo);

    /**
     * 加载昵称
     */
    void loadName(Activity context, DynamicDetailUserInfo name);

    /**
     * 加载年龄
     */
    void loadAge(Activity context, DynamicDetailUserInfo age);

    /**
     * 加载内容
     */
    void loadContent(Activity context, DynamicDetailRespond dynamicRespond);

    /**
     * 加载图片
     */
    void loadPhoto(Activity context, DynamicDetailRespond img);

    /**
     * 加载视频
     */
    void loadVideo(Activity context, DynamicDetailRespond dynamicRespond);

    /**
     * 加载地址
     */
    void loadAddress(Activity context, DynamicDetailRespond address);

    /**
     * 点击打招呼
     */
    void clickHello(DynamicDetailRespond dynamicRespond, ImageView callHelloIcon);

    /**
     * Receives the Activity, the item and two ints, type and tag; the meaning of each int is left
     * to the implementing class.
     */
    void clickComment(Activity context, DynamicDetailRespond item, int type, int tag);

    /**
     * Takes the Activity and the whole response, so the implementation can base comment access on
     * any field of the reply.
     */
    void commentPermission(Activity context, DynamicDetailRespond dynamicRespond);

    /**
     * 加载评论数量
     */
    void loadComment(Activity context, DynamicDetailRespond commentInfo);

    /**
     * 加载打招呼
     */
    void loadHello(Activity context, DynamicDetailRespond helloInfo);

    /**
     * 加载阅读量
     */
    void loadReadCount(Activity context, DynamicDetailRespond count);

    /**
     * 加载点赞数量
     */
    void loadLikeCount(Activity context, DynamicDetailRespond likeInfo);

    /**
     * 加载发布时间
     */
    void loadPublicTime(Activity context, DynamicDetailRespond content);

    /**
     * 加载评论输入框
     */
    void loadCommentInput(View layout, TextView commentInput, DynamicDetailRespond commentInfo, int tag);

    /**
     * 加载话题
     */
    void loadTopic(Activity context, DynamicDetailRespond eventInfo);

    /**
     * 跳转人员主页面
     */
    void clickToPersonaHome(Activity context, DynamicDetailRespond username);

    /**
     * 点击删除
     */
    void deleteDynamic(Activity context, DynamicDetailRespond id);

    /**
     * 加载页头图标
     */
    void loadTopIcon(Activity context, DynamicDetailRespond dynamicRespond);

    /**
     * 点击视频
     */
    void clickVideo(LinearLayout videoView, String videoUrl);

    /**
     * 点击查看全部内容
     */
    void clickReadAllContent(TextView readAllView, TextView contentView);
    //点击图片
    void clickPhoto(ImageView view, List<String> url, int position);
    //点赞
    void clickLikeIcon(ImageView likeIcon, TextView likeText, DynamicDetailRespond item);
    //提交评论
    void commitComment(Activity context, TextView commentView, DynamicDetailRespond item);
    /*对特殊字符设置颜色*/
    void specialContentColor(TextView textView, DynamicDetailRespond content);
}
