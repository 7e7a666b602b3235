/*
 * Runs a product search screen and switches its body among four areas: the saved query history
 * list, a hint text, a not-found panel and a result list. A query comes from the keyboard action,
 * the search button or a tap on a history row. searchAction then stores the query in the
 * ProductProxy history, asks the proxy to load results and keeps the text in queryString. Results
 * come back through the noti/search/loaded listener, which fills the result list or the not-found
 * message, but only while isVisible is true. init has to run after onCreateView, because it uses
 * the list views found there.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ProductDealListAdapter;
import com.teldabex.cn.android.adapter.SearchHistoryAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.enums.SubRegionType;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.model.SearchProduct;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The fragment is its own listener for editor actions, clicks and text changes, so onClick tells
 * the clickable views apart by their id.
 */
public class SearchFragment extends ContentFragment implements TextView.OnEditorActionListener
                                                             , View.OnClickListener, TextWatcher{
    private EditText mEditText;
    private Button mSearchButton;
    private ListView mHistoryListview;
    private ListView mResultListview;
    private LinearLayout mResultLayout;
    private Button mGoBestBtn;
    private ImageView deleteSearchImg;
    private ProductProxy mSearchHistory;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private ProductDealListAdapter mListAdapter;
    /**
     * Holds the last accepted query; searchLoadedListener shows it in pink at the start of the
     * not-found message.
     */
    private String queryString;

    //delete history case number
    private final int DELETE_ONE_ITEM = 0;
    private final int DELETE_ALL_ITEM = 1;

    /**
     * These are further selectors for changeView; all five values must stay distinct because they
     * are switch case labels.
     */
    private final int SHOW_HISTORY = 2;
    private final int NOT_FOUND = 3;
    private final int INPUT_INFO = 4;

    /**
     * Set false in onPause and true in onResume, and it gates the result listener; it starts as
     * true, so results that arrive before the first onResume are also handled.
     */
    private boolean isVisible = true;

    public static Fragment newInstance(Bundle bundle){
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // The page name passed here must match the one passed to onPageStart in onResume so that
        // the two calls pair up.
        MobclickAgent.onPageEnd("search:page"); 
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        TrackerUtil.sendView("search:검색");   
        MobclickAgent.onPageStart("search:page"); 
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container and wires the listeners; the history data
        // and adapters are set up later in init.
        View v = inflater.inflate(R.layout.fragment_search,container,false);
        mEditText = (EditText) v.findViewById(R.id.search_et);
        mSearchButton = (Button) v.findViewById(R.id.search_btn);
        mHistoryListview = (ListView) v.findViewById(R.id.input_history);
        mResultLayout = (LinearLayout) v.findViewById(R.id.result_layout);
        mResultListview = (ListView) v.findViewById(R.id.listview_result);
        mGoBestBtn = (Button) v.findViewById(R.id.go_best);
        deleteSearchImg = (ImageView) v.findViewById(R.id.delete_search_img);
        //set listener
        mEditText.setOnEditorActionListener(this);
        mEditText.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
        mSearchButton.setOnClickListener(this);
        mGoBestBtn.setOnClickListener(this);
        deleteSearchImg.setOnClickListener(this);

        return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs getActivity for the adapter and the footer, so it runs here, once the view
        // from onCreateView exists.
        init();
    }

    private void init(){

        mSearchHistory = ProductProxy.get();
        // The footer is added before setAdapter, because on older platform versions ListView
        // accepts footers only before an adapter is set.
        mHistoryListview.addFooterView(setFooterView());
        mSearchHistoryAdapter = new SearchHistoryAdapter(getActivity(),
                mSearchHistory.getSearchHistoryList(), new SearchHistoryAdapter.onInterfaceCallback() {

                    @Override
                    public void deleteWord(int position) {
                        try{
                            mSearchHistory.deleteSearchHistory(mSearchHistoryAdapter.getItemString(position));
                            mSearchHistoryAdapter.notifyDataSetChanged();
                            changeView(DELETE_ONE_ITEM);
                            TrackerUtil.sendEvent("del_search", "검색기록 삭제(개별)");
                            UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "del_search");
                        }catch(Exception e){
                            e.printStackTrace();
                        }  

                    }
                });
        mHistoryListview.setOnItemClickListener(historyItemListener);
        mHistoryListview.setAdapter(mSearchHistoryAdapter);

        Log.e("size : " + mSearchHistory.getSearchHistoryList().size());
        // When saved queries exist the history list is shown; otherwise INPUT_INFO is passed,
        // which changeView handles without changing any visibility.
        if(mSearchHistory.getSearchHistoryList() != null && mSearchHistory.getSearchHistoryList().size() != 0){
            changeView(SHOW_HISTORY);
        } else {
            changeView(INPUT_INFO);
        }

        // Forces the soft keyboard open and focuses the field, so typing can start at once.
        showKeyboard();
    }

    @Listener("noti/search/loaded")
    public void searchLoadedListener(INotification notification) {
        // The notification body is cast to SearchProduct, so this topic must always carry that
        // type.
        if(isVisible){
        SearchProduct searchProduct = (SearchProduct) notification.getBody();

        List<ProductDeal> searchItemList =  searchProduct.getItems();

            if(searchItemList != null && searchItemList.size() != 0){
                mHistoryListview.setVisibility(View.GONE);
                ((RelativeLayout) getView().findViewById(R.id.search_not_found_layout)).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.input_info_tv)).setVisibility(View.GONE);
                mResultLayout.setVisibility(View.VISIBLE);
                // The title is the result prefix, then the count in pink, then the count suffix;
                // for 3 items the middle part is "3 " with only the digit colored.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(getResources().getString(R.string.search_result));
                sb.append(setColorFromString(String.valueOf(searchItemList.size())));
                sb.append(getResources().getString(R.string.search_result_count));
                ((TextView) getView().findViewById(R.id.title_tv)).setText(sb);
                RegionType region = RegionType.getType(RegionType.SEARCH.getValue());
                SubRegionType subRegion = SubRegionType.getType(SubRegionType.RELATED.getValue());
                // A new adapter, tagged with the search region and the related sub-region, is
                // built for each result set instead of reusing the previous one.
                mListAdapter = new ProductDealListAdapter(getActivity(),searchItemList,null,region,subRegion,false);
                mResultListview.setAdapter(mListAdapter);
                mListAdapter.notifyDataSetChanged();
            }else{
                // A null or empty item list shows the not-found panel, with the last query in pink
                // ahead of the not-found text.
                changeView(NOT_FOUND);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(setColorFromString(queryString));
                sb.append(getResources().getString(R.string.search_not_found));
                ((TextView) getView().findViewById(R.id.not_found_tv)).setText(sb);
            }
        }
    }

    private RelativeLayout setFooterView(){
        // Inflates with no parent, so the inflater does not apply the layout params of the
        // footer's root.
        return (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_history_footer, null);
    }

    /**
     * Maps a selector to one of the show methods, and some selectors first check whether the proxy
     * history is empty.
     */
    private void changeView(int type){
        switch(type){
        case DELETE_ONE_ITEM:
            // Deleting a single entry switches to the hint only when the history is now empty;
            // otherwise the list stays on screen.
            if(mSearchHistory.getSearchHistoryList() != null && mSearchHistory.getSearchHistoryList().size() == 0)
                showInputInfo();
            break;
        case DELETE_ALL_ITEM:
            showInputInfo();

            break;
        case SHOW_HISTORY:

            // Shows the hint instead of an empty history list; when the list is null, the code
            // takes the else branch.
            if(mSearchHistory.getSearchHistoryList() != null && mSearchHistory.getSearchHistoryList().size() == 0)
                showInputInfo();
            else
                showHistory();
            break;
        case NOT_FOUND:
            showNotFound();
            break;
        // Changes no visibility, so the views keep whatever state they already have.
        case INPUT_INFO:

            break;
        }
    }
    /**
     * Each show method sets the same four areas so that exactly one of them is visible afterwards.
     */
    private void showHistory(){
        mHistoryListview.setVisibility(View.VISIBLE);
        ((RelativeLayout) getView().findViewById(R.id.search_not_found_layout)).setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.input_info_tv)).setVisibility(View.GONE);
    }

    private void showInputInfo(){
        mHistoryListview.setVisibility(View.GONE);
        ((RelativeLayout) getView().findViewById(R.id.search_not_found_layout)).setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.input_info_tv)).setVisibility(View.VISIBLE);
    }

    private void showNotFound(){
        mHistoryListview.setVisibility(View.GONE);
        ((RelativeLayout) getView().findViewById(R.id.search_not_found_layout)).setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.input_info_tv)).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Bundle param ;
        switch(v.getId()){
        case R.id.delete_search_img:
            // Clearing the text also fires afterTextChanged, which hides this clear icon again.
            mEditText.setText(null);
            mSearchHistoryAdapter.notifyDataSetChanged();
            changeView(SHOW_HISTORY);
            break;
        case R.id.search_et:
            // Tapping the field refreshes the history adapter and shows the history, or the hint
            // if the history is empty.
            mSearchHistoryAdapter.notifyDataSetChanged();
            changeView(SHOW_HISTORY);
            break;
        case R.id.search_btn:
            searchAction(mEditText.getText().toString());
            break;
        case R.id.go_best:
            // Sends a notification whose bundle has subType set to home, then logs a tracker
            // event.
            param = new Bundle();
            param.putString("subType", "home");
            sendNotification("teldabex://", param);
            TrackerUtil.sendEvent("noseacrch_btn", "검색 결과가 없을 때 미미홈 클릭");
            break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard search or done action, or an Enter key event; event can be null for
        // keyboard actions, hence the check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchAction(v.getText().toString());
            return true;
        }
        return false;
    }

    private void searchAction(String query){
        // Blank or whitespace-only input shows a toast and nothing is stored or loaded; for
        // example "  " trims to "" and is rejected.
        if(query != null && !query.trim().equals("")){
            // The query is added to the history and the list refreshed before the load starts, so
            // a later visit to the history view already shows it.
            mSearchHistory.addSearchHistory(query);
            mSearchHistoryAdapter.notifyDataSetChanged();
            mSearchHistory.loadSearch(query);
            queryString = query ;
            hideKeyboard();
        }else {
            Toast.makeText(getActivity(), getString(R.string.search_input_message), Toast.LENGTH_SHORT).show();
        }
    }

    private AdapterView.OnItemClickListener historyItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // the footer row sits right after the last history item and clears all history
            if(mSearchHistoryAdapter.getCount() == position){
                mSearchHistory.deleteAllSearchHistory();
                mSearchHistoryAdapter.notifyDataSetChanged();
                changeView(DELETE_ALL_ITEM);

                TrackerUtil.sendEvent("del_search_all", "검색기록 삭제(전체)");
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "del_search_all");
            }else{
                String query = mSearchHistoryAdapter.getItemString(position);

                // The text is put in the field first, so the field matches what searchAction
                // stores and loads; this also shows the clear icon through afterTextChanged.
                mEditText.setText(query);

                searchAction(query);

                TrackerUtil.sendEvent("search_recent", "최근검색 클릭");
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "search_recent");
            }

        }
    };

    private void showKeyboard() {
        // Sets the window's soft input mode rather than calling the input method directly, so the
        // keyboard state also applies whenever the window regains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEditText.requestFocus();
    }

    private void hideKeyboard() {
        // Hides the keyboard after a search by changing the window's soft input mode, the same way
        // showKeyboard opens it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Appends a space after the text and colors everything except that space; for example "shoe"
     * becomes "shoe " of length 5, with the span covering 0 to 4.
     */
    private SpannableStringBuilder setColorFromString(String userName){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(userName + " ");
        // The span flags are exclusive at both ends, so text appended next to this piece later
        // does not take on the pink color.
        sb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.pink)), 0, sb.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible only while the field holds text, and it updates after every
        // edit, including setText calls made by the code.
        if (s.length() > 0) {   
            deleteSearchImg.setVisibility(View.VISIBLE);   
        } else {   
            deleteSearchImg.setVisibility(View.GONE);
        }
    }
}
