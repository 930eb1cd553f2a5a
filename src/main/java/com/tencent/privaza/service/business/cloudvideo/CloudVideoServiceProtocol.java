/*
 * Declares a Service with two methods that open a cloud video from an Activity, one also passing
 * an extra string.
 */
package com.tencent.privaza.service.business.cloudvideo;

import android.app.Activity;

import app.service.Service;

public abstract interface CloudVideoServiceProtocol
  extends Service
{
  public abstract void openCloudVideo(Activity activity, String value);
  
  public abstract void openCloudVideoWithExtra(Activity activity, String value, String extra);
}
