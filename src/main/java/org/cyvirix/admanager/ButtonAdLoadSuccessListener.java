/*
 * Callbacks a button ad manager invokes once its ad icon is ready.
 */
package org.cyvirix.admanager;

public interface ButtonAdLoadSuccessListener {
	public void onSuccess();
	public void onFail();
}
