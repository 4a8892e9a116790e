/*
 * Holds a guide's text and the name of whoever submitted it, with plain getters and setters.
 */
package com.elrotec.playzine;

public class GuideItem {
	private String guide;
	private String submitter;


	public String getGuide() {
		return guide;
	}
	public void setGuide(String guide) {
		this.guide = guide;
	}
	public String getSubmitter() {
		return submitter;
	}
	public void setSubmitter(String submitter) {
		this.submitter = submitter;
	}
	
}
