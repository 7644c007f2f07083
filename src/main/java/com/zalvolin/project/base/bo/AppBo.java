package com.zalvolin.project.base.bo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zalvolin.android.http.BaseResp;
import com.zalvolin.android.http.HttpCallBack;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.common.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务器接口：路径为方法名，表单提交，结果在主线程回调
 */
public class AppBo {

    public static AppBo newInstance(Context context) {
        return new AppBo();
    }

    /**
     * 提交参数(名,值,名,值...)，未传user_id时带上当前登录用户的id
     */
    private void post(final HttpCallBack<BaseResp> callBack, final String path, Object... params) {
        final Map<Object, Object> map = new LinkedHashMap<Object, Object>();
        map.put("user_id", MyApplication.user == null ? "" : MyApplication.user.id);
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        new Thread() {
            @Override
            public void run() {
                final BaseResp resp = new BaseResp();
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<Object, Object> e : map.entrySet()) {
                        body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                                .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(Config.SERVER_URL + path).openConnection();
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    String result = new String(conn.getInputStream().readAllBytes(), "UTF-8");
                    JSONObject json = JSONObject.parseObject(result);
                    resp.setHttpResult(result);
                    resp.setStatus(json.getString("status"));
                    resp.setDesc(json.getString("desc"));
                    resp.setData(json.getString("data"));
                } catch (Exception e) {
                    resp.setStatus("-1");
                    resp.setDesc("网络异常");
                }
                if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.call(resp);
                        }
                    });
                }
            }
        }.start();
    }

    // 账号
    public void userLogin(HttpCallBack<BaseResp> callBack, String userName, String pwd) {
        post(callBack, "userLogin", "app_login_id", userName, "password", pwd);
    }

    public void otherAddUser(HttpCallBack<BaseResp> callBack, String oauthId, String oauthName, String oauthPic, String type) {
        post(callBack, "otherAddUser", "app_login_id", oauthId, "nick_name", oauthName, "user_header", oauthPic, "type", type);
    }

    public void otherUserFirstLogin(HttpCallBack<BaseResp> callBack, String oauthId, String type, String phone, String code) {
        post(callBack, "otherUserFirstLogin", "app_login_id", oauthId, "type", type, "user_tel", phone, "code", code);
    }

    public void getCode(HttpCallBack<BaseResp> callBack, String phone, String type) {
        post(callBack, "getCode", "user_tel", phone, "type", type);
    }

    public void addUser(HttpCallBack<BaseResp> callBack, String phone, String pwd, String pwdConfirm, String code) {
        post(callBack, "addUser", "app_login_id", phone, "password", pwd, "password2", pwdConfirm, "code", code);
    }

    public void updateUserPassword(HttpCallBack<BaseResp> callBack, String phone, String pwd, String code) {
        post(callBack, "updateUserPassword", "app_login_id", phone, "password", pwd, "code", code);
    }

    public void getUserData(HttpCallBack<BaseResp> callBack, String userId) {
        post(callBack, "getUserData", "user_id", userId);
    }

    public void updateUser(HttpCallBack<BaseResp> callBack, String fieldName, String fieldNameValue, String num) {
        updateUser(callBack, fieldName, fieldNameValue, num, "");
    }

    /** 改手机号时带上发到新号的验证码 */
    public void updateUser(HttpCallBack<BaseResp> callBack, String fieldName, String fieldNameValue, String num, String code) {
        post(callBack, "updateUser", "fieldName", fieldName, "fieldNameValue", fieldNameValue, "updateFieldNameNum", num, "code", code);
    }

    public void getUserLevelInfoData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getUserLevelInfoData");
    }

    public void signIn(HttpCallBack<BaseResp> callBack) {
        post(callBack, "signIn");
    }

    // 地址
    public void getUserAddressListData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getUserAddressListData");
    }

    public void getCityByProvince(HttpCallBack<BaseResp> callBack, String provinceId) {
        post(callBack, "getCityByProvince", "provinceId", provinceId);
    }

    public void saveAddress(HttpCallBack<BaseResp> callBack, String id, String phone, String name, String provinceId,
            String cityId, String detail, String isDefault) {
        post(callBack, "saveAddress", "id", id, "user_tel", phone, "user_name", name, "province_id", provinceId,
                "city_id", cityId, "detail_address", detail, "is_default", isDefault);
    }

    public void changeDefaultAddress(HttpCallBack<BaseResp> callBack, String id) {
        post(callBack, "changeDefaultAddress", "id", id);
    }

    public void delAddress(HttpCallBack<BaseResp> callBack, String id) {
        post(callBack, "delAddress", "id", id);
    }

    public void saveOrderAddress(HttpCallBack<BaseResp> callBack, String orderId, String name, String phone, String address) {
        post(callBack, "saveOrderAddress", "id", orderId, "consignee_name", name, "consignee_tel", phone,
                "consignee_address", address);
    }

    // 商品、夺宝
    public void getGoodsTypeData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getGoodsTypeData");
    }

    public void getGoodsTypeList(HttpCallBack<BaseResp> callBack, String goodsTypeId) {
        post(callBack, "getGoodsTypeList", "goodsTypeId", goodsTypeId);
    }

    public void getHotSearchData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getHotSearchData");
    }

    public void getGoodsSearchList(HttpCallBack<BaseResp> callBack, String searchKey) {
        post(callBack, "getGoodsSearchList", "searchKey", searchKey);
    }

    public void getGoodsInfoData(HttpCallBack<BaseResp> callBack, String fightId, String userId) {
        post(callBack, "getGoodsInfoData", "goods_fight_id", fightId, "user_id", userId);
    }

    public void getFightRecordList(HttpCallBack<BaseResp> callBack, String fightId, int page) {
        post(callBack, "getFightRecordList", "goods_fight_id", fightId, "page", page);
    }

    public void getMoreFightNum(HttpCallBack<BaseResp> callBack, String fightId, String userId) {
        post(callBack, "getMoreFightNum", "goods_fight_id", fightId, "user_id", userId);
    }

    public void getHistoryGoodsFightList(HttpCallBack<BaseResp> callBack, String goodId, int page) {
        post(callBack, "getHistoryGoodsFightList", "good_id", goodId, "page", page);
    }

    public void getGoodsFightIdByPeriod(HttpCallBack<BaseResp> callBack, String goodId, String period) {
        post(callBack, "getGoodsFightIdByPeriod", "good_id", goodId, "good_period", period);
    }

    public void getIndexData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getIndexData");
    }

    public void getIndexGoodsList(HttpCallBack<BaseResp> callBack, String orderType, int page) {
        post(callBack, "getIndexGoodsList", "order_type", orderType, "page", page);
    }

    public void getWinKnowList(HttpCallBack<BaseResp> callBack, int page) {
        post(callBack, "getWinKnowList", "page", page);
    }

    // 清单
    public void getShopCartList(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getShopCartList");
    }

    public void addShopCart(HttpCallBack<BaseResp> callBack, String goodsIds, String buyNums) {
        post(callBack, "addShopCart", "goods_ids", goodsIds, "goods_buy_nums", buyNums);
    }

    public void updateShopCart(HttpCallBack<BaseResp> callBack, String id, String buyNum) {
        post(callBack, "updateShopCart", "id", id, "goods_buy_num", buyNum);
    }

    public void delShopCart(HttpCallBack<BaseResp> callBack, String ids) {
        post(callBack, "delShopCart", "ids", ids);
    }

    // 支付
    public void getPayData(HttpCallBack<BaseResp> callBack, String goodsFightIds, String goodsBuyNums) {
        post(callBack, "getPayData", "goods_fight_ids", goodsFightIds, "goods_buy_nums", goodsBuyNums);
    }

    public void payByBalance(HttpCallBack<BaseResp> callBack, String goodsFightIds, String goodsBuyNums, String isShopCart,
            String ticketId) {
        post(callBack, "payByBalance", "goods_fight_ids", goodsFightIds, "goods_buy_nums", goodsBuyNums, "is_shop_cart",
                isShopCart, "ticket_id", ticketId);
    }

    // 记录、晒单、消息
    public void getFightRecordInfoList(HttpCallBack<BaseResp> callBack, String userId, String status, int page) {
        post(callBack, "getFightRecordInfoList", "user_id", userId, "status", status, "page", page);
    }

    public void getFightWinRecordList(HttpCallBack<BaseResp> callBack, String userId, int page) {
        post(callBack, "getFightWinRecordList", "user_id", userId, "page", page);
    }

    public void getBaskList(HttpCallBack<BaseResp> callBack, String goodsFightId, String targetUserId, int page) {
        post(callBack, "getBaskList", "goods_fight_id", goodsFightId, "target_user_id", targetUserId, "page", page);
    }

    public void getBaskContent(HttpCallBack<BaseResp> callBack, String baskId) {
        post(callBack, "getBaskContent", "bask_id", baskId);
    }

    public void publishFightBask(HttpCallBack<BaseResp> callBack, String goodsFightId, String title, String content,
            String imgs) {
        post(callBack, "publishFightBask", "goods_fight_id", goodsFightId, "title", title, "content", content,
                "imgs", imgs);
    }

    public void getMessageInfoList(HttpCallBack<BaseResp> callBack, int page) {
        post(callBack, "getMessageInfoList", "page", page);
    }

    // 积分、余额、优惠券、任务
    public void getScoreOrMoneyHistoryList(HttpCallBack<BaseResp> callBack, String userId, String type, int page) {
        post(callBack, "getScoreOrMoneyHistoryList", "user_id", userId, "type", type, "page", page);
    }

    public void getExchangeData(HttpCallBack<BaseResp> callBack) {
        post(callBack, "getExchangeData");
    }

    public void exchangeInMoney(HttpCallBack<BaseResp> callBack, String exchangeType, String payScore) {
        post(callBack, "exchangeInMoney", "exchange_type", exchangeType, "pay_score", payScore);
    }

    public void getMyTicketList(HttpCallBack<BaseResp> callBack, String type, int page) {
        post(callBack, "getMyTicketList", "type", type, "page", page);
    }

    public void addTicketById(HttpCallBack<BaseResp> callBack, String id) {
        post(callBack, "addTicketById", "id", id);
    }

    public void getMyAlreadyPayList(HttpCallBack<BaseResp> callBack, int page) {
        post(callBack, "getMyAlreadyPayList", "page", page);
    }

    public void getInviteFriendList(HttpCallBack<BaseResp> callBack, int page) {
        post(callBack, "getInviteFriendList", "page", page);
    }

    public void getRotaryGameHistory(HttpCallBack<BaseResp> callBack, int page) {
        post(callBack, "getRotaryGameHistory", "page", page);
    }

    public void taskIndex(HttpCallBack<BaseResp> callBack) {
        post(callBack, "taskIndex");
    }

    // 资讯、分享、反馈
    public void getNewsList(HttpCallBack<BaseResp> callBack, String pageTab, int page) {
        post(callBack, "getNewsList", "pageTab", pageTab, "page", page);
    }

    public void saveNewsShare(HttpCallBack<BaseResp> callBack, String newsId) {
        post(callBack, "saveNewsShare", "news_id", newsId);
    }

    public void saveSuggest(HttpCallBack<BaseResp> callBack, String contact, String content) {
        post(callBack, "saveSuggest", "contact", contact, "content", content);
    }
}
