/*
 * Dialog button listener that dismisses the dialog, whatever button index it receives.
 */
package com.jx.gg.util;

import android.content.DialogInterface;

/**
 * 警告对话框“取消”按钮：关闭对话框
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
