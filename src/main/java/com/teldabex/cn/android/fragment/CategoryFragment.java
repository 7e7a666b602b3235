/*
 * Category screen fragment showing two grids: six fixed product categories and a fixed list of
 * brands, each built from parallel arrays of icons, ids and names. Tapping a category or brand
 * opens SearchResultActivity with a search key and a type (1 for category, 2 for brand plus its
 * id). Tapping the last brand cell instead asks the host activity, through the callback set in
 * onAttach, to handle code 9. Page start and end are reported to analytics on resume and pause.
 */
package com.teldabex.cn.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.SearchResultActivity;
import com.teldabex.cn.android.adapter.BrandListAdapter;
import com.teldabex.cn.android.adapter.CatagroyAdapter;
import com.teldabex.cn.android.bean.BrandInfo;
import com.teldabex.cn.android.bean.CatagoryInfo;
import com.teldabex.cn.android.interfaces.CommunicationInterFace;
import com.teldabex.cn.android.widget.MemeGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

	private View mview;
	@ViewInject(R.id.catagroyGridView)
	private MemeGridView CataGridView;
	@ViewInject(R.id.brandList)
	private MemeGridView brandGridview;

	// 品牌信息
	private String[] brandIds;
	private int[] imgIds;
	private String[] brandNames;
	
	private CommunicationInterFace mcallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in a field and returned on later calls, so inflation and
		// injection run only once per fragment instance.
		if (mview == null) {
			mview = inflater
					.inflate(R.layout.activity_catagory, container, false);
			// Fills the @ViewInject grid fields from the inflated view; the grids stay null until
			// this runs.
			ViewUtils.inject(this,mview);
		}
		return mview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must have the same length and order as brandIds and imgIds from initData, since the
		// brand loop indexes all three by the same position.
		brandNames = new String[]{"innisfree","雪花秀","HERA","3CE","芭妮兰","skinfood","ITS\u00a0SKIN","WHOO","iope","MEDIHEAL","ETUDE\u00a0HOUSE"} ;
		initCatagroy();
	}

	private void initCatagroy() {
		// Has to run before the brand loop, which reads brandIds and imgIds.
		initData();
		List<CatagoryInfo> catagoryInfos = new ArrayList<CatagoryInfo>();
		int[] ids = { R.mipmap.hufu_icon,
				R.mipmap.caizhuang_icon, R.mipmap.bodyhuli_icon,
				R.mipmap.baoshi_icon, R.mipmap.meibai_icon, R.mipmap.huli_icon };
		final String[] titles = { "护肤","彩妆","身体护理","保湿","美白","毛孔护理" };
		// The fixed count of 6 matches the lengths of ids and titles.
		for (int i = 0; i < 6; i++) {
			CatagoryInfo info = new CatagoryInfo(ids[i], i, titles[i]);
			catagoryInfos.add(info);
		}

		CatagroyAdapter<CatagoryInfo> adapter = new CatagroyAdapter<CatagoryInfo>(
				getActivity(), catagoryInfos, R.layout.catagory_item);
		CataGridView.setAdapter(adapter);
		CataGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						SearchResultActivity.class);
				// The clicked position indexes titles directly; for example, position 2 sends key
				// 身体护理 with type 1.
				intent.putExtra("key", titles[position]);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		final List<BrandInfo> brandInfos = new ArrayList<BrandInfo>();
		for (int i = 0; i < brandNames.length; i++) {
			BrandInfo info = new BrandInfo(imgIds[i], brandIds[i], brandNames[i]);
			brandInfos.add(info);
		}
		BrandListAdapter mAdapter = new BrandListAdapter(getActivity(),brandInfos);
		brandGridview.setAdapter(mAdapter);
		brandGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter's last position is treated as the "more brands" cell and routed to
				// the host with code 9 and no data; any other position indexes brandInfos
				// directly.
				if (position == parent.getCount() - 1) {// 点击“更多品牌”
					mcallback.FragmentOptListener(9, null);
				} else {
					Intent intent = new Intent(getActivity(), SearchResultActivity.class);
					// Sends the brand name as the search key and its string id under "id", with
					// type 2 marking a brand search.
					intent.putExtra("key", brandInfos.get(position).getName());
					intent.putExtra("id", brandInfos.get(position).getBrandId());
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement CommunicationInterFace fails here at attach time with a
		// descriptive ClassCastException, not later at the "more brands" tap.
		try {
			mcallback = (CommunicationInterFace) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement CommunicationInterFace");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the analytics page 分类 is timed only while visible.
		MobclickAgent.onPageEnd("分类");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("分类");
	}

	private void initData() {
		// Brand ids are strings aligned by index with brandNames and imgIds; for example, index 0
		// pairs 72 with innisfree.
		brandIds = new String[] {"72","67","68","249","77","85","75","195","69","81","73"};

		imgIds = new int[]{R.mipmap.innisfree, R.mipmap.xuehuaxiu, R.mipmap.hera, R.mipmap.threece, R.mipmap.banila, R.mipmap.skinfood, R.mipmap.its_skin, R.mipmap.whoo, R.mipmap.iope, R.mipmap.mediheal, R.mipmap.etude }; 
	}
}
