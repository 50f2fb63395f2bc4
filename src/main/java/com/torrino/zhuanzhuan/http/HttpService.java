/*
 * Declares the app's Retrofit endpoints. Each method maps to one POST path. Methods marked
 * form-encoded send their arguments as named form fields, and the rest post with no parameters.
 * Every call returns an RxJava 2 Observable of Root wrapping the payload type, so Retrofit must be
 * built with an RxJava 2 call adapter and a converter able to read these entity types, and a
 * request only goes out once a caller subscribes. Several paths are shared by more than one method
 * that differ only in which fields they send, such as video/get_list, comic/get_list,
 * user/sochang, user/sendques, banner/get_list and topic/get_list. Paths with a leading slash
 * resolve from the host root, and the others resolve against the base URL's path.
 */
package com.torrino.zhuanzhuan.http;

import com.garleria.base.http.Root;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.DynamicEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MessageEntity;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.entity.PlaceEntity;
import com.torrino.zhuanzhuan.entity.RecommendEntity;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.SystemConfigEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.entity.VersionEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @explain：Retrofit接口
 */
public interface HttpService {


    //首页推荐
    @POST("video/index")
    Observable<Root<List<RecommendEntity>>> getHomeIndex();

    //视频详情
    /**
     * 视频详情
     *
     * @paramvod_id影片id
     */
    @FormUrlEncoded
    @POST("video/get_detail")
    Observable<Root<VideoEntity>> getMoviesDetails(@Field("vod_id") int id);

