/*
 * Shows a grid of feature entries and four recommendation slots chosen by the server, and sends
 * taps on them to onLimitClick, which switches on the tapped view's id. onCreate starts the
 * bound-house lookup, fills the id map, binds the views and requests the recommendations, in that
 * order. onRestart repeats the lookup. getBoundHouse writes the shared fields hasHouse,
 * IS_UPDATE_HOUSE, communityId and communityName, and checkBoundHouse reads them later to choose
 * between opening a page and showing the bind-house dialog. Each recommendation icon takes the
 * view id of its matching entry, so onLimitClick handles a tap on the icon exactly as a tap on
 * that entry.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yuhao.ecommunity.MainActivity;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.RNActivity;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.EntranceGuardFunctionOpenedBean;
import com.example.yuhao.ecommunity.entity.GetBoundHouseBean;
import com.example.yuhao.ecommunity.entity.IfOwnerHaveApprovedBean;
import com.example.yuhao.ecommunity.entity.LockListBean;
import com.example.yuhao.ecommunity.entity.RecommendModuleBean;
import com.example.yuhao.ecommunity.listener.OnLimitClickListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.DialogForHouseMember;
import com.example.yuhao.ecommunity.util.DialogUtil;
import com.example.yuhao.ecommunity.util.ElderlyCareUtil;
import com.example.yuhao.ecommunity.util.OnLimitClickListenerHelper;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Implements OnLimitClickListener so that the helper built in bindView can be handed this activity
 * as its click target.
 */
public class MoreContentActivity extends BaseActivity implements OnLimitClickListener {

    /**
     * One shared listener instance. It is created in bindView and reused for the recommendation
     * icons in the network callback, so bindView must run before initRecommend.
     */
    View.OnClickListener listener;
    /**
     * Set in onCreate before getBoundHouse runs, because getBoundHouse passes mContext to
     * isUserLogin and getSession straight away.
     */
    private Context mContext;

    private ImageView back;
    /**
     * Maps a recommendation module's activity string to the view id of the matching entry. For
     * example, "makePoints" maps to R.id.ll_integral, so an icon with that activity runs the
     * integral branch. A string with no key leaves the icon with its own layout id.
     */
    HashMap<String, Integer> activity_id_map = new HashMap<>();

    //功能入口
    private LinearLayout life_circle, tendant, landlord, today_offer, trip_life, community_mall, integral,
            skill_certification, community_help, share, smart_access_control, online_pay, online_repair,
            community_notifications, community_information, activity_sign_up, questionnaire, advice,
            housekeeper_service, parking_space_lease, check_in, staff_management, honor_list;

