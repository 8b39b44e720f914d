/*
 * Shows a block of project information text passed in through the start intent, under a toolbar
 * with a back button. The text is read from the intent extra and written straight into the bound
 * TextView, and tapping the left toolbar view closes the screen.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.blockdog.R;

public class DetailsProjectInfoActivity extends BaseActivity {
    @BindView(R.id.statusbar)
    View mStatusbar;

    @BindView(R.id.tv_project_info)
    TextView mProjectInfoTv;

    private String projectInfo;

    /**
     * The extra key must match the one initListeners reads, or the text view receives null.
     */
    public static void start(Context context, String projectInfo) {
        Intent intent = new Intent(context, DetailsProjectInfoActivity.class);
        intent.putExtra("ACTION_PROJECT_INFO", projectInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(
                mStatusbar, getResources().getColor(R.color.main_yellow),0
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_project_info;
    }

    private void initController(){
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.details_project_info_toolbar_title, 18, R.color.black);
    }

    @Override
    protected void initData() {
        initController();
    }

    @Override
    protected void initListeners() {
        projectInfo = getIntent().getStringExtra("ACTION_PROJECT_INFO");
        // The text is shown exactly as passed in. Nothing is loaded or formatted here.
        mProjectInfoTv.setText(projectInfo);
    }

    @OnClick({R.id.ly_left})
    void onClick(View view) {
        switch (view.getId()) {
            // Tapping the left toolbar view simply finishes the activity.
            case R.id.ly_left:
                finish();
                break;
        }
    }

    @Override
    protected void initEvents() {

    }
}
