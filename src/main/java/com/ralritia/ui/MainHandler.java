/*
 * Calls the activity's initHome for messages with what 1000 and ignores every other message.
 */
package com.ralritia.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{

	final MainActivity activity;

	MainHandler(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1000: 
			activity.initHome();
			break;
		}
	}
}
