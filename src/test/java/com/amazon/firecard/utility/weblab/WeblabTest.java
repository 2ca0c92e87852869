/*
 * Checks two weblab helpers. The controller is fetched as a system service of the context it is
 * given, and is null when the context has none. A weblab built from a JSON object reads its name,
 * gate, default treatment and treatment count from the config. Where the config leaves a value out
 * or gives the text "null", a fallback is used instead.
 */
package com.amazon.firecard.utility.weblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(HostRunner.class)
public class WeblabTest {

    @Test
    public void controllerComesFromThePlatformsServices() {
        // A dynamic proxy stands in for the platform controller; its handler returns null for
        // every method, since the test only compares identity.
        final WeblabController platform = (WeblabController) Proxy.newProxyInstance(
                WeblabController.class.getClassLoader(), new Class<?>[] {WeblabController.class},
                (proxy, method, args) -> null);
        // The wrapper returns itself as its application context, so the lookup reaches the
        // overridden getSystemService whether it asks this context or its application context.
        Context device = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                return WeblabController.SERVICE_NAME.equals(name) ? platform : super.getSystemService(name);
            }
        };
        assertSame(platform, WeblabUtils.getWeblabController(device));
        // a host without the service has no controller
        assertNull(WeblabUtils.getWeblabController(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void configuredWeblabFallsBackForWhatItsConfigLacks() throws Exception {
        Weblab full = new ConfigurableWeblab(new JSONObject(
                "{\"name\":\"CARDS_1\",\"gate\":\"g\",\"default_treatment\":\"T2\",\"treatment_count\":3}"));
        assertEquals("CARDS_1", full.getName());
        assertEquals("g", full.getGate());
        assertEquals(Weblab.Treatment.T2, full.getDefaultTreatment());
        assertEquals(3, full.getTreatmentCount());

        // The second constructor argument, 2, is the treatment count used here because the config
        // has no treatment_count key.
        Weblab sparse = new ConfigurableWeblab(new JSONObject(
                "{\"name\":\"null\",\"gate\":\"null\",\"default_treatment\":\"t2\"}"), 2);
        // A name given as the string "null" counts as absent and gives the fallback name.
        assertEquals(ConfigurableWeblab.FAKE_FALLBACK_WEBLAB_NAME, sparse.getName());
        // A gate of "null" becomes a real null rather than the text.
        assertNull(sparse.getGate());
        // The lowercase "t2" does not yield T2; the default treatment falls back to C.
        assertEquals(Weblab.Treatment.C, sparse.getDefaultTreatment());
        assertEquals(2, sparse.getTreatmentCount());
    }
}
