/*
 * Collects a free-text follow-up suggestion for one client and sends it to the server. The send
 * button routes through onClick to addComment, which checks the text, posts it with the client id
 * and closes the screen once the server reports success.
 */
package com.bravivio.bbd.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.R;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import org.apache.commons.lang3.StringUtils;

public class EvaluationSuggestionActivity extends BravivioBaseSlidingActivity {
    private TextView text_send_eva;
    private EditText edit_eva;
    /**
     * The client the suggestion is for, from the "client_id" extra; 0 when it is absent.
     */
    private int clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_evaluation_suggestion);
        clientId = getIntent().getIntExtra("client_id", 0);
        initView();
    }

    public void initView() {
        HeardUtils.initHeardView(this,"跟进建议");
        edit_eva=getView(R.id.edit_eva);
        text_send_eva=getView(R.id.text_send_eva);
        // Passing this works because the base activity is a View.OnClickListener; onClick below
        // filters by view id.
        text_send_eva.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.text_send_eva){
            addComment();
        }
    }

    public void addComment() {
        String str = edit_eva.getText().toString();
        // StringUtils.isEmpty rejects only null or zero-length text, so whitespace-only input is
        // still sent.
        if (StringUtils.isEmpty(str)) {
            toast("请输入评价建议");
        } else {
            RequestServer.addComment(str,10,clientId,-1,-1,-1, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String msg, Object obj) {
                    super.onCallBack(success, msg, obj);
                    // On failure the screen stays open with the text kept, and no toast is shown
                    // here.
                    if (success) {
                        finish();
                        toast(msg);
                    }
                }
            });
        }
    }
}
