/*
 * Lists delivery addresses and turns each row into a set of actions. Rows whose defaulted flag is
 * "1" are drawn in black with colored icons, and all others in gray with gray icons. Ticking a
 * row's checkbox asks Appserver to make that address the default. On code 1 the flag is cleared on
 * every address and set on the clicked one, then the list redraws; code 2 sends the user to
 * LoginActivity. Edit, delete and a tap on the row go to the AdressOperate callback, so the owning
 * screen does that work.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.LoginActivity;
import com.teldabex.cn.android.bean.AddressInfo;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;

import java.util.List;

public class AddressAdapter extends BaseAdapter{

    /**
     * The caller's list is held by reference, so default flags changed here also show up in the
     * caller's list, and the caller's changes show after notifyDataSetChanged.
     */
    private List<AddressInfo> mDatas;
    private Context context;
    /**
     * Set through setListenr; until then edit, delete and row taps do nothing.
     */
    private AdressOperate mCallBack;
    public AddressAdapter(List<AddressInfo>datas,Context mContext){
        this.mDatas = datas;
        context = mContext;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        AddressInfo info = mDatas.get(position);
        // A new row view is inflated once and its children are cached in a ViewHolder tag;
        // recycled views reuse the holder, so findViewById runs once per view.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.address_item,null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.recieverName = (TextView)convertView.findViewById(R.id.recieverName);
            holder.recieverPhone = (TextView)convertView.findViewById(R.id.receiverPhone);
            holder.address = (TextView)convertView.findViewById(R.id.address);
            holder.setDefault = (CheckBox)convertView.findViewById(R.id.setDefault);
            holder.delete = (TextView)convertView.findViewById(R.id.delete);
            holder.edit = (TextView)convertView.findViewById(R.id.edit);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        String textColor;
        Drawable EditDrawable;
        Drawable DeleteDrawable;
        // "1" marks the default address; any other value, null included, takes the gray branch.
        if("1".equals(info.getDefaulted())){
            textColor = "#000000";
            // The check state is set on every bind because a recycled row would otherwise keep the
            // previous address's state.
            holder.setDefault.setChecked(true);
            EditDrawable = context.getResources().getDrawable(
                    R.mipmap.edit_icon);
            DeleteDrawable = context.getResources().getDrawable(
                    R.mipmap.remove_icon);
        }else{
            EditDrawable = context.getResources().getDrawable(
                    R.mipmap.edit_gray);
            DeleteDrawable = context.getResources().getDrawable(
                    R.mipmap.remove_gray);
            textColor = "#969696";
            holder.setDefault.setChecked(false);
        }
        // setCompoundDrawables needs drawables with bounds already set, so each icon is given its
        // intrinsic size here.
        EditDrawable.setBounds(0, 0, EditDrawable.getIntrinsicWidth(),
                EditDrawable.getIntrinsicHeight());
        DeleteDrawable.setBounds(0, 0, DeleteDrawable.getIntrinsicWidth(),
                DeleteDrawable.getIntrinsicHeight());

        // Each text is wrapped in a font tag so Html.fromHtml applies the chosen color; the
        // address joins province, city, district and street with no separator.
        holder.recieverName.setText(Html.fromHtml("<font color=" + textColor + ">" + info.getname() + "</font>"));
        holder.recieverPhone.setText(Html.fromHtml("<font color=" + textColor + ">" + info.getphone() + "</font>"));
        holder.address.setText(Html.fromHtml("<font color=" + textColor + ">" + info.getProvince()+info.getCity()+info.getDistrict()+info.getStreet()+ "</font>"));
        holder.setDefault.setText(Html.fromHtml("<font color=" + textColor + ">设为默认</font>"));
        holder.delete.setText(Html.fromHtml("<font color=" + textColor + ">删除</font>"));
        holder.edit.setText(Html.fromHtml("<font color=" + textColor + ">编辑</font>"));

        // Listeners are set again on every bind so the captured position matches the row now
        // shown.
        holder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click that leaves the box checked sends a request; unchecking sends
                // nothing, and the next redraw resets the box from the flag.
                if(((CheckBox)v).isChecked()){
                    // Request id 1 passed here is checked in onSuccess, which ignores replies
                    // carrying any other id.
                    Appserver.getInstance().setDefaultAddress(true,context,mDatas.get(position).getaddressId(),new HttpListener() {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading, int requestId) {

                        }

                        @Override
                        public void onSuccess(Object response, int requestId, String msg, int respondCode) {
                            if(requestId == 1){
                                if(respondCode == 1){
                                    // Clearing every flag first leaves exactly one default: with
                                    // three addresses and the second ticked, the flags become "0",
                                    // "1", "0".
                                    for(AddressInfo mInfo : mDatas){
                                        mInfo.setDefaulted("0");
                                    }
                                    mDatas.get(position).setDefaulted("1");
                                    notifyDataSetChanged();
                                }else if(respondCode == 2){
                                    Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }else{
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailed(HttpException error, String errorCode, int requestId) {
                            // On failure the toast shows the error code string passed in.
                            Toast.makeText(context,errorCode,Toast.LENGTH_SHORT).show();
                        }
                    },1);
                }
            }
        });
        holder.edit.setCompoundDrawables(EditDrawable, null, null, null);
        holder.delete.setCompoundDrawables(DeleteDrawable, null, null, null);
        // Actions sent to the callback are 1 for edit, 2 for delete and 3 for a tap on the whole
        // row; the receiver can tell them apart only by this number.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null)
                    mCallBack.operate(position, 1);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null)
                    mCallBack.operate(position, 2);
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null)
                    mCallBack.operate(position, 3);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private LinearLayout layout;
        private TextView recieverName;
        private TextView recieverPhone;
        private TextView address;
        private CheckBox setDefault;
        private TextView edit;
        private TextView delete;
    }

    /**
     * A null argument is ignored, so a callback once set cannot be cleared through this method.
     */
    public void setListenr(AdressOperate listenr){
        if(listenr!=null){
            mCallBack = listenr;
        }
    }
}
