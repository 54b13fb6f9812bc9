/*
 * Watches a set of views for exposure: track registers a view and stamps it with a running call
 * count. Pre-draw and global-layout listeners on the content view's ViewTreeObserver call
 * scheduleReport, which posts one ReportTask 250 ms later on the handler. That task sorts the
 * tracked views by SdkPrefs.isHidden and passes the hidden ones to the listener. reset removes the
 * listeners, pending posts and tracked views. The default constructor builds a Handler on the
 * calling thread, so that thread needs a Looper, and reports run there.
 */
package com.obrivio.impl.view.exposure;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.obrivio.Ad;
import com.obrivio.service.SdkPrefs;
import com.obrivio.impl.ServiceConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ViewExposureTracker {
	private final Handler handler;
	/**
	 * Scratch list reused by evictOlderThan, so that entries are not removed while the map is
	 * being iterated.
	 */
	private final ArrayList staleViews;
	/**
	 * Tracked views mapped to their ViewRecord; keys are held strongly until they are evicted or
	 * reset clears them.
	 */
	public Map viewFrames;

	/**
	 * True while a report post is pending; cleared at the start of ReportTask.run.
	 */
	private boolean scheduled;
	public boolean cancelled;
	/**
	 * Counts track calls, not drawn frames; each record stores the count from its latest call.
	 */
	public long frameCounter;

	private ViewTreeObserver.OnPreDrawListener preDrawListener;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Weak, so the tracker does not keep a detached view tree's observer alive; attach replaces it
	 * once it is dead or cleared.
	 */
	private WeakReference observerRef;

	private final ReportTask reportTask;

	public static Map viewMap;

	public ReportListener listener;

	public interface ReportListener {
		void onReport(Map views);
	}

	static {
		// Reading the constant makes ServiceConstants initialize first.
		String marker = ServiceConstants.EXPOSURE_TRACKER_MARKER;
		viewMap = new HashMap();
	}

	public ViewExposureTracker(Context context) {
		this(context, new Handler());
	}

	private ViewExposureTracker(Context context, Handler handler) {
		this.frameCounter = 0L;
		this.viewFrames = new HashMap(6);
		this.handler = handler;
		this.reportTask = new ReportTask();
		this.staleViews = new ArrayList(50);
		this.preDrawListener = new ViewPreDrawListener(this);
		this.layoutListener = new ViewLayoutListener(this);
		this.observerRef = new WeakReference((Object) null);
		// With an Activity context this hooks the content view at once; otherwise nothing is
		// hooked until track supplies a view.
		this.attach(context, (View) null);
	}

	public final void reset() {
		try {
			this.viewFrames.clear();
			this.handler.removeMessages(0);
			this.scheduled = false;
			this.cancelled = true;

			ViewTreeObserver observer = (ViewTreeObserver) this.observerRef.get();

			// Listeners can be removed only from a live observer, so a dead one is skipped.
			if (observer != null && observer.isAlive()) {
				observer.removeOnPreDrawListener(this.preDrawListener);
			}

			if (observer != null && observer.isAlive()) {
				observer.removeGlobalOnLayoutListener(this.layoutListener);
			}

			// Clearing the reference lets the next attach hook a fresh observer.
			this.observerRef.clear();
			this.listener = null;
			this.reportTask.visibleViews.clear();
			this.reportTask.visibleViews.clear();
			this.handler.removeCallbacks(this.reportTask);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes every record whose stamp is below frame, in two passes, because removing from
	 * viewFrames during its own iteration would throw ConcurrentModificationException.
	 */
	public final void evictOlderThan(long frame) {
		try {
			Iterator iterator = this.viewFrames.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (((ViewRecord) entry.getValue()).timestamp < frame) {
					this.staleViews.add(entry.getKey());
				}
			}

			iterator = this.staleViews.iterator();

			while (iterator.hasNext()) {
				View view = (View) iterator.next();
				if (this.viewFrames != null) {
					this.viewFrames.remove(view);
				}
			}

			this.staleViews.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void attach(Context context, View view) {
		ViewTreeObserver treeObserver = (ViewTreeObserver) this.observerRef.get();
		// An existing live observer is kept, so views from another window do not re-hook while it
		// lives.
		if (treeObserver == null || !treeObserver.isAlive()) {
			View parentView = null;
			if (!(context instanceof Activity)) {
				parentView = null;
			} else {
				Activity activity = (Activity) context;
				Window window = activity.getWindow();
				parentView = window.getDecorView().findViewById(android.R.id.content);
			}

			// The view's own root is only used when no activity content view was found.
			View rootContentView = null;
			if (view != null) {
				View rootView = view.getRootView();
				if (rootView != null) {
					rootContentView = rootView.findViewById(android.R.id.content);
					if (rootContentView == null) {
						rootContentView = rootView;
					}
				}
			}

			if (parentView == null) {
				parentView = rootContentView;
			}

			treeObserver = null;
			if (parentView != null) {
				treeObserver = parentView.getViewTreeObserver();
			}

			// If no live observer is found, the reference stays unset and a later attach tries
			// again.
			if (treeObserver != null && treeObserver.isAlive()) {
				this.observerRef = new WeakReference(treeObserver);
				treeObserver.addOnPreDrawListener(this.preDrawListener);
				treeObserver.addOnGlobalLayoutListener(this.layoutListener);
			}
		}

	}

	public final void track(View view) {
		this.attach(view.getContext(), view);

		// Only a newly seen view triggers a report here; repeat calls just refresh its stamp.
		ViewRecord record = (ViewRecord) this.viewFrames.get(view);
		if (record == null) {
			record = new ViewRecord();
			this.viewFrames.put(view, record);
			this.scheduleReport();
		}

		// Example: the call that stamps 99 raises the counter to 100, a multiple of 50, so records
		// stamped below 50 (views not tracked in the last 50 calls) are evicted.
		record.timestamp = this.frameCounter;
		this.frameCounter++;
		if (this.frameCounter % 50L == 0L) {
			this.evictOlderThan(this.frameCounter - 50L);
		}

	}

	/**
	 * Coalesces triggers: while a post is pending, further calls from draws, layouts or track do
	 * nothing.
	 */
	public final void scheduleReport() {
		if (!this.scheduled) {
			this.scheduled = true;
			this.handler.postDelayed(this.reportTask, 250L);
		}

	}

	public final class ViewRecord {
		public long timestamp;
		public Ad ad;
	}

	final class ReportTask implements Runnable {
		private ViewExposureTracker owner;
		/**
		 * Holds the non-hidden views from the latest run; reset clears it.
		 */
		public final Map visibleViews;
		private Map hiddenViews;

		@Override
		public void run() {
			// Cleared first, so triggers arriving after this run can schedule the next one.
			this.owner.scheduled = false;
			Iterator iterator = this.owner.viewFrames.entrySet().iterator();

			Map.Entry entry;
			View view;

			// Both maps are rebuilt on each run. The listener receives the hiddenViews map itself,
			// which the next run clears, so it must copy any entries it keeps.
			this.hiddenViews.clear();
			this.visibleViews.clear();

			while (iterator.hasNext()) {
				entry = (Map.Entry) iterator.next();

				view = (View) entry.getKey();

				boolean hidden = SdkPrefs.isHidden(view);
				if (hidden) {
					this.hiddenViews.put(view, entry.getValue());
				} else {
					this.visibleViews.put(view, entry.getValue());
				}
			}

			if (this.owner.listener != null) {
				this.owner.listener.onReport(this.hiddenViews);
			}
		}

		ReportTask() {
			this.owner = (ViewExposureTracker.this);

			this.visibleViews = new HashMap();
			this.hiddenViews = new HashMap();
		}
	}
}
