/*
 * Dialog fragment that builds either the system ProgressDialog or the custom one, showing the
 * "text" argument.
 */
package org.cyvirix.lib.progress;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment {
	/**
	 * 0 selects the system dialog; any other value selects the custom one.
	 */
	int dialogType = 0; //0系统对话框...1自定义对话框
	public void setDialogType(int type)
	{
		dialogType = type;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before showing, or getArguments returns null here.
		String text = getArguments().getString("text");
		Dialog retDialog = null;
		if(dialogType == 0)
		{
			retDialog = new ProgressDialog(getActivity());
			((ProgressDialog)retDialog).setMessage(text);
		}
		else
		{
			// false makes the custom dialog not cancelable by back, with no cancel listener.
			retDialog = CustomProgressDialog.createProgressDialog(getContext(), text, false, null);
		}
		
		retDialog.setCanceledOnTouchOutside(false);
		return retDialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return super.show(transaction, tag);
	}
	
	
}
