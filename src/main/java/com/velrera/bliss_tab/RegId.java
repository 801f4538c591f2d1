/*
 * Stores one registration id in a static field shared by every instance.
 */
package com.velrera.bliss_tab;

public class RegId {
private static String registration_id; 
	
	public void setRegistration_id(String regId) {
		RegId.registration_id = regId;
		
	}
	
	public String getRegistration_id() {
		
		return registration_id;
	}
}
