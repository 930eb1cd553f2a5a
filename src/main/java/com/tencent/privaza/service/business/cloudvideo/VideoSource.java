/*
 * Gives the type of CloudVideoInfo.source, with a getUrl accessor taking no arguments.
 */
package com.tencent.privaza.service.business.cloudvideo;

public class VideoSource
{
  public String getUrl()
  {
    throw null;
  }
}
