/*
 * Full-screen activity that shows a progress dialog fragment with the processing text and later
 * removes it, keeping progressFragment at the last shown dialog or null after hiding; both methods
 * swallow every exception.
 */
package org.cyvirix.lib.progress;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import org.cyvirix.sysutillib.R;

/**
 * Full-screen fragment activity that can show and hide a progress dialog.
 */
public class ProgressActivity extends FragmentActivity {
	protected ProgressDialogFragment progressFragment;
	/**
	 * Stays 0 here, so the fragment builds the system ProgressDialog.
	 */
	private int dialogType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	public void showProgress(){
		
		try {
			// An earlier fragment is removed first so repeated calls do not stack dialogs; after
			// this block progressFragment is always null, so a new one is made.
			if (progressFragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if(ft != null){
					ft.remove(progressFragment);
					ft.addToBackStack(null);
					ft.commit();
				}				
				progressFragment = null;
			}
			
			if (progressFragment == null) {
				progressFragment = new ProgressDialogFragment();
				progressFragment.setDialogType(dialogType);
				Bundle data = new Bundle();
				data.putString("text", getResources().getString(R.string.dlg_processing));
				progressFragment.setArguments(data);
			}
			progressFragment.show(getSupportFragmentManager(), "process");
		} catch (Exception e) {
		}
		
	}
	
	public void hideProgress(){
		
		try {
			if (progressFragment != null) {
				// Dismissing with state loss allowed avoids an exception when hiding after the
				// activity state has been saved.
				progressFragment.dismissAllowingStateLoss();
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

				if(progressFragment!=null&&ft!=null){
					ft.remove(progressFragment);
					ft.addToBackStack(null);
					ft.commit();
				}
				
				
				progressFragment = null;
			}
		} catch (Exception e) {
		} 

	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back finishes the activity; false is returned for every key, so no key is reported as
      // handled.
      if( keyCode == KeyEvent.KEYCODE_BACK ){
       finish();
    }
    return false;
}

}
