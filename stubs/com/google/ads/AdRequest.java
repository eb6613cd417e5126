// Stand-in for the ad service's request: it asks for nothing.
package com.google.ads;

public class AdRequest {

	/**
	 * Does nothing here; the real request records the testing flag.
	 */
	public void setTesting(boolean testing) {
	}
}
