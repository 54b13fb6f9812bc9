package com.calnevio.scences.business.router;

/**
 * Lock object for the route table
 */
public class EmptyHolder {

	/**
	 * Its instance serves only as a monitor. RouteReceiver holds it statically, so all receivers
	 * share it.
	 */
	public EmptyHolder() {
	}

}
