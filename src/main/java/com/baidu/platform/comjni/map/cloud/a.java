/*
 * Sends cloud search requests over HTTP and reports each parsed result to one CloudListener. Each
 * of a(String), b(String) and c(String) records a request type and whether to add a token.
 * buildUrl then completes the url, and request hands it to the async client with a b callback.
 * That callback sends the body to onResponse on the main thread, or an error code to reportError,
 * and both choose the result class and listener method from requestType. The listener must be set
 * through a(CloudListener) before any request, and a second request started before the first
 * answers changes how the first answer is reported.
 */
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
  /**
   * Written by each request method and read only when the answer or error arrives, so it decides
   * which result class and listener method are used.
   */
  private int requestType;
  private CloudListener listener;
  String lastResponse;
  /**
   * The true default never takes effect for a request: a(String) and b(String) set it to false and
   * c(String) sets it to true before building the url.
   */
  private boolean useToken = true;
  private boolean useSign = true;
  private AsyncHttpClient httpClient = new AsyncHttpClient();
  /**
   * Bound to the main looper so answers that arrive on another thread can be posted here and reach
   * the listener on the main thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  // Reports an empty result of the current request type with the given error code
  void reportError(int error)
  {
    // A request type that matches no case, such as 0 before any request, makes this report
    // nothing.
    switch (this.requestType)
    {
    case 10001:
      CloudSearchResult searchResult = new CloudSearchResult();
      this.listener.onGetSearchResult(searchResult, error);
      return;
    case 10002:
      DetailSearchResult detailResult = new DetailSearchResult();
      this.listener.onGetDetailSearchResult(detailResult, error);
      return;
    case 10003:
      CloudRgcResult rgcResult = new CloudRgcResult();
      this.listener.onGetCloudRgcResult(rgcResult, error);
      return;
    default:
      return;
    }
  }

  final boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Returns false without sending when buildUrl gave null, which covers a null url, an empty url
   * and a missing auth token.
   */
  private boolean request(String url)
  {
    if (url == null)
      return false;
    this.httpClient.get(url, new b(this));
    return true;
  }

  // Appends the auth token (if enabled), the phone info and the signature (if enabled) to the request url
  private String buildUrl(String url)
  {
    if (url == null)
      return null;
    // An empty url is dropped without telling the listener, unlike the missing-token case below.
    if (url.equals(""))
      return null;
    String authToken = HttpClient.getAuthToken();
    if (authToken == null)
    {
      // The error reaches the listener at once, before the request method returns false.
      reportError(-4);
      return null;
    }
    String fullUrl = (this.useToken ? url + "&token=" + AppMD5.encodeUrlParamsValue(authToken) : url) + HttpClient.getPhoneInfo();
    // The signature is taken over the encoded query of the url built so far, so it covers the
    // token and phone info but not itself; it must stay the last parameter added.
    return this.useSign ? fullUrl + "&sign=" + AppMD5.getSignMD5String(Uri.parse(fullUrl).buildUpon().build().getEncodedQuery()) : fullUrl;
  }

  final void onResponse(String response)
  {
    // A body that is not JSON is reported as error 1 with an empty result. A JSON body that fails
    // to parse into the result still delivers the partly filled result with whatever status it
    // holds.
    JSONObject json;
    try
    {
      json = new JSONObject(response);
    }
    catch (JSONException ex)
    {
      ex.printStackTrace();
      reportError(1);
      return;
    }
    switch (this.requestType)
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
      this.listener.onGetSearchResult(searchResult, searchResult.status);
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
      this.listener.onGetDetailSearchResult(detailResult, detailResult.status);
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
      this.listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
      return;
    default:
      return;
    }
  }

  @Override
  public void a(CloudListener listener)
  {
    this.listener = listener;
  }

  /**
   * Search requests of this type are sent without the token, and the signature is still added.
   */
  @Override
  public boolean a(String url)
  {
    this.requestType = 10001;
    this.useToken = false;
    return request(buildUrl(url));
  }

  @Override
  public boolean b(String url)
  {
    this.requestType = 10002;
    this.useToken = false;
    return request(buildUrl(url));
  }

  @Override
  public boolean c(String url)
  {
    // Only this request type sends the auth token in the url.
    this.requestType = 10003;
    this.useToken = true;
    return request(buildUrl(url));
  }
}
