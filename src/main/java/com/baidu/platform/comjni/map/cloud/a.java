package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import org.json.JSONException;
import org.json.JSONObject;

public class a
  implements ICloudCenter
{
  private int a;
  private CloudListener b;
  String g;
  private boolean c = true;
  private boolean d = true;
  private AsyncHttpClient e = new AsyncHttpClient();
  Handler f = new Handler(Looper.getMainLooper());

  // Reports an empty result of the current request type with the given error code
  private void a(int error)
  {
    switch (this.a)
    {
    case 10001:
      CloudSearchResult searchResult = new CloudSearchResult();
      this.b.onGetSearchResult(searchResult, error);
      return;
    case 10002:
      DetailSearchResult detailResult = new DetailSearchResult();
      this.b.onGetDetailSearchResult(detailResult, error);
      return;
    case 10003:
      CloudRgcResult rgcResult = new CloudRgcResult();
      this.b.onGetCloudRgcResult(rgcResult, error);
      return;
    default:
      return;
    }
  }

  static void access$5500(a center, int error)
  {
    center.a(error);
  }

  final boolean a()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  private boolean d(String url)
  {
    if (url == null)
      return false;
    this.e.get(url, new b(this));
    return true;
  }

  // Appends the auth token (if enabled), the phone info and the signature (if enabled) to the request url
  private String e(String url)
  {
    if (url == null)
      return null;
    if (url.equals(""))
      return null;
    String authToken = HttpClient.getAuthToken();
    if (authToken == null)
    {
      a(-4);
      return null;
    }
    String fullUrl = (this.c ? url + "&token=" + AppMD5.encodeUrlParamsValue(authToken) : url) + HttpClient.getPhoneInfo();
    return this.d ? fullUrl + "&sign=" + AppMD5.getSignMD5String(Uri.parse(fullUrl).buildUpon().build().getEncodedQuery()) : fullUrl;
  }

  final void f(String response)
  {
    JSONObject json;
    try
    {
      json = new JSONObject(response);
    }
    catch (JSONException ex)
    {
      ex.printStackTrace();
      a(1);
      return;
    }
    switch (this.a)
    {
    case 10001:
      CloudSearchResult searchResult = new CloudSearchResult();
      try
      {
        searchResult.parseFromJSON(json);
      }
      catch (JSONException ex)
      {
        ex.printStackTrace();
      }
      this.b.onGetSearchResult(searchResult, searchResult.status);
      return;
    case 10002:
      DetailSearchResult detailResult = new DetailSearchResult();
      try
      {
        detailResult.parseFromJSON(json);
      }
      catch (JSONException ex)
      {
        ex.printStackTrace();
      }
      this.b.onGetDetailSearchResult(detailResult, detailResult.status);
      return;
    case 10003:
      CloudRgcResult rgcResult = new CloudRgcResult();
      try
      {
        rgcResult.parseFromJSON(json);
      }
      catch (JSONException ex)
      {
        ex.printStackTrace();
      }
      this.b.onGetCloudRgcResult(rgcResult, rgcResult.status);
      return;
    default:
      return;
    }
  }

  @Override
  public void a(CloudListener listener)
  {
    this.b = listener;
  }

  @Override
  public boolean a(String url)
  {
    this.a = 10001;
    this.c = false;
    return d(e(url));
  }

  @Override
  public boolean b(String url)
  {
    this.a = 10002;
    this.c = false;
    return d(e(url));
  }

  @Override
  public boolean c(String url)
  {
    this.a = 10003;
    this.c = true;
    return d(e(url));
  }
}
