/*
 * Builds the request that makes or remakes a premises book. It loads the template's fields for a
 * pictorial id, shows up to two image slots and one text box per text field, collects the user's
 * input and submits it. The params map is the state shared by the text watchers, the album result
 * handler and the submit click. Its keys are the field's font id for text, fileImg1 or fileImg2
 * for images, plus fixed request fields added just before submitting. On success it opens
 * ShowMyPremisesBookActivity with the returned image URL and id, then closes itself.
 */
package com.bravivio.bbd.activity.home.fcgs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.bbd.AppContext;
import com.bravivio.bbd.R;
import com.bravivio.bbd.entity.ModelPremisesBookEntity;
import com.bravivio.bbd.entity.PremisesBookDetailsEntity;
import com.bravivio.bbd.server.RequestServer;
import com.bravivio.bbd.utils.HeardUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 开始制作楼书
 *
 */
public class StartMakeActivity extends BravivioBaseSlidingActivity {
    /**
     * Read in onCreate. Only the value "Y" adds isUpdate to the request; any other value or a
     * missing key leaves it out.
     */
    public static final String EXTRA_IS_MODIFY = "is_modify";
    public static final String EXTRA_PICTORIAL_ID = "pictorialId";
    private ImageView img_logo, img_logo2;
    private LinearLayout ll_img_item, ll_img1, ll_img2, ll_container;
    private int pictorialId, brokerId;
    /**
     * containerCount numbers the text boxes (内容1, 内容2, ...). count tracks how many photo fields
     * have been seen, starting at 1.
     */
    private int containerCount = 1, count = 1;
    private String isModify = "N";
    /**
     * Collected form values, sent as they are by submit. Entries stay in the map across repeated
     * submits.
     */
    private Map<String, Object> params = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_make);
        // This overrides the field default, so without the extra isModify becomes null, which the
        // "Y" check treats as not modifying.
        pictorialId = getIntent().getExtras().getInt(EXTRA_PICTORIAL_ID);
        isModify = getIntent().getExtras().getString(EXTRA_IS_MODIFY);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeardUtils.initHeardView(this, "制作楼书");
        img_logo = getView(R.id.img_logo);
        img_logo2 = getView(R.id.img_logo2);
        ll_img_item = getView(R.id.ll_img_item);
        ll_img1 = getView(R.id.ll_img1);
        ll_img2 = getView(R.id.ll_img2);
        ll_container = getView(R.id.ll_container);
        // brokerId stays 0 when no user info is stored, and it is still sent as targetId.
        if (AppContext.getInstance().getUserInfo() != null) {
            brokerId = AppContext.getInstance().getUserInfo().getBrokerId();
        }
    }

    private void initData() {
        showProgress("加载中...");
        RequestServer.pictorialFontList(pictorialId, new SimpleHttpCallBack<List<PremisesBookDetailsEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, List<PremisesBookDetailsEntity> list) {
                super.onCallBackEntity(status, msg, list);
                hideProgress();
                if (status) {
                    if (list != null && list.size() > 0) {
                        for (PremisesBookDetailsEntity entity : list) {
                            // Photo fields only reveal slots. The first type-1 entry shows slot
                            // one and moves count from 1 to 2. The second sees count 2 and also
                            // shows slot two. Later ones change nothing visible. Every other type
                            // becomes a text box.
                            if (entity.getType() == 1) {//照片
                                ll_img_item.setVisibility(View.VISIBLE);
                                ll_img1.setVisibility(View.VISIBLE);
                                if (count == 2) {
                                    ll_img2.setVisibility(View.VISIBLE);
                                }
                                count++;
                            } else {
                                createLayoutView(entity);
                            }
                        }
                    }
                }
            }
        });
    }

    //动态布局内容
    private void createLayoutView(final PremisesBookDetailsEntity entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_container_view, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        EditText et_input = view.findViewById(R.id.et_input);
        tv_title.setText("内容" + containerCount);
        // The template's text is only a hint, so a field the user leaves empty never enters
        // params.
        et_input.setHint(entity.getContent());
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps params in step with the box: typing stores the text under the font id, and
                // clearing it removes the key, so only non-empty fields are sent. Example: font id
                // 7 with text "abc" gives the entry "7" → "abc".
                if (StringUtils.isNotEmpty(s.toString())) {
                    params.put(String.valueOf(entity.getFontId()), s.toString());
                } else {
                    params.remove(String.valueOf(entity.getFontId()));
                }
            }
        });
        // Incremented after the title is set, so the first box reads 内容1.
        containerCount++;
        ll_container.addView(view);
    }

    private void initListener() {
        img_logo.setOnClickListener(this);
        img_logo2.setOnClickListener(this);
        findViewById(R.id.tv_start_make_book).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_logo://上传第一张图片
                Bundle bundle = new Bundle();
                // This tag comes back as the event name in onDefaultEvent, which routes the picked
                // path to the first slot. The album allows one image per pick.
                bundle.putString("EXTRA_DO_ACTION", "img1");
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.img_logo2://上传第二张图片
                Bundle bundle2 = new Bundle();
                bundle2.putString("EXTRA_DO_ACTION", "img2");
                bundle2.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle2);
                break;
            case R.id.tv_start_make_book:
                // Fixed request fields are written just before submitting, so a repeated tap
                // overwrites the same keys.
                if ("Y".equals(isModify)) {
                    params.put("isUpdate", "y");
                }
                params.put("targetType", 4);
                params.put("targetId", brokerId);
                params.put("pictorialId", pictorialId);
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        showProgress("制作中,请耐心等待...");
        RequestServer.createPremisesPictorial(params, new SimpleHttpCallBack<ModelPremisesBookEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String msg, ModelPremisesBookEntity entity) {
                super.onCallBackEntity(status, msg, entity);
                hideProgress();
                toast(msg);
                if (status) {
                    // Passes the server's returned image URL and pictorial id to the display
                    // screen. Finishing here takes the form out of the back stack.
                    getActivity(ShowMyPremisesBookActivity.class)
                            .putExtra(ShowMyPremisesBookActivity.EXTRA_IMG_URL, entity.getPictorialImgTempUrl())
                            .putExtra(ShowMyPremisesBookActivity.EXTRA_PIC_TORIAL_ID, entity.getPictorialId()).startActivity();
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String event, Intent intent) {
        super.onDefaultEvent(event, intent);
        // Each pick replaces the file for its slot and shows the chosen image, with the add icon
        // as placeholder.
        if ("img1".equals(event)) {
            String path = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            params.put("fileImg1", new File(path));
            displayImage(img_logo, path, R.mipmap.icon_add);
        } else if ("img2".equals(event)) {
            String path = intent.getExtras().getString(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            params.put("fileImg2", new File(path));
            displayImage(img_logo2, path, R.mipmap.icon_add);
        }
    }
}
