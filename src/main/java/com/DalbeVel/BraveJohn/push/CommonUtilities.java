package com.DalbeVel.BraveJohn.push;

/**
 * Constants shared by the push classes.
 */
public class CommonUtilities {

	// Sender Id
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
}
