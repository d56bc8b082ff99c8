/*
 * Shows a fixed about page: a title bar with a back button and a WebView filled with HTML built
 * from string resources. onCreate sets the layout first and then calls initView, because the
 * annotated views can only be injected once the layout exists. The back button closes the screen
 * with a slide animation.
 */
package com.eldalor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AboutUsActivity extends Activity {
    
    @ViewInject(R.id.back_button)
    private ImageView back_button;
    
    @ViewInject(R.id.titleText)
    private TextView titleText;
    
    @ViewInject(R.id.detail)
    private WebView detail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }
    
    private void initView() {
        // Fills the three annotated fields from the layout set in onCreate; every later line in
        // this method uses them, so this call must come first.
        ViewUtils.inject(this);
        titleText.setText(getResources().getString(R.string.about_us));
        back_button.setImageResource(R.drawable.icon_back);
        
        detail.getSettings().setAllowFileAccess(true);
        detail.getSettings().setJavaScriptEnabled(true);
        detail.requestFocus();
        detail.getSettings().setSupportZoom(true);
        detail.getSettings().setBuiltInZoomControls(false);
        //拼接关于我们页面的 HTML 内容
        String html = "<p style='text-indent:2em;" + "font-size:16px;" 
        		+ "margin-top:16px;" + "line-height:22px;'" + ">" 
        		+ getResources().getString(R.string.about_us_text).toString() + "</p>"
        		+ "<p style='text-indent:2em;" + "font-size:16px;" + "margin-top:16px;" + "line-height:22px;'" + ">" 
        		+ getResources().getString(R.string.about_us_text2).toString() + "<p style='line-height:10px;margin-top:40px;'>"
        		+ getResources().getString(R.string.web).toString() + "<a href='http://" 
        		+ getResources().getString(R.string.web_url).toString() + "'>" 
        		+ getResources().getString(R.string.web_url).toString() + "</a></p>"
        		+ "<p style='line-height:10px;'>" + getResources().getString(R.string.service_email).toString()+ "</p>"
        		+ "<p style='line-height:10px;'>" + getResources().getString(R.string.service_version).toString() + "</p>";
        detail.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }
    
    @OnClick(R.id.back_button)
    public void click_back_button(View view) {
        this.finish();
        // Runs after finish so that the exit uses these animations instead of the default
        // transition.
        AboutUsActivity.this.overridePendingTransition(android.R.anim.slide_in_left, R.anim.slide_right_out);
    }
    

}
