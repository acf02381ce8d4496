/*
 * Declares the calls of a cloud-search centre: one that takes a listener and three URL requests
 * that return a boolean.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter
{
  void a(CloudListener listener);

  boolean a(String url);

  boolean b(String url);

  boolean c(String url);
}
