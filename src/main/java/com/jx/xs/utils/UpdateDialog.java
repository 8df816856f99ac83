/*
 * Shows the update text from the server with Update and Cancel buttons. Update shows a toast,
 * starts UpgradeService with the download URL in the "url" extra and closes the dialog, while
 * Cancel only closes it.
 */
package com.jx.xs.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jx.lx.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	private String mUrl;

	private String mUpdateInfo;

	private TextView mTextView;

	public UpdateDialog(Context context, String url, String updateInfo) {
		super(context, R.style.dialog_style);
		mContext = context;
		mUrl = url;
		mUpdateInfo = updateInfo;
		// Views are bound in the constructor, so the text is in place before show() is called.
		buildComponent();
	}

	private void buildComponent() {
		setContentView(R.layout.dialog_update);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		mTextView = findViewById(R.id.tv_update);
		mTextView.setText(mUpdateInfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			download();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	private void download() {
		Globals.showToast(mContext, "正在下载...");
		Intent intent = new Intent(mContext, UpgradeService.class);
		// UpgradeService reads this extra under the same key and takes the file name from the
		// URL's last path segment.
		intent.putExtra("url", mUrl);
		mContext.startService(intent);
		dismiss();
	}
}
