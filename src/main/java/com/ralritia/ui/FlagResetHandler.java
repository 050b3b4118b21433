/*
 * Clears the activity's backPressed flag on any message, whatever its what code.
 */
package com.ralritia.ui;

import android.os.Handler;
import android.os.Message;

class FlagResetHandler extends Handler
{

	final MainActivity activity;

	FlagResetHandler(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		activity.backPressed = false;
	}
}
