package com.teldabex.cn.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.umeng.PushInfo;
import com.teldabex.cn.android.interfaces.CommunicationInterFace;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The one-argument constructor is the only place that sets context, and the clipboard copy
 * handlers rely on it.
 */
@SuppressLint("ValidFragment")
public class AccountFragment extends Fragment implements CustomClickCallBack {

    private View mView;
    private CommunicationInterFace mCallBack;

    private LayoutInflater inflater;

    private Context context;

    private Activity activity;

    private SharedPreferences sp;
    @ViewInject(R.id.welcome)
    private TextView welcome;// 显示登录用户名

    @ViewInject(R.id.messagePoint)
    private ImageView messagePoint;

    /**
     * Each id is turned into an action code for the host activity. A listed id with no case below
     * does nothing.
     */
    @OnClick({R.id.message, R.id.settingImage, R.id.signIn, R.id.myOrders, R.id.signIn, R.id.waitPay, R.id.waitShipement, R.id.complete, R.id.closed, R.id.MyPoints, R.id.myCuppon, R.id.mPoint, R.id.wishList, R.id.csCall, R.id.feedBack, R.id.about})
    private void onClick(View v) {
        // The codes given to FragmentOptListener are read by the host activity, so changing one
        // means changing its handler too.
        switch (v.getId()) {
            case R.id.MyPoints:
                mCallBack.FragmentOptListener(11, null);
                break;
            case R.id.message:
                mCallBack.FragmentOptListener(17, null);
                break;
            case R.id.waitPay:
                mCallBack.FragmentOptListener(13, null);
                break;
            case R.id.waitShipement:
                mCallBack.FragmentOptListener(14, null);
                break;
            case R.id.complete:
                mCallBack.FragmentOptListener(15, null);
                break;
            case R.id.closed:
                mCallBack.FragmentOptListener(16, null);
                break;
            case R.id.myOrders:// 我的订单
                mCallBack.FragmentOptListener(3, null);
                break;
            case R.id.settingImage:// 设置界面
                mCallBack.FragmentOptListener(4, null);
                break;
            case R.id.signIn:// 登录
                mCallBack.FragmentOptListener(5, null);
                break;
            case R.id.wishList:// 跳转心愿单
                mCallBack.FragmentOptListener(6, null);
                break;
            case R.id.feedBack:// 意见反馈
                mCallBack.FragmentOptListener(7, null);
                break;
            case R.id.mPoint:
                mCallBack.FragmentOptListener(19,null);
                break;
            case R.id.about:
                mCallBack.FragmentOptListener(12, null);
                break;
            case R.id.myCuppon:
                mCallBack.FragmentOptListener(18, null);
                break;
            case R.id.csCall:
                // The dialog handler checks the item index, not its text: 0 opens QQ, 1 opens
                // phone, and anything else only closes the list.
                final CharSequence items[] = new String[]{"QQ客服","电话客服","关闭"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The list cannot be dismissed with back, so it stays open until an item is
                // picked.
                builder.setCancelable(false).setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (arg1==0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false).setTitle("客服QQ").setMessage("复制QQ：4000123456\n"+
                                    "请在QQ中与客服联系");
                            builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This uses the context field, not getActivity().
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("QQ号码","4000123456");
                                    clipboardManager.setPrimaryClip(clip);
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //关闭dialog
                                    dialog.cancel();
                                }
                            }).show();
                        }else if (arg1==1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setCancelable(false).setTitle("客服电话").setMessage("复制号码：4000123456");
                            builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("客服电话","4000123456");
                                    clipboardManager.setPrimaryClip(clip);
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //关闭dialog
                                    dialog.cancel();
                                }
                            }).show();
                        }
                        // The list dialog is closed after every choice, including the two that
                        // open a second dialog.
                        arg0.cancel();
                    }
                });
                builder.show();
                break;
        }
    }

    public AccountFragment() {
    }

    public AccountFragment(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept, so injection, initView and the first checkPoint run
        // only on the first call. Later calls return the same view and do not re-read the user
        // name.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_account, container,
                    false);
            this.inflater = inflater;
            ViewUtils.inject(this,mView);
            initView();
            checkPoint();
        }
        return mView;
    }

    private void checkPoint() {
        // Opens the "xutil" database at version 1, the same name and version each time it is
        // checked.
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(getActivity());
        config.setDbName("xutil");
        config.setDbVersion(1);
        DbUtils db = DbUtils.create(config);
        try {
            // Creating the table first lets the query below run on a fresh install. A failure here
            // is only printed and the query is still tried.
            db.createTableIfNotExist(PushInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            // Unread push messages are the rows where isScan is false.
            List<PushInfo> lists = db.findAll(Selector.from(PushInfo.class).where("isScan","=",false));
            // A null or empty result hides the dot. INVISIBLE keeps its space in the layout.
            if(lists==null||lists.size()==0) {
                messagePoint.setVisibility(View.INVISIBLE);
            }else {
                messagePoint.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //初始化组件状态
    private void initView() {
        // When no user name is stored, "TELDABEX" is shown.
        sp = getActivity().getSharedPreferences("cookie", Context.MODE_PRIVATE);
        String userName = sp.getString("userName", "TELDABEX");
        welcome.setText(userName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement CommunicationInterFace. Otherwise attaching fails
            // with a ClassCastException naming the activity.
            mCallBack = (CommunicationInterFace) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CommunicationInterFace");
        }
    }

    @Override
    public void ViewClickResponse(int viewId, int requestId) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the analytics calls pair up.
        MobclickAgent.onPageEnd("个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人中心");
        // Checks the unread dot again each time the page resumes.
        checkPoint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so the dot is checked here too. This
        // runs on both hiding and showing.
        checkPoint();
    }
}
