/*
 * Checks that the default test configuration runs TabletApplication, and that start-up leaves a
 * free RP service in BeanFactory. It also checks that the engine has received both a
 * config-file-path request and a config-changed request.
 */
package com.rallavex.cmad.mobile.android.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.IRPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void startUpConnectsTheEnginesAndBindsTheService() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TabletApplication);
		Host.started();

		IRPService rpService = BeanFactory.getRPService();
		assertNotNull(rpService);
		assertTrue(rpService.isFree());
		// Each awaitRequest call waits up to 5000 ms for a request of that name, so a slow
		// start-up does not fail the test.
		assertNotNull(StandInEngine.get().awaitRequest(5000, "SetConfigFilePathReq"));
		assertNotNull(StandInEngine.get().awaitRequest(5000, "ConfigChangedReq"));
	}
}
