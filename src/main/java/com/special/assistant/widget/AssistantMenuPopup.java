/*
 * A popup menu with two buttons inflated from a layout: the settings button opens a settings
 * activity by explicit class name, and the back button only logs; either tap then closes the
 * popup. The constructor stores the context before building the views, because inflation and
 * openSettings both read it. Callers place the popup with show, at a fixed offset from an anchor
 * view's position on screen.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.special.assistant.StringDecoder;
import com.special.assistant.rules.AssistantLog;
import com.special.assistant.R;

public class AssistantMenuPopup extends PopupWindow implements View.OnClickListener {

    private static final String TAG = StringDecoder.decode("");
    private View settingsButton;
    private View backButton;

    public AssistantMenuPopup(Context context) {
        super(context);
        // Must be assigned before initViews, which inflates through this context; the field itself
        // is declared at the end of the class.
        this.context = context;
        initViews();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.assistant_information_settings) {
            openSettings();
            // Dismissed after the activity start, so the popup closes whether or not the new
            // screen covers it.
            dismissIfShowing();
        } else if (viewId == R.id.assistant_information_back_one_page) {
            AssistantLog.logInfo(TAG, StringDecoder.decode(""));
            dismissIfShowing();
        }
    }


    /**
     * 初始化弹出菜单界面
     **/
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.assistant_information_menu_pop, null);
        settingsButton = contentView.findViewById(R.id.assistant_information_settings);
        backButton = contentView.findViewById(R.id.assistant_information_back_one_page);
        settingsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setContentView(contentView);
        configurePopup();
    }

    private void configurePopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it, and the
        // transparent background set below is what PopupWindow needs to handle outside touches on
        // older platforms.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void show(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        //计算显示的坐标
        AssistantLog.logInfo(TAG, StringDecoder.decode("") + location[0] + StringDecoder.decode("") + location[1]);
        // Offsets are raw pixels from the anchor's top-left on screen: an anchor at (1000, 200)
        // places the popup's corner at (725, 275).
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - 275, location[1] + 75);
    }

    /**
     * 打开设置页面
     **/
    private void openSettings() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
        context.startActivity(intent);
    }

    /**
     * 如果popwindow再显示，那么把它取消掉
     **/
    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 传入的上下文
     **/
    private Context context;
}
