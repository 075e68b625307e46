/*
 * A bottom-docked comment dialog: the constructor inflates its layout and attaches the caller's
 * two click listeners, show() stretches the window along the screen bottom, and getComment()
 * returns the typed text. Static helpers open or close the soft keyboard for an EditText.
 * closeKey() hides the completion row and keeps the keyboard from appearing on touch.
 */
package com.bravivio.bbd.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.bbd.R;

public class CommentDialogUtils extends Dialog {
    private TextView text_to_comment, text_edit_complete;
    private LinearLayout ll_complete;
    private EditText edit_comment;

	private ImageView img_send_comment;
	/**
	 * setContentView must come before the findViewById calls, which search that layout.
	 * onSendCommentClick goes to img_send_comment and onEditCompleteClick to text_edit_complete.
	 */
	public CommentDialogUtils(Context context, View.OnClickListener onEditCompleteClick, View.OnClickListener onSendCommentClick) { // 定义构造器
		super(context, R.style.MyDialog);
		setContentView(R.layout.view_comment_dialog);
        edit_comment = findViewById(R.id.edit_comment);
        text_to_comment = findViewById(R.id.text_to_comment);
        img_send_comment = findViewById(R.id.img_send_comment);
        img_send_comment.setOnClickListener(onSendCommentClick);
        text_edit_complete = findViewById(R.id.text_edit_complete);
        text_edit_complete.setOnClickListener(onEditCompleteClick);
        ll_complete = findViewById(R.id.ll_complete);
	 }
	@Override
	public void show() {
		super.show();
		// Bottom gravity, full width and content height are reapplied on every show().
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Clearing the decor view padding lets MATCH_PARENT reach the screen edges.
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(lp);
	}
    /**
     * 关闭软件盘
     */
    public static void hideSoftKeyboard(EditText inputView, Context context) {
        if (null == inputView || null == context)
            return;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * 打开软件盘
     */
    public static void showSoftKeyboard(EditText inputView, Context context) {
        if (null == inputView || null == context)
            return;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, 0);
    }

	/**
	 * 隐藏完成按钮，并在点击输入框时禁止弹出软件盘
	 */
	public void closeKey(){
		ll_complete.setVisibility(View.GONE);
		edit_comment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// TYPE_NULL set on touch keeps the keyboard from opening. Returning false lets the
				// EditText still handle the touch, and the input type stays TYPE_NULL until set
				// again.
				edit_comment.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
	}
	public String getComment(){
		String strComment= "";
        if (edit_comment.getText().toString() != null) {
            strComment = edit_comment.getText().toString();
        }
		return strComment;
	}
}
