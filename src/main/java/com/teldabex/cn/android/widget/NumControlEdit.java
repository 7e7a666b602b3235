/*
 * A quantity stepper. Plus and minus TextViews change the number shown in a middle TextView by a
 * configured increment, limited by a configured minimum. Each accepted change is reported through
 * a NumControlInterface callback. The displayed text is the real state: every click parses it
 * again, so setEditNum must be given an integer string. Only the attribute constructor inflates
 * the layout and reads increment and minimum, both defaulting to 1.
 */
package com.teldabex.cn.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class NumControlEdit extends  LinearLayout implements View.OnClickListener{

    private TextView btnPlus;
    private TextView btnSub;
    private TextView mNumEdit;
    /**
     * Holds the last text read from or written to the number view. Each click overwrites it.
     */
    private String curNum;
    private int position;
    private int increment;// 每次点击的增量
    private int minimum; // 最小值

    public NumControlInterface getmCallBack() {
        return mCallBack;
    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setNumChangerListener(NumControlInterface mCallBack) {
        if(null != mCallBack){
            this.mCallBack = mCallBack;
        }
    }

    private NumControlInterface mCallBack;

    public NumControlEdit(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public NumControlEdit(Context context , AttributeSet attrs )
    {
        super(context, attrs);
        initView(context);
        // Attributes are read by index: 0 is the plus background, 1 the minus background, 2 the
        // minimum and 3 the increment.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Controlable_Edit);
        Drawable pulsDrawable = a.getDrawable(0);
        if (null != pulsDrawable) {
            btnPlus.setBackground(pulsDrawable);
        }

        Drawable subDrawable = a.getDrawable(1);
        if (null != subDrawable) {
            btnSub.setBackground(subDrawable);
        }
        increment = a.getInteger(3,1);
        minimum = a.getInteger(2,1);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.num_control_edit, null, false);
        btnPlus = (TextView)view.findViewById(R.id.plus);
        btnSub = (TextView)view.findViewById(R.id.sub);
        mNumEdit = (TextView)view.findViewById(R.id.num);
        btnPlus.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // The click is passed to NBSEventTrace before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
            case R.id.sub:
                // Integer.parseInt throws NumberFormatException if the text is not an integer.
                curNum = mNumEdit.getText().toString();
                // Decrements only while the value is above minimum. For example, with minimum 1
                // and increment 1, "3" becomes "2" and the callback fires. "1" stays unchanged,
                // with no callback.
                if (Integer.parseInt(curNum) > minimum) {
                    curNum = "" + (Integer.parseInt(curNum) - increment);
                    if (Integer.parseInt(curNum) == 1) {
                        btnSub.setTextColor(Color.parseColor("#d2d2d2"));
                    }
                    mNumEdit.setText(curNum);
                    if (null != mCallBack) {
                        mCallBack.curNum(this, curNum);
                    }
                }
                break;
            case R.id.plus:
                curNum = mNumEdit.getText().toString();
                // When the value is at least minimum, increment is added, for example "2" becomes
                // "3". Below minimum, the unchanged text is written back. In both cases the
                // callback fires.
                if (Integer.parseInt(curNum) >= minimum) {
                    curNum = "" + (Integer.parseInt(curNum) + increment);
                    if (Integer.parseInt(curNum) > 1) {
                        btnSub.setTextColor(Color.parseColor("#d2d2d2"));
                    }
                }
                mNumEdit.setText(curNum);
                if (null != mCallBack) {
                    mCallBack.curNum(this, curNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the text directly, with no range check and no callback.
     */
    public void setEditNum(String num){
        curNum = num;
        mNumEdit.setText(curNum);
    }

    public String getEditNum(){
        // Re-reads the view, so the value returned matches what is shown.
        curNum = mNumEdit.getText().toString();
        return curNum;
    }

    public void setSubImage(int id){
        btnSub.setBackgroundResource(id);
    }
}
