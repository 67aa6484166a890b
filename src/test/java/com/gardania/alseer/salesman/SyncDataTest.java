package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductsDO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in runs the master-data download (the SyncData service) from the stand-in into the database. */
@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {

	private Host host;

	@Before
	public void start() throws Exception {
		host = new Host(0);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in through the launcher and the login screen; returns once the download is over and the home screen is started. */
	static void logIn(Host host, String user, String password) throws Exception {
		LoginAcivity login = host.login(user, password);
		assertNotNull(Host.message(login), shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void masterDataReachesTheDatabase() throws Exception {
		logIn(host, "van1", "van123");

		JourneyPlanDO customer = new CustomerDetailsDA().getCustometBySiteId("C003");
		assertNotNull(customer);
		assertEquals("Fresh Mart", customer.siteName);
		assertEquals(3, new JourneyPlanDA().getJPClients().size());
		ProductsDO juice = null;
		for (ProductsDO item : new ProductsDA().getItemsPriceDetails())
			if (item.ItemCode.equals("I003"))
				juice = item;
		assertNotNull(juice);
		assertEquals(6.25, juice.EAPrice, 0.001);
		assertEquals(75.0, juice.CSPrice, 0.001);
	}

	@Test
	public void aParentNameLeavesTheCustomersOwnName() throws Exception {
		// the customer's parent (its chain) is sent after the customer's own name
		host.server.store.update(host.server.store.find("customers", "CustomerSiteId", "C003").get(0), "ParentName", "Fresh Holding");
		logIn(host, "van1", "van123");

		assertEquals("Fresh Mart Co.", new CustomerDetailsDA().getCustometBySiteId("C003").partyName);
	}
}