    //推荐内容
    private LinearLayout recommendContent;
    /**
     * Stays visible until the recommendation request either succeeds or fails.
     */
    private LinearLayout recommendLoading;
    private ImageView recommendImageOne, recommendImageTwo, recommendImageThree, recommendImageFour;
    /**
     * The list order (one, two, three, four) must match indexes 0 to 3 of the response list,
     * because onResponse walks this list with a parallel index.
     */
    private List<ImageView> recommendImages = new ArrayList<>();
    private TextView recommendTextOne, recommendTextTwo, recommendTextThree, recommendTextFour;
    private LinearLayout recommendContentItemOne, recommendContentItemTwo, recommendContentItemThree, recommendContentItemFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_content);
        // Must come before getBoundHouse, which reads mContext.
        mContext=this;
        //检查当前 用户绑定的房屋
        getBoundHouse();
        //初始化 推荐模板的 数据字典
        initHashMap();
        // Runs before initRecommend so that the recommendation views and the shared listener exist
        // when the response fills them. initHashMap also comes first, because onResponse reads the
        // map.
        bindView();
        //推荐内容 请求接口
        initRecommend();
        initListeners();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从本页打开的页面回来时（可能刚登录或绑定了房屋）重新检查绑定的房屋
        getBoundHouse();
    }
    //初始化 推荐模板的 数据字典
    private void initHashMap() {
        // Keys are matched by exact string equality. Three keys are full class names and the rest
        // are short keys, so the server's activity value must match one of them character for
        // character.
        activity_id_map.put("com.example.yuhao.ecommunity.view.Activity.PayServiceNewActivity", R.id.ll_online_pay);
        activity_id_map.put("com.example.yuhao.ecommunity.view.Activity.InfActivity", R.id.ll_community_information);
        activity_id_map.put("com.example.yuhao.ecommunity.view.Activity.RepairMainActivity", R.id.ll_online_repair);
        activity_id_map.put("makePoints", R.id.ll_integral);
        activity_id_map.put("shangcheng", R.id.ll_community_mall);
        activity_id_map.put("bangbang", R.id.ll_community_help);
        activity_id_map.put("shequgonggao", R.id.ll_community_notifications);
    }

    public void bindView() {

        // Every entry, the back icon and the recommendation icons share this single helper built
        // around the activity.
        listener = new OnLimitClickListenerHelper(this);
        back = findViewById(R.id.iv_back);
        back.setOnClickListener(listener);

        recommendContent = findViewById(R.id.ll_recommend_content);
        recommendLoading = findViewById(R.id.ll_recommend_loading);

        recommendImageOne = findViewById(R.id.iv_recommend_one);
        recommendImageTwo = findViewById(R.id.iv_recommend_two);
        recommendImageThree = findViewById(R.id.iv_recommend_three);
        recommendImageFour = findViewById(R.id.iv_recommend_four);
        // Added in slot order so that index i in onResponse refers to the i-th image.
        recommendImages.add(recommendImageOne);
        recommendImages.add(recommendImageTwo);
        recommendImages.add(recommendImageThree);
        recommendImages.add(recommendImageFour);

        recommendTextOne = findViewById(R.id.tv_recommend_one);
        recommendTextTwo = findViewById(R.id.tv_recommend_two);
        recommendTextThree = findViewById(R.id.tv_recommend_three);
        recommendTextFour = findViewById(R.id.tv_recommend_four);

        recommendContentItemOne = findViewById(R.id.ll_recommend_one);
        recommendContentItemTwo = findViewById(R.id.ll_recommend_two);
        recommendContentItemThree = findViewById(R.id.ll_recommend_three);
        recommendContentItemFour = findViewById(R.id.ll_recommend_four);

        //生活圈
        life_circle = findViewById(R.id.ll_life_circle);
        life_circle.setOnClickListener(listener);

        //租客
        tendant = findViewById(R.id.ll_tenant);
        tendant.setOnClickListener(listener);

        //房东
        landlord = findViewById(R.id.ll_landlord);
        landlord.setOnClickListener(listener);

        //今日特惠
        today_offer = findViewById(R.id.ll_today_offer);
        today_offer.setOnClickListener(listener);

        //旅行生活
        trip_life = findViewById(R.id.ll_trip_life);
        trip_life.setOnClickListener(listener);

        //社区商城
        community_mall = findViewById(R.id.ll_community_mall);
        community_mall.setOnClickListener(listener);

        //积分抵现
        integral = findViewById(R.id.ll_integral);
        integral.setOnClickListener(listener);

        //技能认证
        skill_certification = findViewById(R.id.ll_skill_certification);
        skill_certification.setOnClickListener(listener);

        //社区帮帮
        community_help = findViewById(R.id.ll_community_help);
        community_help.setOnClickListener(listener);

        share = findViewById(R.id.ll_share);
        share.setOnClickListener(listener);

        //智能门禁
        smart_access_control = findViewById(R.id.ll_smart_access_control);
        smart_access_control.setOnClickListener(listener);

        //在线支付
        online_pay = findViewById(R.id.ll_online_pay);
        online_pay.setOnClickListener(listener);
        online_pay.setOnClickListener(listener);

        //在线维修
        online_repair = findViewById(R.id.ll_online_repair);
        online_repair.setOnClickListener(listener);

        //社区通知
        community_notifications = findViewById(R.id.ll_community_notifications);
        community_notifications.setOnClickListener(listener);

        //社区信息
        community_information = findViewById(R.id.ll_community_information);
        community_information.setOnClickListener(listener);

        //活动报名
        activity_sign_up = findViewById(R.id.ll_activity_sign_up);
        activity_sign_up.setOnClickListener(listener);

        //问卷调查
        questionnaire = findViewById(R.id.ll_questionnaire);
        questionnaire.setOnClickListener(listener);

        //采纳意见
        advice = findViewById(R.id.ll_advice);
        advice.setOnClickListener(listener);

        //管家服务
        housekeeper_service = findViewById(R.id.ll_housekeeper_service);
        housekeeper_service.setOnClickListener(listener);

        //车位租借
        parking_space_lease = findViewById(R.id.ll_parking_space_lease);
        parking_space_lease.setOnClickListener(listener);

        //上门打卡
        check_in = findViewById(R.id.ll_check_in);
        check_in.setOnClickListener(listener);

        //人员管理
        staff_management = findViewById(R.id.ll_staff_management);
        staff_management.setOnClickListener(listener);

        //善行榜
        honor_list = findViewById(R.id.ll_honor_list);
        honor_list.setOnClickListener(listener);
    }

    public void initRecommend() {
        // contentType returns null and writeTo writes nothing, so the POST goes out with an empty
        // body. The session cookie header added below is the only per-user data sent.
        RequestBody body = new RequestBody() {
            @Nullable
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        };
        ApiBuilder builder = new ApiBuilder("app/user/selectRecommendModule")
                .Body(body)
                .Headers("cookie", UserStateInfoUtil.getSession(this));

        // The bean class and this activity are passed along with the callback. The response is
        // delivered as a RecommendModuleBean.
        ApiClient.getInstance().doPost(builder, new CallBack<RecommendModuleBean>() {
            @Override
            public void onResponse(RecommendModuleBean data) {
                // Swaps the loading row for the content row before the slots are filled.
                recommendLoading.setVisibility(View.GONE);
                recommendContent.setVisibility(View.VISIBLE);
                // Each of the four slots reads its own index. With fewer than four modules, the
                // slots left over are hidden and read an empty module (no page, so no id).
                LinearLayout[] items = {recommendContentItemOne, recommendContentItemTwo, recommendContentItemThree, recommendContentItemFour};
                // Pads the response list up to four entries. For example, with 2 modules, k runs
                // over 2 and 3: items[2] and items[3] are made invisible and two empty beans are
                // appended, so the get(2) and get(3) calls below have entries to read. With four
                // or more modules the loop does not run and only the first four are shown.
                for (int k = data.getData().size(); k < items.length; k++) {
                    items[k].setVisibility(View.INVISIBLE);
                    RecommendModuleBean.DataBean empty = new RecommendModuleBean.DataBean();
                    empty.setActivity("");
                    data.getData().add(empty);
                }
                // Padded entries only have their activity set, so their name is whatever an unset
                // DataBean returns.
                recommendTextOne.setText(data.getData().get(0).getName());
                recommendTextTwo.setText(data.getData().get(1).getName());
                recommendTextThree.setText(data.getData().get(2).getName());
                recommendTextFour.setText(data.getData().get(3).getName());

                //推荐图标借用对应入口的 id，点击时走 onLimitClick 中相同的分支
                int i = 0;
                for (ImageView im : recommendImages) {
                    // The lookup is done twice, once for the null check and once for the id. An
                    // activity with no key keeps the image's layout id. onLimitClick has no case
                    // for that id, so tapping such an icon does nothing. Padded entries always
                    // land here, because "" is not a key.
                    if (activity_id_map.get(data.getData().get(i).getActivity()) != null) {
                        im.setId(activity_id_map.get(data.getData().get(i).getActivity()));
                    } else {
                        Log.d("rrrr", data.getData().get(i).getActivity());
                    }
                    im.setOnClickListener(listener);
                    i++;
                }

                // Loads each icon URL into its slot with the application context. Padded slots
                // have no icon set.
                Glide.with(EAppCommunity.context).load(data.getData().get(0).getIcon()).into(recommendImageOne);
                Glide.with(EAppCommunity.context).load(data.getData().get(1).getIcon()).into(recommendImageTwo);
                Glide.with(EAppCommunity.context).load(data.getData().get(2).getIcon()).into(recommendImageThree);
                Glide.with(EAppCommunity.context).load(data.getData().get(3).getIcon()).into(recommendImageFour);

            }

            @Override
            public void onFail(String msg) {
                // On failure the loading row is hidden and the failure message is shown as a
                // toast, but recommendContent keeps the visibility it has in the layout.
                Toast.makeText(MoreContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                recommendLoading.setVisibility(View.GONE);
            }
        }, RecommendModuleBean.class, this);
    }

    private void initListeners() {

    }
    /**
     * One-method callback used by requestIfOwnerHaveApproved to hand back a boolean result.
     */
    private interface Call<T> {
        void call(T t);
    }
    //你已提交申请窗口
    public void showDialogSubmited(){
        // Confirm only dismisses the dialog. The negative button gets a null caption and an empty
        // listener, so the dialog offers no other action.
        DialogForHouseMember.Builder builder1 = new DialogForHouseMember.Builder(this);
        //设置Positive按钮资源，caption为按钮的文本,OnClickListener为按钮的点击事件
        builder1.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder1.setNegativeButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder1.create(R.layout.dialog_user_identify_submited).show();

    }

    //提示用户先实名认证
    public void showDialog(){
        // Confirm opens UserFixActivity on the "identifyUser" fragment and then dismisses the
        // dialog. Cancel only dismisses it.
        DialogForHouseMember.Builder builder1 = new DialogForHouseMember.Builder(this);
        //设置Positive按钮资源，caption为按钮的文本,OnClickListener为按钮的点击事件
        builder1.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", "identifyUser");
                openActivity(UserFixActivity.class, bundle);
                dialog.dismiss();
            }
        });
        builder1.setNegativeButton("取 消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder1.create(R.layout.dialog_user_identify).show();

    }

    @Override
    public void onLimitClick(View view) {
        // Entries bound in bindView with no case here, such as tenant or share, match no branch
        // and nothing happens. Recommendation icons reach these cases through the ids they borrow
        // from the map.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_life_circle:
                //生活圈、
                Intent intent = new Intent(mContext, LifeCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_community_mall:
                //社区商城
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("fragmentName", "mainActivityMall");
                startActivity(intent1);
                break;
            case R.id.ll_landlord:
                //房东
                if (UserStateInfoUtil.isUserLogin(EAppCommunity.context)) {
                    //房东
                    Intent intent2 = new Intent(mContext, HouseListActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_community_notifications:
                openActivity(CommunityNoticeActivity.class);
                break;

            case R.id.ll_activity_sign_up:
                openActivity(ActivityListActivity.class);
                break;

            case R.id.ll_online_pay:
                if (UserStateInfoUtil.isUserLogin(mContext)) {
                    // checkBoundHouse reads only the cached flags and makes no request, so what
                    // happens here depends on the last getBoundHouse result.
                    checkBoundHouse(goto_PayServiceNewActivity);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_online_repair:
                if (UserStateInfoUtil.isUserLogin(mContext)) {

                    checkBoundHouse(goto_RepairActivity);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.ll_community_information:
                if (UserStateInfoUtil.isUserLogin(mContext)) {

                    openActivity(InfActivity.class);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.ll_advice:
                if (UserStateInfoUtil.isUserLogin(mContext)) {

                    checkBoundHouse(goto_AdviceActivity);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.ll_check_in:

                if (UserStateInfoUtil.isUserLogin(mContext)) {
                    // hasOpenService reports through a callback. An opened service leads to
                    // CalendarActivity, and otherwise to BindRelativesChooseActivity.
                    ElderlyCareUtil.hasOpenService(isOpened -> {
                        if (isOpened) {
                            openActivity(CalendarActivity.class);
                        } else {
                            openActivity(BindRelativesChooseActivity.class);
                        }
                    });

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_smart_access_control:
                ToastUtil.showShort(mContext,"此功能暂未开放！");
                break;
            // Goes through the same bound-house check as payment and repair.
            case R.id.ll_community_help:
                if (UserStateInfoUtil.isUserLogin(mContext)) {

                    checkBoundHouse(goto_BangBangActivity);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.ll_skill_certification:

                // Has no login check of its own and reads the stored review status directly. "已实名"
                // opens the skill fragment, "审核中" shows the submitted dialog, and any other value
                // asks the user to verify first.
                if (UserStateInfoUtil.getReviewStatus(this).equals("已实名")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentName", "skill");
                    openActivity(UserFixActivity.class, bundle);
                } else {
                    if (UserStateInfoUtil.getReviewStatus(this).equals("审核中")){
                        showDialogSubmited();
                    }else {
                        showDialog();
                    }
                }
                break;
            case R.id.ll_integral:
                // Logged-in users pass through two status checks. For example, a review status of
                // "已实名" with market status "待认证" shows the skill-submitted dialog and still opens
                // RNActivity with entrance "makePoints". A market status of "未认证" opens the skill
                // fragment instead.
                if (UserStateInfoUtil.isUserLogin(EAppCommunity.context)) {
                    if (UserStateInfoUtil.getReviewStatus(EAppCommunity.context).equals("已实名")){
                        if (UserStateInfoUtil.getMarketSkillAuthStatus(EAppCommunity.context).equals("未认证")){
                            Bundle bundle = new Bundle();
                            bundle.putString("fragmentName", "skill");
                            openActivity(UserFixActivity.class, bundle);
                        }else {
                            if (UserStateInfoUtil.getMarketSkillAuthStatus(EAppCommunity.context).equals("待认证")){
                                DialogUtil.showUserSkillDialogSubmited(this);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("entrance", "makePoints");
                            Intent intent2 = new Intent(mContext, RNActivity.class);
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                        }
                    } else if (UserStateInfoUtil.getReviewStatus(EAppCommunity.context).equals("审核中")) {
                        DialogUtil.showUserReviewDialogSubmited(this);
                    }else {
                        DialogUtil.showNeedReviewDialog(this);
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_today_offer:
                //今日特惠
                Intent intent2 = new Intent(mContext, MainActivity.class);
                intent2.putExtra("fragmentName", "mainActivityMall");
                // Opens the same mall fragment as the community mall entry, with an extra
                // today_special flag set to true.
                intent2.putExtra("today_special",true);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Passes data.isData() to call when the response reports success, and false when it does not.
     * On a network failure only a toast is shown and call is never invoked, so a caller gets no
     * result in that case.
     */
    private void requestIfOwnerHaveApproved(final Call<Boolean> call) {
        ApiBuilder apiBuilder = new ApiBuilder()
                .Url("/Ecommunity/appLandlord/landlordApprove");

        ApiClient.getInstance().doGet(apiBuilder, new CallBack<IfOwnerHaveApprovedBean>() {
            @Override
            public void onResponse(IfOwnerHaveApprovedBean data) {
                if (data.isSuccess()) {
                    call.call(data.isData());
                } else {
                    Log.e("UserInfoActivity", "请求是否认证让房客接口返回的isSuccess为false");
                    call.call(false);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(MoreContentActivity.this, msg);

            }
        }, IfOwnerHaveApprovedBean.class, this);


    }
    /**
     * Codes for checkBoundHouse. They must stay distinct from each other.
     */
    private int goto_PayServiceNewActivity = 1;
    private int goto_RepairActivity = 2;
    private int goto_AdviceActivity = 3;
    private final int goto_BangBangActivity = 5;
    /**
     * Becomes true only after a lookup finds at least one house, and is reset only on logout.
     * checkBoundHouse treats false as "not yet checked" and shows the bind dialog.
     */
    private boolean IS_UPDATE_HOUSE = false;
    /**
     * Boxed Boolean that starts at false. It is unboxed by the ! test in checkBoundHouse.
     */
    private Boolean hasHouse = false;
    private boolean communityAble = false;
    /**
     * Stays null until a lookup finds a house, or until getBoundHouse runs while logged out, which
     * sets it to "".
     */
    private String communityId;
    private String communityName;
    private KProgressHUD kProgressHUD;

    /**
     * Both "not checked yet" and "checked, no house" lead to showFirstDialog. For example, with
     * both flags true, code 2 opens RepairMainActivity.
     */
    private void checkBoundHouse(int goto_code) {  // 检查 当前用户 是否已绑定房屋，再跳转对应页面
        if (IS_UPDATE_HOUSE) {                       //检查过用户的房屋  如今状态为 更新过
            if (!hasHouse) {                            //判断 有无房屋
                showFirstDialog();
            } else {
                if (goto_code == goto_PayServiceNewActivity) {
                    openActivity(PayServiceNewActivity.class);
                } else  if (goto_code == goto_RepairActivity) {
                    openActivity(RepairMainActivity.class);
                } else  if (goto_code == goto_AdviceActivity) {
                    openActivity(UserAdviceMainActivity.class);
                }else if (goto_code==goto_BangBangActivity){
                    openActivity(CommunityBangbangActivity.class);

                }
            }
        } else {
            showFirstDialog(); //房屋未验证 弹出验证框
        }
    }

    /**
     * Both overloads build the Intent from mContext, so they work only after onCreate has set it.
     */
    private void openActivity(Class<?> pClass) {
        startActivity(new Intent(mContext, pClass));
    }

    private void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(mContext, pClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //检查当前 用户绑定的房屋
    public void getBoundHouse() {
        // When logged out, the fields are reset synchronously. When logged in, they are set later,
        // when the response arrives.
        if (UserStateInfoUtil.isUserLogin(mContext)) {
            ApiBuilder builder = new ApiBuilder()

                    .Url("app/house/getBoundHouse")
                    .Headers("cookie", UserStateInfoUtil.getSession(mContext));

            ApiClient.getInstance().doGet(builder, new CallBack<GetBoundHouseBean>() {

                @Override
                public void onResponse(GetBoundHouseBean data) {
                    // A successful response with a null or empty list leaves the earlier flag and
                    // community values as they were. A network failure also changes nothing and
                    // only shows a toast.
                    if (data.isSuccess()) {

                        if (data.getData() != null) {

                            if (data.getData().size() > 0) {

                                // Only the first bound house supplies the community id and name
                                // used by the smart-lock flow.
                                communityId = data.getData().get(0).getCommunityId();
                                communityName = data.getData().get(0).getCommunityName();
                                Log.d("THISISFORCOMMUNITY", communityName);

                                hasHouse = true;

                                IS_UPDATE_HOUSE = true;

                            }
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }, GetBoundHouseBean.class, mContext);

        } else {
            communityId = "";
            hasHouse = false;

            IS_UPDATE_HOUSE = false;
        }

    }

    private void checkSmartLockAndStart() {
        // Makes two requests in sequence. First it checks whether the community has the device
        // feature, and only if it does, it fetches the house's device list. The chosen page
        // receives the current community name and id.
        ApiBuilder builderCheckCommunityDeviceFeatures = new ApiBuilder()
                .Url("/Ecommunity/app/device/checkCommunityDeviceFeatures")
                .Params("communityId", communityId);

        ApiClient.getInstance().doGet(builderCheckCommunityDeviceFeatures, new CallBack<EntranceGuardFunctionOpenedBean>() {
            @Override
            public void onResponse(EntranceGuardFunctionOpenedBean data) {
                if (data.isSuccess()) {
                    // A success response with null data matches no branch, so no page is opened.
                    if (data.getData() != null) {
                        if (!data.getData().isFunctionOpened()) {
                            Intent actNotMatchIntent = new Intent(mContext, EntranceGuardInexistenceActivity.class);
                            actNotMatchIntent.putExtra("currCommunityName", communityName);
                            actNotMatchIntent.putExtra("currCommunityID", communityId);
                            startActivity(actNotMatchIntent);
                        } else {

                            ApiBuilder builderLockList = new ApiBuilder()
                                    .Url("/Ecommunity/app/device/getHouseDeviceList")
                                    .Params("communityId", communityId);

                            ApiClient.getInstance().doGet(builderLockList, new CallBack<LockListBean>() {
                                @Override
                                public void onResponse(LockListBean data) {
                                    kProgressHUD.dismiss();
                                    if (data.isSuccess()) {
                                        // An empty device list leads to
                                        // HouseNotHasEntranceGuardActivity, and a non-empty one to
                                        // EntranceGuardFirstPageActivity.
                                        if (data.getData().size() == 0) {
                                            Intent intent = new Intent(MoreContentActivity.this, HouseNotHasEntranceGuardActivity.class);
                                            intent.putExtra("currCommunityName", communityName);
                                            intent.putExtra("currCommunityID",communityId);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(MoreContentActivity.this, EntranceGuardFirstPageActivity.class);
                                            intent.putExtra("currCommunityName", communityName);
                                            intent.putExtra("currCommunityID",communityId);
                                            startActivity(intent);
                                        }
                                    } else {
                                        ToastUtil.showShort(MoreContentActivity.this, data.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    kProgressHUD.dismiss();
                                    ToastUtil.showShort(MoreContentActivity.this, msg);
                                }
                            }, LockListBean.class, mContext);
                        }
                    }
                } else {
                    ToastUtil.showShort(MoreContentActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                kProgressHUD.dismiss();
                ToastUtil.showShort(MoreContentActivity.this, msg);
            }
        }, EntranceGuardFunctionOpenedBean.class, this);
    }

    private void showFirstDialog() {

        // Uses a custom layout and the DIYDialog style instead of the builder's own title and
        // buttons.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.DIYDialog).create();
        View view = getLayoutInflater().inflate(R.layout.activity_repair_main_dialog, null);
        alertDialog.setView(view);
        // The window settings below are applied after show(), once the dialog's window is in use.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.setGravity(Gravity.CENTER);

        TextView cancelChoose = view.findViewById(R.id.tv_cancel_choose_house);
        TextView confirmChoose = view.findViewById(R.id.tv_confirm_choose_house);
        RelativeLayout ivClose = view.findViewById(R.id.iv_close);
        cancelChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Dismisses first, then opens UserFixActivity on the "address" fragment. When the user
        // returns, onRestart calls getBoundHouse again to refresh the flags.
        confirmChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", "address");
                openActivity(UserFixActivity.class, bundle);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
