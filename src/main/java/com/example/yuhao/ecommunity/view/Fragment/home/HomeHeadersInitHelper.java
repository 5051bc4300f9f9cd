/*
 * Builds the home screen header: it inflates the layout, looks up the shortcut views, the marquee
 * and the banner, and starts loading remote data. getHeaders must be called first, because it
 * creates the header view that initView searches, and the other methods rely on the fields
 * initView fills. Two requests go out together: the ad list supplies banner image URLs, and the
 * community id lookup finishes before the notice request, whose body carries the first returned
 * id. Notice titles go to the marquee, their ids go to a parallel list read through getNoticeId,
 * and hasStart records whether the marquee is flipping so that startMarqueeView and
 * stopMarqueeView can toggle it.
 */
package com.example.yuhao.ecommunity.view.Fragment.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AdvertisementBean;
import com.example.yuhao.ecommunity.entity.CommunityIdListBean;
import com.example.yuhao.ecommunity.entity.NoticeBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeHeadersInitHelper {
    private Context mContext;
    private Activity mActivity;
    private MarqueeView marqueeView;
    private View headers;

    private final String TAG = "HomeHeadersInitHelper";
    /**
     * Set once a notice list has been started and cleared by stopMarqueeView; it can also be set
     * from outside.
     */
    private boolean hasStart = false;

    private ImageView ivNotice;
    private TextView tvNotice;

    private ImageView iVTodaySpecial;
    private TextView tvTodaySpecial;

    private ImageView iVOnlinePay;
    private TextView tVOnlinePay;

    private ImageView iVFixOnline;
    private TextView tVFixOnline;

    private ImageView iVAdvice;
    private TextView tVAdvice;

    private ImageView iVInfoConvinience;
    private TextView tVInfoConvinience;

    private ImageView iVActivityEnroll;
    private TextView tVActivityEnroll;

    private ImageView iVCommunityHelp;
    private TextView tVCommunityHelp;

    private ImageView iVMore;
    private TextView tVMore;

    private ImageView ivLifeMore;
    private TextView tvLifeMore;

    private TextView tvLifeCircle;

    private Banner banner;

    /**
     * Picture URLs in the same order as datas; this list is what the banner displays.
     */
    private List<String> imageUrl = new ArrayList<>();
    /**
     * Notice titles and their ids are filled together, so index i in info and in titleIds refers
     * to the same notice.
     */
    private List<String> info = new ArrayList<>();

    /**
     * Replaced by a new list on each ad reply with data, so a list taken earlier through getDatas
     * does not see later replies.
     */
    private List<AdvertisementBean.DataBean> datas = new ArrayList<AdvertisementBean.DataBean>();
    private List<NoticeBean.DataBean> announcementList;
    private List<String> titleIds = new ArrayList<>();
    /**
     * Holds at most the first community id returned; stays null if the lookup fails or returns
     * none.
     */
    private List<String> communityIdList;

    /**
     * Sent as strings in the notice request body, asking for the first page of five notices.
     */
    private final int pageSize = 5;
    private final int pageNum = 1;

    /**
     * Banner delay in milliseconds between slides.
     */
    private final int CUTTIME = 2000;

    public HomeHeadersInitHelper(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public View getHeaders() {
        // Inflated without a parent; each call makes a new header and rebinds every view field to
        // it.
        headers = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_header, null);
        initView();
        // Data is requested only after initView, because the reply handlers write to the marquee
        // and the banner.
        getOnlineData();
        return headers;
    }

    public void setHasStart(boolean hasStart) {
        this.hasStart = hasStart;
    }

    public MarqueeView getMarqueeView() {
        return marqueeView;
    }

    public Banner getBanner() { return banner; }

    /**
     * Returns the live list, which the notice handler clears and refills in place, so callers see
     * later updates.
     */
    public List<String> getNoticeId(){
        return titleIds;
    }

    public List<AdvertisementBean.DataBean> getDatas(){
        return datas;
    }

    /**
     * The ad request and the community id request run independently. The notice request is sent
     * only after the community id request ends.
     */
    public void getOnlineData(){
        getAdvertisementData();
        getCommunityIdListData();
    }

    private void getCommunityIdListData(){
        ApiBuilder runingRequestIDbuilder = new ApiBuilder()
                .Url("app/user/getCommunityIdByUser");


        ApiClient.getInstance().doGet(runingRequestIDbuilder, new CallBack<CommunityIdListBean>() {
            @Override
            public void onResponse(CommunityIdListBean data) {
                // Only the first community id is kept, even when several are returned.
                if(data != null && data.getData() != null && data.getData().size() > 0){
                    communityIdList = new ArrayList<>();
                    communityIdList.add(data.getData().get(0).getCommunityId());
                }
                // The notice request waits for this step so its body can include the id; without
                // an id the array in the body is empty.
                getNoticeData();
            }

            // Without the ids the notices are still asked for, as when no id came back.
            @Override
            public void onFail(String msg) {
                getNoticeData();
            }
        }, CommunityIdListBean.class,mActivity);
    }

    private void getNoticeData(){
        // The JSON body is built when this runs, so it reflects whatever communityIdList holds at
        // that moment.
        ApiBuilder builder = new ApiBuilder()
                .Url("app/announcement/getAppAnnouncementList")
                .Body(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), getJSONObjectString()));

        ApiClient.getInstance().doPost(builder, new CallBack<NoticeBean>(){
            @Override
            public void onResponse(NoticeBean data) {
                if (data.isSuccess()){
                    if (data.getData() != null){
                        announcementList = new ArrayList<>();
                        announcementList.addAll(data.getData());
                        // Titles and ids are cleared only when a non-empty list arrives; an empty
                        // reply keeps the old entries and shows a placeholder instead.
                        if(announcementList.size()>0){
                            info.clear();
                            titleIds.clear();
                            for (int i = 0; i < announcementList.size(); i++ ){
                                info.add(announcementList.get(i).getTitle());
                                titleIds.add(announcementList.get(i).getId());
                            }
                            marqueeView.startWithList(info);
                            if(!hasStart){
                                hasStart = true;
                            }
                        }else {
                            marqueeView.startWithText("    暂时没有公告");
                        }
                    } else {
                        // A success reply without data also shows the server's message as a toast.
                        marqueeView.startWithText("    暂时没有公告");
                        ToastUtil.show(mContext, data.getMessage(), Toast.LENGTH_SHORT);
                    }
                }else{
                    marqueeView.startWithText("    暂时没有公告");
                }
            }

            @Override
            public void onFail(String msg) {
                marqueeView.startWithText("    暂时没有公告");
            }
        },NoticeBean.class,mContext);
    }


    /**
     * Example: with community id "c1" the body holds pageNum "1", pageSize "5" and communityIdList
     * ["c1"]; with no id the array is empty.
     */
    private String getJSONObjectString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum",String.valueOf(pageNum));
            jsonObject.put("pageSize",String.valueOf(pageSize));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray(); //声明一个json数组
        if(communityIdList != null && communityIdList.size() > 0){
            jsonArray.put(communityIdList.get(0));
        }

        try {
            jsonObject.put("communityIdList",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private void getAdvertisementData(){
        ApiBuilder imageBuilder = new ApiBuilder("app/user/getAdvertisement");

        ApiClient.getInstance().doGet(imageBuilder, new CallBack<AdvertisementBean>(){
            @Override
            public void onResponse(AdvertisementBean data) {
                // Whenever data is present the banner gets a loader and is restarted; imageUrl is
                // refilled only for a non-empty list, so an empty list restarts the banner with
                // the URLs it already had.
                if (data.getData() != null){
                    datas = new ArrayList<AdvertisementBean.DataBean>();
                    datas.addAll(data.getData());
                    if (datas.size()>0){
                        imageUrl.clear();
                        for (int i = 0; i<datas.size(); i++){
                            imageUrl.add(datas.get(i).getPicture());
                        }
                    }
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Glide loads each URL from imageUrl into the ImageView of its slide.
                            Glide.with(context).load(path).into(imageView);
                        }
                    });
                    banner.setImages(imageUrl);
                    banner.start();
                } else {
                    ToastUtil.show(mContext, data.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        },AdvertisementBean.class,mContext);
    }

    /**
     * Each shortcut icon and its label share one listener, which receives the clicked view and can
     * tell the views apart by id; this needs initView to have run first.
     */
    public void setListener(View.OnClickListener listener){
        iVOnlinePay.setOnClickListener(listener);
        tVOnlinePay.setOnClickListener(listener);
        iVTodaySpecial.setOnClickListener(listener);
        tvTodaySpecial.setOnClickListener(listener);
        iVFixOnline.setOnClickListener(listener);
        tVFixOnline.setOnClickListener(listener);
        iVAdvice.setOnClickListener(listener);
        tVAdvice.setOnClickListener(listener);
        iVActivityEnroll.setOnClickListener(listener);
        tVActivityEnroll.setOnClickListener(listener);
        iVCommunityHelp.setOnClickListener(listener);
        tVCommunityHelp.setOnClickListener(listener);
        ivLifeMore.setOnClickListener(listener);
        tvLifeMore.setOnClickListener(listener);
        iVInfoConvinience.setOnClickListener(listener);
        tVInfoConvinience.setOnClickListener(listener);
        iVMore.setOnClickListener(listener);
        tVMore.setOnClickListener(listener);
        ivNotice.setOnClickListener(listener);
        tvNotice.setOnClickListener(listener);
        tvLifeMore.setOnClickListener(listener);
        ivLifeMore.setOnClickListener(listener);
        tvLifeCircle.setOnClickListener(listener);
    }
    /**
     * Views are looked up inside headers, so headers must already be inflated, as getHeaders does
     * just before calling this.
     */
    public void initView() {
        marqueeView = headers.findViewById(R.id.mv_image_scroll);

        ivNotice = headers.findViewById(R.id.iv_community_notice);
        tvNotice = headers.findViewById(R.id.tv_community_notice);
        iVTodaySpecial = headers.findViewById(R.id.iv_today_special);
        tvTodaySpecial = headers.findViewById(R.id.tv_today_special);
        iVOnlinePay = headers.findViewById(R.id.iv_pay_online);
        tVOnlinePay = headers.findViewById(R.id.tv_pay_online);
        iVFixOnline = headers.findViewById(R.id.iv_fix_online);
        tVFixOnline = headers.findViewById(R.id.tv_fix_online);
        iVAdvice = headers.findViewById(R.id.iv_advice);
        tVAdvice = headers.findViewById(R.id.tv_advice);
        iVInfoConvinience = headers.findViewById(R.id.iv_info_convinience);
        tVInfoConvinience = headers.findViewById(R.id.tv_info_convinience);
        iVActivityEnroll = headers.findViewById(R.id.iv_activity_enroll);
        tVActivityEnroll = headers.findViewById(R.id.tv_activity_enroll);
        iVCommunityHelp = headers.findViewById(R.id.iv_community_help);
        tVCommunityHelp = headers.findViewById(R.id.tv_community_help);
        iVMore = headers.findViewById(R.id.iv_menus_more);
        tVMore = headers.findViewById(R.id.tv_menus_more);

        ivLifeMore = headers.findViewById(R.id.iv_life_more);
        tvLifeMore = headers.findViewById(R.id.tv_life_more);
        tvLifeCircle = headers.findViewById(R.id.tv_life_circle);

        banner = headers.findViewById(R.id.image_banner);
        banner.setDelayTime(CUTTIME);
    }

    /**
     * Restarts flipping with the last loaded titles, and does nothing while no titles have been
     * loaded.
     */
    public void startMarqueeView(){
        if(info.size() != 0){
            marqueeView.startWithList(info);
            hasStart = true;
        }
    }

    public void stopMarqueeView(){
        // Stops only when hasStart is set; the placeholder text from startWithText leaves hasStart
        // false, so this call does not stop it.
        if(hasStart){
            marqueeView.stopFlipping();
            hasStart = false;
        }
    }

}
