/*
 * Bottom-anchored, full-width dialog with three linked wheels for picking a province, a city in it
 * and a district in that city from a list of Province beans. initData must run after construction
 * and before any wheel moves or the dialog is dismissed. It builds the name arrays ones, twos and
 * threes, sizes the wheels from screen sizes saved in the "cookie" preferences and registers the
 * dialog as change listener. Each wheel change rebuilds the city and district arrays from the
 * current selections, and dismissing hands the chosen indices and names to the CityListener.
 */
package com.teldabex.cn.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.City;
import com.teldabex.cn.android.bean.Province;
import com.teldabex.cn.android.interfaces.CityListener;
import com.selnotro.ui.wheel.OnWheelChangedListener;
import com.selnotro.ui.wheel.WheelView;
import com.selnotro.ui.wheel.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;

public class WheelDialog extends Dialog implements OnWheelChangedListener {
	Context context;
	WheelView wheel1,wheel2,wheel3;
	private int height;
	private CityListener mCallback;
	/**
	 * Display names backing the three wheels. twos and threes are replaced whenever a selection
	 * changes, and each entry matches the same index in the bean lists.
	 */
	private String[] ones;
	private String[] twos;
	private String[] threes;
	HashMap<String, String[]> map;
	HashMap<String, String[]> city;
	String[] district;
	private List<Province> wheelThree = null;

	public WheelDialog(Context context) {
		super(context);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		setContentView(R.layout.dialog_wheel);
		this.context = context;
		
	}
	
	public WheelDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		setContentView(R.layout.dialog_wheel);
	}
	
	public void initData(List<Province> mAddrData){
		this.wheelThree = mAddrData;
		wheel1 = (WheelView) findViewById(R.id.provinceWheel);
		wheel2 = (WheelView) findViewById(R.id.cityWheel);
		wheel3 = (WheelView) findViewById(R.id.districtWheel);
        SharedPreferences sp = context.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
	// Missing sizes default to -1, which makes both computed sizes 0 after the int casts below.
	int windowWidth = sp.getInt("width", -1);
		int windowHeight = sp.getInt("height", -1);
        wheel1.setVisibleItems(7);
        wheel2.setVisibleItems(7);
        wheel3.setVisibleItems(7);
        // Each wheel takes a third of the stored width and each item is 8% of the stored height.
        // For 1080 by 1920 that gives wheels 356 pixels wide and items 153 pixels high.
        int width = (int) (windowWidth*0.33);
        height = (int) (windowHeight*0.08);

        // Needs a non-empty province list whose first province has at least one city, since
        // initTwos(0) and initThrees(0,0) index into it directly.
        initArrays();

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, ones);
        adapter.setTextSize(24);
		adapter.setTextHeight(height);
        wheel1.setViewAdapter(adapter);
        ViewGroup.LayoutParams params = wheel1.getLayoutParams();
        // All three wheels keep the first wheel's layout height and use the computed width.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, params.height);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        wheel1.setLayoutParams(params2);
        wheel1.addChangingListener(this);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(context, twos);
        wheel2.setViewAdapter(adapter1);
        adapter1.setTextSize(24);
		adapter1.setTextHeight(height);
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(width, params.height);
		 params21.gravity = Gravity.CENTER_HORIZONTAL;
	     wheel2.setLayoutParams(params21);
	        wheel2.addChangingListener(this);
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(context, threes);
        wheel3.setViewAdapter(adapter2);
        
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(width, params.height);
        params22.gravity = Gravity.CENTER_HORIZONTAL;
    	 wheel3.setLayoutParams(params22);
        adapter2.setTextSize(24);
		adapter2.setTextHeight(height);
       wheel3.addChangingListener(this);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Lower wheels are reset to item 0 before the arrays are rebuilt, so the city index passed
		// to initThrees is valid for the newly chosen province.
		if(wheel == wheel1){
			wheel2.setCurrentItem(0);
			wheel3.setCurrentItem(0);
		}else if(wheel == wheel2){
			wheel3.setCurrentItem(0);
		}
		
		
		initTwos(wheel1.getCurrentItem());
        initThrees(wheel1.getCurrentItem(), wheel2.getCurrentItem());
        // New adapters are built because the wheels still hold the earlier arrays. Text size and
        // item height are set again to match the first build.
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(context, twos);
        adapter1.setTextSize(24);
		adapter1.setTextHeight(height);
        wheel2.setViewAdapter(adapter1);
        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(context, threes);
        adapter2.setTextSize(24);
		adapter2.setTextHeight(height);
        wheel3.setViewAdapter(adapter2);
	}

    private void updateAreas()
    {
        wheel2.getCurrentItem();
       
    }

    private void updateCities()
    {
        updateAreas();
    }
	
	@Override
	public void dismiss() {
		if(mCallback != null){
            // Sends the province and city indices plus the three selected names. The district
            // index is not passed.
            mCallback.dismissCallback(wheel1.getCurrentItem(),wheel2.getCurrentItem(),ones[wheel1.getCurrentItem()],twos[wheel2.getCurrentItem()],threes[wheel3.getCurrentItem()]);
        } 
		super.dismiss();
	}
	
	private void initArrays() {
		 if(wheelThree != null){
	        	if(wheelThree.size() != 0){
	        		ones = new String[wheelThree.size()];
	        		for(int i=0;i<wheelThree.size();i++){
	        			ones[i] = wheelThree.get(i).getName();
	        		}
	        	}
	        }
		 initTwos(0);
		 initThrees(0,0);
	}
	
	private void initTwos(int oneIndex){
		// Replaces twos with the city names of the province at oneIndex.
		Province province = wheelThree.get(oneIndex);
    	List<City> cityList = province.getCityList();
    	twos = null;
    	twos = new String[cityList.size()];
    	for(int i=0;i<cityList.size();i++){
    		twos[i] = cityList.get(i).getName();
    	}
	}
	
	private void initThrees(int ontIndex,int twoIndex){
		Province province = wheelThree.get(ontIndex);
    	List<City> cityList = province.getCityList();
    	// Districts are plain strings, copied into threes in list order.
    	List<String> strings = cityList.get(twoIndex).getDistrictList();
    	threes = null;
    	threes = new String[strings.size()];
    	for(int i=0;i<strings.size();i++){
    		threes[i] = strings.get(i);
    	}
	}
	
	public void setDismisListener(CityListener listener) {
		// A null listener is ignored, so an earlier listener stays in place.
		if (listener != null) {
			mCallback = listener;
		}
	}

}
