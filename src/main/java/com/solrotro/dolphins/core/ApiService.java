/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation at runtime and no request logic lives here. Paths are relative and start with a
 * service segment (PRODUCT-SERVICE, USER-SERVICE, SOCIAL-SERVICE, ORDER-SERVICE, ADMIN-SERVICE),
 * so they resolve against whatever base URL the Retrofit instance is built with. Every method
 * returns an RxJava Observable of a Result wrapper. The Result is typed with a payload bean where
 * data is expected and left raw where callers only check the status. Inputs arrive as single
 * @Query values, a @QueryMap of parameters, a caller-built RequestBody sent as-is, or multipart
 * parts for the two uploads.
 */
package com.solrotro.dolphins.core;

import com.solrotro.dolphins.base.PointInfoBean;
import com.solrotro.dolphins.bean.AddCommentBean;
import com.solrotro.dolphins.bean.AddressBean;
import com.solrotro.dolphins.bean.AddressItemBean;
import com.solrotro.dolphins.bean.AnswerDetailBean;
import com.solrotro.dolphins.bean.ArticalDetailBean;
import com.solrotro.dolphins.bean.ArticleCommentType;
import com.solrotro.dolphins.bean.BannerBean;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.BrowseHistoryBean;
import com.solrotro.dolphins.bean.CartCouponBean;
import com.solrotro.dolphins.bean.CheckTheInfoBean;
import com.solrotro.dolphins.bean.CityListBean;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.ClassDetailsBean;
import com.solrotro.dolphins.bean.CommentAllBean;
import com.solrotro.dolphins.bean.CouponsItemBean;
import com.solrotro.dolphins.bean.EvaluationCenterBean;
import com.solrotro.dolphins.bean.FJBusinessBean;
import com.solrotro.dolphins.bean.FJDistrictBean;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.HomeTopLineBean;
import com.solrotro.dolphins.bean.HotSearchBean;
import com.solrotro.dolphins.bean.LikeClassBean;
import com.solrotro.dolphins.bean.OnclickBean;
import com.solrotro.dolphins.bean.OrderDetailsBean;
import com.solrotro.dolphins.bean.PaySuccessInfoBean;
import com.solrotro.dolphins.bean.PersonalContentBean;
import com.solrotro.dolphins.bean.PersonalInfoBean;
import com.solrotro.dolphins.bean.PersonalQuestionBean;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.QuestionAnswerBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.SaleClassBean;
import com.solrotro.dolphins.bean.ShareBean;
import com.solrotro.dolphins.bean.ShopInfoBean;
import com.solrotro.dolphins.bean.ShopQuestionBean;
import com.solrotro.dolphins.bean.ShoppingCartBean;
import com.solrotro.dolphins.bean.SocialListBean;
import com.solrotro.dolphins.bean.SocialVideoBean;
import com.solrotro.dolphins.bean.StoreListBean;
import com.solrotro.dolphins.bean.TopListBean;
import com.solrotro.dolphins.bean.UpdateBean;
import com.solrotro.dolphins.bean.UploadImageBean;
import com.solrotro.dolphins.bean.UserInfoBean;
import com.solrotro.dolphins.bean.VerifyGroupOrderBean;
import com.solrotro.dolphins.bean.VerifyOrderBean;
import com.solrotro.dolphins.bean.VideoCommentDetailType;
import com.solrotro.dolphins.bean.VideoCommentType;
import com.solrotro.dolphins.bean.VideoDynamicBean;
import com.solrotro.dolphins.bean.WxPayBean;
import com.solrotro.dolphins.bean.YYBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * 获取首页轮播图
     */
    @GET("PRODUCT-SERVICE/api/home/getBannerList")
    Observable<Result<List<BannerBean>>> getBannerList();

    /**
     * 获取首页品牌列表
     */
    @GET("PRODUCT-SERVICE/api/home/getBrandList")
    Observable<Result<List<BrandListBean>>> getBrandList();

    /**
     * 获取首页分类
     */
    @GET("PRODUCT-SERVICE/api/home/getCategories")
    Observable<Result<List<ClassBean>>> getCategories();

    /**
     * 获取分类
     */
    @GET("PRODUCT-SERVICE/api/home/getCategories")
    Observable<Result<List<ClassBean>>> getCategoriesTwo(@Query("id") int id);

    /**
     * 获取首页热门分类
     */
    @GET("PRODUCT-SERVICE/api/home/getHotCategories")
    Observable<Result<List<HotSearchBean>>> getHotSearch();

    /**
     * 获取首页推荐商品
     */
    @GET("PRODUCT-SERVICE/api/home/getRecommendedProductList")
    Observable<Result<List<HomeClassListBean>>> getHomeClass(@QueryMap Map<String, String> map);

    /**
     * 按街道搜索商品
     */
    @POST("PRODUCT-SERVICE/api/home/SearchProductByStreet")
    Observable<Result<List<HomeClassListBean>>> SearchProductClass(@Body RequestBody body);

    /**
     * 获取门店列表
     */
    @POST("PRODUCT-SERVICE/api/home/getStoreList")
    Observable<Result<List<StoreListBean>>> getStoreList(@Body RequestBody body);

    /**
     * 获取头条列表
     */
    @GET("PRODUCT-SERVICE/api/home/getYitoutiaoList")
    Observable<Result<List<HomeTopLineBean>>> getHomeTopLine();

    /**
     * 获取商品列表-用户点赞推荐 未登录
     */
    @POST("PRODUCT-SERVICE/api/product/getProductList")
    Observable<Result<List<LikeClassBean>>> getLikeClass(@Body RequestBody body);

    /**
     * 查询个人信息列表
     */
    @GET("USER-SERVICE/api/user/getUserAllInfo")
    Observable<Result<UserInfoBean>> getUserInfo(@Query("mobilePhone") String mobilePhone);

    /**
     * 验证码
     */
    @GET("USER-SERVICE/api/user/getCode")
    Observable<Result> getCode(@Query("mobilePhone") String mobilePhone);

    /**
     * 注册
     */
    @GET("USER-SERVICE/api/user/register")
    Observable<Result> getRegister(@Query("mobilePhone") String mobilePhone, @Query("code") String code);

    /**
     * 校验验证码
     */
    @GET("USER-SERVICE/api/user/checkCode")
    Observable<Result> getCheckCode(@Query("code") String code, @Query("mobilePhone") String mobilePhone);

    /**
     * 找回
     */
    @GET("USER-SERVICE/api/user/retrievePassword")
    Observable<Result> getRetrievePassword(@Query("mobilePhone") String mobilePhone, @Query("code") String code,
                                           @Query("password") String password, @Query("verifyPassword") String verifyPassword);

    /**
     * 判断是否存在
     */
    @GET("USER-SERVICE/api/user/CheckTheExistenceOfInfoAfterLogin")
    Observable<Result<CheckTheInfoBean>> getCheckTheExistenceOfInfoAfterLogin(@Query("mobilePhone") String mobilePhone);

    /**
     * 一键登录
     */
    @GET("USER-SERVICE/api/user/oneKeyRegister")
    Observable<Result> getOneKeyRegister(@Query("mobilePhone") String mobilePhone);

    /**
     * 绑定极光推送
     */
    @GET("USER-SERVICE/api/jpush/JiGuangPush")
    Observable<Result> getJGLogin(@Query("token") String token);

    /**
     * 登录
     */
    @GET("USER-SERVICE/api/user/login")
    Observable<Result> getLogin(@Query("mobilePhone") String mobilePhone, @Query("password") String password);

    /**
     * 获取用户信息
     */
    @GET("USER-SERVICE/api/user/users")
    Observable<Result> getSelectInfo();

    /**
     * 查看用户是否存在
     */
    @GET("USER-SERVICE/api/user/selectUserByPhone")
    Observable<Result<OnclickBean>> getSelectUserByPhone(@Query("mobilePhone") String mobilePhone);

    /**
     * 修改密码
     */
    @POST("USER-SERVICE/api/user/updateUserPassword")
    Observable<Result> getUpdatPass(@Body RequestBody body);

    /**
     * 修改手机号
     */
    @GET("USER-SERVICE/api/user/updateUserMobilePhone")
    Observable<Result> getUpdatPhone(@QueryMap Map<String, String> map);

    /**
     * 修改个人信息
     */
    @GET("USER-SERVICE/api/user/updateUserAndUserInf")
    Observable<Result> getupdateUserInfo(@QueryMap Map<String, String> map);

    /**
     * 获取购物车列表
     */
    @POST("PRODUCT-SERVICE/api/shoppingCart/getShoppingCart")
    Observable<Result<List<ShoppingCartBean>>> getShopCart(@Body RequestBody body);

    /**
     * 获取物品详情
     */
    @POST("PRODUCT-SERVICE/api/product/getProductMsg")
    Observable<Result<ClassDetailsBean>> getClassDetails(@Body RequestBody body);

    /**
     * 获取所有评论
     */
    @POST("PRODUCT-SERVICE/api/product/getComment")
    Observable<Result<List<CommentAllBean>>> getAllComment(@Body RequestBody body);

    /**
     * 删除购物车
     */
    @POST("PRODUCT-SERVICE/api/shoppingCart/delShoppingCart")
    Observable<Result> getDelCart(@Body RequestBody body);

    /**
     * 添加至购物车
     */
    @POST("PRODUCT-SERVICE/api/shoppingCart/getShopInfo")
    Observable<Result> getAddCart(@Body RequestBody body);

    /**
     * 修改购物车数量
     */
    @POST("PRODUCT-SERVICE/api/shoppingCart/updateNum")
    Observable<Result> getUpdateNum(@Body RequestBody body);

    /**
     * 添加收藏
     */
    @POST("PRODUCT-SERVICE/api/product/addCollectProduct")
    Observable<Result> getAddCollectProduct(@Body RequestBody body);

    /**
     * 删除收藏
     */
    @POST("PRODUCT-SERVICE/api/product/deleteCollectProduct")
    Observable<Result> getDelCollect(@Body RequestBody body);

    /**
     * 查看商品是否有货
     */
    @GET("PRODUCT-SERVICE/api/product/getProductNum")
    Observable<Result> getCheckProduct(@Query("productId") Integer id);

    /**
     * 添加评论
     */
    @POST("PRODUCT-SERVICE/api/productComment/addComment")
    Observable<Result<AddCommentBean>> getAddComment(@Body RequestBody body);

    /**
     * 获取城市列表
     */
    @GET("USER-SERVICE/api/user/cityList")
    Observable<Result<CityListBean>> getCheckLocation();

    /**
     * 查询分享内容
     */
    @GET("SOCIAL-SERVICE/api/contentshare/queryShareContent")
    Observable<Result<ShareBean>> getTopShare(@Query("contentId") String contentId, @Query("type") int type,
                                              @Query("userId") int userId);

    /**
     * 根据关键字获取地区
     */
    @GET("PRODUCT-SERVICE/api/home/getLocation")
    Observable<Result<FJDistrictBean>> getFJDistrict(@Query("keywords") String keywords, @Query("subdistrict") int subdistrict);

    /**
     * 获取附近商圈
     */
    @GET("PRODUCT-SERVICE/api/home/getBusinessAreaList")
    Observable<Result<List<FJBusinessBean>>> getFJBusiness(@Query("city") String city);

    /**
     * 获取推荐列表
     */
    @GET("SOCIAL-SERVICE/api/common/getRecommend")
    Observable<Result<List<TopListBean>>> getTopPushList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                         @Query("userId") int userId);

    /**
     * 获取关注列表
     */
    @GET("SOCIAL-SERVICE/api/common/getFansSocialCircle")
    Observable<Result<List<TopListBean>>> getTopFocusList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                          @Query("userId") int userId);

    /**
     * 获取店铺动态列表
     */
    @GET("SOCIAL-SERVICE/api/common/getShopSocialCircle")
    Observable<Result<List<TopListBean>>> getShopContentList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                             @Query("shopId") int shopId, @Query("userId") int userId);

    /**
     * 获取视频列表
     */
    @GET("SOCIAL-SERVICE/api/dynamicState/getVideoList")
    Observable<Result<List<SocialVideoBean>>> getVideoList(@Query("userId") int userId, @Query("pageSize") int pageSize,
                                                           @Query("pageNum") int pageNum);

    /**
     * 关注
     */
    @POST("USER-SERVICE/api/fansRelationship/save")
    Observable<Result> getFocus(@Body RequestBody body);

    /**
     * 更新关注状态
     */
    @POST("USER-SERVICE/api/fansRelationship/update")
    Observable<Result> getFocusUpdate(@Body RequestBody body);

    /**
     * 查询关注列表
     */
    @POST("USER-SERVICE/api/fansRelationship/query")
    Observable<Result<List<SocialListBean>>> getSocialList(@Body RequestBody body);

    /**
     * 按类型查询关注列表
     */
    @POST("USER-SERVICE/api/fansRelationship/queryByType")
    Observable<Result<List<SocialListBean>>> getSocialKindList(@Body RequestBody body);

    /**
     * 点赞
     */
    @POST("SOCIAL-SERVICE/api/dynamicState/dynamicStateLike")
    Observable<Result> getLike(@Body RequestBody body);

    /**
     * 转发
     */
    @POST("SOCIAL-SERVICE/api/dynamicState/transmitDynamicState")
    Observable<Result> getShare(@Body RequestBody body);

    /**
     * 评论
     */
    @POST("SOCIAL-SERVICE/api/dynamicState/commentDynamicState")
    Observable<Result> getDiscuss(@Body RequestBody body);

    /**
     * 获取评论消息详情
     */
    @GET("SOCIAL-SERVICE/api/dynamicState/commentDynamicStateMsg")
    Observable<Result<VideoCommentDetailType>> getVideCommentDetailList(@Query("userId") int userId,
                                                                        @Query("commentId") int commentId);

    /**
     * 获取评论消息
     */
    @GET("SOCIAL-SERVICE/api/dynamicState/commentDynamicStateList")
    Observable<Result<List<VideoCommentType>>> getVideCommentList(@Query("userId") int userId,
                                                                  @Query("dynamicStateId") int dynamicStateId, @Query("pageSize") int pageSize,
                                                                  @Query("pageNum") int pageNum);

    /**
     * 分享
     */
    @POST("SOCIAL-SERVICE/api/common/transform")
    Observable<Result> getArticleShare(@Body RequestBody body);

    /**
     * 添加动态记录
     */
    @POST("SOCIAL-SERVICE/api/dynamicState/addDynamicState")
    Observable<Result> getAddDynamicState(@Body RequestBody body);

    /**
     * 获取视频动态详情
     */
    @GET("SOCIAL-SERVICE/api/dynamicState/getDynamicStateMsg")
    Observable<Result<VideoDynamicBean>> getVideoDynamicDetail(@Query("dynamicStateId") int dynamicStateId,
                                                               @Query("userId") int userId);

    /**
     * 删除个人页的动态
     */
    @POST("SOCIAL-SERVICE/api/common/delete")
    Observable<Result> DelPersonalItem(@Query("type") int type, @Query("uniqueId") String uniqueId,
                                       @Query("userId") int userId);

    /**
     * 上传图片
     */
    @Multipart
    @POST("USER-SERVICE/api/upload")
    Observable<Result<UploadImageBean>> getUploadImage(@Part List<MultipartBody.Part> file);

    /**
     * 上传视频
     */
    @Multipart
    @POST("USER-SERVICE/api/upload/video")
    Observable<Result<UploadImageBean>> getUploadVideo(@Part MultipartBody.Part file);

    /**
     * 发表文章
     */
    @POST("SOCIAL-SERVICE/api/article/publish")
    Observable<Result> getSendArticle(@Body RequestBody body);

    /**
     * 查看一级评论列表
     */
    @GET("SOCIAL-SERVICE/api/article/articleCommentList")
    Observable<Result<ArticleCommentType>> getArticleCommentList(@Query("articleId") String articleId,
                                                                 @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                 @Query("loginUserId") int loginUserId);

    /**
     * 查看评论子列表
     */
    @GET("SOCIAL-SERVICE/api/common/commentChildList")
    Observable<Result<VideoCommentDetailType>> getArticleCommentDetailList(@Query("commentId") String commentId,
                                                                           @Query("loginUserId") int loginUserId);

    /**
     * 获取个人中心页面
     */
    @GET("USER-SERVICE/api/user/userPerHome")
    Observable<Result<PersonalInfoBean>> getPersonInfo(@Query("userId") int userId);

    /**
     * 获取个人中心页面
     */
    @GET("USER-SERVICE/api/user/userPerHome")
    Observable<Result<PersonalInfoBean>> getPersonInfo2(@Query("userId") int userId,
                                                        @Query("loginUserId") int loginUserId);

    /**
     * 查询个人发布动态
     */
    @GET("SOCIAL-SERVICE/api/common/queryAllDy")
    Observable<Result<PersonalContentBean>> getPersonContent(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize, @Query("uid") int uid);

    /**
     * 查询个人问答
     */
    @GET("SOCIAL-SERVICE/api/que/userQuestions")
    Observable<Result<List<PersonalQuestionBean>>> getPersonQuestion(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize, @Query("userId") int uid);

    /**
     * 查询个人收藏
     */
    @GET("SOCIAL-SERVICE/api/common/collectionList")
    Observable<Result<PersonalContentBean>> getCollectionContent(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize, @Query("userId") int uid);

    /**
     * 收藏
     */
    @GET("SOCIAL-SERVICE/api/common/collection")
    Observable<Result> getCollect(@Query("uniqueId") String uniqueId, @Query("userId") int uid,
                                  @Query("type") int type);

    /**
     * 取消收藏
     */
    @POST("SOCIAL-SERVICE/api/common/deleteCollect")
    Observable<Result> getDelContentCollect(@Body RequestBody body);

    /**
     * 获取文章详情
     */
    @GET("SOCIAL-SERVICE/api/article/detail")
    Observable<Result<ArticalDetailBean>> getArticalDetail(@Query("articleId") String articleId,
                                                           @Query("loginUserId") int loginUserId);

    /**
     * 文章评论
     */
    @POST("SOCIAL-SERVICE/api/article/articleComment")
    Observable<Result> getArticleDiscuss(@Body RequestBody body);

    /**
     * 文章点赞
     */
    @POST("SOCIAL-SERVICE/api/common/like")
    Observable<Result> getArticleLike(@Body RequestBody body);

    /**
     * 问题流接口
     */
    @GET("SOCIAL-SERVICE/api/que/questionList")
    Observable<Result<ArticleCommentType>> getQuestionList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 问答详情及对应的答案列表
     */
    @GET("SOCIAL-SERVICE/api/que/answerList")
    Observable<Result<QuestionAnswerBean>> getQuestionAnswerList(@Query("loginUserId") int userID,
                                                                 @Query("questionId") String questionId);

    /**
     * 发送问题
     */
    @POST("SOCIAL-SERVICE/api/que/question")
    Observable<Result> getSendQuestion(@Body RequestBody body);

    /**
     * 回答问题
     */
    @POST("SOCIAL-SERVICE/api/que/answer")
    Observable<Result> getAnswer(@Body RequestBody body);

    /**
     * 店铺问答列表
     */
    @GET("SOCIAL-SERVICE/api/que/questions")
    Observable<Result<ShopQuestionBean>> getShopQuestion(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                         @Query("shopId") int shopId);

    /**
     * 获取店铺信息
     */
    @POST("PRODUCT-SERVICE/api/shop/getShopInfo")
    Observable<Result<ShopInfoBean>> getShopInfo(@Body RequestBody body);

    /**
     * 获取回答详情
     */
    @GET("SOCIAL-SERVICE/api/que/answerDetail")
    Observable<Result<AnswerDetailBean>> getAnswerDetail(@Query("answerId") String answerId,
                                                         @Query("loginUserId") int loginUserId);

    /**
     * 获取商品详情列表
     */
    @POST("PRODUCT-SERVICE/api/product/getProductListening")
    Observable<Result<YYBean>> getProductListening(@Body RequestBody body);

    /**
     * 获取用户地址列表
     */
    @POST("ORDER-SERVICE/api/address/getUserAddressList")
    Observable<Result<List<AddressItemBean>>> getAddressList(@Body RequestBody body);

    /**
     * 获取用户默认地址
     */
    @POST("ORDER-SERVICE/api/address/getAddress")
    Observable<Result<List<AddressBean>>> getAddress();

    /**
     * 满减代金劵列表
     */
    @POST("PRODUCT-SERVICE/api/coupon/getCouponList")
    Observable<Result<List<CartCouponBean>>> getCartCoupon(@Body RequestBody body);

    /**
     * 查询用户拥有代金卷
     */
    @POST("PRODUCT-SERVICE/api/coupon/getUserCouponList")
    Observable<Result<List<CouponsItemBean>>> getUserCouponList(@Body RequestBody body);

    /**
     * 添加地址
     */
    @POST("ORDER-SERVICE/api/address/addAddress")
    Observable<Result> getAddAddress(@Body RequestBody body);

    /**
     * 修改地址
     */
    @POST("ORDER-SERVICE/api/address/updateAddress")
    Observable<Result> getUpdateAddress(@Body RequestBody body);

    /**
     * 删除地址
     */
    @POST("ORDER-SERVICE/api/address/delAddress")
    Observable<Result> getDelAddress (@Body RequestBody body);

    /**
     * 查询订单信息
     */
    @GET("ORDER-SERVICE/api/order/queryOrder")
    Observable<Result<List<QueryOrderBean>>> getQueryOrder(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("type") int type, @Query("userId") int userId);

    /**
     * 查询订单信息详情
     */
    @GET("ORDER-SERVICE/api/order/queryOrderDetails")
    Observable<Result<OrderDetailsBean>> getOrderDetails(@Query("orderNum") String orderNum,
                                                         @Query("shopId") int shopId, @Query("userId") int userId);

    /**
     * 查询支付成功信息
     */
    @GET("ORDER-SERVICE/api/order/getPaySuccess")
    Observable<Result<PaySuccessInfoBean>> getPaySuccess(@Query("orderNum") String orderNum, @Query("userId") int userId);

    /**
     * 确认订单
     */
    @POST("ORDER-SERVICE/api/order/verifyOrder")
    Observable<Result<VerifyOrderBean>> getVerifyOrder(@Body RequestBody body);

    /**
     * 添加订单
     */
    @POST("ORDER-SERVICE/api/order/addOrder")
    Observable<Result> getAddOrder(@Body RequestBody body);

    /**
     * 添加订单-拼团
     */
    @POST("ORDER-SERVICE/api/order/addGroupOrder")
    Observable<Result> getAddGroupOrder(@Body RequestBody body);

    /**
     * 取消订单
     */
    @POST("ORDER-SERVICE/api/order/deleteOrder")
    Observable<Result> getCancelOrder (@Body RequestBody body);

    /**
     * 微信预调单
     */
    @POST("ORDER-SERVICE/api/pay/wxPay")
    Observable<Result<WxPayBean>> getWxPay(@Body RequestBody body);

    /**
     * 支付宝预调单
     */
    @POST("ORDER-SERVICE/api/pay/aliPay")
    Observable<Result> getAliPay(@Body RequestBody body);

    /**
     * 上传背景图片
     */
    @POST("USER-SERVICE/api/user/backPicture")
    Observable<Result> getSendBackImage(@Body RequestBody body);

    /**
     * 退款申请
     */
    @POST("ORDER-SERVICE/api/pay/refund")
    Observable<Result> getRefund(@Body RequestBody body);

    /**
     * 确认拼团订单
     */
    @POST("ORDER-SERVICE/api/order/verifyGroupOrder")
    Observable<Result<VerifyGroupOrderBean>> getverifyGroupOrder(@Body RequestBody body);

    /**
     * 搜索订单
     */
    @GET("ORDER-SERVICE/api/order/searchOrder")
    Observable<Result<List<QueryOrderBean>>> getSearchOrder(@Query("param") String param,@Query("userId") int userId);

    /**
     * 取活动商品列表
     */
    @POST("PRODUCT-SERVICE/api/product/getFlashSale")
    Observable<Result<List<SaleClassBean>>> getSaleList(@Body RequestBody body);

    /**
     * 获取收藏商品列表
     */
    @POST("PRODUCT-SERVICE/api/product/getCollectProductList")
    Observable<Result<List<BrowseHistoryBean>>> getCollectProductList(@Body RequestBody body);

    /**
     * 获取积分列表
     */
    @POST("USER-SERVICE/api/user/getPointList")
    Observable<Result<PointInfoBean>> getPointList(@Body RequestBody body);

    /**
     * 检查应用版本
     */
    @GET("ADMIN-SERVICE/api/appVersion/checkAppVersion")
    Observable<Result<UpdateBean>> getUpdate(@Query("phoneType") String phoneType, @Query("version") String version);

    /**
     * 领卷日志
     */
    @POST("PRODUCT-SERVICE/api/coupon/addCouponLog")
    Observable<Result> getCouponLog(@Body RequestBody body);

    /**
     * 查看评价中心
     */
    @GET("PRODUCT-SERVICE/api/productComment/queryComment")
    Observable<Result<List<EvaluationCenterBean>>> getCommentList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                  @Query("userId") int id);

}
