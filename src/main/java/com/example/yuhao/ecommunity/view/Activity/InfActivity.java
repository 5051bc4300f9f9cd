/*
 * Shows announcements split into tabs by announcement type, filtered by the community the user
 * picks. onCreate binds the views, then fetches the user's community ids. That response sets the
 * label and communityIdListToPush, then calls initPopMenu, which builds the community picker and
 * sends the first getAnnouncementType request. getAnnouncementType posts the chosen ids as JSON.
 * Its response either shows the empty view or fills titles and titleIds and calls initPage, which
 * rebuilds the fragments, the pager adapter and a new tab bar. Picking a community in the popup
 * rewrites communityIdListToPush, putId and cur_position, then repeats the announcement request.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yuhao.ecommunity.Adapter.InfViewPagerAdapter;
import com.example.yuhao.ecommunity.Adapter.SimplePopCoummunityAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.AnnouncementType;
import com.example.yuhao.ecommunity.entity.CommunityIdListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.LoadingViewUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.BaseFragmentActivity;
import com.example.yuhao.ecommunity.view.Fragment.inf.InfItemFragment;
import com.example.yuhao.ecommunity.view.Widget.HomePopRecyDecoration;
import com.example.yuhao.ecommunity.view.Widget.bar.NavitationFollowScrollLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ImageView ivBack;
    /**
     * Parallel arrays filled from the same announcement list: titles[i] is the tab label and
     * titleIds[i] is the type id given to the fragment on that tab.
     */
    private String[] titles;
    private String[] titleIds;
    private NavitationFollowScrollLayout tab;
    private LinearLayout linearLayoutContainer;
    private ViewPager viewPager;
    private InfViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments;
    private TextView tv_community;
    private RelativeLayout linearLayout;
    private PopupWindow popup;
    private SimplePopCoummunityAdapter adapter;
    private View emptyView;
    /**
     * Index into the popup adapter's data. It starts at 0 so that initPopMenu matches the first
     * community that initCommunityListData preselects.
     */
    private int cur_position=0;
    private final String TAGT = "TESTI";
    /**
     * Community value passed to every InfItemFragment. It holds "全部" when cur_position is out of
     * range or when the picked item is named "全部".
     */
    private String putId = "";
    List<CommunityIdListBean.DataBean> communityIdList = new ArrayList<>();
    List<AnnouncementType.DataBean> announcementList;
    /**
     * Ids sent under "communityIdList" in the announcement request. Every writer clears it before
     * adding, so it holds one selection at a time.
     */
    List<String> communityIdListToPush = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inf);
        // initView must run first, because the community response writes to tv_community, and
        // initPopMenu and initPage use emptyView, viewPager and the container.
        initView();
        initCommunityListData();
    }


    /**
     * Loads the user's community ids with a GET request. onFail does nothing, so popup stays null
     * and onClick ignores taps on the community bar.
     */
    private void initCommunityListData() {

        ApiBuilder builder = new ApiBuilder().Url("app/user/getCommunityIdByUser");
        ApiClient.getInstance().doGet(builder, new CallBack<CommunityIdListBean>() {
            @Override
            public void onResponse(CommunityIdListBean data) {
                // The list is cleared before refilling, so a repeated load does not duplicate
                // entries. A null data list leaves it empty.
                communityIdList.clear();
                if (data.getData() != null) {
                    communityIdList.addAll(data.getData());
                }
                communityIdListToPush.clear();

                // With no communities (or no list) the label reads "全部" and the single id "0" is sent.
                // Otherwise the first community is preselected, which matches cur_position 0 in
                // initPopMenu.
                if (communityIdList.size() != 0) {
                    tv_community.setText(communityIdList.get(0).getCommunityName());
                    communityIdListToPush.add(communityIdList.get(0).getCommunityId());
                } else {
                    tv_community.setText("全部");
                    communityIdListToPush.add("0");
                }
                // Called only after communityIdList is filled, because initPopMenu hands that list
                // to the popup adapter and reads it to set putId.
                initPopMenu();
            }

            @Override
            public void onFail(String msg) {

            }
        }, CommunityIdListBean.class, this);

    }

    @Override
    protected void initView() {

        emptyView = findViewById(R.id.emptyView);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tv_community=findViewById(R.id.tv_home_community);
        linearLayout=findViewById(R.id.ll_home_community);
        linearLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.inf_viewpager);
        linearLayoutContainer = findViewById(R.id.ll_container);
    }

    @Override
    protected void initData() {

    }


    /**
     * Builds the popup list of communities, sets the initial putId and triggers the first
     * announcement load. It must run after communityIdList is filled.
     */
    private void initPopMenu() {
        View root = getLayoutInflater().inflate(R.layout.fragment_home_popup_window, null);
        RecyclerView recyclerView = root.findViewById(R.id.pop_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        adapter = new SimplePopCoummunityAdapter();
        adapter.setNewData(communityIdList);


        HomePopRecyDecoration homePopRecyDecoration = new HomePopRecyDecoration(this, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(homePopRecyDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // With an empty community list, cur_position 0 is not below size 0, so putId becomes "全部".
        // With three communities it takes the id at index 0.
        if (cur_position >= 0 && cur_position < adapter.getData().size()) {
            putId = adapter.getData().get(cur_position).getCommunityId();
        } else {
            putId = "全部";
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The popup is dismissed before the page reloads, so the list is gone while the
                // request runs.
                popup.dismiss();

                cur_position = position;

                String communityName = ((CommunityIdListBean.DataBean) adapter.getData().get(position)).getCommunityName();
                tv_community.setText(communityName);

                // An item named "全部" sends every id in communityIdList. Any other item sends only
                // its own id and also becomes putId.
                if (communityName.equals("全部")) {
                    putId = "全部";
                    communityIdListToPush.clear();
                    for (int i = 0; i < communityIdList.size(); i++) {
                        communityIdListToPush.add(communityIdList.get(i).getCommunityId());
                    }
                } else {
                    putId = ((CommunityIdListBean.DataBean) adapter.getData().get(position)).getCommunityId();
                    communityIdListToPush.clear();
                    communityIdListToPush.add(((CommunityIdListBean.DataBean) adapter.getData().get(position)).getCommunityId());
                }
                // Each selection issues a new announcement request, and initPage rebuilds the
                // pages with the new putId.
                getAnnouncementType();
            }
        });


        //创建popwindow
        popup = new PopupWindow(root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //点击外部时popwindow消失
        popup.setOutsideTouchable(true);

        // First announcement load. It runs after the default selection from initCommunityListData
        // is in communityIdListToPush.
        getAnnouncementType();
    }



    /**
     * Resets the page before a rebuild. It must run after fragments is assigned, since it clears
     * that list, and it creates the tab bar that initPage then configures.
     */
    private void freshPage() {
        tab= new NavitationFollowScrollLayout(this);
        viewPager.removeAllViews();
        if(emptyView.getVisibility() == View.VISIBLE){
            emptyView.setVisibility(View.GONE);
        }
        fragments.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only from a response that set titles and titleIds, which hold one entry per
     * announcement type. It makes one InfItemFragment per type with that type's id and the current
     * putId.
     */
    @Override
    protected void initPage() {
        LoadingViewUtil.show(this);

        fragments = new ArrayList<>();
        freshPage();
        for(int i=0;i<titles.length;i++) {
            fragments.add(InfItemFragment.newInstance(titleIds[i],putId));

            Log.d(TAGT,titleIds[i]+titles[i]);
        }
        viewPagerAdapter = new InfViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the tab count, so the pager keeps every page alive instead of
        // recreating fragments when the user swipes.
        viewPager.setOffscreenPageLimit(titles.length);
        // The old tab bar is removed here because freshPage has already made a new one that is
        // added below.
        linearLayoutContainer.removeAllViews();
        // Tab width is 205 when there are more than three titles, otherwise 720 divided by the
        // count by integer division: two titles give 360, three give 240.
        tab.setViewPager(this, titles, viewPager, R.color.colorHintText, R.color.colorPrimary, 26, 26, 0, true, R.color.colorPrimary,0 , 15, 15, titles.length>3?205:(720/titles.length));
        tab.setBgLine(this, 1, R.color.colorCardDivider);
        tab.setNavLine(this, 5, R.color.colorPrimary);
        linearLayoutContainer.addView(tab);
    }

    /**
     * Posts the selected community ids and turns the returned types into tabs through initPage.
     * Any call site may trigger it again later.
     */
    private void getAnnouncementType() {
        // A fresh list on every call; each response then puts its types in a list of its own.
        announcementList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // If no ids are selected, the key is left out and the body is just an empty JSON
            // object.
            if(communityIdListToPush!=null && communityIdListToPush.size()>0){
                for(String bean :communityIdListToPush){
                    jsonArray.put(bean);
                }
                jsonObject.put("communityIdList",jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("application/json"),
                        data);
        ApiBuilder builder = new ApiBuilder("app/announcement/getAnnouncementType").Body(requestBody);
        Log.d(TAGT,"communityIdListToPush");
        // Logs each pushed id, with the community name at the same index when one exists.
        for(int i =0;i<communityIdListToPush.size();i++){
            if(i<communityIdList.size()){
                Log.d(TAGT,communityIdList.get(i).getCommunityName());
            }
            Log.d(TAGT,communityIdListToPush.get(i));
            Log.d(TAGT,"----------------------------------");
    }
    ApiClient.getInstance().doPost(builder, new CallBack<AnnouncementType>() {
        @Override
        public void onResponse(AnnouncementType data) {
            // An empty type list clears the pager and the tab bar and shows the empty view instead
            // of building pages. No list at all gets the message below.
            if(data.getData() != null && data.getData().size() == 0){
                Log.d(TAGT,"暂时没有数据!");
                viewPager.removeAllViews();
                adapter.notifyDataSetChanged();
                linearLayoutContainer.removeAllViews();
                emptyView.setVisibility(View.VISIBLE);
                return;
            }else{
                if(emptyView.getVisibility() == View.VISIBLE){
                    emptyView.setVisibility(View.GONE);
                }
            }
            // Reached only with a non-empty list or a null one. A list that is present but empty
            // has already returned above.
            if (data.getData() != null) {
                // Each response fills its own list, so overlapping requests never add to each other.
                announcementList = new ArrayList<>(data.getData());
                if(announcementList.size()>0){
                    titles = new String[announcementList.size()];
                    titleIds = new String[announcementList.size()];
                    for(int i = 0;i<announcementList.size();i++){
                        titles[i]=announcementList.get(i).getName();
                        titleIds[i]=announcementList.get(i).getId();
                    }
                    initPage();
                }
            } else {
                // A null type list shows the server's message instead of touching the pages.
                ToastUtil.show(getApplicationContext(), data.getMessage(), Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void onFail(String msg) {
            ToastUtil.showShort(EAppCommunity.context, msg);
            Log.d(TAGT, "请求失败 msg:" + msg);
        }
    }, AnnouncementType.class, this);
}

    /**
     * Converts pixels to scaled pixels by dividing by scaledDensity and adding 0.5 before
     * truncating, which rounds to the nearest value: 31 px at scaledDensity 2.0 gives 15.5 + 0.5 =
     * 16.
     */
    public int px2sp(float pxValue)
    {
        float fontScale = getApplication().getResources().getDisplayMetrics().scaledDensity;

        return (int) (pxValue / fontScale + 0.5f);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_home_community:
            case R.id.ll_home_community:
                // the popup only exists once the community list has loaded
                if (popup == null) {
                    break;
                }
                // Tapping the community bar toggles the popup: it closes if open, otherwise it
                // opens below the tapped view.
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    // Focus is set before showing so the popup takes input while it is open.
                    // Together with setOutsideTouchable, a tap outside it closes it.
                    popup.setFocusable(true);
                    // The y10 dimension (in pixels) is negated, so the popup is pulled up by that
                    // amount.
                    popup.showAsDropDown(v,0,(int) -getResources().getDimension(R.dimen.y10));
                }
                break;
        }
    }

}
