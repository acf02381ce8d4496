/*
 * Checks the cloud-search centre through its listener. Each callback is turned into a "kind error
 * status" string in heard, and the tests compare that list after requests, replies and failures.
 * setUp gives each test a fresh centre and listener.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The cloud-search centre, behind the SDK's refused key check. */
@RunWith(RobolectricTestRunner.class)
public class CloudCenterTest {
    /**
     * Records callbacks in arrival order, for example "search -4 0" for error -4 with result
     * status 0.
     */
    private final List<String> heard = new ArrayList<>();
    private a center;

    @Before
    public void setUp() {
        center = new a();
        center.a(new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int error) {
                heard.add("search " + error + " " + result.status);
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int error) {
                heard.add("detail " + error + " " + result.status);
            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult result, int error) {
                heard.add("rgc " + error + " " + result.status);
            }
        });
    }

    @Test
    public void eachRequestWithoutTokenReportsMinusFourAndSendsNothing() {
        // With no key, each of the three request calls returns false and reports -4 once, to its
        // own callback.
        assertFalse(center.a("http://127.0.0.1:9/geosearch?q=a"));
        assertFalse(center.b("http://127.0.0.1:9/detail?id=1"));
        assertFalse(center.c("http://127.0.0.1:9/rgc?location=1,2"));
        assertEquals("[search -4 0, detail -4 0, rgc -4 0]", heard.toString());
    }

    @Test
    public void emptyUrlAsksNothingAndReportsNothing() {
        // An empty address returns false and causes no callback.
        assertFalse(center.a(""));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void replyIsParsedForTheRequestTypeAndDeliveredOnTheMainThread() throws Exception {
        center.a("q");
        heard.clear();
        // Whatever this reply produced is cleared two lines later; only the later deliveries are
        // checked.
        new b(center).onSuccess("{\"status\":0}");
        center.b("q");
        heard.clear();
        Thread worker = new Thread(() -> new b(center).onSuccess("{\"status\":2}"));
        worker.start();
        worker.join();
        // A reply from another thread is not heard until the main looper runs. It then arrives as
        // "detail 2 2": the kind of the latest request, with the reply's status used as the error
        // code.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        center.c("q");
        new b(center).onSuccess("{\"status\":5}");
        assertEquals("[detail 2 2, rgc -4 0, rgc 5 5]", heard.toString());
    }

    @Test
    public void failuresMapToNetworkAndOtherCodes() {
        center.a("q");
        heard.clear();
        new b(center).onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
        new b(center).onFailed(HttpClient.HttpStateError.SERVER_ERROR);
        // A network failure gives -3 and a server error gives 1, both with result status 0.
        assertEquals("[search -3 0, search 1 0]", heard.toString());
    }
}
