/*
 * Pairs a url string with a VideoSource; both public fields start null.
 */
package com.tencent.privaza.service.business.cloudvideo;

public class CloudVideoInfo
{
  public String url;
  public VideoSource source;
}