    //点播列表
    /**
     * 点播列表
     *
     * @param_sort 排序方式
     */
    @FormUrlEncoded
    @POST("video/get_list")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("orderby") String _sort);

    /**
     * Posts to the same endpoint as the orderby overload above, but sends the third argument as
     * type_id. Java chooses between the two by that argument's type, so getMoviesList(1, 20, 3)
     * posts page=1&limit=20&type_id=3, while a String third argument posts orderby instead.
     * Because type_id is an int it is always sent, even when zero: getMoviesList(1, 20, 0) still
     * posts type_id=0. A bare null third argument cannot bind to int, so it compiles only against
     * the String version, which then posts just page and limit.
     */
    @FormUrlEncoded
    @POST("video/get_list")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("type_id") int type_id);

    //邮箱或手机号登录
    /**
     * 邮箱或手机号登录
     *
     * @paramuser_name用户名、邮箱、手机号
     * @paramuser_pwd密码
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Root<UserInfoEntity>> login(@Field("user_name") String user_name, @Field("user_pwd") String user_pwd);


    //邮箱或手机号注册
    /**
     * 邮箱或手机号注册
     *
     * @paramto邮箱或手机号
     * @paramcode注册码
     * @paramac渠道号
     * @paramuser_pwd密码
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Root<String>> register(@Field("to") String to, @Field("code") String code, @Field("ac") String ac,
                                      @Field("user_pwd") String user_pwd);

    //提交报错消息
    /**
     * 提交报错消息
     *
     * @paramcontent报错信息
     */
    @FormUrlEncoded
    @POST("user/sendques")
    Observable<Root<String>> reportError(@Field("content") String content);

    /**
     * Adds a contact field to the same user/sendques post. Retrofit leaves form fields with a null
     * value out of the body, so calling this with a null contact sends exactly what the
     * one-argument version sends.
     */
    @FormUrlEncoded
    @POST("user/sendques")
    Observable<Root<String>> reportError(@Field("content") String content, @Field("contact") String contact);

    //修改用户名和头像
    @FormUrlEncoded
    @POST("/user/updateUser")
    Observable<Root> updateUser(@Field("user_name") String user_name, @Field("user_avatar") String user_avatar);

    //恢复购买
    @POST("user/resetvip")
    Observable<Root<Long>> resetVip();

    //获取验证码
    /**
     * @paramto邮箱或者手机号
     * @paramtype1手机号 其它邮箱号
     * @paramac渠道号
     */
    @FormUrlEncoded
    @POST("user/sendmsg")
    Observable<Root<String>> sendmsg(@Field("to") String to, @Field("type") int type, @Field("ac") String ac);

    //评论
    /**
     * 评论
     *
     * @paramcomment_rid回复的Id
     * @paramcomment_pid回复的评论Id
     * @paramtop_id顶级评论
     * @paramcomment_content评论内容
     */
    @FormUrlEncoded
    @POST("video/comment")
    Observable<Root<CommentEntity>> sendMoviesComment(@Field("comment_rid") int comment_rid, @Field("comment_pid") int comment_pid,
                                                      @Field("top_id") int top_id, @Field("comment_content") String comment_content);

    //动漫列表
    /**
     * 动漫列表
     *
     * @param_sort 排序方式
     */
    @FormUrlEncoded
    @POST("comic/get_list")
    Observable<Root<ListRoot<ComicsEntity>>> getComicsList(@Field("page") int page, @Field("limit") int limit, @Field("orderby") String _sort);

    //评论点赞
    /**
     * 评论点赞
     *
     * @paramid评论id
     */
    @FormUrlEncoded
    @POST("/video/diggo")
    Observable<Root<CommentEntity>> setCommentZan(@Field("id") int id);

    //系统配置
    @POST("video/system")
    Observable<Root<SystemConfigEntity>> getSystemConfig();

    /**
     * @paramvod_id视频id
     */
    @FormUrlEncoded
    @POST("video/get_definition")
    Observable<Root<List<MovieSourceEntity>>> getIndex(@Field("vod_id") int vod_id, @Field("player_id") String player_id, @Field("ju_id") int ju_id);

    //漫画详情
    /**
     * 漫画详情
     *
     * @paramcomic_id漫画id
     */
    @FormUrlEncoded
    @POST("comic/get_detail")
    Observable<Root<ComicsEntity>> getComicsDetails(@Field("comic_id") int id);

    //播放历史列表
    /**
     * 播放历史列表
     *
     * @parampage页码
     * @paramlimit条数
     */
    @FormUrlEncoded
    @POST("video/history_list")
    Observable<Root<ListRoot<CollectEntity>>> getHistoryList(@Field("page") int page, @Field("limit") long limit);

    //添加/取消收藏
    /**
     * 添加/取消收藏
     *
     * @paramid内容id
     * @paramac操作  sc为收藏  qx为删除
     * @parammid1为视频 2为漫画
     * @paramtype1为漫画，2为视频
     */
    @FormUrlEncoded
    @POST("user/sochang")
    Observable<Root<SimpleEntity>> collect(@Field("id") String id, @Field("ac") String ac, @Field("mid") int mid,
                                           @Field("type") int type);

    //我的收藏列表
    /**
     * 我的收藏列表
     *
     * @parampage
     * @paramlimit
     */
    @FormUrlEncoded
    @POST("user/sochang")
    Observable<Root<ListRoot<CollectEntity>>> myCollect(@Field("mid") int mid, @Field("type") int type, @Field("page") int page,
                                                        @Field("limit") int limit);

    //获取版本信息
    @POST("video/applist")
    Observable<Root<List<VersionEntity>>> getVersion();

    //删除收藏
    /**
     * @paramids内容id
     * @parammid1为视频 2为漫画
     * @paramtype
     */
    @FormUrlEncoded
    @POST("user/del_sochang")
    Observable<Root<SimpleEntity>> deleteCollect(@Field("ids") String id, @Field("mid") int mid, @Field("type") int type);

    //删除播放历史
    /**
     * 删除播放历史
     *
     * @paramvod_id所有视频数据
     */
    @FormUrlEncoded
    @POST("video/history_del")
    Observable<Root<Integer>> deleteHistory(@Field("vod_id") String vod_id);

    //剧集
    /**
     * 剧集
     *
     * @paramvod_id影片id
     * @paramplayer影片源名称
     */
    @FormUrlEncoded
    @POST("video/get_player")
    Observable<Root<ListRoot<EpisodesEntity>>> getMoviesPlayersEpisodes(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int id, @Field("player") String player);


    //查看评论
    /**
     * 查看影片评论列表
     *
     * @paramvod_id影片id
     */
    @FormUrlEncoded
    @POST("video/commentlist")
    Observable<Root<List<CommentEntity>>> getCommentList(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int id, @Field("sort") String sort);


    //查看赛程
    /**
     * 查看赛程
     *
     * @paramdatetime日期
     */
    @FormUrlEncoded
    @POST("video/scheduling")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesPlan(@Field("page") int page, @Field("limit") int limit, @Field("datetime") int datetime);

    //用户广告配置
    @POST("banner/index")
    Observable<Root<ADConfigEntity>> getAdConfig();

    //获取用户信息
    @POST("user/userinfo")
    Observable<Root<UserInfoEntity>> getUserInfo();

    //重置密码
    /**
     * @paramauth邮箱号
     * @paramcode验证码
     * @paramac渠道号
     * @paramuser_pwd密码
     */
    @FormUrlEncoded
    @POST("user/findpass")
    Observable<Root<String>> findpass(@Field("to") String auth, @Field("code") String code, @Field("ac") String ac,
                                      @Field("user_pwd") String user_pwd);

    //发送弹幕
    /**
     * 发送弹幕
     *
     * @paramvod_id影片id
     * @paramju_id剧集id
     * @paramcontent内容
     * @paramju_time时间
     */
    @FormUrlEncoded
    @POST("video/set_barrage")
    Observable<Root<String>> sendBarrage(@Field("vod_id") String vod_id, @Field("ju_id") int ju_id, @Field("content") String content,
                                         @Field("ju_time") long ju_time);

    //请求弹幕
    /**
     * 请求弹幕
     *
     * @paramvod_id影片id
     * @paramju_id剧集id
     * @paramju_time时间
     */
    @FormUrlEncoded
    @POST("video/get_barrage")
    Observable<Root<ListRoot<BarrageEntity>>> getBarrageList(@Field("vod_id") String vod_id, @Field("ju_id") int ju_id, @Field("ju_time") long ju_time);

    //分类列表
    /**
     * 动漫/影视分类列表
     *
     * @paramtype_mid1=电影 2=电视剧 3=动漫
     */
    @FormUrlEncoded
    @POST("type/get_list")
    Observable<Root<ListRoot<ChannelEntity>>> getCategoryList(@Field("type_mid") int type_mid);

    //首页广告配置
    /**
     * @paramtype=1课程 2.文章
     */
    @FormUrlEncoded
    @POST("banner/get_list")
    Observable<Root<ListRoot<BannerEntity>>> getBannerList(@Field("banner_mid") int banner_mid, @Field("tuijian") int tuijian,
                                                           @Field("type") int type);

    /**
     * Makes the same banner/get_list request without the type field, so the body carries only
     * banner_mid and tuijian. Both are ints and therefore always present, even when zero; for
     * example getBannerList(1, 0) posts banner_mid=1&tuijian=0.
     */
    @FormUrlEncoded
    @POST("banner/get_list")
    Observable<Root<ListRoot<BannerEntity>>> getBannerList(@Field("banner_mid") int banner_mid, @Field("tuijian") int tuijian);

    //播放历史
    /**
     * @paramvod_id影片id
     * @paramju_id剧集id
     * @paramplayer 下标
     * @paramend_time播放结束
     */
    @FormUrlEncoded
    @POST("video/history")
    Observable<Root<List>> updateUserHistory(@Field("vod_id") int vod_id, @Field("ju_id") long ju_id, @Field("player") String player,
                                             @Field("end_time") long end_time);

    /**
     * 获取更多相关电影
     *
     * @paramtj_id影片的分类id 0为获取最新的数据
     */
    @FormUrlEncoded
    @POST("video/getmore")
    Observable<Root<List<VideoEntity>>> getMore(@Field("page") int page, @Field("limit") int limit, @Field("tj_id") int tj_id);

    /**
     * 用户签到
     */
    @POST("api/user/doUserSign")
    Observable<Root<SimpleEntity>> doUserSign();

    //获取精选推荐数据
    @POST("video/jingxuan")
    Observable<Root<List<VideoEntity>>> getHomeJingxuan();

    //==========关联推荐==========

    /**
     * 查询关联动漫列表
     *
     * @param page
     * @param limit
     * @param vod_id
     * @return
     */
    @FormUrlEncoded
    @POST("/video/relate_comic")
    Observable<Root<List<ComicsEntity>>> getRelationComics(@Field("page") int page, @Field("limit") int limit, @Field("vod_id") int vod_id);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/upload/uploadapi")
    Observable<Root<String>> uploadPic(@Part MultipartBody.Part file);


    //获取消息列表

    /**
     * 获取消息接口
     *
     * @param page
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("/message/get_list")
    Observable<Root<ListRoot<MessageEntity>>> getMyMessage(@Field("page") int page, @Field("limit") int limit);


    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped here, unlike for relative paths such as comic/index. All message
     * ids travel in one string field, so a caller marking several messages must join them into
     * that string itself. The reply payload is read as an untyped Object.
     */
    @FormUrlEncoded
    @POST("/message/readMessage")
    Observable<Root<Object>> setRead(@Field("message_ids") String message_ids);

    //动漫推荐
    @POST("comic/index")
    Observable<Root<List<RecommendEntity>>> getComicsHomeIndex();

    /**
     * * 动漫排期
     *
     * @param page
     * @param limit
     * @param datetime
     * @return
     */
    @FormUrlEncoded
    @POST("comic/scheduling")
    Observable<Root<ListRoot<ComicsEntity>>> getComicsPlan(@Field("page") int page, @Field("limit") int limit, @Field("datetime") int datetime);

    /**
     * Runs the full comic filter query on comic/get_list and is told apart from the three- and
     * four-argument overloads by its eight parameters. Any of the String filters may be null,
     * because Retrofit omits null form fields. For example, getComicsList(1, 20, 5, null, null,
     * null, null, null) posts only page=1&limit=20&type_id=5, while page, limit and type_id, being
     * ints, are always sent.
     */
    @FormUrlEncoded
    @POST("comic/get_list")
    Observable<Root<ListRoot<ComicsEntity>>> getComicsList(@Field("page") int page, @Field("limit") int limit, @Field("type_id") int type_id, @Field("comic_name") String comic_name, @Field("comic_area") String comic_area
            , @Field("comic_class") String comic_class, @Field("comic_year") String comic_year, @Field("orderby") String _sort);

    /**
     * 搜素
     *
     * @param page
     * @param limit
     * @param comic_name
     * @param _sort
     * @return
     */
    @FormUrlEncoded
    @POST("comic/get_list")
    Observable<Root<ListRoot<ComicsEntity>>> getComicsList(@Field("page") int page, @Field("limit") int limit, @Field("comic_name") String comic_name, @Field("orderby") String _sort);


    /**
     * 搜素
     *
     * @param page
     * @param limit
     * @param vod_name
     * @param _sort
     * @return
     */
    @FormUrlEncoded
    @POST("video/get_list")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("vod_name") String vod_name, @Field("orderby") String _sort);

    /**
     * Pages through the sections of one comic. comic_id picks the comic, and page and limit select
     * the slice, which comes back in a ListRoot like the other paged list calls here.
     */
    @FormUrlEncoded
    @POST("comic/get_section")
    Observable<Root<ListRoot<ComicSectionEntity>>> getComicSection(@Field("page") int page, @Field("limit") int limit, @Field("comic_id") int comic_id);


    /**
     * Posts a new topic under type_id. The content and the picture slide go as plain form strings,
     * so a caller with several pictures must reduce them to one string first. A null
     * topic_pic_slide drops that field from the body, and the reply payload is an untyped Object.
     */
    @FormUrlEncoded
    @POST("topic/send_topic")
    Observable<Root<Object>> submitDiscuss(@Field("type_id") int type_id, @Field("topic_content") String topic_content, @Field("topic_pic_slide") String topic_pic_slide);

    /**
     * Returns the topic list filtered by an int type_id. Its String-sort sibling below shares the
     * same path and arity, so the overload chosen depends only on the third argument's type. A
     * bare null third argument compiles only against the sort version, which then posts just page
     * and limit.
     */
    @FormUrlEncoded
    @POST("topic/get_list")
    Observable<Root<ListRoot<DynamicEntity>>> getTopicList(@Field("page") int page, @Field("limit") int limit, @Field("type_id") int type_id);

    /**
     * 话题列表搜素
     *
     * @param page
     * @param limit
     * @param sort
     * @return
     */
    @FormUrlEncoded
    @POST("topic/get_list")
    Observable<Root<ListRoot<DynamicEntity>>> getTopicList(@Field("page") int page, @Field("limit") int limit, @Field("sort") String sort);

    //影视分类列表
    @FormUrlEncoded
    @POST("video/get_list")
    Observable<Root<ListRoot<VideoEntity>>> getMoviesList(@Field("page") int page, @Field("limit") int limit, @Field("type_id") int type_id, @Field("vod_name") String vod_name, @Field("vod_area") String vod_area
            , @Field("vod_class") String vod_class, @Field("vod_year") String vod_year, @Field("orderby") String _sort);

    /**
     * 话题详情
     *
     * @param topic_id
     * @return
     */
    @FormUrlEncoded
    @POST("topic/get_detail")
    Observable<Root<DynamicEntity>> getDynamicDetails(@Field("topic_id") int topic_id);

    /**
     * 话题评论列表
     *
     * @param page
     * @param limit
     * @param topic_id
     * @return
     */
    @FormUrlEncoded
    @POST("topic/commentlist")
    Observable<Root<List<CommentEntity>>> getDynamicCommentList(@Field("page") int page, @Field("limit") int limit, @Field("topic_id") int topic_id);

    //话题点赞
    @FormUrlEncoded
    @POST("/topic/diggo")
    Observable<Root<DynamicEntity>> zanComment(@Field("id") int id);

    //话题评论点赞
    @FormUrlEncoded
    @POST("/topic/comment_diggo")
    Observable<Root<CommentEntity>> setDynamicCommentZan(@Field("id") int id);

    /**
     * 发表话题评论
     *
     * @param comment_rid
     * @param comment_pid
     * @param top_id
     * @param comment_content
     * @return
     */
    @FormUrlEncoded
    @POST("topic/comment")
    Observable<Root<CommentEntity>> sendDiscussCommentReply(@Field("comment_rid") int comment_rid, @Field("comment_pid") int comment_pid,
                                                            @Field("top_id") int top_id, @Field("comment_content") String comment_content);


    /**
     * 获取省市区接口
     *
     * @param level
     * @param pid
     * @return
     */
    @FormUrlEncoded
    @POST("api/System/getRegionList")
    Observable<Root<ListRoot<PlaceEntity>>> getRegionList(@Field("level") int level, @Field("pid") int pid);


    //评论举报
    @FormUrlEncoded
    @POST("api/User/sendMoviesCommentReport")
    Observable<Root<List>> sendMoviesCommentReport(@Field("comment_id") int comment_id, @Field("report_title") String report_title);

    /**
     * @param sheet_id     歌单id
     * @param report_title 举报内容
     * @return
     */
    @FormUrlEncoded
    @POST("api/User/sendUserSheetReport")
    Observable<Root<List>> sendUserSheetReport(@Field("sheet_id") int sheet_id, @Field("report_title") String report_title);
}
